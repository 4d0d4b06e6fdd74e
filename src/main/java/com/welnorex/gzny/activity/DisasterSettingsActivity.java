/*
 * Shows the disaster settings form with type and crop text views. initViews, called from onCreate
 * inside a try with an empty catch, only creates two empty lists. Taps on four views reach
 * onClick, where only the back view has a case, and it closes the screen.
 */
package com.welnorex.gzny.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.R;

import java.util.ArrayList;
import java.util.List;

public class DisasterSettingsActivity extends BaseActivity {
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.crop)
    TextView crop;

    private List<String> cropList;
    private List<String> typeList;


    @Override
    protected void initViews() {
        cropList = new ArrayList<>();
        typeList = new ArrayList<>();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disaster_settings);
        ButterKnife.bind(this);

        try {
            initViews();
        } catch (Exception e) {

        }

    }


    @OnClick({R.id.tv_back, R.id.type, R.id.crop, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back: {
                finish();
                break;
            }
        }
    }
}
