/*
 * Shows one MainFragment page per station the user follows, in a ViewPager, with a row of marker
 * images in a NotesRadioGroup marking the current page. loadAreaList fetches the station list for
 * the stored accountId, drops entries whose FOCUS is 0, then rebuilds the pages and markers. The
 * title and crop labels follow the selected page. EventBus events drive updates: AreaRefreshEvent
 * reloads and jumps to the event's position, MainRefreshEvent reloads and keeps the current page,
 * and FieldOrderEvent refreshes the current page. Registration happens in onCreateView and is
 * undone in onDestroyView.
 */
package com.welnorex.gzny.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.gzny.R;
import com.welnorex.gzny.activity.LoginActivity;
import com.welnorex.gzny.adapter.MasterPagerAdapter;
import com.welnorex.gzny.event.AreaEditRequestEvent;
import com.welnorex.gzny.event.AreaRefreshEvent;
import com.welnorex.gzny.event.FieldOrderEvent;
import com.welnorex.gzny.event.MainRefreshEvent;
import com.welnorex.gzny.model.AreaListModel2;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.views.NotesRadioGroup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MasterFragment extends Fragment implements ViewPager.OnPageChangeListener {
    private RelativeLayout areaSelectLayout;
    private ImageView areaSelectIcon;
    private NotesRadioGroup countRadioGroup;
    private ViewPager contentPager;
    private TextView titleView;
    private TextView crop;
    /**
     * Holds the filtered station list that is currently shown. It is indexed in parallel with the
     * pager pages and the marker children, so index i in all three refers to the same station.
     */
    private List<AreaListModel2.ParamBean> stationList;
    /**
     * Index of the current page. onPageSelected and setupPagesByPendingIndex update it. Reloads
     * through setupPagesBySelectedIndex and FieldOrderEvent refreshes reuse it.
     */
    private int pos;
    /**
     * Pending page index taken from the last AreaRefreshEvent. Only setupPagesByPendingIndex reads
     * it.
     */
    private int position;

    private String areaName = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MainRefreshEvent2(AreaRefreshEvent mAreaRefreshEvent){
        try {
            areaName = mAreaRefreshEvent.getName();
            position = Integer.valueOf(mAreaRefreshEvent.getPosition());

            loadAreaList(true);
        }catch (Exception e){

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MainRefreshEvent(MainRefreshEvent mMainRefreshEvent){
        try {
            loadAreaList(false);
        }catch (Exception e){

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering happens on every view creation and is paired with unregister in
        // onDestroyView. EventBus rejects a second registration of the same object, so the two
        // calls must stay paired.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_master, container, false);

        // A failure in initViews is swallowed, so a partly wired view is still returned.
        try {

            initViews(view);
        }catch (Exception e){

        }

        return  view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initViews(View view) {
        // The list starts empty, so an early onPageSelected sees an empty list rather than null.
        // Its index error is then caught.
        stationList = new ArrayList<>();
        this.crop = (TextView) view.findViewById(R.id.crop);
        this.areaSelectLayout = (RelativeLayout) view.findViewById(R.id.rl_area_select);
        this.areaSelectIcon = (ImageView) view.findViewById(R.id.area_select);
        this.countRadioGroup = (NotesRadioGroup) view.findViewById(R.id.rg_count);
        this.contentPager = (ViewPager) view.findViewById(R.id.vp_main_content);
        this.titleView = (TextView) view.findViewById(R.id.tv_title);
        this.areaSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Editing the area list requires the is_login flag. Otherwise the user is sent to
                // LoginActivity.
                if (SpUtils.getBoolean(MasterFragment.this.getActivity(), "is_login")){
                    EventBus.getDefault().post(new AreaEditRequestEvent());
                }else {
                    ToastUtils.show(MasterFragment.this.getActivity(),"登录后才能编辑区域选择列表");
                    Intent intent = new Intent(MasterFragment.this.getActivity(), LoginActivity.class);
                    MasterFragment.this.startActivity(intent);
                }

            }
        });
        this.contentPager.setOnPageChangeListener(this);
        // Starts with an adapter that has no fragment list. The real pages are installed once the
        // station list arrives.
        this.contentPager.setAdapter(new MasterPagerAdapter(getChildFragmentManager()));
        // A limit of 7 keeps up to seven pages on each side alive, so up to fifteen MainFragment
        // pages can stay in memory at once.
        this.contentPager.setOffscreenPageLimit(7);
        this.contentPager.setCurrentItem(0, false);

        // Starts with false, so the first load opens pos, which is 0 at this point.
        loadAreaList(false);

    }

    /**
     * Rebuilds from stationList. It creates one MainFragment per station in list order, and one
     * marker per station tagged with the station's NAME and activated only at pos. Example: with 3
     * stations and pos 1, the markers are off, on, off and the pager opens page 1. If pos is past
     * the end, no marker lights up and ViewPager clamps the page.
     */
    private void setupPagesBySelectedIndex() {
        try {

        List<MainFragment> pagesStatus = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        this.countRadioGroup.removeAllViews();
        // Each marker is sized to the marker_city_sel bitmap, which is decoded here to read its
        // width and height.
        NotesRadioGroup.ItemLayoutParams buttonLayoutParams = new NotesRadioGroup.ItemLayoutParams(BitmapFactory.decodeResource(getResources(), R.mipmap.marker_city_sel).getWidth(), BitmapFactory.decodeResource(getResources(), R.mipmap.marker_city_sel).getHeight());

        for (AreaListModel2.ParamBean mStationBean:stationList) {

            MainFragment areaFragment = new MainFragment();
            areaFragment.setSelectedArea(mStationBean);
            pagesStatus.add(areaFragment);
        }

        for (int i = 0; i < stationList.size(); i++) {
            ImageView markerImage = (ImageView) inflater.inflate(R.layout.marker_city_choose, null);
            markerImage.setLayoutParams(buttonLayoutParams);
            markerImage.setTag(stationList.get(i).getNAME());
            if (this.pos == i) {
                markerImage.setActivated(true);
            } else {
                markerImage.setActivated(false);
            }
            this.countRadioGroup.addView(markerImage);
        }
        // A fresh adapter makes the ViewPager repopulate from the new fragment list instead of
        // keeping the pages of the old list.
        this.contentPager.setAdapter(new MasterPagerAdapter(getChildFragmentManager()));
        ((MasterPagerAdapter) this.contentPager.getAdapter()).setFragments(pagesStatus);
        this.contentPager.setCurrentItem(pos, false);


        }catch (Exception e){
            // Unlike the other handlers in this class, this one logs the stack trace.
            Log.e("printStackTrace", "Exception: "+ Log.getStackTraceString(e));
        }
    }

    /**
     * Same rebuild as setupPagesBySelectedIndex, but it selects position from AreaRefreshEvent and
     * also writes it to pos.
     */
    private void setupPagesByPendingIndex() {
        try {

        List<MainFragment> pagesStatus = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        this.countRadioGroup.removeAllViews();
        NotesRadioGroup.ItemLayoutParams buttonLayoutParams = new NotesRadioGroup.ItemLayoutParams(BitmapFactory.decodeResource(getResources(), R.mipmap.marker_city_sel).getWidth(), BitmapFactory.decodeResource(getResources(), R.mipmap.marker_city_sel).getHeight());

        for (AreaListModel2.ParamBean mStationBean:stationList) {
            MainFragment areaFragment = new MainFragment();
            areaFragment.setSelectedArea(mStationBean);
            pagesStatus.add(areaFragment);
        }

        for (int i = 0; i < stationList.size(); i++) {
            ImageView markerImage = (ImageView) inflater.inflate(R.layout.marker_city_choose, null);
            markerImage.setLayoutParams(buttonLayoutParams);
            markerImage.setTag(stationList.get(i).getNAME());
            if (this.position == i) {
                markerImage.setActivated(true);
            } else {
                markerImage.setActivated(false);
            }
            this.countRadioGroup.addView(markerImage);
        }
        this.contentPager.setAdapter(new MasterPagerAdapter(getChildFragmentManager()));
        ((MasterPagerAdapter) this.contentPager.getAdapter()).setFragments(pagesStatus);
        // pos is synced here, so a later MainRefreshEvent or FieldOrderEvent acts on the page that
        // was just opened.
        this.pos = position;
        this.contentPager.setCurrentItem(position, false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches the station list with a GET request whose userId is the stored accountId. NO_CACHE
     * means the result always comes from the network. b chooses the rebuild: true uses position
     * from an AreaRefreshEvent, false uses pos.
     */
    public void loadAreaList(final boolean b) {

        ((com.lzy.okgo.request.GetRequest) OkGo.get(ApiEndpoints.getListStationUrl()).params("userId", SpUtils.getString(getActivity(),"accountId"),
                new boolean[0]).cacheKey("getListStation").cacheMode(CacheMode.NO_CACHE)).execute(new StringCallback() {
            @Override
            public void onSuccess(String str, Call call, Response response) {

                try {
                    Log.e("getListStation", "getListStation="+str);
                AreaListModel2 areaListModel = GsonUtils.fromJson(str, AreaListModel2.class);
                // A status of 1 marks success. Any other status, or an unparsable body, leaves the
                // current pages untouched.
                if (null != areaListModel && 1 == areaListModel.getStatus()) {
                    stationList = areaListModel.getParam();

                    Log.e("mList1", "mList="+stationList.size());

                    Log.e("mList1111", "mList="+stationList.size());

                    // keep only the areas the user follows
                    for (int i = 0; i < stationList.size(); i++) {
                        Log.e("mList222", "mList="+stationList.size());
                        Log.e("mList4", "getFOCUS="+stationList.get(i).getFOCUS());
                        if(stationList.get(i).getFOCUS() == 0){
                                Log.e("mList3", "mList="+stationList.size());
                            // Removing in place shifts the next element into slot i, so i is
                            // stepped back to check that element too. Example: FOCUS values 0,0,1
                            // lose both zeros and leave one station. The list removed from is the
                            // one getParam returned.
                            stationList.remove(i);
                            i--;
                        }
                    }

                    List<String> mLists = new ArrayList<>();

                    for (int i = 0; i < stationList.size(); i++) {
                        // Each entry holds PCD, STATIONID, the index and a constant 1. It only
                        // feeds the log line below.
                        mLists.add(stationList.get(i).getPCD()+" "+stationList.get(i).getSTATIONID()+" "+i+" "+"1");
                        LogUtils.e("mListFocus4","" +mLists.get(i));
                    }

                    if( stationList.size() == 0) {
                        // An empty list still goes on to the rebuild, which clears the markers and
                        // installs an adapter with no pages.
                        ToastUtils.show(MasterFragment.this.getActivity(),"请点击左上角添加关注区域");
                    }
                    Log.e("mList2", "mList="+stationList.size());

                    if (!stationList.isEmpty()) {
                        // The header shows the first station until onPageSelected reports another
                        // page.
                        titleView.setText(stationList.get(0).getNAME());
                        crop.setText(stationList.get(0).getCROP_NAME());
                    }

                        if (b){
                            setupPagesByPendingIndex();
                        }else {
                            setupPagesBySelectedIndex();
                        }



                    return;
                }
                // A response with a non-success status is parsed and then ignored.
                if (null != areaListModel) {
                        areaListModel.getStatus();
                    return;
                }
                }catch (Exception e){

                }
            }

            @Override
            public void onError(Call call, Response response, Exception exc) {
                // Only the base error handling runs, so the previous list and pages stay on
                // screen.
                super.onError(call, response, exc);
            }
        });


    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        try {
        // pos is updated first, so the marker loop below compares against the new page. An index
        // outside stationList throws before the labels change and is swallowed.
        this.pos = i;
        String stationName = stationList.get(i).getNAME();
            titleView.setText(stationName);
            crop.setText(stationList.get(i).getCROP_NAME());

        for (int i2 = 0; i2 < this.countRadioGroup.getChildCount(); i2++) {
            // Exactly one marker is activated, the one whose child index equals the page index.
            this.countRadioGroup.getChildAt(i2).setActivated(this.pos == i2);
        }

        }catch (Exception e){

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MyFieldOrderEvent(FieldOrderEvent mFieldOrderEvent){

       try {
           MasterPagerAdapter mAdapter = (MasterPagerAdapter) contentPager.getAdapter();
           mAdapter.refreshItem(pos);
       }catch (Exception e){

       }
    }


    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
