package com.telnotix.hamster.fragment.tabs;

/**
 * The tab bar's contract: select a tab (restyle it, then report it), restyle only, reset every
 * icon, and the callback the host implements.
 */
public interface TabSwitcher {

    void selectTab(int tab);

    void updateTabState(int tab);

    void resetIcons();

    void onTabSelected(int tab);
}
