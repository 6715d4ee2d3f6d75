/*
 * Robolectric tests for the exit screen. The screen lists the other apps held in MainActivity's
 * static name, link and image lists, and tapping a tile opens that app's link. Its exit button
 * finishes the screen alone, and its home button returns to MainActivity. Those lists are static
 * and shared by every test in the run, so a before step swaps in two known entries and an after
 * step puts the earlier contents back.
 */
package com.calsaro.videoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.calsaro.videoEditor.Activity.BackActivity;
import com.calsaro.videoEditor.Activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackScreenTest {

    /**
     * Copies of the three static lists, taken before each test in the same order the loops below
     * use, so index i restores list i.
     */
    final List<List<String>> saved = new ArrayList<>();

    /** The lists as MainActivity's load of the cached app list leaves them. */
    @Before
    public void loadAppList() {
        // Each list is copied before it is cleared, since clearing first would lose the contents
        // that restore needs.
        for (List<String> list : Arrays.asList(MainActivity.appNames, MainActivity.appLinks, MainActivity.imageUrls)) {
            saved.add(new ArrayList<>(list));
            list.clear();
        }
        MainActivity.appNames.addAll(Arrays.asList("One", "Two"));
        MainActivity.appLinks.addAll(Arrays.asList("https://play.example/one", "https://play.example/two"));
        MainActivity.imageUrls.addAll(Arrays.asList("http://apps.example/webix/images/1.png", "http://apps.example/webix/images/2.png"));
    }

    @After
    public void restore() {
        // The lists must appear in the same order as in the save loop, or contents would go back
        // into the wrong list.
        List<List<String>> lists = Arrays.asList(MainActivity.appNames, MainActivity.appLinks, MainActivity.imageUrls);
        for (int i = 0; i < lists.size(); i++) {
            lists.get(i).clear();
            lists.get(i).addAll(saved.get(i));
        }
    }

    @Test
    public void showsMoreAppsAndATileOpensItsLink() {
        BackActivity back = Robolectric.buildActivity(BackActivity.class).setup().get();
        GridView grid = back.moreAppsGrid;
        assertEquals(2, grid.getAdapter().getCount());
        // Builds position 1 straight from the adapter, so the text checked is the second entry,
        // "Two".
        View tile = grid.getAdapter().getView(1, null, grid);
        assertEquals("Two", ((TextView) tile.findViewById(R.id.txtname)).getText().toString());
        // Clicking position 1 must start a view intent on the second link, which the next two
        // checks read.
        grid.performItemClick(tile, 1, 1);
        Intent link = shadowOf(back).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://play.example/two", link.getDataString());
    }

    @Test
    public void exitLeavesAndHomeReturnsHome() {
        BackActivity exit = Robolectric.buildActivity(BackActivity.class).setup().get();
        exit.findViewById(R.id.btn_exit).performClick();
        assertTrue(exit.isFinishing());
        assertNull(shadowOf(exit).getNextStartedActivity());

        BackActivity home = Robolectric.buildActivity(BackActivity.class).setup().get();
        home.findViewById(R.id.btn_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
