/*
 * Drives MainActivity's tab switching through its three inputs: the "position" extra at launch, an
 * int posted on the EventBus under the "CHANGE_HONE_INDEX" tag, and a new intent sent to the
 * running instance. Each step is checked by finding which fragment class is the single visible
 * page.
 */
package com.drametro.workzcb;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.drametro.workzcb.moudle.home.HomeFragment;
import com.drametro.workzcb.moudle.home.fragment.CommunityFragment;
import com.drametro.workzcb.moudle.home.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;

public class MainActivityTest extends AppTestBase {

    /**
     * Scans the fragment manager's fragments for the one that is not hidden and fails if a second
     * one is visible; it returns null when every page is hidden.
     */
    private static Class<?> shown(MainActivity main) {
        Class<?> shown = null;
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (!page.isHidden()) {
                assertEquals("one page shown", null, shown);
                shown = page.getClass();
            }
        }
        return shown;
    }

    @Test
    public void tabsFollowTheIndexAndAnIndexWithoutAPageKeepsTheCurrentOne() {
        Intent mine = new Intent().putExtra("position", 4);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, mine).setup();
        MainActivity main = controller.get();
        // Launch index 4 maps to MineFragment here, while 0 maps to HomeFragment and 1 to
        // CommunityFragment below.
        assertEquals(MineFragment.class, shown(main));

        // "去找工作" on the mine tab; 2 (a game page) has no page in this program
        EventBus.getDefault().post(2, "CHANGE_HONE_INDEX");
        assertEquals(MineFragment.class, shown(main));
        EventBus.getDefault().post(0, "CHANGE_HONE_INDEX");
        await(() -> shown(main) == HomeFragment.class);

        // MainActivity.start brings this instance to the front with the new index
        controller.newIntent(new Intent().putExtra("position", 1));
        await(() -> shown(main) == CommunityFragment.class);
    }
}
