/*
 * Spinner that fires the item-selected listener even when the same position is selected again, and
 * records in a public flag that its drop-down was opened by a click.
 */
package com.welnorex.gzny.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class  ReSpinner extends Spinner {
   /**
    * performClick sets this to true, and only setDropDownMenuShown clears it, so whoever closes
    * the menu must reset it.
    */
   public boolean dropDownMenuShown = false;
    public ReSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ReSpinner(Context context) {
        super(context);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        // Compared before super changes the selection; checked afterwards it would always be
        // equal.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        //如果选择项与以前相同，由于未触发监听器，我们手动触发
        if (sameSelected) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

    @Override
    public boolean performClick() {
        // 显示下拉菜单
        dropDownMenuShown = true;
        return super.performClick();
    }

    public void setDropDownMenuShown(boolean isShown){
        this.dropDownMenuShown=isShown;
    }
    @Override
    public void setSelection(int position) {
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        //如果选择项与以前相同，由于未触发监听器，我们手动触发
        if (sameSelected && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
