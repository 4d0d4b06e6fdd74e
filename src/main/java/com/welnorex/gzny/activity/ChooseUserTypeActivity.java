/*
 * Lets a user pick one of three roles and, optionally, a city and a county, then posts a
 * registration and stores the returned profile in shared preferences. Each checkbox click leaves
 * only the clicked role checked. Tapping the first selector fetches cities into a grid; choosing a
 * city resets the county and fetches that city's counties, and choosing a county records its code.
 * Event-bus events can set the city or county the same way while the screen is registered, from
 * onStart until onDestroy. checkAndRegister turns the role and the deepest chosen place into
 * request parameters, and postRegister saves the profile and opens the main screen when the server
 * returns status 1.
 */
package com.welnorex.gzny.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.MainActivity;
import com.welnorex.gzny.R;
import com.welnorex.gzny.adapter.CityAdapter;
import com.welnorex.gzny.adapter.CountyAdapter;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.event.CityEvent;
import com.welnorex.gzny.event.CountyEvent;
import com.welnorex.gzny.model.CitySelectModel;
import com.welnorex.gzny.model.CountySelectModel;
import com.welnorex.gzny.model.PersonalEditModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The static instance is set in onCreate and cleared in onDestroy, so it is non-null only while
 * this activity is alive.
 */
public class ChooseUserTypeActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {


    /**
     * 当前实例
     */
    static ChooseUserTypeActivity instance;


    /**
     * These views are looked up with findViewById in initViews rather than bound by ButterKnife.
     */
    private TextView backView;
    private EditText accountEdit;
    private EditText emailEdit;
    private EditText pwdEdit;
    private EditText psw2Edit;
    private EditText codeEdit;
    private Button loginButton;


    private CityAdapter cityAdapter;
    private CountyAdapter countyAdapter;

    /**
     * Assigned by the generated ViewBinder when onCreate calls ButterKnife.bind; they are
     * package-private because the binder writes them directly.
     */
    @Bind(R.id.cb1)
    CheckBox cb1;
    @Bind(R.id.cb2)
    CheckBox cb2;
    @Bind(R.id.cb3)
    CheckBox cb3;

    @Bind(R.id.city)
    TextView city;
    @Bind(R.id.rl_select1)
    RelativeLayout rlSelect1;
    @Bind(R.id.county)
    TextView county;
    @Bind(R.id.rl_select2)
    RelativeLayout rlSelect2;
    @Bind(R.id.activity_register)
    LinearLayout activityRegister;
    @Bind(R.id.recyclerViewCountry)
    RecyclerView recyclerViewCountry;
    @Bind(R.id.recyclerViewCity)
    RecyclerView recyclerViewCity;

    private boolean cityEnabled = true;
    private boolean countyEnabled = true;
    private int selectedIndex = -1;

    /**
     * cityId holds the code of the chosen city and stays empty until one is picked; cityName is
     * sent with it to the county request, and an empty countyId means no county is chosen.
     * Together they decide userLevel in checkAndRegister.
     */
    private String cityId = "";
    private String cityName = "";
    private String countyId = "";

    private String address = "";
    /**
     * Filled by checkAndRegister and read by postRegister, which is why checkAndRegister must run
     * first.
     */
    private String accountRole = "";
    private String userLevel = "";
    private String levelPcd = "";

    /**
     * These are the lists the adapters display; the click handlers index them by position, so each
     * must be the same list object handed to its adapter through setNewData.
     */
    private List<CitySelectModel.ParamBean> cityList = new ArrayList<>();
    private List<CountySelectModel.ParamBean.ListDistrictsBean> countyList = new ArrayList<>();

    @Override
    public void onStart() {
        // The isRegistered check avoids the exception EventBus throws on a second register when
        // onStart runs again after onStop, since unregistering happens only in onDestroy.
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs on the main thread because it writes to views. It replaces the city and drops any
     * county by clearing the county text, the id and the adapter's data, so a county of the
     * previous city cannot be submitted. Unlike a grid click, it does not fetch counties.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CitySelectEvent(CityEvent event) {
        city.setText(event.getName());
        cityId = event.getId();
        cityName = event.getName();
        county.setText("");
        countyId = "";
        countyList = new ArrayList<>();
        countyAdapter.setNewData(countyList);
        Log.e("CitySelectEvent", "cityId: " + cityId + ",cityName:" + cityName);
    }

    /**
     * Only the county changes and cityId is kept; checkAndRegister picks the county level whenever
     * countyId is non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CountySelectEvent(CountyEvent event) {
        county.setText(event.getName());
        countyId = event.getCountyId();
    }

    @Override
    protected void initViews() {
        backView = (TextView) findViewById(R.id.tv_back);
        backView.setOnClickListener(this);
        accountEdit = (EditText) findViewById(R.id.et_account);
        emailEdit = (EditText) findViewById(R.id.email);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        psw2Edit = (EditText) findViewById(R.id.et_psw2);
        codeEdit = (EditText) findViewById(R.id.et_code);
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);

        cb1.setOnCheckedChangeListener(this);
        cb2.setOnCheckedChangeListener(this);
        cb3.setOnCheckedChangeListener(this);
        rlSelect1.setOnClickListener(this);
        rlSelect2.setOnClickListener(this);

        // The checkboxes get both a checked-change listener, whose body is empty, and a click
        // listener; the single-role rule is applied in onClick.
        cb1.setOnClickListener(this);
        cb2.setOnClickListener(this);
        cb3.setOnClickListener(this);

        // A four-column grid; the adapter starts with no data until loadCityList delivers the
        // cities.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        manager.setOrientation(LinearLayout.VERTICAL);
        recyclerViewCity.setLayoutManager(manager);
        cityAdapter = new CityAdapter(null);
        recyclerViewCity.setAdapter(cityAdapter);
        recyclerViewCity.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes cityList, which loadCityList also passed to the adapter, so the
                // row and the entry match.
                CitySelectModel.ParamBean cityInfo = cityList.get(position);
                city.setText(cityInfo.getNAME());
                cityId = cityInfo.getPCD();
                cityName = cityInfo.getNAME();
                county.setText("");
                countyId = "";
                countyList = new ArrayList<>();
                countyAdapter.setNewData(countyList);
                // Emptying the city list collapses the grid once a city is chosen; counties for
                // the new city are then fetched with the cityId and cityName just set.
                cityList.clear();
                cityAdapter.notifyDataSetChanged();
                loadCountyList();
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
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


        // The county grid also has four columns and starts empty until loadCountyList fills it.
        GridLayoutManager manager1 = new GridLayoutManager(mContext, 4);
        manager.setOrientation(LinearLayout.VERTICAL);
        recyclerViewCountry.setLayoutManager(manager1);
        countyAdapter = new CountyAdapter(null);
        recyclerViewCountry.setAdapter(countyAdapter);
        recyclerViewCountry.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // countyList is the list loadCountyList passed to the adapter, so position matches
                // the tapped row.
                CountySelectModel.ParamBean.ListDistrictsBean countyInfo = countyList.get(position);
                county.setText(countyInfo.getNAME());
                countyId = countyInfo.getPCD();
                // Emptying the list collapses the grid; countyId keeps the chosen code.
                countyList.clear();
                countyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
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
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_user_type);
        // Binding comes before initViews because initViews dereferences the bound fields.
        ButterKnife.bind(this);
        instance = this;
        try {
            initViews();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    public void onClick(View v) {
        // A click toggles a checkbox before onClick runs, so each role case forces the clicked box
        // back on. Example: cb2 is checked and the user taps it; it toggles off, then
        // setChecked(true) re-checks it and cb1 and cb3 are cleared. A role therefore cannot be
        // unchecked by tapping it again.
        switch (v.getId()) {
            case R.id.btn_login:
                checkAndRegister();
                break;
            // 三个角色只能选其一
            case R.id.cb1:
                cb1.setChecked(true);
                cb2.setChecked(false);
                cb3.setChecked(false);
                break;
            case R.id.cb2:
                cb2.setChecked(true);
                cb1.setChecked(false);
                cb3.setChecked(false);
                break;
            case R.id.cb3:
                cb3.setChecked(true);
                cb1.setChecked(false);
                cb2.setChecked(false);
                break;
            case R.id.rl_select1:
                loadCityList();
                break;
            case R.id.rl_select2:
                // Both values are needed because they are the two parameters of the county
                // request.
                if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(cityName)) {
                    loadCountyList();
                } else {
                    ToastUtils.show(mContext, "请先选择市/州级");
                }
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Requires a role, then stores its code in preferences and in accountRole. The level follows
     * the deepest place chosen: nothing chosen gives 051001 with an empty levelPcd, a city only
     * gives 051002 with the city code, and any county gives 051003 with the county code. Example:
     * cityId set and countyId empty gives 051002 with levelPcd equal to cityId.
     */
    private void checkAndRegister() {

        if (!cb1.isChecked() && !cb2.isChecked() && !cb3.isChecked()) {
            ToastUtils.show(mContext, "请选择一个角色");
            return;
        }

        // The boxes are tested in the order cb1, cb2, cb3, and onClick keeps at most one checked,
        // so exactly one branch applies.
        if (cb1.isChecked()) {
            SpUtils.putString(mContext, "accountRole", "030001");
            accountRole = "030001";
        } else if (cb2.isChecked()) {
            SpUtils.putString(mContext, "accountRole", "030002");
            accountRole = "030002";
        } else {
            SpUtils.putString(mContext, "accountRole", "030003");
            accountRole = "030003";
        }

        if (TextUtils.isEmpty(cityId) && TextUtils.isEmpty(countyId)) {
            userLevel = "051001";
            levelPcd = "";
        } else if (!TextUtils.isEmpty(cityId) && TextUtils.isEmpty(countyId)) {
            userLevel = "051002";
            levelPcd = cityId;
        } else if (!TextUtils.isEmpty(countyId)) {
            userLevel = "051003";
            levelPcd = countyId;
        }

        postRegister();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters here rather than in onStop, matching the registration check in onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        instance = null;
    }

    /**
     * Sends a multipart POST whose userId and name are read from the accountId and accountNickname
     * preferences stored earlier. The role and level come from checkAndRegister, the sex code is
     * fixed, and the other profile fields are sent empty.
     */
    private void postRegister() {
        SpUtils.getString(mContext, "accountId");
        PostRequest httpParams = OkGo.post(ApiEndpoints.getRegisterUrl())
                .isMultipart(true)
                .params("userId", SpUtils.getString(mContext, "accountId"))
                .params("userType", accountRole)
                .params("userLevel", userLevel)
                .params("levelPcd", levelPcd)
                .params("name", SpUtils.getString(this, "accountNickname"))
                .params("sexId", "001001")
                .params("birthDay", "")
                .params("address", "")
                .params("telnumber", "")
                .params("speciality", "");
        // ProgressCallback is given the activity and the message to show while the request runs;
        // onSuccess receives the raw body as a string.
        httpParams.execute(new ProgressCallback(this, "正在提交注册") {
            @Override
            public void onSuccess(String content, Call call, Response response) {
                try {
                    PersonalEditModel postSubmitModel = GsonUtils.fromJson(content, PersonalEditModel.class);
                    // Status 1 stores the profile; any other status shows the server's message,
                    // and a null parse result does nothing.
                    if (postSubmitModel != null && postSubmitModel.getStatus() == 1) {
                        //在保存状态信息
                        SpUtils.putBoolean(mContext, "is_login", true);

                        // The returned sex code becomes a display label; an empty code stores a
                        // dash, and a non-empty code other than the two listed leaves the stored
                        // gender unchanged.
                        if (!TextUtils.isEmpty(postSubmitModel.getParam().getSex())) {
                            LogUtils.e("sex2", postSubmitModel.getParam().getSex());
                            if (TextUtils.equals(postSubmitModel.getParam().getSex(), "001001")) {
                                SpUtils.putString(mContext, "accountGender", "男");
                            } else if (TextUtils.equals(postSubmitModel.getParam().getSex(), "001002")) {
                                SpUtils.putString(mContext, "accountGender", "女");
                            }
                        } else {
                            SpUtils.putString(mContext, "accountGender", "-");
                        }
                        // Each profile field is saved with a fallback when it is empty: ids and
                        // codes fall back to an empty string, display fields to a dash.
                        SpUtils.putString(mContext, "accountId", TextUtils.isEmpty(postSubmitModel.getParam().getId()) ? "" : postSubmitModel.getParam().getId());
                        // The role saved in checkAndRegister is overwritten by the userType the
                        // server returns.
                        SpUtils.putString(mContext, "accountRole", TextUtils.isEmpty(postSubmitModel.getParam().getUserType()) ? "" : postSubmitModel.getParam().getUserType());
                        SpUtils.putString(mContext, "accountNickname", TextUtils.isEmpty(postSubmitModel.getParam().getName()) ? "-" : postSubmitModel.getParam().getName());
                        SpUtils.putString(mContext, "accountBirth", TextUtils.isEmpty(postSubmitModel.getParam().getBirthDay()) ? "-" : postSubmitModel.getParam().getBirthDay());
                        SpUtils.putString(mContext, "accountAddress", TextUtils.isEmpty(postSubmitModel.getParam().getAddress()) ? "-" : postSubmitModel.getParam().getAddress());
                        SpUtils.putString(mContext, "accountEmail", TextUtils.isEmpty(postSubmitModel.getParam().getEmail()) ? "-" : postSubmitModel.getParam().getEmail());
                        SpUtils.putString(mContext, "speciality", TextUtils.isEmpty(postSubmitModel.getParam().getSpeciality()) ? "-" : postSubmitModel.getParam().getSpeciality());
                        SpUtils.putString(mContext, "telnumber", TextUtils.isEmpty(postSubmitModel.getParam().getTelnumber()) ? "-" : postSubmitModel.getParam().getTelnumber());
                        SpUtils.putString(mContext, "userLevelName", TextUtils.isEmpty(postSubmitModel.getParam().getUserLevelName()) ? "-" : postSubmitModel.getParam().getUserLevelName());
                        SpUtils.putString(mContext, "userLevel", TextUtils.isEmpty(postSubmitModel.getParam().getUserLevel()) ? "" : postSubmitModel.getParam().getUserLevel());
                        SpUtils.putString(mContext, "levelPcd", TextUtils.isEmpty(postSubmitModel.getParam().getLevelPcd()) ? "" : postSubmitModel.getParam().getLevelPcd());
                        SpUtils.putString(mContext, "INTEGRATE", TextUtils.isEmpty(postSubmitModel.getParam().getIntegrate()) ? "" : postSubmitModel.getParam().getIntegrate());


                        // Finishing removes this screen, so Back from the main screen does not
                        // return to it.
                        Intent loginIntent = new Intent(mContext, MainActivity.class);
                        startActivity(loginIntent);
                        finish();
                        SpUtils.putBoolean(mContext, "is_login", true);
                    } else if (postSubmitModel != null && postSubmitModel.getStatus() != 1) {
                        ToastUtils.show(mContext, postSubmitModel.getMessage());
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Shows the exception's message after the base callback's own error handling.
                ToastUtils.show(mContext, e.getMessage());
            }
        });
    }

    public void loadCityList() {
        // Fetches the city list without caching. On status 1 the field and the adapter get the
        // same list, so grid positions line up with cityList; parse failures are logged.
        OkGo.get(ApiEndpoints.getListProvincesUrl())
                .cacheKey("getCityList")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(this, "正在获取数据") {
                    @Override
                    public void onSuccess(String content, Call call, Response response) {
                        try {
                            CitySelectModel cityList = GsonUtils.fromJson(content, CitySelectModel.class);
                            if (cityList != null && cityList.getStatus() == 1) {
                                // Qualified with the outer class because the local parsed model
                                // shadows the field of the same name.
                                ChooseUserTypeActivity.this.cityList = cityList.getParam();
                                cityAdapter.setNewData(ChooseUserTypeActivity.this.cityList);
                            } else {
                                ToastUtils.show(mContext, cityList.getMessage());
                            }
                        } catch (Exception ex) {
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(ex));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    public void loadCountyList() {
        // Sends the chosen city's id and name and shows the districts from the first entry of the
        // response's param list.
        OkGo.get(ApiEndpoints.getListDistrictsUrl())
                .params("ID", cityId)
                .params("NAME", cityName)
                .cacheKey("getCityList")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(this, "正在获取数据") {
                    @Override
                    public void onSuccess(String content, Call call, Response response) {
                        try {
                            CountySelectModel countyList = GsonUtils.fromJson(content, CountySelectModel.class);
                            if (countyList != null && countyList.getStatus() == 1) {
                                // Only the first param entry is used; an empty param list throws,
                                // and that exception is caught and logged below.
                                ChooseUserTypeActivity.this.countyList = countyList.getParam().get(0).getListDistricts();
                                countyAdapter.setNewData(ChooseUserTypeActivity.this.countyList);
                            } else {
                                ToastUtils.show(mContext, countyList.getMessage());
                            }
                        } catch (Exception ex) {
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(ex));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }
}
