/*
 * Filter panel with two single-choice groups of tag-keyed text items, shown in a four-column grid.
 * Callers chain setTopItems, setBottomItems and optionally setFilterDoneListener, then call build,
 * which needs both lists because the span lookup and the adapter read them. Each item click
 * toggles selection within its group. The confirm button copies the chosen tags into
 * FilterDataHolder, or an empty string where a group has no choice, and then notifies the
 * listener.
 */
package com.welnorex.gzny.views.dropdownmenu;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnorex.gzny.R;

import java.util.List;

public class BetterDoubleGridView extends LinearLayout implements View.OnClickListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<String> topItems;
    private List<String> bottomItems;

    private com.baiiu.filter.interfaces.OnFilterDoneListener filterDoneListener;

    private TextView selectedTopView;
    private TextView selectedBottomView;

    public BetterDoubleGridView(Context context) {
        this(context, null);
    }

    public BetterDoubleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.WHITE);

        // Inflates into this layout before binding, so the recycler view field exists only after
        // this step.
        inflate(context, R.layout.merge_filter_double_grid, this);
        ButterKnife.bind(BetterDoubleGridView.this, this);
    }

    public BetterDoubleGridView setTopItems(List<String> topItems) {
        this.topItems = topItems;
        return this;
    }

    public BetterDoubleGridView setBottomItems(List<String> bottomItems) {
        this.bottomItems = bottomItems;
        return this;
    }

    public BetterDoubleGridView build() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        // Example with three top items: positions 0 and 4 are headers spanning all 4 columns, and
        // positions 1-3 and 5 onward take one column each.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //如果是列头 占4列 否则占1列
                return (position == 0 || position == topItems.size() + 1) ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new DoubleGridAdapter(getContext(), topItems, bottomItems,this));
        return this;
    }

    @Override
    public void onClick(View v) {
        TextView textView = (TextView) v;
        // Each item's tag holds its string, and membership in topItems decides its group, so a
        // string present in both lists is treated as top.
        String cityId = (String) textView.getTag();
        // Clicking the selected view deselects it, and clicking another view in the same group
        // moves the selection there, so at most one view per group is selected.
        if(textView==selectedTopView){
            selectedTopView=null;
            textView.setSelected(false);
        }else if(textView==selectedBottomView){
            selectedBottomView=null;
            textView.setSelected(false);
        }else if (topItems.contains(cityId)) {
            if(selectedTopView!=null){
                selectedTopView.setSelected(false);
            }
            selectedTopView=textView;
            textView.setSelected(true);
        } else {
            if(selectedBottomView!=null){
                selectedBottomView.setSelected(false);
            }
            selectedBottomView=textView;
            textView.setSelected(true);
        }
    }

    public BetterDoubleGridView setFilterDoneListener(com.baiiu.filter.interfaces.OnFilterDoneListener filterDoneListener) {
        this.filterDoneListener = filterDoneListener;
        return this;
    }

    @OnClick(R.id.bt_confirm)
    public void clickDone(){
        // Empty string stands for no choice in that group.
        FilterDataHolder.getInstance().selectedTopCity = selectedTopView==null?"":(String)selectedTopView.getTag();
        FilterDataHolder.getInstance().selectedBottomCity = selectedBottomView==null?"":(String)selectedBottomView.getTag();
        if (filterDoneListener != null) {
            // Passes the fixed position 3 and empty strings; the actual choices travel through
            // FilterDataHolder.
            filterDoneListener.onFilterDone(3, "", "");
        }
    }
}
