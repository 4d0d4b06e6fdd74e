/*
 * Collects the user's role and region before moving on to PersonalDataActivity. Three check boxes
 * act as one exclusive role choice, and only the second role shows crop tags fetched from the
 * server, with at most three allowed. City, county and address arrive through EventBus subscribers
 * and are kept in fields. The activity registers in onStart and unregisters in onDestroy. On next,
 * the role code is saved to preferences and sent on in a new intent. That intent also carries a
 * region level, the location text and the account extras this screen was started with.
 */
package com.welnorex.gzny.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.MyApplication;
import com.welnorex.gzny.R;
import com.welnorex.gzny.adapter.TagAdapter;
import com.welnorex.gzny.event.AddressEvent;
import com.welnorex.gzny.event.CityEvent;
import com.welnorex.gzny.event.CountyEvent;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.model.CropListModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.welnorex.gzny.views.flowtag.FlowTagLayout;
import com.welnorex.gzny.views.flowtag.OnTagSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoleAndLablesActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    private TextView backText;
    private Button nextButton;
    private CheckBox cb1, cb2, cb3;

    private FlowTagLayout flowLayout;
    private TextView tipOne, tipTwo;
    private TagAdapter<String> tagAdapter;
    private List<CropListModel.ParamBean> cropParams;
    /**
     * Set to this activity in onCreate and cleared in onDestroy, so it refers to a live instance
     * only in between.
     */
    static RoleAndLablesActivity activeInstance;
    /**
     * Space-separated IDs of the chosen crop tags, e.g. selected entries with IDs 4 and 9 give "4
     * 9". It is null when nothing is selected or after the tags are reloaded.
     */
    private String selectedCrops;
    private String userRole;
    private Intent intent;
    /**
     * Set false by the tag listener when more than three tags are chosen, and next is refused
     * while it stays false.
     */
    private boolean cropsWithinLimit = true;    //默认选中的标签数不超过3
    /**
     * Read only by the check on next that requires at least one tag for role 030002.
     */
    private boolean hasTagOptions = true;
    /**
     * Starts at 0 and is set by the tag listener to the size of the selection; the check in
     * onClick tests for exactly 0.
     */
    private int selectedTagCount = 0;

    @Bind(R.id.location)
    EditText location;
    @Bind(R.id.city)
    TextView city;
    @Bind(R.id.county)
    TextView county;
    /**
     * An empty string means nothing picked. On next, which of cityId and countyId are set decides
     * the user level sent on.
     */
    private String cityId = "";
    private String cityName = "";
    private String countyId = "";
    private String address = "";

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread so the views can be changed directly. A new city clears the
     * county text and id, since a county picked before belonged to the earlier city.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CitySelectEvent(CityEvent user) {
        city.setText(user.getName());
        cityId = user.getId();
        cityName = user.getName();
        county.setText("");
        countyId = "";
        Log.e("CitySelectEvent", "cityId: " + cityId + ",cityName:" + cityName);
    }

    /**
     * Only the county id is kept in a field; its name lives only in the text view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CountySelectEvent(CountyEvent user) {
        county.setText(user.getName());
        countyId = user.getCountyId();
    }

    /**
     * The picked address replaces whatever the user typed in the location field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SelectAddressEvent4(AddressEvent user) {
        address = user.getAddress();
        location.setText(address);
        LogUtils.e("district", user.getAddress());
    }

    /**
     * Fills the location with the address held in MyApplication, or empty text, then wires the tag
     * layout and the role controls. It is called from onCreate after binding, because location is
     * a bound field.
     */
    @Override
    protected void initViews() {
        location.setText(TextUtils.isEmpty(MyApplication.address) ? "" : MyApplication.address);

        cropParams = new ArrayList<>();
        intent = getIntent();

        flowLayout = (FlowTagLayout) findViewById(R.id.flow_layout);
        tagAdapter = new TagAdapter<>(this);
        flowLayout.setTagCheckedMode(2);
        flowLayout.setAdapter(tagAdapter);
        // Each call gets the whole current selection as indexes into cropParams, so the IDs and
        // count are rebuilt from scratch every time.
        flowLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (selectedList != null && selectedList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i : selectedList) {
                        sb.append(cropParams.get(i).getID()).append(" ");
                    }
                    // Drops the trailing space left after the last ID.
                    selectedCrops=sb.substring(0,sb.length()-1);
                    LogUtils.e("crops=","crops="+selectedCrops);
                    selectedTagCount=selectedList.size();
                    // More than three only sets the flag and warns; the selection is kept, so next
                    // stays blocked until the user deselects tags.
                    if (selectedList.size()>3){
                        cropsWithinLimit = false;
                        Snackbar.make(parent, "您最多只能选择3项", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }else if (selectedList.size()>0 && selectedList.size()<=3){
                        cropsWithinLimit=true;
                    }
                } else {
                    // An empty selection resets the count and the IDs.
                    selectedTagCount = 0;
                    selectedCrops = null;
                    Snackbar.make(parent, "没有选择标签", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            }
        });

        tipOne = (TextView) findViewById(R.id.tv1);
        tipTwo = (TextView) findViewById(R.id.tv2);

        backText = (TextView) findViewById(R.id.tv_back);
        backText.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.next);
        nextButton.setOnClickListener(this);
        cb1 = (CheckBox) findViewById(R.id.cb1);
        cb2 = (CheckBox) findViewById(R.id.cb2);
        cb3 = (CheckBox) findViewById(R.id.cb3);
        cb1.setOnCheckedChangeListener(this);
        cb2.setOnCheckedChangeListener(this);
        cb3.setOnCheckedChangeListener(this);
        cb1.setOnClickListener(this);
        cb2.setOnClickListener(this);
        cb3.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_and_lables);
        ButterKnife.bind(this);
        // Exposes this instance through the static field until onDestroy clears it.
        activeInstance = this;
        try {
            initViews();
        } catch (Exception e) {
        }
    }

    /**
     * None of these screens is started for a result; this class gets the picked city, county and
     * address through its EventBus subscribers.
     */
    @OnClick({R.id.select_address, R.id.rl_select1, R.id.rl_select2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_address:
                Intent intent = new Intent(this, SelectAdrressActivity.class);
                intent.putExtra("type", "RoleAndLablesActivity");
                startActivity(intent);
                break;
            case R.id.rl_select1:
                startActivity(new Intent(mContext, CitySelectActivity.class));
                break;
            case R.id.rl_select2:
                // A county can be chosen only after a city, because the county screen is given the
                // city id and name.
                if (TextUtils.isEmpty(cityId) || TextUtils.isEmpty(cityName)) {
                    ToastUtils.show(mContext, "请先选择市/州级");
                    return;
                }
                Intent intent2 = new Intent(mContext, CountySelectActivity.class);
                intent2.putExtra("intentType", "RoleAndLablesActivity");
                intent2.putExtra("cityId", cityId);
                intent2.putExtra("cityName", cityName);
                startActivity(intent2);
                break;
        }
    }


    /**
     * Handles back, the three role boxes and next. The boxes are made exclusive by hand: a click
     * checks the tapped box and unchecks the other two. Only the second role shows the tips and
     * the tag layout.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back: //返回
                finish();
                break;
            case R.id.cb1:
                cb1.setChecked(true);
                cb2.setChecked(false);
                cb3.setChecked(false);
                tipOne.setVisibility(View.GONE);
                tipTwo.setVisibility(View.GONE);
                flowLayout.setVisibility(View.GONE);
                break;
            case R.id.cb2:  //需要选择作物标签
                // Each tap on the second role reloads the tags, which also clears any earlier tag
                // selection.
                loadCropTags();
                cb2.setChecked(true);
                cb1.setChecked(false);
                cb3.setChecked(false);
                tipOne.setVisibility(View.VISIBLE);
                tipTwo.setVisibility(View.VISIBLE);
                flowLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.cb3:
                cb3.setChecked(true);
                cb1.setChecked(false);
                cb2.setChecked(false);
                tipOne.setVisibility(View.GONE);
                tipTwo.setVisibility(View.GONE);
                flowLayout.setVisibility(View.GONE);
                break;
            case R.id.next: //下一步
                // The first box gives role 030001, the second 030002 and otherwise 030003. The
                // code is saved under accountRole before the checks below, so it is stored even
                // when next is then refused.
                if (!cb1.isChecked() && !cb2.isChecked() && !cb3.isChecked()) {
                    ToastUtils.show(mContext, "请选择一个角色");
                    return;
                }

                if (cb1.isChecked()) {
                    userRole="030001";
                    SpUtils.putString(mContext,"accountRole","030001");
                } else if (cb2.isChecked()) {
                    userRole="030002";
                    SpUtils.putString(mContext,"accountRole","030002");
                } else {
                    userRole="030003";
                    SpUtils.putString(mContext,"accountRole","030003");
                }
                if (!cropsWithinLimit) {
                    ToastUtils.show(mContext, "您最多只能选择3项标签");
                    return;
                }

                LogUtils.e("intoNext2=", "intoNext2=" + hasTagOptions+",selectNum="+selectedTagCount+",role="+userRole);
                // With role 030002 at least one tag is needed: if nothing is selected,
                // selectedTagCount is 0 and next stops here.
                if (TextUtils.equals(userRole,"030002") && hasTagOptions && selectedTagCount==0) {
                    ToastUtils.show(mContext, "至少选择一项标签");
                    return;
                }
                // Both branches build the same intent, and only the 030002 branch adds crops.
                if (!TextUtils.equals(userRole,"030002")) {   //不用选择标签，直接完善个人信息
                    Intent intent = new Intent(mContext, PersonalDataActivity.class);
                    // The user level comes from the region fields. Neither id gives 051001 with an
                    // empty levelPcd, and a city alone gives 051002 with the city id. Any county
                    // id gives 051003 with the county id.
                    if (TextUtils.isEmpty(cityId) && TextUtils.isEmpty(countyId)) {
                        intent.putExtra("userLevel", "051001");
                        intent.putExtra("levelPcd", "");
                    } else if (!TextUtils.isEmpty(cityId) && TextUtils.isEmpty(countyId)) {
                        intent.putExtra("userLevel", "051002");
                        intent.putExtra("levelPcd", cityId);
                    } else if (!TextUtils.isEmpty(countyId)) {
                        intent.putExtra("userLevel", "051003");
                        intent.putExtra("levelPcd", countyId);
                    }
                    intent.putExtra("type", "RoleAndLablesActivity");
                    // Both branches send the text in the location field.
                    intent.putExtra("address", location.getText().toString().trim());
                    LogUtils.e("account=","account="+this.intent.getStringExtra("account")
                    +",email="+this.intent.getStringExtra("email")+",userType="+userRole);
                    // account, pwd and email are passed on as received in the intent that started
                    // this screen.
                    intent.putExtra("account", this.intent.getStringExtra("account"));
                    intent.putExtra("pwd", this.intent.getStringExtra("pwd"));
                    intent.putExtra("email", this.intent.getStringExtra("email"));
                    intent.putExtra("userType", userRole);
                    startActivity(intent);
                } else { //带上所选标签
                    Intent intent = new Intent(mContext, PersonalDataActivity.class);
                    if (TextUtils.isEmpty(cityId) && TextUtils.isEmpty(countyId)) {
                        intent.putExtra("userLevel", "051001");
                        intent.putExtra("levelPcd", "");
                    } else if (!TextUtils.isEmpty(cityId) && TextUtils.isEmpty(countyId)) {
                        intent.putExtra("userLevel", "051002");
                        intent.putExtra("levelPcd", cityId);
                    } else if (!TextUtils.isEmpty(countyId)) {
                        intent.putExtra("userLevel", "051003");
                        intent.putExtra("levelPcd", countyId);
                    }
                    intent.putExtra("address", location.getText().toString().trim());
                    intent.putExtra("type", "RoleAndLablesActivity");
                    LogUtils.e("account=","account="+this.intent.getStringExtra("account")
                            +",email="+this.intent.getStringExtra("email")+",userType="+userRole);
                    intent.putExtra("account", this.intent.getStringExtra("account"));
                    intent.putExtra("pwd", this.intent.getStringExtra("pwd"));
                    intent.putExtra("email", this.intent.getStringExtra("email"));
                    intent.putExtra("userType", userRole);
                    // The space-separated ID string built by the tag listener; it is null when no
                    // tag is selected.
                    intent.putExtra("crops", selectedCrops);
                    startActivity(intent);
                }
                break;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!cb1.isChecked()) {
            cb2.isChecked();
        }
    }


    /**
     * 获取种植作物类型标签列表
     */
    public void loadCropTags() {
        // The old tags, selection, count and IDs are cleared before the request, so no stale
        // selected index can point into the new cropParams list.
        cropParams.clear();
        tagAdapter.replaceItems(new ArrayList<String>());
        flowLayout.clearSelection();
        selectedTagCount = 0;
        selectedCrops = null;
        // NO_CACHE sends each call to the server rather than answering from OkGo's cache.
        OkGo.get(ApiEndpoints.getListCropUrl())
                .cacheKey("CropsList")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(RoleAndLablesActivity.this, "正在获取角色标签") {
                    @Override
                    public void onSuccess(String cotent, Call call, Response response) {
                        try {
                            CropListModel model = GsonUtils.fromJson(cotent, CropListModel.class);
                            // Status 1 means success. The tag labels are the NAME fields in
                            // cropParams order, so a selected index maps back to the entry whose
                            // ID goes into selectedCrops.
                            if (model != null && model.getStatus() == 1) {
                                cropParams = model.getParam();
                                List<String> tempList = new ArrayList<>();
                                for (int i = 0; i < cropParams.size(); i++) {
                                    tempList.add(cropParams.get(i).getNAME());
                                }
                                tagAdapter.replaceItems(tempList);
                                // Selection state is reset again because the adapter now holds a
                                // new list.
                                flowLayout.clearSelection();
                                selectedTagCount = 0;
                                selectedCrops = null;
                            } else if (model != null && model.getStatus() != 1) {//请求失败
                                ToastUtils.show(RoleAndLablesActivity.this.mContext, model.getMessage());
                            }
                        } catch (Exception e) {
                        }
                    }

                    // Error handling is left to ProgressCallback.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference lets the finished activity be released, and unregistering
        // here pairs with the registration in onStart.
        activeInstance = null;
        tagAdapter = null;
        flowLayout.clearSelection();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
