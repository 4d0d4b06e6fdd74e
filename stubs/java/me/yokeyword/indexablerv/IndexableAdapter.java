package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for IndexableRecyclerView's IndexableAdapter (not served): makes and binds the title
 * rows (one per index letter) and the content rows of an IndexableLayout. setDatas indexes the
 * list, shows it and then calls the IndexCallback with the rows; a tap on a content row goes to
 * the OnItemContentClickListener with its position in the list given and in the layout.
 */
public abstract class IndexableAdapter<T extends IndexableEntity> {
    IndexableLayout layout;
    OnItemContentClickListener<T> onItemContentClickListener;

    public interface IndexCallback<T> {
        void onFinished(List<EntityWrapper<T>> datas);
    }

    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        List<EntityWrapper<T>> rows = layout.show(datas);
        if (callback != null) {
            callback.onFinished(rows);
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        onItemContentClickListener = listener;
    }
}
