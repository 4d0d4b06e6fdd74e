package com.baiiu.filter.interfaces;

/**
 * Stand-in for DropDownMenu's OnFilterDoneListener (not served): what a menu view calls when the
 * user has picked a value: the menu position, the title to show and the value to query with.
 */
public interface OnFilterDoneListener {
    void onFilterDone(int position, String positionTitle, String urlValue);
}
