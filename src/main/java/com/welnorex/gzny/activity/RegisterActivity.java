/*
 * Runs the registration screen: account, email, password twice, one of three role boxes, and an
 * optional city and county picked from two grids filled from the server. The submit button starts
 * a chain: checkUsername has the server check account and email, status 1 leads to validateInput,
 * which checks the form and derives role and level codes, then submitRegister posts them. On
 * success the returned token and profile go into preferences, MainActivity starts and this screen
 * and LoginActivity finish. City and county picks come from grid taps or EventBus events and share
 * cityId, cityName and countyId; a new city always resets the county.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.MainActivity;
import com.welnorex.gzny.MyApplication;
import com.welnorex.gzny.R;
import com.welnorex.gzny.adapter.CityAdapter;
import com.welnorex.gzny.adapter.CountyAdapter;
import com.welnorex.gzny.event.CityEvent;
import com.welnorex.gzny.event.CountyEvent;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.model.CitySelectModel;
import com.welnorex.gzny.model.CountySelectModel;
import com.welnorex.gzny.model.LoginModel;
import com.welnorex.gzny.model.SimpleModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.AppConfig;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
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

public class RegisterActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Points at the live activity from onCreate until onDestroy and is null otherwise, read
     * statically the way submitRegister reads LoginActivity.instance.
     */
    static RegisterActivity instance;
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

    /**
     * These views are looked up by hand in initViews instead of being bound.
     */
    private TextView tvBack;
    private EditText etAccount;
    private EditText etEmail;
    private EditText etPassword;
    private EditText etPasswordConfirm;
    private EditText etCode;
    private Button btnLogin;

    private CityAdapter cityAdapter;
    private CountyAdapter countyAdapter;

    private boolean enableCity = true;
    private boolean enableCounty = true;
    private int selectedIndex = -1;

    /**
     * An empty string means nothing is chosen: rl_select2 only loads counties once cityId and
     * cityName are both set, and validateInput picks the user level from which of cityId and
     * countyId are empty.
     */
    private String cityId = "";
    private String cityName = "";
    private String countyId = "";

    private String address = "";

    /**
     * Filled by validateInput from the checked role box and sent as userType.
     */
    private String userRole = "";

    /**
     * Both derived in validateInput from the city and county choice and sent unchanged by
     * submitRegister.
     */
    private String userLevel = "";
    private String levelPcd = "";

    /**
     * Registration is guarded because EventBus rejects registering the same subscriber twice;
     * together with onStop this means city and county events reach this screen only while it is
     * started.
     */
    @Override
    public void onStart() {
        super.onStart();
        //注册EventBus.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    //定义处理接收的方法.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CitySelectEvent(CityEvent event) {
        // Handles a city picked elsewhere like a grid tap: stores its id and name and clears the
        // county text, id and list, since a county chosen before belongs to the old city. It does
        // not fetch the new counties, so the county grid stays empty until rl_select2 is tapped.
        city.setText(event.getName());
        cityId = event.getId();
        cityName = event.getName();
        county.setText("");
        countyId = "";
        countyList = new ArrayList<>();
        countyAdapter.setNewData(countyList);

        Log.e("CitySelectEvent", "cityId: " + cityId + ",cityName:" + cityName);
    }

    //定义处理接收的方法.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CountySelectEvent(CountyEvent event) {
        // Stores the event's PCD code in countyId, the same field the county grid fills, so
        // validateInput treats both sources alike.
        county.setText(event.getName());
        countyId = event.getPCD();
    }

    /**
     * These lists are indexed by the grid click positions, so each must be the list last passed to
     * its adapter; the load methods replace them and a pick empties them.
     */
    private List<CitySelectModel.ParamBean> cityList = new ArrayList<>();
    private List<CountySelectModel.ParamBean.ListDistrictsBean> countyList = new ArrayList<>();

    @Override
    protected void initViews() {

        tvBack = (TextView) findViewById(R.id.tv_back);
        tvBack.setOnClickListener(this);
        etAccount = (EditText) findViewById(R.id.et_account);
        etEmail = (EditText) findViewById(R.id.email);
        etPassword = (EditText) findViewById(R.id.et_pwd);
        etPasswordConfirm = (EditText) findViewById(R.id.et_psw2);
        etCode = (EditText) findViewById(R.id.et_code);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);

        // onCheckedChanged does nothing, so the one-of-three role rule lives in the onClick
        // handlers set just below.
        cb1.setOnCheckedChangeListener(this);
        cb2.setOnCheckedChangeListener(this);
        cb3.setOnCheckedChangeListener(this);

        rlSelect1.setOnClickListener(this);
        rlSelect2.setOnClickListener(this);

        cb1.setOnClickListener(this);
        cb2.setOnClickListener(this);
        cb3.setOnClickListener(this);

        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerViewCity.setLayoutManager(manager);
        cityAdapter = new CityAdapter(null);
        recyclerViewCity.setAdapter(cityAdapter);
        recyclerViewCity.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A city tap stores its PCD code and name, clears any county chosen for the
                // previous city, empties the city grid and then fetches that city's counties.
                CitySelectModel.ParamBean bean = cityList.get(position);
                city.setText(bean.getNAME());
                cityId = bean.getPCD();
                cityName = bean.getNAME();
                county.setText("");
                countyId = "";
                countyList = new ArrayList<>();
                countyAdapter.setNewData(countyList);
                cityList.clear();
                cityAdapter.notifyDataSetChanged();
                // Has to follow the assignments above because loadCountyList sends cityId and
                // cityName as request parameters.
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

        GridLayoutManager manager1 = new GridLayoutManager(mContext, 4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerViewCountry.setLayoutManager(manager1);
        countyAdapter = new CountyAdapter(null);
        recyclerViewCountry.setAdapter(countyAdapter);
        recyclerViewCountry.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A county tap stores its PCD code as countyId and empties the list, which clears
                // the county grid.
                CountySelectModel.ParamBean.ListDistrictsBean bean = countyList.get(position);
                county.setText(bean.getNAME());
                countyId = bean.getPCD();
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
        // setContentView must precede ButterKnife.bind, whose finder needs the layout's views, and
        // bind must precede initViews, which uses the bound fields. An exception thrown inside
        // initViews is caught here, leaving any wiring done before it in place.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        instance = this;
        try {
            initViews();
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                checkUsername();
                break;

            // The three boxes behave as a single choice: a tap checks the tapped box and unchecks
            // the others, so tapping the box that is already checked leaves it checked.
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
                // Fetches the city list again on every tap of the first selector.
                loadCityList();

                break;

            case R.id.rl_select2:
                // The county list needs a chosen city; without one a toast asks for the city level
                // first.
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

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    public void checkUsername() {
        // Sends the trimmed account and email to the name-check endpoint with caching off. Only a
        // parsed reply with status 1 goes on to validateInput; another status shows the server's
        // message and a null model shows nothing. The form's own checks therefore run after this
        // request, not before it.
        OkGo.get(ApiEndpoints.getCheckNameUrl())
                .params("username", etAccount.getText().toString().trim())
                .params("email", etEmail.getText().toString().trim())
                .tag("getCheckName")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("getCheckName", "getCheckName=" + s);
                            SimpleModel model = GsonUtils.fromJson(s, SimpleModel.class);
                            if (model != null && model.getStatus() == 1) {
                                validateInput();
                            } else if (model != null && model.getStatus() != 1) {
                                ToastUtils.show(mContext, model.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // HTTP or network failures surface the exception message as a toast.
                        ToastUtils.show(mContext, e.getMessage());
                    }
                });
    }

    /**
     * 校验输入
     */
    private void validateInput() {
        // Checks run in order and stop at the first failure with a toast: account, password,
        // confirmation, matching passwords, then a role.
        if (TextUtils.isEmpty(etAccount.getText().toString().trim())) {
            Toast.makeText(this, "请输入账号或手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(etPasswordConfirm.getText().toString().trim())) {
            Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
            return;
        }

        // This comparison uses the untrimmed text, while the checks above and submitRegister trim,
        // so "abc " and "abc" count as different here.
        if (!TextUtils.equals(etPassword.getText().toString(), etPasswordConfirm.getText().toString())) {
            Toast.makeText(mContext, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!cb1.isChecked() && !cb2.isChecked() && !cb3.isChecked()) {
            ToastUtils.show(mContext, "请选择一个角色");
            return;
        }
        // The role code follows the first checked box: cb1 gives "030001", cb2 "030002", otherwise
        // "030003". It is written to accountRole right away and overwritten from the response
        // after a successful registration.
        if (cb1.isChecked()) {
            SpUtils.putString(mContext, "accountRole", "030001");
            userRole = "030001";
        } else if (cb2.isChecked()) {
            SpUtils.putString(mContext, "accountRole", "030002");
            userRole = "030002";
        } else {
            SpUtils.putString(mContext, "accountRole", "030003");
            userRole = "030003";
        }

        // No city and no county gives "051001" with an empty levelPcd; a city alone gives "051002"
        // with levelPcd = cityId; any county, with or without a city, gives "051003" with levelPcd
        // = countyId. These three branches cover every combination.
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

        // 提交 注册
        submitRegister();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference stops it from pointing at a destroyed activity.
        instance = null;
    }

    private void submitRegister() {
        // Posts a multipart form with the derived userType, userLevel and levelPcd; the other
        // profile fields are sent empty and sex as "001001". channelId comes from preferences and
        // is sent as an empty string when none is stored.
        OkGo.post(ApiEndpoints.getRegisterUrl())
                .isMultipart(true)
                .params("username", etAccount.getText().toString().trim())
                .params("password", etPassword.getText().toString().trim())
                .params("email", etEmail.getText().toString().trim())
                .params("userType", userRole)
                .params("crops", "")
                .params("name", "")
                .params("sex", "001001")
                .params("birthDay", "")
                .params("address", "")
                .params("telnumber", "")
                .params("speciality", "")
                .params("userLevel", userLevel)
                .params("levelPcd", levelPcd)
                .params("channelId", TextUtils.isEmpty(SpUtils.getString(mContext, "channelid")) ? "" : SpUtils.getString(mContext, "channelid"))
                .execute(new ProgressCallback(this, "正在提交注册") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // 响应中带有登录令牌，不写入日志
                            LogUtils.e("register2", "register response received");
                            LoginModel model = GsonUtils.fromJson(s, LoginModel.class);
                            // On status 1 the token and profile are stored; fields meant for
                            // display fall back to "-" when empty, while ids and codes fall back
                            // to "". If the response has no param object the resulting exception
                            // is caught below and nothing further happens.
                            if (model != null && model.getStatus() == 1) {
                                MyApplication.TOKEN = TextUtils.isEmpty(model.getParam().getTOKEN()) ? "" : model.getParam().getTOKEN();
                                // The trimmed account and password typed here are saved next to
                                // the login flag.
                                SpUtils.putBoolean(mContext, "is_login", true);
                                // 保存用户账号
                                SpUtils.putString(mContext, "USERNAME", etAccount.getText().toString().trim());
                                // 保存用户密码
                                SpUtils.putString(mContext, "PASSWORD", etPassword.getText().toString().trim());

                                // 保存用户性别
                                if (!TextUtils.isEmpty(model.getParam().getSEX())) {
                                    // Sex code "001001" maps to "男" and "001002" to "女"; an empty
                                    // code stores "-", and any other code leaves accountGender as
                                    // it was.
                                    if (TextUtils.equals(model.getParam().getSEX(), "001001")) {
                                        SpUtils.putString(mContext, "accountGender", "男");
                                    } else if (TextUtils.equals(model.getParam().getSEX(), "001002")) {
                                        SpUtils.putString(mContext, "accountGender", "女");
                                    }
                                } else {
                                    SpUtils.putString(mContext, "accountGender", "-");
                                }

                                // 保存用户领域
                                if (!TextUtils.isEmpty(model.getParam().getUSER_TYPE())) {
                                    // Labels are stored only for user type "030002"; for other
                                    // types accountLabels keeps its previous value.
                                    if (TextUtils.equals(model.getParam().getUSER_TYPE(), "030002")) {
                                        SpUtils.putString(mContext, "accountLabels", model.getParam().getLABELS());
                                    }
                                }

                                // 保存用户头像
                                LogUtils.e("headers1", model.getParam().getPICS() + "");
                                if (model.getParam().getPICS() != null) {
                                    // The stored avatar is the picture path prefixed with
                                    // AppConfig.serverHostAlt; a null path stores an empty string.
                                    SpUtils.putString(mContext, "accountHeader", AppConfig.serverHostAlt + model.getParam().getPICS());
                                } else {
                                    SpUtils.putString(mContext, "accountHeader", "");
                                }
                                // 保存用户ID
                                SpUtils.putString(mContext, "accountId", TextUtils.isEmpty(model.getParam().getID()) ? "" : model.getParam().getID());
                                // 保存用户角色
                                SpUtils.putString(mContext, "accountRole", TextUtils.isEmpty(model.getParam().getUSER_TYPE()) ? "" : model.getParam().getUSER_TYPE());
                                // 保存用户昵称
                                SpUtils.putString(mContext, "accountNickname", TextUtils.isEmpty(model.getParam().getNAME()) ? "-" : model.getParam().getNAME());
                                // 保存用户的生日
                                SpUtils.putString(mContext, "accountBirth", TextUtils.isEmpty(model.getParam().getBIRTH_DAY()) ? "-" : model.getParam().getBIRTH_DAY());
                                // 保存地址
                                SpUtils.putString(mContext, "accountAddress", TextUtils.isEmpty(model.getParam().getADDRESS()) ? "-" : model.getParam().getADDRESS());
                                // 保存邮箱账号
                                SpUtils.putString(mContext, "accountEmail", TextUtils.isEmpty(model.getParam().getEMAIL()) ? "-" : model.getParam().getEMAIL());
                                // 保存个人简介
                                SpUtils.putString(mContext, "speciality", TextUtils.isEmpty(model.getParam().getSPECIALITY()) ? "-" : model.getParam().getSPECIALITY());
                                // 保存手机号码
                                SpUtils.putString(mContext, "telnumber", TextUtils.isEmpty(model.getParam().getTELNUMBER()) ? "-" : model.getParam().getTELNUMBER());
                                // 保存用户等级
                                SpUtils.putString(mContext, "userLevelName", TextUtils.isEmpty(model.getParam().getUSER_LEVEL_NAME()) ? "-" : model.getParam().getUSER_LEVEL_NAME());
                                // 保存选择的级别ID
                                SpUtils.putString(mContext, "userLevel", TextUtils.isEmpty(model.getParam().getUSER_LEVEL()) ? "" : model.getParam().getUSER_LEVEL());
                                // 保存选择的级别地址ID
                                SpUtils.putString(mContext, "levelPcd", TextUtils.isEmpty(model.getParam().getLEVEL_PCD()) ? "" : model.getParam().getLEVEL_PCD());

                                LogUtils.e("headers2", SpUtils.getString(mContext, "accountHeader"));
                                // 跳转主页面，同时销毁两个登录注册的页面
                                Intent intent = new Intent(mContext, MainActivity.class);
                                // MainActivity starts first, then LoginActivity is finished
                                // through its static instance and this screen finishes, so neither
                                // remains behind the main screen.
                                startActivity(intent);
                                LoginActivity.instance.finish();
                                RegisterActivity.this.finish();
                            } else if (model != null && model.getStatus() != 1) {
                                // Any other status shows the server's message and keeps the form
                                // as entered.
                                ToastUtils.show(mContext, model.getMessage());
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.show(mContext, e.getMessage());
                    }
                });
    }

    /**
     * Loads the city grid from the provinces endpoint with caching off. On status 1 the returned
     * list replaces cityList and the adapter data; otherwise the server's message is shown, and
     * exceptions thrown while parsing or updating are logged.
     */
    public void loadCityList() {
        OkGo.get(ApiEndpoints.getListProvincesUrl())
                .tag("getCityList")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(RegisterActivity.this, "正在获取数据") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        try {
                            CitySelectModel model = GsonUtils.fromJson(s, CitySelectModel.class);
                            if (model != null && model.getStatus() == 1) {
                                // Replacing cityList together with the adapter data keeps click
                                // positions matching the items shown.
                                cityList = model.getParam();
                                cityAdapter.setNewData(cityList);
                            } else {
                                ToastUtils.show(mContext, model.getMessage());
                            }
                        } catch (Exception e) {
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Failures only reach the superclass handler, so no toast is shown here.
                        super.onError(call, response, e);
                    }
                });
    }


    public void loadCountyList() {
        // Sends the chosen city's ID and NAME, so cityId and cityName must be set first. On status
        // 1 the districts come from the first entry of the param list and replace countyList; an
        // empty param list throws inside the try and is only logged.
        OkGo.get(ApiEndpoints.getListDistrictsUrl())
                .params("ID", cityId)
                .params("NAME", cityName)
                .tag("getCityList")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(RegisterActivity.this, "正在获取数据") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            CountySelectModel model = GsonUtils.fromJson(s, CountySelectModel.class);
                            if (model != null && model.getStatus() == 1) {
                                countyList = model.getParam().get(0).getListDistricts();
                                countyAdapter.setNewData(countyList);
                            } else {
                                ToastUtils.show(mContext, model.getMessage());
                            }
                        } catch (Exception e) {
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }
}
