/*
 * Runs the app's main screen: a bottom tab bar that switches between five fragments, and a left
 * drawer that lists the user's followed stations, each row pairing an area with a crop.
 * loadStations fetches the drawer list from the server. EventBus events from the county and crop
 * pickers and the row buttons edit it, and updateStations writes it back as a list of
 * space-separated key strings. paramList holds the rows shown in the adapter, normally ending with
 * an "add" placeholder row, and focusList holds one key per real row in the same order, so every
 * edit must change both lists together. A successful save posts a refresh event, clears both lists
 * and reloads them from the server after a short delay.
 */
package com.welnorex.gzny;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.welnorex.gzny.activity.AddCrops2Activity;
import com.welnorex.gzny.activity.CountySelectActivity;
import com.welnorex.gzny.activity.LoginActivity;
import com.welnorex.gzny.event.AreaEditRequestEvent;
import com.welnorex.gzny.event.AreaRefreshEvent;
import com.welnorex.gzny.event.CityCropEvent;
import com.welnorex.gzny.event.CountyEvent;
import com.welnorex.gzny.event.CropPickEvent;
import com.welnorex.gzny.event.MainRefreshEvent;
import com.welnorex.gzny.fragment.AgroclimateFragment;
import com.welnorex.gzny.fragment.ExpertsInteractiveFragment;
import com.welnorex.gzny.fragment.MasterFragment;
import com.welnorex.gzny.fragment.PersonalCenterFragment;
import com.welnorex.gzny.fragment.WeatherInfoFragment;
import com.welnorex.gzny.fragment.expertsinteractive.AllQuestionFragment2;
import com.welnorex.gzny.model.AreaListModel2;
import com.welnorex.gzny.model.AreaListModel2.ParamBean;
import com.welnorex.gzny.model.CheckUpdateModel;
import com.welnorex.gzny.model.SimpleModel;
import com.welnorex.gzny.model.TabEntity;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.VersionService;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.welnorex.gzny.views.WrapContentLinearLayoutManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Event subscriptions rely on registration in onStart and removal in onDestroy. Every subscriber
 * runs on the main thread, so it can touch views and the adapter directly.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout flChange;
    private CommonTabLayout tabLayout;
    private FrameLayout container;
    /**
     * Time of the last back press that showed the exit toast, compared against a 2000 ms window in
     * onKeyDown.
     */
    private long lastBackTime;
    private RecyclerView recyclerView;
    private ItemDragAndSwipeCallback dragCallback;
    private ImageView plusButton;
    private ItemTouchHelper mItemTouchHelper;
    private List<ParamBean> spareListA, spareListB;
    private List<String> spareStrA, spareStrB;
    /**
     * Row index whose crop picker was opened, read back by DrawerCropNameEvent when the picked
     * crop arrives.
     */
    private int cropPosition = 0;
    /**
     * Row index whose county picker was opened, read back by CountySelectEvent when the picked
     * county arrives.
     */
    private int countyPosition = 0;
    /**
     * Rows bound to the drawer adapter; after loadStations the last row is the placeholder
     * whenever fewer than eight followed stations remain.
     */
    private List<ParamBean> paramList;
    private ParamBean emptyBean;
    /**
     * Replacement row list that mHandler swaps in after a diff result has been dispatched.
     */
    private List<ParamBean> pendingList;
    private ParamBean orderBean;
    private String selectedPcd = "";
    private String selectedName = "";
    private String selectedStation = "";
    private String selectedCrop = "";
    private String selectedId = "";
    /**
     * Scratch lists for the drag listener, filled and cleared again within each drag-move
     * callback.
     */
    private List<String> pcdList;
    /**
     * One station key per real row, built as PCD, station id, row index, the literal 1 and crop id
     * joined by single spaces; this is the list sent to the server.
     */
    private List<String> focusList;
    private List<String> idList;
    private List<String> numList;
    /**
     * Collects one order entry per row on every drag move.
     */
    private List<ParamBean> mOrderList;
    private AreaAdapter adapter;
    private int pageIndex = 1;
    private android.support.v4.widget.DrawerLayout drawerLayout;
    private LinearLayout leftLayout;
    private TextView editButton;
    /**
     * True while edit mode is on; bindItem shows each row's delete button only when it is set.
     */
    private boolean flag = false;
    /**
     * Count of completed edit-button toggles: odd means edit mode is on, even means it has just
     * been turned off.
     */
    private int clickCount = 0;
    private int totalNum = 0;
    private ParamBean newBeanInit = new ParamBean();
    private MasterFragment masterFragment;

    /**
     * Static handle to the live activity, set in onCreate and reset to null in onDestroy.
     */
    public static MainActivity instance;

    /**
     * The guard avoids a second registration when onStart runs again after a stop without a
     * destroy.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Opens the drawer and reloads the followed stations only when the drawer is closed, so
     * repeated requests don't reload an open list; any exception here is swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OpenDrawerEvent(AreaEditRequestEvent event) {
        try {
            if (!drawerLayout.isDrawerOpen(leftLayout)) {
                drawerLayout.openDrawer(leftLayout);
                loadStations();
            }
        } catch (Exception e) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CountySelectEvent(CountyEvent event) {
        if (!drawerLayout.isDrawerOpen(leftLayout)) return; // 只接收抽屉里发起的选择
        // Only the shown name changes in the row object; the picked PCD and station id go into the
        // key string instead.
        paramList.get(countyPosition).setNAME(event.getName());
        adapter.notifyDataSetChanged();
        // Rebuilds the key for the edited row: PCD and id come from the picked county, while the
        // crop id stays the row's own. For example, picking PCD P and id S for row 2 with crop id
        // C gives "P S 2 1 C".
        focusList.set(countyPosition, event.getPCD() + " " + event.getId() + " " + String.valueOf(countyPosition) + " " + "1" + " "
                + paramList.get(countyPosition).getCROP_ID());
        // Saved at once as an edit rather than an add, so success posts MainRefreshEvent and
        // reloads the list.
        updateStations(focusList, false);

            for (int i = 0; i < focusList.size(); i++) {
                LogUtils.e("CountySelectEvent11111", ""+focusList.get(i));
            }
    }

    /**
     * Applies a crop picked for the row at cropPosition. The row's shown crop name is replaced,
     * and its key is rebuilt from the row's own PCD and station id plus the picked crop id. Unlike
     * the county handler, this one does not check whether the drawer is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DrawerCropNameEvent(CropPickEvent event) {
        paramList.get(cropPosition).setCROP_NAME(event.getName());
        adapter.notifyDataSetChanged();
        focusList.set(cropPosition, paramList.get(cropPosition).getPCD() + " " + paramList.get(cropPosition).getSTATIONID() + " " +
                String.valueOf(cropPosition) + " " + "1" + " " + event.getId());
        updateStations(focusList, false);

            for (int i = 0; i < focusList.size(); i++) {
                LogUtils.e("DrawerCropNameEvent11111", ""+focusList.get(i));
            }

    }

    /**
     * Adds a new followed entry from a combined area-and-crop pick and saves it as an add.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CountyAndCropEvent(CityCropEvent event) {
        ParamBean bean = new ParamBean();
        bean.setCROP_NAME(event.getCropName());
        bean.setNAME(event.getCityName());
        // Inserted at size-1 so it lands just before the placeholder: with three followed rows
        // plus the placeholder, the new row goes to index 3 and the placeholder moves to 4.
        adapter.add(paramList.size() - 1, bean);
        adapter.notifyDataSetChanged();
        // The key index is the focusList size before the add, which is 3 in that example and
        // matches the new row's position.
        focusList.add(event.getPCD() + " " +
                event.getCityId() + " " + String.valueOf(focusList.size()) + " " + "1" + " " + event.getCropId());
        // Because this is saved as an add, a rejected save removes this row and key again in
        // updateStations.
        updateStations(focusList, true);
        for (int i = 0; i < focusList.size(); i++) {
            LogUtils.e("mListFocusmListFocus", ""+focusList.get(i));
        }

        LogUtils.e("mListFocusmListFocusmListFocusmListFocus1", "mListFocus="+focusList.size()+",mList="+paramList.size());
    }

    /**
     * initViews runs inside a try that discards any exception, so a failure there leaves the
     * screen partly set up without notice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        try {
            initViews();
        } catch (Exception e) {

        }
    }


    /**
     * Reads the installed version code from the package manager and returns 0 if the lookup
     * throws.
     */
    private int getVersionCode(Context ctx) {
        int versionCode = 0;
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Queries the version endpoint with this platform and version code, with caching off so every
     * call reaches the network.
     */
    private void checkUpdate() {
        OkGo.get(ApiEndpoints.getVersionCheckUrl())
                .params("type", "android", new boolean[0])
                .params("version", String.valueOf(getVersionCode(this)), new boolean[0])
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("getCheckUpdate", "getCheckUpdate=" + s);
                            CheckUpdateModel model = GsonUtils.fromJson(s, CheckUpdateModel.class);
                            // An update is offered only when the reply has status 1 and carries
                            // update info; parse errors and other statuses are ignored.
                            if (model != null && model.getStatus() == 1) {
                                if (model.getParam().getUpdInfo() != null) {
                                    Intent intent = new Intent(MainActivity.this, VersionService.class);
                                    intent.putExtra("url", model.getParam().getUpdInfo().getUrl());
                                    // The remark may contain a literal backslash followed by n;
                                    // those pairs become real line breaks before the text is
                                    // handed on.
                                    String updateinfo = model.getParam().getUpdInfo().getRemark().contains("\\n") ? model.getParam().getUpdInfo().getRemark().replace("\\n", "\n") : model.getParam().getUpdInfo().getRemark();
                                    intent.putExtra("msg", updateinfo);
                                    // The download URL and the message are passed to
                                    // VersionService as extras.
                                    startService(intent);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Only the edit button has a case here; clicks on other views routed to this listener fall
     * through without effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit:
                try {

                    LogUtils.e("mOrderList长度mOrderList长度", "dfgdfgdfgdfgd");

                    // The button is disabled and the toggle runs 500 ms later, so a quick double
                    // tap can't flip the mode twice.
                    editButton.setEnabled(false);
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            editButton.setEnabled(true);
                            clickCount++;
                            // The parity of clickCount picks the mode: the first toggle (1) turns
                            // edit mode on, and the second (2) turns it off.
                            if (clickCount % 2 == 0) {
                                flag = false;
                                adapter.notifyDataSetChanged();
                                editButton.setText("编辑");
                                // Leaving edit mode saves the current keys, so rows deleted while
                                // editing reach the server only here. An empty list is not sent; a
                                // toast asks for at least one station instead.
                                if (clickCount > 1 && focusList.size() == 0) {
                                    ToastUtils.show(MainActivity.this, "至少添加关注一个站点吧");
                                } else if (clickCount > 1) {
                                    updateStations(focusList, false);
                                }
                            } else {
                                flag = true;
                                adapter.notifyDataSetChanged();
                                editButton.setText("完成");
                            }
                        }
                    }, 500);
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Sets up the drawer list, its touch handling, push tags and the tab bar; the lists created
     * first must exist before any event or click handler can use them.
     */
    @Override
    protected void initViews() {
        spareStrB = new ArrayList<>();
        spareStrA = new ArrayList<>();
        spareListA = new ArrayList<>();
        spareListB = new ArrayList<>();
        pendingList = new ArrayList<>();
        paramList = new ArrayList<>();
        emptyBean = new ParamBean();
        pcdList = new ArrayList<>();
        focusList = new ArrayList<>();
        idList = new ArrayList<>();
        numList = new ArrayList<>();
        mOrderList = new ArrayList<>();
        plusButton = (ImageView) findViewById(R.id.plus);
        editButton = (TextView) findViewById(R.id.edit);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        leftLayout = (LinearLayout) findViewById(R.id.left);
        drawerLayout = (android.support.v4.widget.DrawerLayout) findViewById(R.id.drawerlayout);
        editButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(MainActivity.this, OrientationHelper.VERTICAL, false));
        // Starts with no data; rows arrive from loadStations through setNewData.
        adapter = new AreaAdapter(null);
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);

        // Drag-and-swipe handling is tied to the adapter through the item touch helper.
        dragCallback = new ItemDragAndSwipeCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(dragCallback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    case R.id.city:
                        for (int i = 0; i < focusList.size(); i++) {
                            LogUtils.e("CountySelectEvent22222", ""+focusList.get(i));
                        }
                        // Remembers the row so that CountySelectEvent can update it when the
                        // picker replies.
                        countyPosition = position;
                        Intent intent = new Intent(MainActivity.this, CountySelectActivity.class);
                        // Tapping the placeholder opens the picker in its special mode for a new
                        // entry, but only while fewer than seven keys exist. With seven keys, 7 >
                        // 6, so a toast is shown and no picker opens.
                        if (TextUtils.equals(paramList.get(position).getNAME(), "+区域") && TextUtils.equals(paramList.get(position).getCROP_NAME(), "+作物")) {
                            intent.putExtra("special", "true");
                            if (focusList.size()>6){
                                ToastUtils.show(MainActivity.this,"最多只能添加7个关注地点");
                                break;
                            }
                        }
                        startActivity(intent);
                        break;
                    case R.id.crop:
                        for (int i = 0; i < focusList.size(); i++) {
                            LogUtils.e("DrawerCropNameEvent22222", ""+focusList.get(i));
                        }
                        cropPosition = position;
                        // On the placeholder row, a crop tap goes into the same add flow as a city
                        // tap; on a real row it opens the crop picker.
                        if (TextUtils.equals(paramList.get(position).getNAME(), "+区域") && TextUtils.equals(paramList.get(position).getCROP_NAME(), "+作物")) {
                            Intent intent1 = new Intent(MainActivity.this, CountySelectActivity.class);
                            intent1.putExtra("special", "true");
                            if (focusList.size()>6){
                                ToastUtils.show(MainActivity.this,"最多只能添加7个关注地点");
                                break;
                            }
                            startActivity(intent1);
                        }else{
                            Intent intent1 = new Intent(MainActivity.this, AddCrops2Activity.class);
                            startActivity(intent1);
                        }
                        break;
                    case R.id.delete:
                        // Removes the row and its key at the same index, which relies on both
                        // lists sharing order; nothing is sent until edit mode is left.
                        focusList.remove(position);
                        paramList.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemLongClick(adapter, view, position);
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildLongClick(adapter, view, position);

            }
        });
        // The drawer can't be swiped open and opens only through AreaEditRequestEvent. Once open
        // it is unlocked so a swipe can close it, and on close it is locked again.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new android.support.v4.widget.DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);



            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });
        // The update check runs once each time the activity is created.
        checkUpdate();

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        // Push tags follow the stored account role: the role 030003 subscribes to three tags
        // including its own, and any other role subscribes to its own only.
        List<String> tags = new ArrayList<>();
        if (TextUtils.equals(SpUtils.getString(MainActivity.this, "accountRole"), "030003")) {
            tags.add("030003");
            tags.add("030001");
            tags.add("030002");
        } else {
            tags.add(SpUtils.getString(MainActivity.this, "accountRole"));
        }
        PushManager.setTags(MainActivity.this, tags);


        flChange = (FrameLayout) findViewById(R.id.fl_change);
        container = (FrameLayout) findViewById(R.id.container);
        tabLayout = (CommonTabLayout) findViewById(R.id.tablayout);

        masterFragment = new MasterFragment();
        Fragment disasterFragment = new WeatherInfoFragment();
        Fragment climateFragment = new AgroclimateFragment();
        Fragment interactiveFragment = new ExpertsInteractiveFragment();
        Fragment myCenterFragment = new PersonalCenterFragment();
        Fragment allfragment = new AllQuestionFragment2();

        fragments.add(masterFragment);
        fragments.add(disasterFragment);
        fragments.add(climateFragment);
        fragments.add(interactiveFragment);
        fragments.add(myCenterFragment);
        // Builds one tab entity per title, so tabTitles, iconSelected and iconUnselected must stay
        // the same length, five here, matching the five fragments added above.
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], iconSelected[i], iconUnselected[i]));
        }
        // The tab layout itself swaps the fragments inside the fl_change container.
        tabLayout.setTabData(tabEntities, this, R.id.fl_change, fragments);
        tabLayout.setCurrentTab(0);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // A user who is not logged in and picks the fourth or fifth tab (index 3 or 4) is
                // sent to login with this screen as origin, and this activity finishes.
                if (!SpUtils.getBoolean(MainActivity.this, "is_login")) {
                    if (position == 3 || position == 4) {
                        container.setVisibility(View.GONE);
                        Intent accountIntent = new Intent(MainActivity.this, LoginActivity.class);
                        accountIntent.putExtra("loc", "MainActivity");
                        startActivity(accountIntent);
                        finish();
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

    }



    /**
     * On each drag move, rebuilds an order snapshot. PCD, station id and index lists are filled
     * from paramList, the entries at the source and target positions are swapped, and one order
     * bean per row is appended to mOrderList.
     */
    private OnItemDragListener dragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            for (int i = 0; i < paramList.size(); i++) {
                pcdList.add(paramList.get(i).getPCD() + "");
                idList.add(paramList.get(i).getSTATIONID() + "");
                numList.add(i+"");
            }

            LogUtils.e("idList1", "idList1=" + idList.size()+",numList="+numList.size());

            LogUtils.e("move from", "move from: " + source.getAdapterPosition() + " to: " + target.getAdapterPosition());
            // Swaps use the current adapter positions: for a move from 0 to 2 with three rows, the
            // entries at 0 and 2 trade places and numList reads 2, 1, 0.
            Collections.swap(idList, target.getAdapterPosition(), source.getAdapterPosition());
            Collections.swap(numList, target.getAdapterPosition(), source.getAdapterPosition());
            Collections.swap(pcdList, target.getAdapterPosition(), source.getAdapterPosition());
            for (int i = 0; i < paramList.size(); i++) {
                LogUtils.e("idList2", "idList=" + paramList.get(i).getSTATIONID()+",numList="+numList.get(i));
                orderBean = new ParamBean();
                orderBean.setPCD(pcdList.get(i));
                orderBean.setSTATIONID(idList.get(i));
                orderBean.setNUM(Integer.valueOf(numList.get(i)));
                mOrderList.add(orderBean);
                LogUtils.e("mOrderList4", "mOrderList=" + mOrderList.get(i).getSTATIONID()+",numList="+numList.get(i));
            }
            LogUtils.e("mOrderList", "mOrderList=" + mOrderList.size());
            // The scratch lists are cleared so the next move starts again from the current rows.
            pcdList.clear();
            idList.clear();
            numList.clear();
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        }
    };

    /**
     * Binds each ParamBean row to item_arealist, with area, crop and delete as clickable children
     * that the item touch listener handles.
     */
    public class AreaAdapter extends BaseItemDraggableAdapter {

        public AreaAdapter(List<ParamBean> data) {
            super(R.layout.item_arealist, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
           // Items reach this method untyped and are cast to ParamBean, so only ParamBean rows may
           // be added to this adapter.
           bindItem(holder, (ParamBean)item);
        }

        protected void bindItem(BaseViewHolder holder, ParamBean model) {
            // Delete visibility follows the edit-mode flag, which is why each toggle calls
            // notifyDataSetChanged to redraw every row.
            holder.setText(R.id.city, model.getNAME())
            .setText(R.id.crop, model.getCROP_NAME())
            .setVisible(R.id.delete, flag)
            .addOnClickListener(R.id.crop)
            .addOnClickListener(R.id.city)
            .addOnClickListener(R.id.delete);
            // the placeholder "add" row has no delete button
            if (TextUtils.equals(model.getNAME(),"+区域")){
                holder.getView(R.id.delete).setVisibility(View.GONE);
            }
        }

    }

    /**
     * For message 1, applies a DiffUtil result to the adapter and then makes pendingList the list
     * that is shown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    DiffUtil.DiffResult update = (DiffUtil.DiffResult) msg.obj;
                    update.dispatchUpdatesTo(adapter);

                    paramList = pendingList;
                    adapter.setNewData(paramList);
                    break;
            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down action counts, so each press is handled once.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

            // Outside the 2000 ms window, a press either closes the open drawer or shows the exit
            // toast and starts the window; a second press inside the window finishes. Closing the
            // drawer does not reset the timer.
            if ((System.currentTimeMillis() - lastBackTime) > 2000) {
                if (drawerLayout.isDrawerOpen(leftLayout)) {
                    drawerLayout.closeDrawer(leftLayout);
                } else {
                    Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                    lastBackTime = System.currentTimeMillis();
                }
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        // Drops pending handler messages so none run against the destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab order here fixes the indexes used elsewhere, such as 3 and 4 in the login check.
     */
    private String[] tabTitles = {"智慧农气", "天气资讯", "农业气候", "互动交流", "个人中心"};
    private int[] iconUnselected = {
            R.mipmap.main_logo1,
            R.mipmap.main_logo2,
            R.mipmap.main_logo5,
            R.mipmap.main_logo3,
            R.mipmap.main_logo4
    };
    private int[] iconSelected = {
            R.mipmap.main_logo11,
            R.mipmap.main_logo22,
            R.mipmap.main_logo55,
            R.mipmap.main_logo33,
            R.mipmap.main_logo44
    };

    /**
     * Empties both lists first, then fetches the user's stations; the request tag lets it be
     * cancelled by name.
     */
    public void loadStations() {
        paramList.clear();
        focusList.clear();
        OkGo.get(ApiEndpoints.getListStationUrl())
                .params("userId", SpUtils.getString(this, "accountId"), new boolean[0])
                .tag("getListStation")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("getListStation", "getListStation=" + s);

                            AreaListModel2 model = GsonUtils.fromJson(s, AreaListModel2.class);
                            if (model != null && model.getStatus() == 1) {
                                // The reply's list becomes paramList itself; it is not copied.
                                paramList = model.getParam();
                                // Rows with FOCUS 0 are removed, and i steps back after each
                                // removal so the row that shifts into slot i is checked too. For
                                // FOCUS values 1, 0, 0, 1, both zeros go and two rows remain.
                                for (int i = 0; i < paramList.size(); i++) {
                                    if (paramList.get(i).getFOCUS() == 0) {
                                        paramList.remove(i);
                                        i--;
                                    }
                                }
                                // append the "add" placeholder row while there is room
                                if (paramList.size() < 8) {
                                    ParamBean newBean = new ParamBean();
                                    newBean.setNAME("+区域");
                                    newBean.setCROP_NAME("+作物");
                                    paramList.add(newBean);
                                }
                                // One key is built for each row but the last, indexed from 0 in
                                // list order.
                                if (paramList.size() > 1) {
                                    for (int i = 0; i < paramList.size() - 1; i++) {
                                        focusList.add(paramList.get(i).getPCD() + " " +
                                                paramList.get(i).getSTATIONID() + " " +
                                                String.valueOf(i) + " " +
                                                "1" + " " +
                                                paramList.get(i).getCROP_ID());
                                        LogUtils.e("mListFocusmListFocus111", ""+focusList.get(i));

                                    }
                                }

                                LogUtils.e("mListFocusmListFocusmListFocusmListFocus2", "mListFocus="+focusList.size()+",mList="+paramList.size());

                                // The rebuilt list reaches the adapter only on status 1; other
                                // replies and exceptions leave the cleared, empty lists in place.
                                adapter.setNewData(paramList);
                            } else if (model != null && model.getStatus() != 1) {
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Sends the whole key list as repeated stationKey URL parameters along with the user id, so
     * the server receives the full set rather than a change. The parameter idList hides the field
     * of the same name, and every call here passes focusList itself, so clearing focusList below
     * also empties idList.
     */
    public void updateStations(final List<String> idList, final boolean isAdd) {
        for (int i = 0; i < idList.size(); i++) {
            LogUtils.e("mListFocuseeee333", ""+idList.get(i));
            // Reads paramList at the same index, so it expects at least as many rows as keys.
            LogUtils.e("fuck3333333333", "pcd="+paramList.get(i).getPCD()+",stationid=" +paramList.get(i).getSTATIONID());
        }
        LogUtils.e("getUpdStation", ""+idList);
        OkGo.get(ApiEndpoints.getUpdStationUrl())
                .addUrlParams("stationKey", idList)
                .params("userId", SpUtils.getString(this, "accountId"), new boolean[0])
                .tag("getUpdStation")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("getUpdStation", "getUpdStation=" + s);
                            SimpleModel model = GsonUtils.fromJson(s, SimpleModel.class);
                            if (model != null && model.getStatus() == 1) {
                                // The add case reports the new entry's index, which is the last
                                // key, together with selectedPcd. The event is built before
                                // focusList is cleared, so the size is still correct.
                                if (isAdd) {
                                    LogUtils.e("postHttpmListFocus", "postHttpmListFocus222");
                                    EventBus.getDefault().post(new AreaRefreshEvent(String.valueOf(idList.size() - 1), selectedPcd));
                                } else {
                                    LogUtils.e("postHttpmListFocus", "postHttpmListFocus333");
                                    EventBus.getDefault().post(new MainRefreshEvent());
                                }
                                // The reload runs 300 ms after the save succeeds.
                                recyclerView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadStations();
                                    }
                                }, 300);
                                // Cleared right away, so until the reload lands the lists and the
                                // adapter are empty.
                                focusList.clear();
                                paramList.clear();
                                adapter.notifyDataSetChanged();
                            } else if (model != null && model.getStatus() != 1) {
                                // A rejected add is rolled back by removing the row just before
                                // the placeholder and the last key, undoing CountyAndCropEvent; a
                                // rejected edit empties both lists instead.
                                if (isAdd) {
                                    adapter.remove(paramList.size() - 2);
                                    focusList.remove(focusList.size() - 1);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    focusList.clear();
                                    paramList.clear();
                                    adapter.notifyDataSetChanged();
                                }

                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

}
