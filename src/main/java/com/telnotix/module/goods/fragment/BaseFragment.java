package com.telnotix.module.goods.fragment;

/**
 * The goods screens' fragment base: the app's fragment base under this package's name.
 */
public class BaseFragment extends com.telnotix.hamster.activity.BaseFragment {
}
