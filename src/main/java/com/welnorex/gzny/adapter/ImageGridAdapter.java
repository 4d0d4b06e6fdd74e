/*
 * Shows the picked images as a grid. While fewer than selectMax are picked, one extra trailing
 * cell acts as the add button and calls PictureSelectListener. Each image cell shows the
 * compressed file if there is one, otherwise the original path. Taps are passed on with the cell's
 * current adapter position. Callers replace the list through setList and must refresh the adapter
 * themselves.
 */
package com.welnorex.gzny.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.welnorex.gzny.R;
import com.welnorex.gzny.tool.tools.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择网格：已选的图片，未满 selectMax 张时最后一格是"添加"。
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ViewHolder> {

    public interface PictureSelectListener {
        void onAddPicClick();
    }

    public interface ItemClickListener {
        void onItemClick(int position, View v);
    }

    private LayoutInflater inflater;
    /**
     * setList swaps this reference for the caller's list, so later changes the caller makes to
     * that list show up on the next refresh.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Defaults to 9 images.
     */
    private int selectMax = 9;
    private PictureSelectListener pictureSelectListener;
    private ItemClickListener itemClickListener;

    public ImageGridAdapter(Context context, PictureSelectListener pictureSelectListener) {
        this.inflater = LayoutInflater.from(context);
        this.pictureSelectListener = pictureSelectListener;
    }

    public void setList(List<LocalMedia> list) {
        // Does not call notifyDataSetChanged; the caller must.
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The add cell is the index one past the last image, and it only exists while the list is
     * shorter than selectMax.
     */
    private boolean isAddItem(int position) {
        return position == list.size();
    }

    @Override
    public int getItemCount() {
        // Example: with selectMax 9, 3 images give 4 cells and 9 images give 9 cells with no add
        // cell; a longer list is still shown in full.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_image_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (isAddItem(position)) {
            // Both branches set a new click listener because a reused holder may still carry the
            // other kind.
            holder.img.setImageResource(android.R.drawable.ic_input_add);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener passed to the constructor is called without a null check.
                    pictureSelectListener.onAddPicClick();
                }
            });
        } else {
            LocalMedia media = list.get(position);
            // Prefers the compressed file and falls back to the original path when compressPath is
            // null or empty.
            String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
            ImageLoader.displayImage(holder.img, path);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The position is read at click time so it stays correct after items move
                        // without a rebind; it can be RecyclerView.NO_POSITION if the item has
                        // been removed.
                        itemClickListener.onItemClick(holder.getAdapterPosition(), v);
                    }
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        ViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.iv_img);
        }
    }
}
