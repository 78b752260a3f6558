package com.telnotix.hamster.home.view;

/**
 * A page with a header that refreshes and a marquee that plays (the shop page).
 */
public interface HomeViewListener {

    void onRefresh();

    void startPlay();

    void onDetach();
}
