package com.telnotix.hamster.order.adapter;

import com.telnotix.hamster.activity.BaseActivity;

/**
 * The order screens' activity base: the app's activity base under this package's name.
 */
public class TelnoTixBaseActivity extends BaseActivity {
}
