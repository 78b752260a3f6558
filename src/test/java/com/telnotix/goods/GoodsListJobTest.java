package com.telnotix.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.telnotix.config.Constants;
import com.telnotix.hamster.activity.TelnoTixGoodsListActivity;
import com.telnotix.hamster.activity.TelnoTixShoppingCartActivity;
import com.telnotix.hamster.adapter.TelnoTixGoodsListAdapter;
import com.telnotix.shop.R;
import com.telnotix.testing.AppTestSupport;
import com.telnotix.util.PrefsUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The goods of a category, sorted by the tabs, and + / − putting them in the cart. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListJobTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    /** A cart as the data file has it, whatever the tests before did. */
    @Before
    public void freshShop() throws Exception {
        AppTestSupport.server().reset();
        armButterKnifeClicks();
    }

    /**
     * ButterKnife's click debounce is a static flag that a runnable posted to the clicked view
     * turns back on; a test that ends before it runs leaves @OnClick views dead for the next one.
     */
    public static void armButterKnifeClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    private static TelnoTixGoodsListAdapter adapter(TelnoTixGoodsListActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.goods_listview);
        return (TelnoTixGoodsListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static TelnoTixGoodsListActivity open(Intent intent) {
        TelnoTixGoodsListActivity activity = Robolectric.buildActivity(TelnoTixGoodsListActivity.class, intent).setup().get();
        AppTestSupport.awaitReplies();
        return activity;
    }

    @Test
    public void categorySortedByTabsAndPutInTheCart() {
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), Constants.LOCATION, Constants.SELLER_ID, "1");
        AppTestSupport.signIn();
        TelnoTixGoodsListActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), TelnoTixGoodsListActivity.class).putExtra("category_id", "1"));

        // newest first, two goods per row
        TelnoTixGoodsListAdapter rows = adapter(activity);
        assertEquals(3, rows.getCount());
        assertEquals("Strawberries", rows.getGoods(0).getName());

        activity.findViewById(R.id.fl_price_asc).performClick();
        AppTestSupport.awaitReplies();
        assertEquals("Bananas", rows.getGoods(0).getName());

        // + on the cheapest goods: cart/create, its count shows 1 and so does the badge
        ListView list = (ListView) activity.findViewById(R.id.goods_listview);
        rows.getView(0, null, list).findViewById(R.id.goods_edit_add_left).performClick();
        AppTestSupport.awaitReplies();
        View row = rows.getView(0, null, list);
        assertEquals("1", ((TextView) row.findViewById(R.id.goods_number_left)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.shopping_cart_num)).getText().toString());

        // − on a count of 1 takes it out again (cart/delete)
        row.findViewById(R.id.goods_edit_delete_left).performClick();
        AppTestSupport.awaitReplies();
        assertEquals(View.GONE, rows.getView(0, null, list).findViewById(R.id.goods_number_left).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.shopping_cart_num).getVisibility());

        // a goods with specifications opens the specification dialog with its products
        for (int i = 0; i < rows.getCount() * 2; i++) {
            if (rows.getGoods(i).getSpecifications().size() > 0) {
                rows.getView(i / 2, null, list).findViewById(i % 2 == 0 ? R.id.fl_choose_attr_left : R.id.fl_choose_attr_right).performClick();
                break;
            }
        }
        AppTestSupport.awaitReplies();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // the cart icon opens the cart
        activity.findViewById(R.id.good_list_shopping_cart).performClick();
        assertEquals(TelnoTixShoppingCartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchWithoutResultsShowsTheEmptyView() {
        TelnoTixGoodsListActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), TelnoTixGoodsListActivity.class).putExtra("keywords", "caviar"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.null_pager).getVisibility());
        assertEquals(0, adapter(activity).getCount());
    }
}
