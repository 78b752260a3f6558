/*
 * Shows the signed-in user's cart as one flat list of seller headers, each followed by that
 * seller's goods lines, and sends every change to the server through CartManager. Each time the
 * tab is resumed, unhidden or returned to from sign-in, refresh either shows the sign-in panel or
 * asks for the cart list. Every successful cart/ reply, whichever call it answers, rebuilds the
 * rows, the panels, the tick-all box and the total from the manager's sellerItems and cartTotal.
 * Checkout covers a single seller at a time.
 */
package com.telnotix.hamster.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.cart.CartManager;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.config.Constants;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.balance.BalanceFragmentActivity;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.NEWGOODITEM;
import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;
import com.telnotix.shop.R;
import com.telnotix.util.ImageLoader2;
import com.telnotix.util.PrefsUtil;
import com.telnotix.util.httputil.HttpResponseListener2;

import java.util.ArrayList;

/**
 * The cart tab: the cart per seller (cart/list), ticking lines (cart/checked), quantities
 * (cart/update), deleting (cart/delete), each seller's total and how much it still lacks to reach
 * its minimum order, and checkout of one seller's ticked lines. Signed out it asks to sign in.
 */
public class TelnoTixShoppingCartFragment extends Fragment implements HttpResponseListener2 {
    /**
     * Any result for this request code triggers a refresh, including a cancel.
     */
    private static final int REQUEST_LOGIN = 1;

    private CartManager cartManager;
    /**
     * Flat rows for the adapter: a NEWGOODITEM header, then that seller's TelnoTix_GOODS_LIST
     * lines, then the next seller. Seller A with 2 lines and seller B with 1 give 5 rows.
     */
    private final ArrayList<Object> rows = new ArrayList<>();
    private CartAdapter adapter;
    private View signedOutView;
    private View emptyView;
    private View cartView;
    private CheckBox allCheck;
    private TextView totalText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_cart, container, false);
        signedOutView = view.findViewById(R.id.cart_signed_out);
        emptyView = view.findViewById(R.id.cart_empty);
        cartView = view.findViewById(R.id.cart_content);
        allCheck = (CheckBox) view.findViewById(R.id.cart_check_all);
        totalText = (TextView) view.findViewById(R.id.cart_total);
        ListView list = (ListView) view.findViewById(R.id.cart_list);
        adapter = new CartAdapter();
        list.setAdapter(adapter);

        cartManager = new CartManager(getActivity());
        // Replies arrive in onHttpResponse, not as return values of the manager's calls.
        cartManager.addResponseListener(this);

        view.findViewById(R.id.cart_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), TelnoTixLoginActivity.class), REQUEST_LOGIN);
            }
        });
        allCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends every line of every seller with the state the box has after the tap, so
                // one request ticks or unticks the whole cart.
                ArrayList<String> recIds = new ArrayList<>();
                for (NEWGOODITEM seller : cartManager.sellerItems) {
                    for (TelnoTix_GOODS_LIST goods : seller.getGoods_list()) {
                        recIds.add(String.valueOf(goods.getRec_id()));
                    }
                }
                cartManager.setItemsChecked("", recIds, allCheck.isChecked());
            }
        });
        view.findViewById(R.id.cart_checkout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkout();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden, because onHiddenChanged refreshes when the tab is shown.
        if (!isHidden()) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            refresh();
        }
    }

    private boolean signedIn() {
        // Signed in means the uid stored under USER_INFO is not empty; nothing else is checked.
        return !TextUtils.isEmpty(PrefsUtil.getString(getActivity(), Constants.USER_INFO, "uid"));
    }

    private void refresh() {
        // Signed out hides both cart panels and returns before any request; the old rows stay in
        // the adapter but out of sight.
        if (!signedIn()) {
            signedOutView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            cartView.setVisibility(View.GONE);
            return;
        }
        signedOutView.setVisibility(View.GONE);
        // This only starts the request; the panels change when the reply reaches onHttpResponse.
        cartManager.requestCartList(false);
    }

    /** Opens checkout for the first seller with ticked lines, unless it is short of its minimum. */
    private void checkout() {
        // Sellers are tried in list order. If A has nothing ticked it is skipped; if B has two
        // ticked lines and meets its minimum, checkout opens for B with those two rec ids, and
        // ticked lines of a later seller C are left out.
        for (NEWGOODITEM seller : cartManager.sellerItems) {
            ArrayList<String> recIds = new ArrayList<>();
            for (TelnoTix_GOODS_LIST goods : seller.getGoods_list()) {
                if ("1".equals(goods.getIs_checked())) {
                    recIds.add(String.valueOf(goods.getRec_id()));
                }
            }
            if (recIds.isEmpty()) {
                continue;
            }
            // A first ticked seller that is short of its minimum stops the loop and shows its
            // shortfall label, so a later seller that meets its minimum is not tried.
            if ("0".equals(seller.getTotal().getMeetMinAmount())) {
                showMessage(seller.getTotal().getLabelShortAmount());
                return;
            }
            Intent intent = new Intent(getActivity(), BalanceFragmentActivity.class);
            intent.putExtra("seller_id", seller.getSeller_id());
            intent.putExtra("address_id", "");
            intent.putExtra("rec_ids", recIds);
            startActivity(intent);
            return;
        }
        // Reached only when no seller has a line whose is_checked is "1".
        showMessage(getString(R.string.shopcart_nothing_ticked));
    }

    private void showMessage(String message) {
        MessageDialog dialog = new MessageDialog(getActivity(), message);
        dialog.setGravity(Gravity.CENTER, 0, 0);
        dialog.show();
    }

    @Override
    public void onHttpResponse(String api, String content, ApiResult status) {
        // Ignores replies of other APIs and replies that arrive once the fragment has left its
        // activity, when getActivity is null and the dialog and strings cannot be used.
        if (!api.startsWith("cart/") || getActivity() == null) {
            return;
        }
        // On failure the error is shown, and the rows, panels and total keep their previous state.
        if (status.getSucceed() != 1) {
            showMessage(status.getErrorDesc());
            return;
        }
        rows.clear();
        // Starts true and is ANDed with each line, so one unticked line clears it: lines "1", "0",
        // "1" give false. An empty cart would leave it true, which the empty test below overrides.
        boolean allChecked = true;
        for (NEWGOODITEM seller : cartManager.sellerItems) {
            rows.add(seller);
            for (TelnoTix_GOODS_LIST goods : seller.getGoods_list()) {
                rows.add(goods);
                allChecked &= "1".equals(goods.getIs_checked());
            }
        }
        adapter.notifyDataSetChanged();
        boolean empty = cartManager.sellerItems.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        cartView.setVisibility(empty ? View.GONE : View.VISIBLE);
        allCheck.setChecked(!empty && allChecked);
        // A missing total shows as blank text.
        totalText.setText(cartManager.cartTotal == null ? "" : getString(R.string.shopcart_total, cartManager.cartTotal.getGoodsPrice()));
    }

    private class CartAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // With two view types, the recycled view handed to getView always matches the row's
            // type, so each branch can reuse it without checking its layout.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is a seller header and type 1 a goods line; this must agree with the
            // instanceof test in getView.
            return rows.get(position) instanceof NEWGOODITEM ? 0 : 1;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            if (rows.get(position) instanceof NEWGOODITEM) {
                NEWGOODITEM seller = (NEWGOODITEM) rows.get(position);
                if (view == null) {
                    view = inflater.inflate(R.layout.item_cart_seller, parent, false);
                }
                ((TextView) view.findViewById(R.id.cart_seller_name)).setText(seller.getSeller_name());
                TextView shortText = (TextView) view.findViewById(R.id.cart_seller_short);
                // The shortfall line appears only when meetMinAmount is "0", the same test that
                // blocks checkout.
                boolean shortOfMinimum = "0".equals(seller.getTotal().getMeetMinAmount());
                shortText.setVisibility(shortOfMinimum ? View.VISIBLE : View.GONE);
                shortText.setText(seller.getTotal().getLabelShortAmount());
                ((TextView) view.findViewById(R.id.cart_seller_total)).setText(seller.getTotal().getGoodsPrice());
                return view;
            }
            final TelnoTix_GOODS_LIST goods = (TelnoTix_GOODS_LIST) rows.get(position);
            if (view == null) {
                view = inflater.inflate(R.layout.item_cart_goods, parent, false);
            }
            ImageLoader2.with(getActivity()).displayImage((ImageView) view.findViewById(R.id.cart_goods_image), goods.getImg().getThumb());
            ((TextView) view.findViewById(R.id.cart_goods_name)).setText(goods.getGoods_name());
            ((TextView) view.findViewById(R.id.cart_goods_attr)).setText(goods.getAttr());
            ((TextView) view.findViewById(R.id.cart_goods_price)).setText(goods.getFormated_goods_price());
            ((TextView) view.findViewById(R.id.cart_goods_number)).setText(String.valueOf(goods.getGoods_number()));
            // Listeners are set again on every bind because a recycled view still holds those of
            // its previous row; goods is final, so each listener acts on this row's line.
            final CheckBox check = (CheckBox) view.findViewById(R.id.cart_goods_check);
            check.setChecked("1".equals(goods.getIs_checked()));
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box has already toggled when onClick runs, so its state is the one
                    // wanted; the row is redrawn when a successful cart/ reply arrives.
                    cartManager.setItemChecked("", String.valueOf(goods.getRec_id()), check.isChecked());
                }
            });
            view.findViewById(R.id.cart_goods_minus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops at 1, so a line cannot go below one from here; removing it takes the
                    // delete button.
                    if (goods.getGoods_number() > 1) {
                        // The request carries the new quantity, so 3 becomes 2, rather than a
                        // change of minus one.
                        cartManager.updateCartItem(String.valueOf(goods.getRec_id()), goods.getGoods_number() - 1);
                    }
                }
            });
            view.findViewById(R.id.cart_goods_plus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No upper limit is checked here.
                    cartManager.updateCartItem(String.valueOf(goods.getRec_id()), goods.getGoods_number() + 1);
                }
            });
            view.findViewById(R.id.cart_goods_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cartManager.deleteCartItems(String.valueOf(goods.getRec_id()));
                }
            });
            return view;
        }
    }
}
