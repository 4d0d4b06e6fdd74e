/*
 * Shows up to nine groups of districts, each a header over a four-column grid, fetched from the
 * list-districts endpoint, and hands the user's pick back to whichever screen opened it. initViews
 * reads the intentType extra and shared preferences to choose the request's id, user id and name
 * and whether headers are tappable, builds the nine adapters with their item listeners, then calls
 * loadDistricts. A successful response fills provinces and the districtsN lists, which the grid
 * listeners and onViewClicked read by position. A pick is posted on the default EventBus as a
 * CountyEvent or NamedCodeValue, or, when the special extra is "true", opens AddCrops2Activity
 * instead; any FinishEvent on the bus closes the screen.
 */
package com.welnorex.gzny.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.MyApplication;
import com.welnorex.gzny.R;
import com.welnorex.gzny.adapter.CountyAdapter;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.event.FinishEvent;
import com.welnorex.gzny.event.NamedCodeValue;
import com.welnorex.gzny.event.CountyEvent;
import com.welnorex.gzny.model.CountySelectModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CountySelectActivity extends BaseActivity {

    /**
     * Extra header above the nine groups; initViews only makes it visible for one user level, and
     * a tap on it posts a fixed CountyEvent that needs no response data.
     */
    @Bind(R.id.city0)
    TextView city0;
    /**
     * Each cityN header and recyclerViewN grid belong to param entry N-1 of the response and to
     * the list districtsN; the digit in the name is the only thing linking them.
     */
    @Bind(R.id.city1)
    TextView city1;
    @Bind(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @Bind(R.id.city2)
    TextView city2;
    @Bind(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @Bind(R.id.city3)
    TextView city3;
    @Bind(R.id.recyclerView3)
    RecyclerView recyclerView3;
    @Bind(R.id.city4)
    TextView city4;
    @Bind(R.id.recyclerView4)
    RecyclerView recyclerView4;
    @Bind(R.id.city5)
    TextView city5;
    @Bind(R.id.recyclerView5)
    RecyclerView recyclerView5;
    @Bind(R.id.city6)
    TextView city6;
    @Bind(R.id.recyclerView6)
    RecyclerView recyclerView6;
    @Bind(R.id.city7)
    TextView city7;
    @Bind(R.id.recyclerView7)
    RecyclerView recyclerView7;
    @Bind(R.id.city8)
    TextView city8;
    @Bind(R.id.recyclerView8)
    RecyclerView recyclerView8;
    @Bind(R.id.city9)
    TextView city9;
    @Bind(R.id.recyclerView9)
    RecyclerView recyclerView9;

    /**
     * Each list starts empty and is replaced, not filled, by the district list of response entry
     * N-1; grid listeners read it by tapped position, so it must stay the very list handed to the
     * matching adapter.
     */
    private List<CountySelectModel.ParamBean.ListDistrictsBean> districts1 = new ArrayList<>();
    private List<CountySelectModel.ParamBean.ListDistrictsBean> districts2 = new ArrayList<>();
    private List<CountySelectModel.ParamBean.ListDistrictsBean> districts3 = new ArrayList<>();
    private List<CountySelectModel.ParamBean.ListDistrictsBean> districts4 = new ArrayList<>();
    private List<CountySelectModel.ParamBean.ListDistrictsBean> districts5 = new ArrayList<>();
    private List<CountySelectModel.ParamBean.ListDistrictsBean> districts6 = new ArrayList<>();
    private List<CountySelectModel.ParamBean.ListDistrictsBean> districts7 = new ArrayList<>();
    private List<CountySelectModel.ParamBean.ListDistrictsBean> districts8 = new ArrayList<>();
    private List<CountySelectModel.ParamBean.ListDistrictsBean> districts9 = new ArrayList<>();
    /**
     * Created in initViews with null data and given their lists only when loadDistricts succeeds,
     * so until then every grid is empty.
     */
    private CountyAdapter districtAdapter1;
    private CountyAdapter districtAdapter2;
    private CountyAdapter districtAdapter3;
    private CountyAdapter districtAdapter4;
    private CountyAdapter districtAdapter5;
    private CountyAdapter districtAdapter6;
    private CountyAdapter districtAdapter7;
    private CountyAdapter districtAdapter8;
    private CountyAdapter districtAdapter9;
    /**
     * Request inputs set in initViews: cityId is sent as ID, userId as userId, and cityName as
     * NAME but only in the RoleAndLablesActivity flow; each starts as an empty string.
     */
    private String cityId = "";
    private String cityName = "";
    /**
     * Name of the calling screen taken from the intent; it may be null if the extra is missing,
     * which TextUtils.equals treats as matching no name, so the last branch in initViews applies.
     */
    private String intentType = "";
    private String userId = "";
    /**
     * Top-level entries of the last successful response; it stays empty until then, which
     * onViewClicked checks before indexing it.
     */
    private List<CountySelectModel.ParamBean> provinces = new ArrayList<>();

    /**
     * 在这里注册Eventbus
     */
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the activity returns to the foreground, and EventBus throws
        // if a subscriber is registered twice, so registration is skipped when it already
        // happened.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    /**
     * Delivered on the main thread for any FinishEvent posted while this activity is registered,
     * from its first onStart until onDestroy, letting another screen close this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CountyFinishEvent(FinishEvent tmEvent) {
        Log.e("CountySelectActivity","CountyFinishEvent: " );
        finish();
    }

    /**
     * Called from onCreate after ButterKnife.bind, so every bound field is set; it ends by
     * starting the network load.
     */
    @Override
    protected void initViews() {
        if (getIntent() != null) {
            intentType = getIntent().getStringExtra("intentType");
            // The RoleAndLablesActivity flow takes the city id and name to query from the intent
            // and sends an empty userId.
            if (TextUtils.equals("RoleAndLablesActivity", intentType)) {
                cityName = getIntent().getStringExtra("cityName");
                cityId = getIntent().getStringExtra("cityId");
                userId = "";
                Log.e("cityId", "initView: "+cityId);
                // bind already attached listeners, which makes the headers clickable, so these
                // calls are what turn header taps off here; city0 is not touched and keeps its
                // listener.
                city1.setClickable(false);
                city2.setClickable(false);
                city3.setClickable(false);
                city4.setClickable(false);
                city5.setClickable(false);
                city6.setClickable(false);
                city7.setClickable(false);
                city8.setClickable(false);
                city9.setClickable(false);
            } else if (TextUtils.equals("AgriculturalDistributionActivity1", intentType)) {
                city1.setClickable(true);
                city2.setClickable(true);
                city3.setClickable(true);
                city4.setClickable(true);
                city5.setClickable(true);
                city6.setClickable(true);
                city7.setClickable(true);
                city8.setClickable(true);
                city9.setClickable(true);
                city0.setBackground(getResources().getDrawable(R.drawable.fill_green_button));
                city1.setBackground(getResources().getDrawable(R.drawable.fill_green_button));
                city2.setBackground(getResources().getDrawable(R.drawable.fill_green_button));
                city3.setBackground(getResources().getDrawable(R.drawable.fill_green_button));
                city4.setBackground(getResources().getDrawable(R.drawable.fill_green_button));
                city5.setBackground(getResources().getDrawable(R.drawable.fill_green_button));
                city6.setBackground(getResources().getDrawable(R.drawable.fill_green_button));
                city7.setBackground(getResources().getDrawable(R.drawable.fill_green_button));
                city8.setBackground(getResources().getDrawable(R.drawable.fill_green_button));
                city9.setBackground(getResources().getDrawable(R.drawable.fill_green_button));
                city0.setTextColor(getResources().getColor(R.color.white));
                city1.setTextColor(getResources().getColor(R.color.white));
                city2.setTextColor(getResources().getColor(R.color.white));
                city3.setTextColor(getResources().getColor(R.color.white));
                city4.setTextColor(getResources().getColor(R.color.white));
                city5.setTextColor(getResources().getColor(R.color.white));
                city6.setTextColor(getResources().getColor(R.color.white));
                city7.setTextColor(getResources().getColor(R.color.white));
                city8.setTextColor(getResources().getColor(R.color.white));
                city9.setTextColor(getResources().getColor(R.color.white));
                // userLevel from shared preferences chooses the request user: the first code sends
                // an empty userId and shows city0 with its fixed label, while the second code and
                // any other value, including a missing one, send the stored accountId.
                if (TextUtils.equals(SpUtils.getString(mContext, "userLevel"), "051001")) {
                    userId = "";
                    city0.setVisibility(View.VISIBLE);
                    city0.setText("全省");
                } else if (TextUtils.equals(SpUtils.getString(mContext, "userLevel"), "051002")) {
                    userId = SpUtils.getString(mContext, "accountId");
                } else {
                    userId = SpUtils.getString(mContext, "accountId");
                }
                // In this flow the queried id always comes from levelPcd in preferences, never
                // from the intent.
                cityId = SpUtils.getString(mContext, "levelPcd");
                Log.e("cityId", "initView: "+cityId);
            } else {
                userId = SpUtils.getString(mContext, "accountId");
                city1.setClickable(false);
                city2.setClickable(false);
                city3.setClickable(false);
                city4.setClickable(false);
                city5.setClickable(false);
                city6.setClickable(false);
                city7.setClickable(false);
                city8.setClickable(false);
                city9.setClickable(false);
            }
        }
        // Every grid is a vertical four-column GridLayoutManager; the adapters start with null
        // data and loadDistricts gives them their lists later.
        GridLayoutManager layoutManager1 = new GridLayoutManager(mContext, 4);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(layoutManager1);
        districtAdapter1 = new CountyAdapter(null);
        recyclerView1.setAdapter(districtAdapter1);
        GridLayoutManager layoutManager2 = new GridLayoutManager(mContext, 4);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView2.setLayoutManager(layoutManager2);
        districtAdapter2 = new CountyAdapter(null);
        recyclerView2.setAdapter(districtAdapter2);
        GridLayoutManager layoutManager3 = new GridLayoutManager(mContext, 4);
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView3.setLayoutManager(layoutManager3);
        districtAdapter3 = new CountyAdapter(null);
        recyclerView3.setAdapter(districtAdapter3);
        GridLayoutManager layoutManager4 = new GridLayoutManager(mContext, 4);
        layoutManager4.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView4.setLayoutManager(layoutManager4);
        districtAdapter4 = new CountyAdapter(null);
        recyclerView4.setAdapter(districtAdapter4);
        GridLayoutManager layoutManager5 = new GridLayoutManager(mContext, 4);
        layoutManager5.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView5.setLayoutManager(layoutManager5);
        districtAdapter5 = new CountyAdapter(null);
        recyclerView5.setAdapter(districtAdapter5);
        GridLayoutManager layoutManager6 = new GridLayoutManager(mContext, 4);
        layoutManager6.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView6.setLayoutManager(layoutManager6);
        districtAdapter6 = new CountyAdapter(null);
        recyclerView6.setAdapter(districtAdapter6);
        GridLayoutManager layoutManager7 = new GridLayoutManager(mContext, 4);
        layoutManager7.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView7.setLayoutManager(layoutManager7);
        districtAdapter7 = new CountyAdapter(null);
        recyclerView7.setAdapter(districtAdapter7);
        GridLayoutManager layoutManager8 = new GridLayoutManager(mContext, 4);
        layoutManager8.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView8.setLayoutManager(layoutManager8);
        districtAdapter8 = new CountyAdapter(null);
        recyclerView8.setAdapter(districtAdapter8);
        GridLayoutManager layoutManager9 = new GridLayoutManager(mContext, 4);
        layoutManager9.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView9.setLayoutManager(layoutManager9);
        districtAdapter9 = new CountyAdapter(null);
        recyclerView9.setAdapter(districtAdapter9);
        // Item listeners index districtsN with the tapped position, which lines up because the
        // adapter shows exactly that list after setNewData.
        recyclerView1.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The special extra is read from the intent on every tap; when it is "true" the
                // district opens AddCrops2Activity with its name and station id, and unlike the
                // other path this screen is not finished.
                if (TextUtils.equals(getIntent().getStringExtra("special"),"true")) {
                    Intent intent = new Intent(mContext, AddCrops2Activity.class);
                    intent.putExtra("name",districts1.get(position).getNAME());
                    intent.putExtra("id",districts1.get(position).getSTATION_ID());
                    intent.putExtra("type","CountySelectActivity");
                    startActivity(intent);
                    // MyApplication's static fields record the pick for later screens: cityName
                    // and cityId get the district's name and station id, lastCityId gets its PCD,
                    // and lastCityName a fixed literal.
                    MyApplication.lastCityName = "fuck";
                    MyApplication.cityName = districts1.get(position).getNAME();
                    MyApplication.cityId = districts1.get(position).getSTATION_ID();
                    MyApplication.lastCityId = districts1.get(position).getPCD();
                }else {
                // AgroclimateFragment receives a NamedCodeValue built from name, an empty middle
                // value and station id; every other caller gets a CountyEvent with name, station
                // id, PCD and TYPE.
                if (TextUtils.equals("AgroclimateFragment", intentType)) {
                    EventBus.getDefault().post(new NamedCodeValue(districts1.get(position).getNAME(), "", districts1.get(position).getSTATION_ID()));
                } else {
                    EventBus.getDefault().post(new CountyEvent(districts1.get(position).getNAME(), districts1.get(position).getSTATION_ID(), districts1.get(position).getPCD(), districts1.get(position).getTYPE()));
                    Log.e("PCD","pcd= "+districts1.get(position).getPCD()+",pid="+districts1.get(position).getPID());
                }
                // The event is posted before finish, so it is already on the bus when the screen
                // closes.
                finish();
                }
            }

        });
        // Same handling as the first grid but reading districts2; grids three to nine repeat it,
        // each with its own list.
        recyclerView2.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (TextUtils.equals(getIntent().getStringExtra("special"),"true")) {
                    Intent intent = new Intent(mContext, AddCrops2Activity.class);
                    intent.putExtra("name",districts2.get(position).getNAME());
                    intent.putExtra("id",districts2.get(position).getSTATION_ID());
                    intent.putExtra("type","CountySelectActivity");
                    startActivity(intent);
                    Log.e("fuck", "SimpleOnItemClick2: " );
                    MyApplication.lastCityName = "fuck";
                    MyApplication.cityName = districts2.get(position).getNAME();
                    MyApplication.cityId = districts2.get(position).getSTATION_ID();
                    MyApplication.lastCityId = districts2.get(position).getPCD();
                }else {
                if (TextUtils.equals("AgroclimateFragment", intentType)) {
                    EventBus.getDefault().post(new NamedCodeValue(districts2.get(position).getNAME(), "", districts2.get(position).getSTATION_ID()));
                } else {
                    EventBus.getDefault().post(new CountyEvent(districts2.get(position).getNAME(), districts2.get(position).getSTATION_ID(), districts2.get(position).getPCD(), districts2.get(position).getTYPE()));
                }
                finish();
                }
            }
        });
        recyclerView3.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (TextUtils.equals(getIntent().getStringExtra("special"),"true")) {
                    Intent intent = new Intent(mContext, AddCrops2Activity.class);
                    intent.putExtra("name",districts3.get(position).getNAME());
                    intent.putExtra("id",districts3.get(position).getSTATION_ID());
                    intent.putExtra("type","CountySelectActivity");
                    startActivity(intent);
                    Log.e("fuck", "SimpleOnItemClick3: " );
                    MyApplication.lastCityName = "fuck";
                    MyApplication.cityName = districts3.get(position).getNAME();
                    MyApplication.cityId = districts3.get(position).getSTATION_ID();
                    MyApplication.lastCityId = districts3.get(position).getPCD();
                }else {
                if (TextUtils.equals("AgroclimateFragment", intentType)) {
                    EventBus.getDefault().post(new NamedCodeValue(districts3.get(position).getNAME(), "", districts3.get(position).getSTATION_ID()));
                } else {
                    EventBus.getDefault().post(new CountyEvent(districts3.get(position).getNAME(), districts3.get(position).getSTATION_ID(), districts3.get(position).getPCD(), districts3.get(position).getTYPE()));
                }
                finish();
                }
            }
        });
        recyclerView4.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (TextUtils.equals(getIntent().getStringExtra("special"),"true")) {
                    Intent intent = new Intent(mContext, AddCrops2Activity.class);
                    intent.putExtra("name",districts4.get(position).getNAME());
                    intent.putExtra("id",districts4.get(position).getSTATION_ID());
                    intent.putExtra("type","CountySelectActivity");
                    startActivity(intent);
                    Log.e("fuck", "SimpleOnItemClick4: " );
                    MyApplication.lastCityName = "fuck";
                    MyApplication.cityName = districts4.get(position).getNAME();
                    MyApplication.cityId = districts4.get(position).getSTATION_ID();
                    MyApplication.lastCityId = districts4.get(position).getPCD();
                }else {
                if (TextUtils.equals("AgroclimateFragment", intentType)) {
                    EventBus.getDefault().post(new NamedCodeValue(districts4.get(position).getNAME(), "", districts4.get(position).getSTATION_ID()));
                } else {
                    EventBus.getDefault().post(new CountyEvent(districts4.get(position).getNAME(), districts4.get(position).getSTATION_ID(), districts4.get(position).getPCD(), districts4.get(position).getTYPE()));
                }
                finish();
                }
            }
        });
        recyclerView5.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (TextUtils.equals(getIntent().getStringExtra("special"),"true")) {
                    Intent intent = new Intent(mContext, AddCrops2Activity.class);
                    intent.putExtra("name",districts5.get(position).getNAME());
                    intent.putExtra("id",districts5.get(position).getSTATION_ID());
                    intent.putExtra("type","CountySelectActivity");
                    startActivity(intent);
                    Log.e("fuck", "SimpleOnItemClick5: " );
                    MyApplication.lastCityName = "fuck";
                    MyApplication.cityName = districts5.get(position).getNAME();
                    MyApplication.cityId = districts5.get(position).getSTATION_ID();
                    MyApplication.lastCityId = districts5.get(position).getPCD();
                }else {
                if (TextUtils.equals("AgroclimateFragment", intentType)) {
                    EventBus.getDefault().post(new NamedCodeValue(districts5.get(position).getNAME(), "", districts5.get(position).getSTATION_ID()));
                } else {
                    EventBus.getDefault().post(new CountyEvent(districts5.get(position).getNAME(), districts5.get(position).getSTATION_ID(), districts5.get(position).getPCD(), districts5.get(position).getTYPE()));
                }
                finish();
                }
            }
        });
        recyclerView6.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (TextUtils.equals(getIntent().getStringExtra("special"),"true")) {
                    Intent intent = new Intent(mContext, AddCrops2Activity.class);
                    intent.putExtra("name",districts6.get(position).getNAME());
                    intent.putExtra("id",districts6.get(position).getSTATION_ID());
                    intent.putExtra("type","CountySelectActivity");
                    startActivity(intent);
                    Log.e("fuck", "SimpleOnItemClick6: " );
                    MyApplication.lastCityName = "fuck";
                    MyApplication.cityName = districts6.get(position).getNAME();
                    MyApplication.cityId = districts6.get(position).getSTATION_ID();
                    MyApplication.lastCityId = districts6.get(position).getPCD();
                }else {
                if (TextUtils.equals("AgroclimateFragment", intentType)) {
                    EventBus.getDefault().post(new NamedCodeValue(districts6.get(position).getNAME(), "", districts6.get(position).getSTATION_ID()));
                } else {
                    EventBus.getDefault().post(new CountyEvent(districts6.get(position).getNAME(), districts6.get(position).getSTATION_ID(), districts6.get(position).getPCD(), districts6.get(position).getTYPE()));
                }
                finish();
                }
            }
        });
        recyclerView7.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (TextUtils.equals(getIntent().getStringExtra("special"),"true")) {
                    Intent intent = new Intent(mContext, AddCrops2Activity.class);
                    intent.putExtra("name",districts7.get(position).getNAME());
                    intent.putExtra("id",districts7.get(position).getSTATION_ID());
                    intent.putExtra("type","CountySelectActivity");
                    startActivity(intent);
                    MyApplication.lastCityName = "fuck";
                    MyApplication.cityName = districts7.get(position).getNAME();
                    MyApplication.cityId = districts7.get(position).getSTATION_ID();
                    MyApplication.lastCityId = districts7.get(position).getPCD();
                }else {
                if (TextUtils.equals("AgroclimateFragment", intentType)) {
                    EventBus.getDefault().post(new NamedCodeValue(districts7.get(position).getNAME(), "", districts7.get(position).getSTATION_ID()));
                } else {
                    EventBus.getDefault().post(new CountyEvent(districts7.get(position).getNAME(), districts7.get(position).getSTATION_ID(), districts7.get(position).getPCD(), districts7.get(position).getTYPE()));
                }
                finish();
                }
            }
        });
        recyclerView8.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (TextUtils.equals(getIntent().getStringExtra("special"),"true")) {
                    Intent intent = new Intent(mContext, AddCrops2Activity.class);
                    intent.putExtra("name",districts8.get(position).getNAME());
                    intent.putExtra("id",districts8.get(position).getSTATION_ID());
                    intent.putExtra("type","CountySelectActivity");
                    startActivity(intent);
                    MyApplication.lastCityName = "fuck";
                    MyApplication.cityName = districts8.get(position).getNAME();
                    MyApplication.cityId = districts8.get(position).getSTATION_ID();
                    MyApplication.lastCityId = districts8.get(position).getPCD();
                }else {
                if (TextUtils.equals("AgroclimateFragment", intentType)) {
                    EventBus.getDefault().post(new NamedCodeValue(districts8.get(position).getNAME(), "", districts8.get(position).getSTATION_ID()));
                } else {
                    EventBus.getDefault().post(new CountyEvent(districts8.get(position).getNAME(), districts8.get(position).getSTATION_ID(), districts8.get(position).getPCD(), districts8.get(position).getTYPE()));
                }
                finish();
                }
            }
        });
        // Last grid, bound to districts9 and the ninth response entry.
        recyclerView9.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (TextUtils.equals(getIntent().getStringExtra("special"),"true")) {
                    Intent intent = new Intent(mContext, AddCrops2Activity.class);
                    intent.putExtra("name",districts9.get(position).getNAME());
                    intent.putExtra("id",districts9.get(position).getSTATION_ID());
                    intent.putExtra("type","CountySelectActivity");
                    startActivity(intent);
                    MyApplication.lastCityName = "fuck";
                    MyApplication.cityName = districts9.get(position).getNAME();
                    MyApplication.cityId = districts9.get(position).getSTATION_ID();
                    MyApplication.lastCityId = districts9.get(position).getPCD();
                }else {
                if (TextUtils.equals("AgroclimateFragment", intentType)) {
                    EventBus.getDefault().post(new NamedCodeValue(districts9.get(position).getNAME(), "", districts9.get(position).getSTATION_ID()));
                } else {
                    EventBus.getDefault().post(new CountyEvent(districts9.get(position).getNAME(), districts9.get(position).getSTATION_ID(), districts9.get(position).getPCD(), districts9.get(position).getTYPE()));
                }
                finish();
                }
            }
        });

        // With nested scrolling turned off, drags on a grid are not dispatched through
        // RecyclerView's nested-scrolling calls to a parent.
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView2.setNestedScrollingEnabled(false);
        recyclerView3.setNestedScrollingEnabled(false);
        recyclerView4.setNestedScrollingEnabled(false);
        recyclerView5.setNestedScrollingEnabled(false);
        recyclerView6.setNestedScrollingEnabled(false);
        recyclerView7.setNestedScrollingEnabled(false);
        recyclerView8.setNestedScrollingEnabled(false);
        recyclerView9.setNestedScrollingEnabled(false);

        // Called last so all nine adapters exist before the response callback calls setNewData on
        // them.
        loadDistricts();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks up its views, and bind must run
        // before initViews touches any field.
        setContentView(R.layout.activity_county_select);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Sends one GET for all district groups; the callback updates the headers, grids and lists
     * directly, and ProgressCallback is given this activity and a loading message.
     */
    public void loadDistricts() {
        Log.e("postHttp", "special: "+getIntent().getStringExtra("special")+",cityId="+cityId);
        // NAME is sent only in the RoleAndLablesActivity flow and is empty otherwise; with
        // NO_CACHE the cacheKey is neither read nor written, so each load goes to the network.
        com.lzy.okgo.request.GetRequest request = (com.lzy.okgo.request.GetRequest) com.lzy.okgo.OkGo.get(ApiEndpoints.getListDistrictsUrl())
                .params("userId", userId, new boolean[0])
                .params("ID", cityId, new boolean[0])
                .params("NAME", TextUtils.equals("RoleAndLablesActivity", intentType) ? cityName : "", new boolean[0])
                .cacheKey("getListDistricts")
                .cacheMode(CacheMode.NO_CACHE);
        request.execute(new ProgressCallback(this, "正在获取数据") {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    Log.e("CountySelectActivity", "onSuccess: " + s);
                    CountySelectModel countySelectModel = GsonUtils.fromJson(s, CountySelectModel.class);
                    // Status 1 marks success; any other status shows the server's message as a
                    // toast and leaves the screen empty.
                    if (countySelectModel != null && countySelectModel.getStatus() == 1) {
                        // provinces is replaced before the sections are filled, so header taps
                        // index the same response the grids show.
                        provinces = countySelectModel.getParam();
                        // Section N uses param entry N-1: an empty province NAME hides its header
                        // and grid, otherwise the header shows the name and the grid gets that
                        // entry's district list. This needs at least nine entries, each with a
                        // listProvince; an exception stops filling at that section and goes to the
                        // catch, leaving earlier sections filled.
                        if(TextUtils.isEmpty(countySelectModel.getParam().get(0).getListProvince().getNAME())){
                            city1.setVisibility(View.GONE);
                            recyclerView1.setVisibility(View.GONE);
                        }else {
                            city1.setText(countySelectModel.getParam().get(0).getListProvince().getNAME());
                            recyclerView1.setVisibility(View.VISIBLE);
                            districts1 = countySelectModel.getParam().get(0).getListDistricts();
                            districtAdapter1.setNewData(districts1);
                        }

                        if(TextUtils.isEmpty(countySelectModel.getParam().get(1).getListProvince().getNAME())){
                            city2.setVisibility(View.GONE);
                            recyclerView2.setVisibility(View.GONE);
                        }else {
                            city2.setText(countySelectModel.getParam().get(1).getListProvince().getNAME());
                            recyclerView2.setVisibility(View.VISIBLE);
                            districts2 = countySelectModel.getParam().get(1).getListDistricts();
                            districtAdapter2.setNewData(districts2);
                        }

                        if(TextUtils.isEmpty(countySelectModel.getParam().get(2).getListProvince().getNAME())){
                            city3.setVisibility(View.GONE);
                            recyclerView3.setVisibility(View.GONE);
                        }else {
                            city3.setText(countySelectModel.getParam().get(2).getListProvince().getNAME());
                            recyclerView3.setVisibility(View.VISIBLE);
                            districts3 = countySelectModel.getParam().get(2).getListDistricts();
                            // In special mode, districts already marked as focused are left out
                            if (TextUtils.equals(getIntent().getStringExtra("special"),"true")) {
                                // Only the third group is filtered. i steps back after each
                                // removal because the next item shifts into slot i; e.g. FOCUS
                                // values [1, 1, 0] remove slot 0 twice and then keep the 0.
                                for (int i = 0; i < districts3.size(); i++) {
                                    if (districts3.get(i).getFOCUS() == 1) {
                                        districts3.remove(i);
                                        i--;
                                    }
                                }
                            }
                            districtAdapter3.setNewData(districts3);
                        }

                        if(TextUtils.isEmpty(countySelectModel.getParam().get(3).getListProvince().getNAME())){
                            city4.setVisibility(View.GONE);
                            recyclerView4.setVisibility(View.GONE);
                        }else {
                            city4.setText(countySelectModel.getParam().get(3).getListProvince().getNAME());
                            recyclerView4.setVisibility(View.VISIBLE);
                            districts4 = countySelectModel.getParam().get(3).getListDistricts();
                            districtAdapter4.setNewData(districts4);
                        }

                        if(TextUtils.isEmpty(countySelectModel.getParam().get(4).getListProvince().getNAME())){
                            city5.setVisibility(View.GONE);
                            recyclerView5.setVisibility(View.GONE);
                        }else {
                            city5.setText(countySelectModel.getParam().get(4).getListProvince().getNAME());
                            recyclerView5.setVisibility(View.VISIBLE);
                            districts5 = countySelectModel.getParam().get(4).getListDistricts();
                            districtAdapter5.setNewData(districts5);
                        }

                        if(TextUtils.isEmpty(countySelectModel.getParam().get(5).getListProvince().getNAME())){
                            city6.setVisibility(View.GONE);
                            recyclerView6.setVisibility(View.GONE);
                        }else {
                            city6.setText(countySelectModel.getParam().get(5).getListProvince().getNAME());
                            recyclerView6.setVisibility(View.VISIBLE);
                            districts6 = countySelectModel.getParam().get(5).getListDistricts();
                            districtAdapter6.setNewData(districts6);
                        }

                        if(TextUtils.isEmpty(countySelectModel.getParam().get(6).getListProvince().getNAME())){
                            city7.setVisibility(View.GONE);
                            recyclerView7.setVisibility(View.GONE);
                        }else {
                            city7.setText(countySelectModel.getParam().get(6).getListProvince().getNAME());
                            recyclerView7.setVisibility(View.VISIBLE);
                            districts7 = countySelectModel.getParam().get(6).getListDistricts();
                            districtAdapter7.setNewData(districts7);
                        }

                        if(TextUtils.isEmpty(countySelectModel.getParam().get(7).getListProvince().getNAME())){
                            city8.setVisibility(View.GONE);
                            recyclerView8.setVisibility(View.GONE);
                        }else {
                            city8.setText(countySelectModel.getParam().get(7).getListProvince().getNAME());
                            recyclerView8.setVisibility(View.VISIBLE);
                            districts8 = countySelectModel.getParam().get(7).getListDistricts();
                            districtAdapter8.setNewData(districts8);
                        }

                        if(TextUtils.isEmpty(countySelectModel.getParam().get(8).getListProvince().getNAME())){
                            city9.setVisibility(View.GONE);
                            recyclerView9.setVisibility(View.GONE);
                        }else {
                            city9.setText(countySelectModel.getParam().get(8).getListProvince().getNAME());
                            recyclerView9.setVisibility(View.VISIBLE);
                            districts9 = countySelectModel.getParam().get(8).getListDistricts();
                            districtAdapter9.setNewData(districts9);
                        }
                    } else {
                        ToastUtils.show(mContext, countySelectModel.getMessage());
                    }
                } catch (Exception e) {
                    // Parse and layout errors are only logged; the screen keeps whatever sections
                    // were filled before the failure.
                    Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Request failures get only the callback's own onError handling; no section is
                // changed.
                super.onError(call, response, e);
            }
        });
    }

    /**
     * One handler for the back view and all ten headers, called through the binder's debounced
     * listeners.
     */
    @OnClick({R.id.tv_back, R.id.city0, R.id.city1, R.id.city2, R.id.city3, R.id.city4, R.id.city5, R.id.city6, R.id.city7, R.id.city8, R.id.city9})
    public void onViewClicked(View view) {
        // Province headers have nothing to send until a successful load has filled provinces.
        if (provinces.isEmpty() && view.getId() != R.id.tv_back && view.getId() != R.id.city0) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.city0:
                // city0 does not need provinces: it posts a fixed CountyEvent with the shown
                // label, empty station id and PCD, and TYPE "1".
                EventBus.getDefault().post(new CountyEvent("全省", "", "", "1"));
                finish();
                break;
            // Header N posts entry N-1's province name, PCD and TYPE with an empty station id,
            // unlike a grid pick, which carries the district's station id.
            case R.id.city1:
                EventBus.getDefault().post(new CountyEvent(provinces.get(0).getListProvince().getNAME(), "", provinces.get(0).getListProvince().getPCD(), provinces.get(0).getListProvince().getTYPE()));
                finish();
                break;
            case R.id.city2:
                EventBus.getDefault().post(new CountyEvent(provinces.get(1).getListProvince().getNAME(), "", provinces.get(1).getListProvince().getPCD(), provinces.get(1).getListProvince().getTYPE()));
                finish();
                break;
            case R.id.city3:
                EventBus.getDefault().post(new CountyEvent(provinces.get(2).getListProvince().getNAME(), "", provinces.get(2).getListProvince().getPCD(), provinces.get(2).getListProvince().getTYPE()));
                finish();
                break;
            case R.id.city4:
                EventBus.getDefault().post(new CountyEvent(provinces.get(3).getListProvince().getNAME(), "", provinces.get(3).getListProvince().getPCD(), provinces.get(3).getListProvince().getTYPE()));
                finish();
                break;
            case R.id.city5:
                EventBus.getDefault().post(new CountyEvent(provinces.get(4).getListProvince().getNAME(), "", provinces.get(4).getListProvince().getPCD(), provinces.get(4).getListProvince().getTYPE()));
                finish();
                break;
            case R.id.city6:
                EventBus.getDefault().post(new CountyEvent(provinces.get(5).getListProvince().getNAME(), "", provinces.get(5).getListProvince().getPCD(), provinces.get(5).getListProvince().getTYPE()));
                finish();
                break;
            case R.id.city7:
                EventBus.getDefault().post(new CountyEvent(provinces.get(6).getListProvince().getNAME(), "", provinces.get(6).getListProvince().getPCD(), provinces.get(6).getListProvince().getTYPE()));
                finish();
                break;
            case R.id.city8:
                EventBus.getDefault().post(new CountyEvent(provinces.get(7).getListProvince().getNAME(), "", provinces.get(7).getListProvince().getPCD(), provinces.get(7).getListProvince().getTYPE()));
                finish();
                break;
            case R.id.city9:
                EventBus.getDefault().post(new CountyEvent(provinces.get(8).getListProvince().getNAME(), "", provinces.get(8).getListProvince().getPCD(), provinces.get(8).getListProvince().getTYPE()));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onStart; events posted after this point no longer
        // reach this activity.
        EventBus.getDefault().unregister(this);
    }
}
