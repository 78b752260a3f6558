/*
 * Robolectric tests that build FavourDialog and SpecificationDialog directly on a bare activity,
 * show them, and reach their views through ShadowDialog.getLatestDialog(). The favour test checks
 * the shop notice and the favour section, then closes the dialog. The specification test records
 * every CartActionListener callback in one list, so the index each assertion reads depends on the
 * order of taps: pick a value, set the quantity, press plus, then add to cart.
 */
package com.telnotix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.expand.common.dialog.FavourDialog;
import com.telnotix.expand.common.dialog.SpecificationDialog;
import com.telnotix.hamster.model.GoodsAttr;
import com.telnotix.module.goods.model.Product;
import com.telnotix.hamster.model.TelnoTix_FAVOUR;
import com.telnotix.shop.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The dialogs of expand/common/dialog as their callers use them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogJobTest {

    @Test
    public void favourDialogShowsNoticeAndFavours() throws Exception {
        // A plain Activity, with the stock Application from @Config, is enough here because each
        // dialog only needs a context to inflate into.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<TelnoTix_FAVOUR> favours = new ArrayList<>();
        // One favour built from JSON; the assertions below only check the notice text and that the
        // favour section is visible, not the favour's own labels.
        favours.add(TelnoTix_FAVOUR.fromJson(new JSONObject().put("type_label", "Off").put("name", "10 off 50")));
        FavourDialog dialog = new FavourDialog(activity, favours, "Green Grocer", "Open 8-22");
        dialog.show();
        // The dialog's views are looked up through the shadow's latest dialog, which is the one
        // show() just opened.
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("Open 8-22", ((TextView) shown.findViewById(R.id.tv_shop_notice)).getText().toString());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.ll_favour_part).getVisibility());
        // The close view must dismiss the dialog, so isShowing() turns false.
        shown.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void specificationDialogPicksAValueShowsItsProductAndDrivesTheCart() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<GoodsAttr> specs = new ArrayList<>();
        // One attribute group, "Colour", holds two values: id 7 "Red" at chip index 0 and id 3
        // "Green" at chip index 1.
        specs.add(GoodsAttr.fromJson(new JSONObject().put("name", "Colour").put("attr_type", "1").put("value",
                new JSONArray().put(new JSONObject().put("id", "7").put("label", "Red"))
                        .put(new JSONObject().put("id", "3").put("label", "Green")))));
        // This product's goods-attr string is "3", the id of Green, so picking Green should select
        // it; with promotion off, its price is the 8.00 shop price.
        Product green = new Product();
        green.setProductId("p3");
        green.setProductGoodsAttr("3");
        green.setIsPromote("0");
        green.setPromotePrice("0");
        green.setProductShopPrice("8.00");
        ArrayList<Product> products = new ArrayList<>();
        products.add(green);
        // Each listener callback appends one line here, so calls.get(n) is the n-th callback the
        // dialog made.
        final List<String> calls = new ArrayList<>();
        // Goods id "101" with base price "10.00"; the add-to-cart assertion later expects the id
        // 101 to come back.
        SpecificationDialog dialog = new SpecificationDialog(activity, specs, "Apples", "", "101", "10.00", products);
        dialog.setCartListener(new SpecificationDialog.CartActionListener() {
            public void addToCart(String goodsId, String extraId, List<String> attrIds, String productId) {
                calls.add("add " + goodsId + " " + attrIds + " " + productId);
            }
            // Always answering 1 fixes the current quantity, so one press of plus should report 2.
            public int getCartCount(String goodsId, String attr) {
                return 1;
            }
            public void updateCount(String goodsId, String attr, int count) {
                calls.add("count " + attr + " " + count);
            }
            public void removeAttr(String attr) {
            }
            public void onDismissed() {
            }
            public void updateCart(String goodsId, String extraId, String attr, String attrText) {
                calls.add("pick " + attr + " " + attrText);
            }
        });
        dialog.show();
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        ListView groups = (ListView) shown.findViewById(R.id.listview);
        // The group row is built straight from the adapter with a null convertView rather than
        // read from the laid-out list, so the chips exist even if the list has not laid out.
        ViewGroup chips = (ViewGroup) groups.getAdapter().getView(0, null, groups).findViewById(R.id.spec_gridlayout);
        // Chip index 1 is Green (id 3), so the first callback must be updateCart with attr "3" and
        // text "Green".
        chips.getChildAt(1).performClick();
        assertEquals("pick 3 Green", calls.get(0));
        // The quantity is set to 1 before the total is read, so the expected total is one unit at
        // the matched product's 8.00 rather than the goods' 10.00, behind a one-character prefix.
        dialog.updateNumber(1);
        assertEquals("\uffe58.00", ((TextView) shown.findViewById(R.id.totalprice)).getText().toString());
        assertEquals("(Green)", ((TextView) shown.findViewById(R.id.spec)).getText().toString());
        // Plus reads the count from getCartCount (1) and reports one more, giving "count 3 2" as
        // the second callback.
        shown.findViewById(R.id.cart_plus).performClick();
        assertEquals("count 3 2", calls.get(1));
        // Add to cart passes goods id 101, the picked attribute ids as a list [3], and the matched
        // product id p3.
        shown.findViewById(R.id.add_to_cart).performClick();
        assertEquals("add 101 [3] p3", calls.get(2));
    }
}
