/*
 * Shows a swipeable three-page introduction using views inflated from three layouts and handed to
 * a ViewPager adapter. Each page has its own start button, and any of them opens MainActivity and
 * closes this screen. Setup runs once in onCreate, and any exception it throws is swallowed.
 */
package com.welnorex.gzny.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welnorex.gzny.MainActivity;
import com.welnorex.gzny.R;
import com.welnorex.gzny.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private TextView startButton1,startButton2,startButton3;
    private List<View> pageViews;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        try {
            initViews();
            afterInit();
        } catch (Exception ex) {
        }
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        LayoutInflater inflater = LayoutInflater.from(this);
        pageViews = new ArrayList<>();
        // The order added here sets the page order, and the indexes 0 to 2 used below depend on
        // it.
        pageViews.add(inflater.inflate(R.layout.one, null));
        pageViews.add(inflater.inflate(R.layout.two, null));
        pageViews.add(inflater.inflate(R.layout.three, null));
        pagerAdapter = new ViewPagerAdapter(pageViews,this);
        viewPager.setAdapter(pagerAdapter);

        // Each button is looked up inside its own inflated page rather than the activity layout,
        // because the pages are not part of activity_guide.
        startButton1 = (TextView) pageViews.get(0).findViewById(R.id.start_btn1);
        startButton2 = (TextView) pageViews.get(1).findViewById(R.id.start_btn2);
        startButton3 = (TextView) pageViews.get(2).findViewById(R.id.start_btn3);
        // All three buttons act the same way: start MainActivity, then finish so that Back does
        // not return to the guide.
        startButton1.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(GuideActivity.this,MainActivity.class);
                startActivity(intent);
                GuideActivity.this.finish();
            }
        });
        startButton2.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(GuideActivity.this,MainActivity.class);
                startActivity(intent);
                GuideActivity.this.finish();
            }
        });
        startButton3.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(GuideActivity.this,MainActivity.class);
                startActivity(intent);
                GuideActivity.this.finish();
            }
        });

        // The page change callbacks below are empty, so registering this listener has no visible
        // effect.
        viewPager.setOnPageChangeListener(this);
    }

    private void afterInit() {
    }

    @Override public void onPageScrollStateChanged(int arg0) {
    }

    @Override public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override public void onPageSelected(int arg0) {
    }

}
