/*
 * Rows are bound through the subclass's convert, with load-more and row animations. Only ALPHAIN
 * of the library's animation constants is declared here. The load-more row is a TextView built in
 * code, not a view the caller can swap in as in the library.
 */
package com.chad.library.adapter.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (not served): a RecyclerView
 * adapter that inflates one row layout and hands each row to convert. The list passed in (or to
 * setNewData) is kept, not copied. Rows are laid out as: header box, data rows, footer box, and a
 * load-more row while a RequestLoadMoreListener is set, load-more is not complete and there is
 * data; binding that row asks the listener for the next page once, until addData, setNewData,
 * loadComplete or showLoadMoreFailedView (whose row retries on a tap).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /** Load animations for openLoadAnimation: 1 fades in, 2 scales in, 3 slides in from below. */
    public static final int ALPHAIN = 1;
    private static final int DATA_VIEW = 0, HEADER_VIEW = 0x111, LOADING_VIEW = 0x222, FOOTER_VIEW = 0x333;

    protected Context mContext;
    private final int layoutResId;
    private List<T> data;
    private LinearLayout headerLayout, footerLayout;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable, loading, loadFailed;
    private int animationType;
    private boolean firstOnly = true;
    private int lastAnimatedPosition = -1;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loadMoreEnable = loadMoreListener != null;
        loading = loadFailed = false;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(List<T> newData) {
        data.addAll(newData);
        loading = false;
        notifyDataSetChanged();
    }

    public void add(int position, T item) {
        data.add(position, item);
        notifyItemInserted(position + getHeaderLayoutCount());
    }

    public void remove(int position) {
        data.remove(position);
        if (data.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position + getHeaderLayoutCount());
        }
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        loadMoreEnable = listener != null;
        notifyDataSetChanged();
    }

    /** Ends load-more: no load-more row and no further requests until setNewData. */
    public void loadComplete() {
        loadMoreEnable = loading = loadFailed = false;
        notifyDataSetChanged();
    }

    public void showLoadMoreFailedView() {
        loading = false;
        loadFailed = true;
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = newBox(header.getContext());
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = newBox(footer.getContext());
        }
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (footerLayout != null && footerLayout.getChildCount() > 0) {
            footerLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    /** true: each row animates only the first time it is shown. */
    public void isFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    public int getHeaderLayoutCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int getFooterLayoutCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int getLoadMoreViewCount() {
        return loadMoreEnable && !data.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + data.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        position -= getHeaderLayoutCount();
        if (position < 0) {
            return HEADER_VIEW;
        }
        if (position < data.size()) {
            return DATA_VIEW;
        }
        return position - data.size() < getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW) {
            view = viewType == HEADER_VIEW ? headerLayout : footerLayout;
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } else if (viewType == LOADING_VIEW) {
            TextView loadMore = new TextView(mContext);
            loadMore.setGravity(Gravity.CENTER);
            int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            loadMore.setPadding(padding, padding, padding, padding);
            loadMore.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = loadMore;
        } else {
            view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        }
        // The library creates the holder subclass K that the adapter is declared with. This stub
        // always creates a plain BaseViewHolder and casts it, so K has to be BaseViewHolder
        // itself.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == DATA_VIEW) {
            convert(holder, data.get(position - getHeaderLayoutCount()));
        } else if (viewType == LOADING_VIEW) {
            TextView loadMore = (TextView) holder.itemView;
            loadMore.setText(loadFailed ? "加载失败，点击重试" : "正在加载...");
            loadMore.setOnClickListener(loadFailed ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadFailed = false;
                    notifyDataSetChanged();
                }
            } : null);
            if (!loadFailed && !loading) {
                loading = true;
                // the main thread's queue, not the row's: a row bound while detached would hold the request
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadMoreListener != null && loading) {
                            loadMoreListener.onLoadMoreRequested();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (animationType == 0 || holder.getItemViewType() != DATA_VIEW || (firstOnly && position <= lastAnimatedPosition)) {
            return;
        }
        View view = holder.itemView;
        Animator animator;
        if (animationType == ALPHAIN) {
            animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        } else if (animationType == 2) {
            animator = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("scaleX", .5f, 1f), PropertyValuesHolder.ofFloat("scaleY", .5f, 1f));
        } else {
            // Any other non-zero type slides the row up from its own height. That includes the
            // library's SLIDEIN_LEFT (4) and SLIDEIN_RIGHT (5), which in the library slide in from
            // the side.
            animator = ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0f);
        }
        animator.setDuration(300).start();
        lastAnimatedPosition = position;
    }

    private static LinearLayout newBox(Context context) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return box;
    }
}
