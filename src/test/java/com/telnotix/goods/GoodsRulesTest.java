/*
 * Checks rules the goods screens rest on: which price shows for each activity type, that a product
 * id and attribute in the intent preselect that specification, the five comment counts on the
 * comment page, and how TelnoTixGoodsListAdapter matches cart numbers to goods. The first three go
 * through GoodsDetailActivity with seller 1 and a reset server; the last builds the adapter
 * directly from JSON on a bare Activity.
 */
package com.telnotix.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.telnotix.config.Constants;
import com.telnotix.hamster.adapter.TelnoTixGoodsListAdapter;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.shop.R;
import com.telnotix.testing.AppTestSupport;
import com.telnotix.util.PrefsUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/** The rules the goods screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class GoodsRulesTest {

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
     * Each call builds a new detail activity through GoodsDetailJobTest.open and returns its
     * promote_price text.
     */
    private static String price(String goodsId) {
        View page = GoodsDetailJobTest.open(goodsId).getProductFragment().getView();
        return GoodsDetailJobTest.text(page, R.id.promote_price);
    }

    @Test
    public void priceFollowsTheActivityType() {
        assertTrue(price("105").contains("5.80"));    // general goods: shop price
        assertTrue(price("108").contains("15.00"));   // group buy: the promotion's price
        assertTrue(price("107").contains("8.80"));    // app price: the activity price
    }

    @Test
    public void givenProductShowsItsSpecification() {
        // Product 5002 with attribute 2002 should select "2 kg" in place of the default first
        // value "1 kg".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("goods_id", "101").putExtra("product_id", "5002").putExtra("product_goods_attr", "2002");
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        AppTestSupport.awaitReplies();
        assertEquals("2 kg", GoodsDetailJobTest.text(activity.getProductFragment().getView(), R.id.goods_selected));
    }

    @Test
    public void commentPageCountsTheFiveKinds() {
        GoodsDetailActivity activity = GoodsDetailJobTest.open("101");
        // Page 2 is the comments page; its counts arrive in a reply.
        activity.switchPage(2);
        AppTestSupport.awaitReplies();
        View root = activity.getWindow().getDecorView();
        // The kinds add up: 3 positive + 1 moderate + 2 negative = 6, while showorder is counted
        // apart, 3 here.
        assertEquals("6", GoodsDetailJobTest.text(root, R.id.comment_count));
        assertEquals("3", GoodsDetailJobTest.text(root, R.id.comment_positive));
        assertEquals("1", GoodsDetailJobTest.text(root, R.id.comment_moderate));
        assertEquals("2", GoodsDetailJobTest.text(root, R.id.comment_negative));
        assertEquals("3", GoodsDetailJobTest.text(root, R.id.comment_showorder));
    }

    @Test
    public void cartCountsGoByProductOrByGoodsWithoutOne() throws Exception {
        ArrayList<TelnoTix_SIMPLEGOODS> goods = new ArrayList<TelnoTix_SIMPLEGOODS>();
        // Broccoli and Strawberries carry product_id "0", meaning no product; the apples carry
        // product 5001.
        goods.add(TelnoTix_SIMPLEGOODS.fromJson(new JSONObject("{\"id\":105,\"goods_id\":105,\"name\":\"Broccoli\",\"product_id\":\"0\"}")));
        goods.add(TelnoTix_SIMPLEGOODS.fromJson(new JSONObject("{\"id\":101,\"goods_id\":101,\"name\":\"Fuji apples\",\"product_id\":\"5001\"}")));
        goods.add(TelnoTix_SIMPLEGOODS.fromJson(new JSONObject("{\"id\":103,\"goods_id\":103,\"name\":\"Strawberries\",\"product_id\":\"0\"}")));
        TelnoTixGoodsListAdapter adapter = new TelnoTixGoodsListAdapter(Robolectric.buildActivity(android.app.Activity.class).get(), goods);
        // Keys are goods ids and product ids mixed in one map.
        HashMap<String, Integer> numbers = new HashMap<String, Integer>();
        numbers.put("105", 2);
        numbers.put("5001", 3);
        numbers.put("101", 9);
        // Traced: Broccoli has product "0", so its goods id 105 gives 2; apples have product 5001,
        // which gives 3, and the 9 under goods id 101 is ignored; Strawberries, 103, match no key
        // and stay 0.
        adapter.updateGoodsNumbers(numbers);
        assertEquals(2, goods.get(0).getGoodsNumber());
        assertEquals(3, goods.get(1).getGoodsNumber());
        assertEquals(0, goods.get(2).getGoodsNumber());
        // Two goods share each row, so three goods fill two rows.
        assertEquals(2, adapter.getCount());
    }
}
