/*
 * Keeps a single RadioButton checked among buttons at any depth below this layout, and tracks the
 * checked id itself. Buttons are hooked when the child that holds them is added. A user check
 * routes through check(), which unchecks the previous id, checks the new one and then notifies the
 * listener. A flag keeps those programmatic setChecked calls from re-entering check().
 */
package com.welnorex.gzny.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组：RadioButton 可以包在 FrameLayout 等子布局里（RadioGroup 只认直接子项）。
 * check(id) 选中该 id 的按钮并取消上一个，再回调监听；clearCheck() 即 check(-1)。
 */
public class NotesRadioGroup extends LinearLayout {

    private int checkedId = -1;
    private boolean protectFromCheckedChange = false;
    private OnCheckedChangeListener listener;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!protectFromCheckedChange && isChecked) {
                check(buttonView.getId());
            }
        }
    };

    public NotesRadioGroup(Context context) {
        super(context);
    }

    public NotesRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        listenTo(child);
        super.addView(child, index, params);
    }

    private void listenTo(View view) {
        // Only buttons present in the child when it is added get the listener, and it replaces any
        // listener the button already had.
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener(childListener);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                listenTo(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * 选中已选中的 id 时不再回调（回调里再 check 同一 id 不会循环）。
     */
    public void check(int id) {
        // A clearCheck on an already cleared group still passes here and notifies the listener
        // with -1 again.
        if (id != -1 && id == checkedId) {
            return;
        }
        setCheckedState(checkedId, false);
        setCheckedState(id, true);
        checkedId = id;
        if (listener != null) {
            listener.onCheckedChanged(this, id);
        }
    }

    public void clearCheck() {
        check(-1);
    }

    private void setCheckedState(int id, boolean checked) {
        // findViewById searches the whole subtree, so nested buttons are found; an id that is not
        // found, or is not a RadioButton, is left alone.
        View view = id == -1 ? null : findViewById(id);
        if (view instanceof RadioButton) {
            protectFromCheckedChange = true;
            ((RadioButton) view).setChecked(checked);
            protectFromCheckedChange = false;
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NotesRadioGroup group, int checkedId);
    }

    /**
     * 代码里加入的子项（如页码标记）的宽高。
     */
    public static class ItemLayoutParams extends LinearLayout.LayoutParams {
        public ItemLayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
