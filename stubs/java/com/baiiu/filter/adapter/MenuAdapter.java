package com.baiiu.filter.adapter;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for DropDownMenu's MenuAdapter (not served): the menus of a DropDownMenu, each a tab
 * title and the view dropped down under the tabs (returned without a parent; the menu adds it to
 * the container, with the given bottom margin in px).
 */
public interface MenuAdapter {
    int getMenuCount();

    String getMenuTitle(int position);

    int getBottomMargin(int position);

    View getView(int position, FrameLayout parentContainer);
}
