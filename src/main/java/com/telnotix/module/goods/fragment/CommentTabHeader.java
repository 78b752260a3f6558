/*
 * Builds the five-tab comment filter header. It inflates its layout into the given parent, maps
 * the five tab areas to indices 1 to 5, and keeps one tab highlighted. A tap calls onSlideStep,
 * which first recolors the tabs through onSlideEnd and then calls the subclass's onSlideStart to
 * act on the choice. selectedIndex is the only selection state, and onSlideEnd and onReset share
 * it. updateCounts fills in the labels and numbers later, once the counts are known.
 */
package com.telnotix.module.goods.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.component.cart.CommentManager;
import com.telnotix.module.goods.adapter.ProductDetailPagerAdapter;
import com.telnotix.module.shops.view.SlideListener;
import com.telnotix.shop.R;
import com.telnotix.util.LocaleUtil;

import java.util.ArrayList;

/**
 * Abstract because onSlideStart is left to a subclass. Every switch below and the list positions
 * in updateCounts use one index order: 1 count, 2 positive, 3 moderate, 4 negative, 5 show-order.
 */
public abstract class CommentTabHeader implements View.OnClickListener, SlideListener {

	private final Context context;
	private CommentManager commentPresenter;
	private ProductDetailPagerAdapter pagerAdapter;

	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private ArrayList<String> titles = new ArrayList<String>();

	private View countLayout;
	private View positiveLayout;
	private View moderateLayout;
	private View negativeLayout;
	private View showorderLayout;
	private TextView countLabel;
	private TextView positiveLabel;
	private TextView moderateLabel;
	private TextView negativeLabel;
	private TextView showorderLabel;

	private TextView countText;
	private TextView positiveText;
	private TextView moderateText;
	private TextView negativeText;
	private TextView showorderText;

	private int darkColor;
	private int redColor;


	private String goodsType;

	/**
	 * Needs a fragment that is already attached, since getActivity supplies the context for colors
	 * and inflation. The locale is applied before inflating so the layout's strings use it. The
	 * view is inflated without a parent and then appended to parent.
	 */
	public CommentTabHeader(Fragment fragment, ViewGroup parent) {
		context = fragment.getActivity();
		LocaleUtil.applyLocale(context);
		View v = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.fragment_goods_comment_top, null);

		bindViews(v);
		parent.addView(v);
	}


	private void bindViews(View v) {
		// Both colors are read once here; onSlideEnd and onReset only switch between these two
		// values.
		redColor = context.getResources().getColor(R.color.my_red);
		darkColor = context.getResources().getColor(R.color.my_dark);

		countLayout =  v.findViewById(R.id.comment_count_ll);
		positiveLayout =  v.findViewById(R.id.comment_positive_ll);
		moderateLayout =  v.findViewById(R.id.comment_moderate_ll);
		negativeLayout =  v.findViewById(R.id.comment_negative_ll);
		showorderLayout =  v.findViewById(R.id.comment_showorder_ll);

		countLabel = (TextView) v.findViewById(R.id.comment_count_name);
		positiveLabel = (TextView) v.findViewById(R.id.comment_positive_name);
		moderateLabel = (TextView) v.findViewById(R.id.comment_moderate_name);
		negativeLabel = (TextView) v.findViewById(R.id.comment_negative_name);
		showorderLabel = (TextView) v.findViewById(R.id.comment_showorder_name);


		countText = (TextView) v.findViewById(R.id.comment_count);
		positiveText = (TextView) v.findViewById(R.id.comment_positive);
		moderateText = (TextView) v.findViewById(R.id.comment_moderate);
		negativeText = (TextView) v.findViewById(R.id.comment_negative);
		showorderText = (TextView) v.findViewById(R.id.comment_showorder);


		// Each tap goes through onSlideStep with the tab's fixed index, so taps and programmatic
		// selection share one path.
		countLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				onSlideStep(1);
			}
		});
		positiveLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				onSlideStep(2);
			}
		});
		moderateLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				onSlideStep(3);
			}
		});
		negativeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				onSlideStep(4);
			}
		});
		showorderLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				onSlideStep(5);
			}
		});

	}

	/**
	 * Both lists need at least five entries in tab order, item 0 for tab 1 up to item 4 for tab 5.
	 * A shorter list throws IndexOutOfBoundsException, and the tabs after that point stay unset.
	 */
	public void updateCounts(ArrayList<String> titles, ArrayList<String> counts) {
		countLabel.setText(titles.get(0));
		positiveLabel.setText(titles.get(1));
		moderateLabel.setText(titles.get(2));
		negativeLabel.setText(titles.get(3));
		showorderLabel.setText(titles.get(4));

		countText.setText(counts.get(0));
		positiveText.setText(counts.get(1));
		moderateText.setText(counts.get(2));
		negativeText.setText(counts.get(3));
		showorderText.setText(counts.get(4));
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onSlideStep(int index) {
		onSlideEnd(index);
		onSlideStart(index);
	}

	/**
	 * -1 means no tab is highlighted; it is the start value and the value onReset restores.
	 */
	private int selectedIndex = -1;

	@Override
	public void onSlideEnd(int index) {
		// Reselecting the current tab changes no colors. Example: with tab 2 selected,
		// onSlideEnd(1) darkens the positive tab, reddens the count tab and stores 1. An index
		// outside 1 to 5 only darkens the old tab, yet it is still stored.
		if (index != selectedIndex) {
			switch (selectedIndex) {
			case 1:
				countLabel.setTextColor(darkColor);
				countText.setTextColor(darkColor);
				break;
			case 2:
				positiveLabel.setTextColor(darkColor);
				positiveText.setTextColor(darkColor);
				break;
			case 3:
				moderateLabel.setTextColor(darkColor);
				moderateText.setTextColor(darkColor);
				break;
			case 4:
				negativeLabel.setTextColor(darkColor);
				negativeText.setTextColor(darkColor);
				break;
			case 5:
				showorderLabel.setTextColor(darkColor);
				showorderText.setTextColor(darkColor);
				break;
			default:
				break;
			}

			switch (index) {
			case 1:
				countLabel.setTextColor(redColor);
				countText.setTextColor(redColor);
				break;
			case 2:
				positiveLabel.setTextColor(redColor);
				positiveText.setTextColor(redColor);
				break;
			case 3:
				moderateLabel.setTextColor(redColor);
				moderateText.setTextColor(redColor);
				break;
			case 4:
				negativeLabel.setTextColor(redColor);
				negativeText.setTextColor(redColor);
				break;
			case 5:
				showorderLabel.setTextColor(redColor);
				showorderText.setTextColor(redColor);
				break;
			default:
				break;
			}
		}

		selectedIndex = index;
	}

	@Override
	public void onReset() {
		countLabel.setTextColor(darkColor);
		countText.setTextColor(darkColor);

		positiveLabel.setTextColor(darkColor);
		positiveText.setTextColor(darkColor);

		moderateLabel.setTextColor(darkColor);
		moderateText.setTextColor(darkColor);

		negativeLabel.setTextColor(darkColor);
		negativeText.setTextColor(darkColor);

		showorderLabel.setTextColor(darkColor);
		showorderText.setTextColor(darkColor);

		selectedIndex = -1;
	}

}
