/*
 * Opens GoodsDetailActivity as a shopper first sees it and checks a promotion page, the comment
 * lists after the screen turns, and an off-shelf goods. open and text are package-level helpers
 * used by the other goods tests too: open builds and sets up the activity for a goods id and
 * drains replies, text reads a TextView by id. Seller id 1 is stored and the server reset before
 * and after each test.
 */
package com.telnotix.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.module.goods.fragment.ProductCommonListFragment;
import com.telnotix.config.Constants;
import com.telnotix.shop.R;
import com.telnotix.util.PrefsUtil;
import com.telnotix.testing.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The goods detail as it opens, and its description when pulled up. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailJobTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void greenGrocer() throws Exception {
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), Constants.LOCATION, Constants.SELLER_ID, "1");
        AppTestSupport.server().reset();
    }

    @After
    public void shippedData() {
        AppTestSupport.server().reset();
    }

    /**
     * Only goods_id is put in the intent; callers that need product_id or an attribute build their
     * own intent.
     */
    static GoodsDetailActivity open(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goods_id", goodsId);
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        AppTestSupport.awaitReplies();
        return activity;
    }

    static String text(View root, int id) {
        // Throws ClassCastException when the id is not a TextView, and NullPointerException when
        // no view has it.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void promotionShowsItsPriceCountdownCommentsAndDescription() {
        GoodsDetailActivity activity = open("102");
        View page = activity.getProductFragment().getView();

        assertEquals("Ripe Hainan bananas, about 1 kg", text(page, R.id.good_brief));
        // The first argument puts the actual price text into the failure message; contains leaves
        // out whatever is printed around the number.
        assertTrue(text(page, R.id.promote_price), text(page, R.id.promote_price).contains("4.90"));
        assertTrue(text(page, R.id.market_price).contains("8.00"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_promotion_time).getVisibility());
        // Only the opening "(3" of the comment count is checked, so text after the number may
        // vary.
        assertTrue(text(page, R.id.gooddetail_commit_num).startsWith("(3"));
        // The three comments are inflated as children of commentView_in.
        assertEquals(3, ((ViewGroup) page.findViewById(R.id.commentView_in)).getChildCount());

        // pulling up shows the second page and loads goods/desc into it
        page.findViewById(R.id.foottext).performClick();
        // The footer click asks for goods/desc; the description is loaded only once this reply is
        // handled.
        AppTestSupport.awaitReplies();
        WebView web = (WebView) page.findViewById(R.id.my_web);
        // The WebView shadow records the last HTML handed to loadDataWithBaseURL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Ripe Hainan bananas"));
    }

    @Test
    public void theCommentListsComeBackWhenTheScreenTurns() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goods_id", "101");
        ActivityController<GoodsDetailActivity> screen = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup();
        AppTestSupport.awaitReplies();
        // "+land" adds landscape to the current qualifiers; recreate then destroys and rebuilds
        // the activity, as turning the screen does.
        RuntimeEnvironment.setQualifiers("+land");
        GoodsDetailActivity turned = screen.recreate().get();
        AppTestSupport.awaitReplies();
        int lists = 0;
        // The fragments here are the ones the fragment manager brought back after recreate.
        for (Fragment list : turned.getSupportFragmentManager().getFragments()) {
            if (list instanceof ProductCommonListFragment) {
                ListView rows = (ListView) list.getView().findViewById(R.id.comment_list);
                // For a ListView the adapter count includes header and footer views, so being
                // larger means at least one comment row.
                assertTrue(rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
                lists++;
            }
        }
        // Makes sure at least one comment list was found; otherwise the loop would check nothing
        // and pass.
        assertTrue(lists > 0);
    }

    @Test
    public void offShelfGoodsSaysSo() {
        GoodsDetailActivity activity = open("113");
        // Goods 113 is served off the shelf, so the off-shelf layer shows with its message.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.goods_detail_off_shelf).getVisibility());
        assertEquals("this goods is off the shelf", text(activity.getWindow().getDecorView(), R.id.goods_detail_off_shelf_text));
    }
}
