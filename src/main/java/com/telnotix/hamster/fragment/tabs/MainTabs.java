/*
 * Drives a five-tab bottom bar. It inflates the tab layout into a container the caller supplies,
 * finds each tab's container, icon and label, and turns clicks into a tab number. selectTab first
 * repaints the bar through updateTabState, which clears the highlight on the remembered tab and
 * highlights the new one. It then passes the number to onTabSelected. The only state these steps
 * share is currentTab, which starts at -1, so the first selection has nothing to clear.
 */
package com.telnotix.hamster.fragment.tabs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.shop.R;
import com.telnotix.util.Logger;

/**
 * Bottom tab bar. Tab numbers: 1 home, 2 category, 3 order, 4 cart, 5 mine.
 */
public abstract class MainTabs implements View.OnClickListener,TabSwitcher
{
    /**
     * Both colors are read once in bindViews from color resources; the selected one is used for
     * the highlighted tab's label, the normal one for every other label.
     */
    private int selectedColor;
    private int normalColor;

    private ImageView homeIcon;
    private ImageView categoryIcon;
    private ImageView orderIcon;
    private ImageView cartIcon;

    private ImageView mineIcon;

    private LinearLayout homeTab;
    private LinearLayout categoryTab;
    private LinearLayout orderTab;
    private FrameLayout cartTab;

    private LinearLayout mineTab;

    private TextView homeLabel;
    private TextView categoryLabel;
    private TextView orderLabel;
    private TextView cartLabel;

    private TextView mineLabel;


    /**
     * Public so code outside the bar can set the cart count; this class only looks it up in
     * bindViews and does not otherwise change it.
     */
    public TextView cartBadge;

    /**
     * Holds the highlighted tab number, or -1 before any selection. updateTabState reads it to
     * know which tab to clear, then stores whatever number it was given, even one outside 1 to 5.
     */
    private int currentTab=-1;

    private TelnoTixMainActivity activity;

    public MainTabs(TelnoTixMainActivity activity,ViewGroup container) {
        this.activity = activity;
        // Views are bound and listeners attached before the bar is added to the container.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.layout_new_maintabs, null);
        bindViews(view);
        container.addView(view);
    }

    private void bindViews(View view) {
        selectedColor = activity.getResources().getColor(R.color.public_theme_color_normal);
        normalColor = activity.getResources().getColor(R.color.my_black);

        this.homeTab = ((LinearLayout)view.findViewById(R.id.main_tabs_home));
        this.categoryTab = ((LinearLayout)view.findViewById(R.id.main_tabs_category));
        this.orderTab = ((LinearLayout)view.findViewById(R.id.main_tabs_order));
        this.cartTab = ((FrameLayout)view.findViewById(R.id.main_tabs_cart));
        this.mineTab = ((LinearLayout)view.findViewById(R.id.main_tabs_mine));

        this.homeIcon = ((ImageView)view.findViewById(R.id.main_tabs_home_image));
        this.categoryIcon = ((ImageView)view.findViewById(R.id.main_tabs_category_image));
        this.orderIcon = ((ImageView)view.findViewById(R.id.main_tabs_order_image));
        this.cartIcon = ((ImageView)view.findViewById(R.id.cart_image));
        this.mineIcon = ((ImageView)view.findViewById(R.id.main_tabs_mine_image));

        this.homeLabel = ((TextView)view.findViewById(R.id.tv_tab_home));
        this.categoryLabel = ((TextView)view.findViewById(R.id.tv_tab_category));
        this.orderLabel = ((TextView)view.findViewById(R.id.tv_tab_order));
        this.cartLabel = ((TextView)view.findViewById(R.id.tv_tab_cart));
        this.mineLabel = ((TextView)view.findViewById(R.id.tv_tab_mine));

        this.cartBadge = ((TextView)view.findViewById(R.id.shopping_cart_num));

        // All five tabs share this object as their listener, and onClick tells them apart by view
        // id.
        this.homeTab.setOnClickListener(this);
        this.categoryTab.setOnClickListener(this);
        this.orderTab.setOnClickListener(this);
        this.cartTab.setOnClickListener(this);
        this.mineTab.setOnClickListener(this);

        // Starts with every tab unselected; currentTab is still -1 here, so the first selectTab
        // only highlights.
        resetIcons();
    }

    @Override
    public void onClick(View v)
    {
        // Maps each tab container id to its tab number, for example the order tab to 3; any other
        // id is ignored and selects nothing.
        switch (v.getId())
        {
            case R.id.main_tabs_home:
                selectTab(1);
                break;
            case R.id.main_tabs_category:
                selectTab(2);
                break;
            case R.id.main_tabs_cart:
                selectTab(4);
                break;
            case R.id.main_tabs_mine:
                selectTab(5);
                break;
            case R.id.main_tabs_order:
                selectTab(3);
                break;
            default:
                return;
        }
    }

    @Override
    public void selectTab(int action)
    {
        // The bar is repainted first, so it already shows the new tab by the time onTabSelected
        // runs.
        updateTabState(action);
        onTabSelected(action);
    }

    @Override
    public void updateTabState(int tabAction)
    {
        // Reselecting the current tab skips both repaint switches; for example, with currentTab 2
        // and tabAction 2 the bar stays as it is.
        if (tabAction != this.currentTab) {
            // Clears the old tab's highlight; -1 or any number outside 1 to 5 matches no case and
            // changes nothing.
            switch (this.currentTab)
            {
                case 1:
                    this.homeIcon.setImageResource(R.drawable.main_home_icon_unselected);
                    this.homeLabel.setTextColor(normalColor);
                    break;
                case 2:
                    this.categoryIcon.setImageResource(R.drawable.main_categry_icon_unselected);
                    this.categoryLabel.setTextColor(normalColor);
                    break;
                case 3:
                    this.orderIcon.setImageResource(R.drawable.main_order_icon_unselected);
                    this.orderLabel.setTextColor(normalColor);
                    break;
                case 4:
                    // The cart tab uses main_cart_icon_two as its unselected image and
                    // main_cart_icon as its selected one, unlike the naming of the other tabs.
                    this.cartIcon.setImageResource(R.drawable.main_cart_icon_two);
                    this.cartLabel.setTextColor(normalColor);
                    break;
                case 5:
                    this.mineIcon.setImageResource(R.drawable.main_me_icon_unselected);
                    this.mineLabel.setTextColor(normalColor);
                    break;
            }
            // Highlights the new tab; a number outside 1 to 5 leaves every tab unselected.
            switch (tabAction) {
                case 1:
                    this.homeIcon.setImageResource(R.drawable.main_home_icon_selected);
                    this.homeLabel.setTextColor(selectedColor);
                    break;
                case 2:
                    this.categoryIcon.setImageResource(R.drawable.main_categry_icon_selected);
                    this.categoryLabel.setTextColor(selectedColor);
                    break;
                case 3:
                    this.orderIcon.setImageResource(R.drawable.main_order_icon_selected);
                    this.orderLabel.setTextColor(selectedColor);
                    break;
                case 4:
                    this.cartIcon.setImageResource(R.drawable.main_cart_icon);
                    this.cartLabel.setTextColor(selectedColor);
                    break;
                case 5:
                    this.mineIcon.setImageResource(R.drawable.main_me_icon_selected);
                    this.mineLabel.setTextColor(selectedColor);
                    break;
            }
        }
        this.currentTab = tabAction;
    }

    public int getCurrentTab()
    {
        return currentTab;
    }

    @Override
    public void resetIcons()
    {
        // currentTab is not changed here, so a later updateTabState with that same number skips
        // repainting and the bar stays fully unselected.
        this.homeIcon.setImageResource(R.drawable.main_home_icon_unselected);
        this.categoryIcon.setImageResource(R.drawable.main_categry_icon_unselected);
        this.orderIcon.setImageResource(R.drawable.main_order_icon_unselected);
        this.cartIcon.setImageResource(R.drawable.main_cart_icon_two);
        this.mineIcon.setImageResource(R.drawable.main_me_icon_unselected);
        this.homeLabel.setTextColor(normalColor);
        this.categoryLabel.setTextColor(normalColor);
        this.orderLabel.setTextColor(normalColor);
        this.cartLabel.setTextColor(normalColor);
        this.mineLabel.setTextColor(normalColor);

    }

    public void updateCartBadge(){
        // Only writes a debug log; cartBadge is not changed here.
        Logger.debug("tabsfragment"+"更新购物车数量");
    }
}
