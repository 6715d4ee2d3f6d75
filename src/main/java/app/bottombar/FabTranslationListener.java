package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabTranslationListener extends FloatingActionButton.a_2 {
    public final BottomAppBar bottomAppBar;
    public final int translationTarget;

    public FabTranslationListener(BottomAppBar bottomAppBar, int translationTarget) {
        this.bottomAppBar = bottomAppBar;
        this.translationTarget = translationTarget;
    }

    @Override
    public void a(FloatingActionButton fab) {
        // The X translation from A(translationTarget) is set first; only then does m run with
        // true, and its nested b passes the bar to BottomAppBar.v.
        fab.setTranslationX(bottomAppBar.A(translationTarget));
        fab.m(
                new FloatingActionButton.a_2() {
                    @Override
                    public void b(FloatingActionButton fab) {
                        BottomAppBar.v(bottomAppBar);
                    }
                },
                true);
    }
}
