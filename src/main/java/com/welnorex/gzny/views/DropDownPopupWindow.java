package com.welnorex.gzny.views;

import android.widget.PopupWindow;

/**
 * 弹出窗
 */
public class DropDownPopupWindow extends PopupWindow {
}
