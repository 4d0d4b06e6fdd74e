/*
 * Menus open and close by switching visibility at once, with none of the sliding and fading the
 * library plays. Each tab is a plain centred TextView with 10dp of padding above and below.
 */
package com.baiiu.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baiiu.filter.adapter.MenuAdapter;

/**
 * Stand-in for DropDownMenu's DropDownMenu (not served): a vertical layout whose first two
 * children, put in by setMenuAdapter, are a row of menu tabs and the drop-down container (hidden,
 * over a dimmed background). A tap on a tab opens its menu view there, a second tap on it or a tap
 * on the dimmed part closes it; children declared in the layout follow below.
 */
public class DropDownMenu extends LinearLayout {
    private LinearLayout tabs;
    private FrameLayout container;
    private int openPosition = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setMenuAdapter(MenuAdapter adapter) {
        if (tabs != null) {
            removeView(tabs);
            removeView(container);
        }
        tabs = new LinearLayout(getContext());
        container = new FrameLayout(getContext());
        container.setBackgroundColor(0x88000000);
        container.setVisibility(GONE);
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getMenuCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setText(adapter.getMenuTitle(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == openPosition) {
                        close();
                    } else {
                        open(position);
                    }
                }
            });
            tabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = adapter.getBottomMargin(i);
            View menu = adapter.getView(i, container);
            menu.setVisibility(GONE);
            container.addView(menu, params);
        }
        addView(tabs, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(container, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        openPosition = -1;
    }

    private void open(int position) {
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
            tabs.getChildAt(i).setSelected(i == position);
        }
        container.setVisibility(VISIBLE);
        openPosition = position;
    }

    public void close() {
        if (container != null) {
            container.setVisibility(GONE);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                tabs.getChildAt(i).setSelected(false);
            }
        }
        openPosition = -1;
    }

    public void setPositionIndicatorText(int position, String text) {
        ((TextView) tabs.getChildAt(position)).setText(text);
    }
}
