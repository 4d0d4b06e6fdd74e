/*
 * Shows a single image in a BigImageView. The image's URI string arrives in the "imgurl" intent
 * extra, and ButterKnife binds the view for the life of the activity.
 */
package com.welnorex.gzny.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welnorex.gzny.R;
import com.welnorex.gzny.views.scaleimg.BigImageView;
import com.welnorex.gzny.views.scaleimg.ScaleImageConfig;
import com.welnorex.gzny.views.scaleimg.ScaleImageLoader;

public class PhotoViewActivity extends AppCompatActivity {

    @Bind(R.id.iv_photo)
    BigImageView iv_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The image loader is set up before the layout is inflated, so it is ready when the
        // BigImageView is created.
        ScaleImageConfig.initialize(ScaleImageLoader.create(getApplicationContext()));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        // Binding must follow setContentView so that iv_photo can be found.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // A missing extra or a failed show is swallowed, which leaves the view empty.
        try {
            iv_photo.showImage(Uri.parse(intent.getStringExtra("imgurl")));
        } catch (Exception e) {

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding drops the reference to the view when the activity is destroyed.
        ButterKnife.unbind(this);

    }
}
