/*
 * Shows TelnoTixCategoryFragment inside the main activity the way a tab is shown, then checks that
 * every group of the category tree opens expanded, that "Fruit" is visible, that tapping the first
 * child starts the goods list for category "11", and that the search bar starts the search screen.
 * The class-wide tall screen gives the tree room to lay out, and statics are cleaned before each
 * test so earlier tests carry nothing over.
 */
package com.telnotix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.telnotix.hamster.activity.TelnoTixGoodsListActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.fragment.TelnoTixCategoryFragment;
import com.telnotix.hamster.activity.TelnoTixSearchActivity;
import com.telnotix.shop.R;
import com.telnotix.start.AppLauncher;
import com.telnotix.testing.AppTestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The category tree - merchant/goods/category as an open tree; a leaf opens its goods; search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CategoryJobTest {

    /**
     * Runs once before any test of the class.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void cleanStatics() throws Exception {
        // Clears static state left by earlier tests before the main screen is launched.
        HomeTestSupport.cleanStatics();
    }

    @Test
    public void treeIsShownOpenAndALeafOpensItsGoods() {
        // No tab of the main screen creates this fragment (tab 2 is the shop page): it is shown
        // here the way the main screen shows a tab.
        TelnoTixMainActivity main = AppLauncher.launch().get();
        HomeTestSupport.drain();
        // The fragment is put in with the tag "category", as switchFragment does for the tabs.
        main.switchFragment(new TelnoTixCategoryFragment(), "category");
        // The tree is filled only once its reply is handled.
        AppTestSupport.awaitReplies();

        ExpandableListView tree = (ExpandableListView) main.findViewById(R.id.parent_list);
        int groups = tree.getExpandableListAdapter().getGroupCount();
        assertTrue(groups > 0);
        // Every group must be expanded without any tap.
        for (int i = 0; i < groups; i++) {
            assertTrue(tree.isGroupExpanded(i));
        }
        assertTrue(AppLauncher.visibleTexts(tree).contains("Fruit"));

        // getChildView builds the view of child 0 of group 0 directly, and its click is what
        // starts the goods list.
        tree.getExpandableListAdapter().getChildView(0, 0, false, null, tree).performClick();
        // started returns the intent started for the given class, or null, which assertNotNull
        // catches.
        Intent goods = HomeTestSupport.started(TelnoTixGoodsListActivity.class);
        assertNotNull(goods);
        // The leaf's category id travels as a string extra.
        assertEquals("11", goods.getStringExtra("category_id"));

        main.findViewById(R.id.fragment_category_searchlayout).performClick();
        // The search screen is checked only after the main looper is moved on one second, so a
        // start that was posted or delayed has run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(HomeTestSupport.started(TelnoTixSearchActivity.class));
    }
}
