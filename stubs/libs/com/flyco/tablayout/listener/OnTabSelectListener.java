// Stand-in for FlycoTabLayout's OnTabSelectListener (com.flyco.tablayout.listener): working
// replacement with the members this app calls. A tap on a tab that is not current gives
// onTabSelect; a tap on the current tab gives onTabReselect.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
