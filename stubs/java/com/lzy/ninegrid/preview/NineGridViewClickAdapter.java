package com.lzy.ninegrid.preview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;

import java.util.List;

/**
 * Stand-in for NineGridView's NineGridViewClickAdapter (not served): a tap on an image opens its
 * big image url with an ACTION_VIEW intent (the library's own preview screen is not copied).
 */
public class NineGridViewClickAdapter extends NineGridViewAdapter {

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(imageInfo.get(index).getBigImageUrl()), "image/*");
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
