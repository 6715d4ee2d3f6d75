package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabTranslationListener extends FloatingActionButton.OnVisibilityChangedListener {
    public final BottomAppBar bottomAppBar;
    public final int translationTarget;

    public FabTranslationListener(BottomAppBar bottomAppBar, int translationTarget) {
        this.bottomAppBar = bottomAppBar;
        this.translationTarget = translationTarget;
    }

    @Override
    public void onHidden(FloatingActionButton fab) {
        // The X translation from getFabTranslationX(translationTarget) is set first; only then
        // does show run with true, and its nested onShown passes the bar to
        // BottomAppBar.dispatchAnimationEnd.
        fab.setTranslationX(bottomAppBar.getFabTranslationX(translationTarget));
        fab.show(
                new FloatingActionButton.OnVisibilityChangedListener() {
                    @Override
                    public void onShown(FloatingActionButton fab) {
                        BottomAppBar.dispatchAnimationEnd(bottomAppBar);
                    }
                },
                true);
    }
}
