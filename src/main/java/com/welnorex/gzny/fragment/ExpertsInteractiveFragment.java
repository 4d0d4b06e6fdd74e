/*
 * Builds the expert question screen: a pager with two question-list fragments under a fixed
 * TabLayout, plus image buttons that open search, publish and statistics activities. initViews
 * finds each view by id, creates the two fragments with their tab titles, and reads the stored
 * accountRole to decide extra setup. The titles and fragments lists share indexes, so their order
 * ties each tab label to its page.
 */
package com.welnorex.gzny.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnorex.gzny.R;
import com.welnorex.gzny.activity.ExpertSearchActivity;
import com.welnorex.gzny.activity.IssuePublishActivity;
import com.welnorex.gzny.activity.ProblemsStatisticalActivity;
import com.welnorex.gzny.adapter.TabPagerAdapter;
import com.welnorex.gzny.fragment.expertsinteractive.AllQuestionFragment;
import com.welnorex.gzny.fragment.expertsinteractive.MyQuestionFragment;
import com.welnorex.gzny.tool.tools.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpertsInteractiveFragment extends Fragment {

    private FragmentPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private List<String> titles;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private ImageView publishButton;
    private ImageView searchButton;
    private ImageView statisticsButton;
    private AllQuestionFragment allQuestionFragment;
    private MyQuestionFragment myQuestionFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_experts_interactive, container, false);
        // Exceptions during setup are caught, so the inflated view is still returned.
        try {
            initViews(view);
        } catch (Exception e) {

        }
        return view;
    }

    private void initViews(View view) {
        // iv_plus serves as the publish button and iv_plus2 as the statistics button.
        searchButton = (ImageView) view.findViewById(R.id.iv_search);
        publishButton = (ImageView) view.findViewById(R.id.iv_plus);
        statisticsButton = (ImageView) view.findViewById(R.id.iv_plus2);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_TabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.vp_ViewPager);

        /*init fragment*/
        allQuestionFragment = new AllQuestionFragment();
        myQuestionFragment = new MyQuestionFragment();
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        fragments.add(allQuestionFragment);
        fragments.add(myQuestionFragment);

        titles.add("所有信息");
        titles.add("我的信息");

        // Roles are compared as strings read from SpUtils under accountRole. With 030003 the
        // statistics button is made visible; other values leave it as the layout sets it.
        if (TextUtils.equals(SpUtils.getString(getActivity(), "accountRole"), "030002")) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));

            pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);

            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
        } else if (TextUtils.equals(SpUtils.getString(getActivity(), "accountRole"), "030003")) {
            statisticsButton.setVisibility(View.VISIBLE);
        }


        // Every role reaches this setup. setupWithViewPager rebuilds the tab strip from the
        // adapter's titles, replacing any tabs added beforehand.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));

        // The pages belong to this fragment's child fragment manager.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        /*btnlistener*/
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The publish screen is started with a type extra holding the text
        // ExpertsInteractiveFragment.
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), IssuePublishActivity.class);
                intent.putExtra("type", "ExpertsInteractiveFragment");
                startActivity(intent);
            }
        });
        // Opens ProblemsStatisticalActivity with no extras.
        statisticsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ProblemsStatisticalActivity.class);
                startActivity(intent);
            }
        });
        // A view keeps only its last click listener, so this one replaces the one set earlier;
        // taps open ExpertSearchActivity.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ExpertSearchActivity.class);
                startActivity(intent);
            }
        });
    }
}
