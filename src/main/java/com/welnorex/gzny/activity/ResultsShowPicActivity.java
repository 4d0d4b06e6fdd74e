/*
 * Shows one picture full screen. onCreate binds the layout, reads the path extra and has Glide
 * load it fitted to the view, with no disk caching and a cross-fade. The back control just
 * finishes the screen.
 */
package com.welnorex.gzny.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.RequestOptions;
import com.welnorex.gzny.R;
import com.welnorex.gzny.tool.AppConfig;

/**
 * Full-screen view of one result picture, loaded from AppConfig.serverHostAlt followed by the "url"
 * extra.
 */
public class ResultsShowPicActivity extends AppCompatActivity {
    @Bind(R.id.img)
    ImageView img;
    private String url = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results_show_pic);
        // This must run after setContentView and before the load below, because img stays null
        // until the binder fills it.
        ButterKnife.bind(this);
        if (getIntent() != null) {
            // The extra is appended to AppConfig.serverHostAlt below, so it is expected to hold a
            // path relative to that host.
            url = getIntent().getStringExtra("url");
        }
        // DiskCacheStrategy.NONE means the picture is fetched again each time this screen opens
        // instead of being read from Glide's disk cache.
        RequestOptions option = new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this).load(AppConfig.serverHostAlt + url).apply(option).transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade(500)).into(img).getSize(new SizeReadyCallback() {

            @Override
            public void onSizeReady(int width, int height) {
                // This runs once Glide knows the view's measured size, and it makes the view
                // visible only if it is not already shown.
                if (!img.isShown()) {
                    img.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        finish();
    }
}
