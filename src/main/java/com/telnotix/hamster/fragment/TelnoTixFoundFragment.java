/*
 * Shows the discover page as a single text view holding its title.
 */
package com.telnotix.hamster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.shop.R;

/**
 * The "discover" page the main screen can host: its title.
 */
public class TelnoTixFoundFragment extends TelnoTixBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code rather than inflated from a layout; the framework attaches the returned
        // view itself.
        TextView title = new TextView(getActivity());
        title.setText(R.string.found_title);
        return title;
    }
}
