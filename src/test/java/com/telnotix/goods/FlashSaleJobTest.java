/*
 * Opens the flash sale screen and OtherGoodsListActivity with type "best" and checks what the
 * served data fills them with. The flash sale test reads the first row's countdown field twice,
 * 1.2 s of real time apart with replies drained in between, and expects it to have changed, so
 * something must update that goods' attribute at least once a second. rows() looks up
 * xlv_goods_list, so both screens must use that id.
 */
package com.telnotix.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.model.CartGoods;
import com.telnotix.module.goods.FlashSaleGoodsListFragmentActivity;
import com.telnotix.module.goods.OtherGoodsListActivity;
import com.telnotix.shop.R;
import com.telnotix.testing.AppTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The flash sale tabs with their per-second countdown, and the best-goods list. */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleJobTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    /**
     * Strips the HeaderViewListAdapter so counts leave out the XListView's header and footer.
     */
    private static ListAdapter rows(android.app.Activity activity) {
        TelnoTixXListView list = (TelnoTixXListView) activity.findViewById(R.id.xlv_goods_list);
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void todaysPromotionsCountDownEverySecond() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlashSaleGoodsListFragmentActivity.class);
        FlashSaleGoodsListFragmentActivity activity = Robolectric.buildActivity(FlashSaleGoodsListFragmentActivity.class, intent).setup().get();
        AppTestSupport.awaitReplies();

        // homeTablayout is read as a field of the activity; four tabs are expected from the served
        // sale sessions.
        assertEquals(4, activity.homeTablayout.getTabCount());
        ListAdapter today = rows(activity);
        assertEquals(3, today.getCount());
        // Thread.sleep spends real time, longer than one second, so a per-second countdown has
        // ticked at least once; awaitReplies then runs what was queued meanwhile.
        Thread.sleep(1200);
        AppTestSupport.awaitReplies();
        // getFourth() of the first goods' attribute is taken as the seconds field; it is only
        // compared, so its format does not matter.
        String seconds = ((CartGoods) today.getItem(0)).getAttribute().getFourth();
        Thread.sleep(1200);
        AppTestSupport.awaitReplies();
        // Equal readings would mean the countdown stopped or did not write back into the goods
        // object the adapter holds.
        assertNotEquals(seconds, ((CartGoods) today.getItem(0)).getAttribute().getFourth());
    }

    @Test
    public void bestGoodsList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherGoodsListActivity.class).putExtra("type", "best");
        OtherGoodsListActivity activity = Robolectric.buildActivity(OtherGoodsListActivity.class, intent).setup().get();
        AppTestSupport.awaitReplies();
        // Four rows are expected for the "best" type from the served data.
        assertEquals(4, rows(activity).getCount());
    }
}
