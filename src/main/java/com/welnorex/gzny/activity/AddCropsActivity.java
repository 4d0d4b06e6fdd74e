/*
 * A form for adding a planted crop or editing an existing one, chosen by the intent's "type" extra
 * ("add" or "edit"). The user enters an area and an address, and picks a crop and a location on
 * other screens. Those screens report back through event-bus subscriptions that fill the crop and
 * address fields. Confirm checks three required inputs, then sends either an add or an update
 * request; on success it posts refresh events and closes. The bus registration made in onCreate is
 * undone in onDestroy.
 */
package com.welnorex.gzny.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.R;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.event.FieldOrderEvent;
import com.welnorex.gzny.event.CropListRefreshEvent;
import com.welnorex.gzny.event.IdEvent;
import com.welnorex.gzny.event.RegionLocation;
import com.welnorex.gzny.event.ValueRecord;
import com.welnorex.gzny.model.CropListModel;
import com.welnorex.gzny.model.SimpleModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddCropsActivity extends BaseActivity implements View.OnClickListener{
    private TextView title;
    private TextView backButton;
    /**
     * Area input. Its trimmed text becomes farmlandSize when the form is submitted.
     */
    private EditText areaEdit;

    private Spinner areaUnitSpinner;
    private EditText addressEdit;
    private TextView locateButton;
    private TextView confirmButton;
    private TextView locAddressView;
    /**
     * Set from a RegionLocation event and sent only by submitAddCrop.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * Filled from the intent in edit mode and sent only by submitEditCrop. Picking a new address
     * while editing therefore does not change the coordinates that are sent.
     */
    private String editLatitude = "";
    private String editLongitude = "";

    private String address;

    private String type = "";

    private String cityCode = "";
    private String cityName = "";

    /**
     * Trimmed area text, captured by checkAndSubmit before an add request.
     */
    private String farmlandSize;

    @Bind(R.id.location)
    EditText location;

    @Bind(R.id.crop)
    TextView crop;
    private String cropName;
    /**
     * Sent as "croptId". It comes from the intent in edit mode, or from a ValueRecord event after
     * the user picks a crop.
     */
    private String cropId;

    private List<CropListModel.ParamBean> cropList;

    /**
     * Pairs each district name shown in the spinner with a code.
     */
    private Map<String, String> map;
    private List<String> districtNames;
    private Spinner districtSpinner;
    private ArrayAdapter<String> districtAdapter;
    /**
     * Sent as districtName. It is set from the intent in edit mode or from a RegionLocation event,
     * and stays empty otherwise.
     */
    private String district = "";
    /**
     * Id of the crop record being edited; it is read only in edit mode.
     */
    private String companyCropRelId;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SelectAddressEvent3(RegionLocation event) {
        district = event.getDistrict();
        latitude = event.getProvince();
        longitude = event.getCity();
        address = event.getAddress();
        addressEdit.setText(address);
        LogUtils.e("district", district);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void StationEvent3(ValueRecord event) {
        crop.setText(event.getName());
        cropId = event.getValue();
    }

    @Override
    protected void initViews() {
        cropList = new ArrayList<>();
        districtNames = new ArrayList<>();
        // These views are looked up directly. addressEdit resolves to the same R.id.location view
        // that ButterKnife bound to location.
        districtSpinner = (Spinner) findViewById(R.id.sp);
        backButton = (TextView) findViewById(R.id.tv_back);
        // Setting this activity as the listener replaces the debounced listener the binder set
        // earlier on tv_back; the same happens for tv_confirm below.
        backButton.setOnClickListener(this);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        locAddressView = (TextView) findViewById(R.id.locAddess);
        areaUnitSpinner = (Spinner) findViewById(R.id.sp_1);
        areaEdit = (EditText) findViewById(R.id.et_area);
        locateButton = (TextView) findViewById(R.id.tv_locate);
        locateButton.setOnClickListener(this);
        addressEdit = (EditText) findViewById(R.id.location);
        title = (TextView) findViewById(R.id.title);

        // The spinner lists these six names in this order, and the map below pairs each name with
        // its code.
        districtNames.add("罗江县");
        districtNames.add("绵竹县");
        districtNames.add("什邡市");
        districtNames.add("旌阳区");
        districtNames.add("中江县");
        districtNames.add("广汉市");
        map = new HashMap<>();
        map.put("罗江县", "510626");
        map.put("绵竹县", "510683");
        map.put("什邡市", "510682");
        map.put("旌阳区", "510603");
        map.put("中江县", "510623");
        map.put("广汉市", "510681");
        districtAdapter = new ArrayAdapter<String>(mContext, R.layout.item_sp_text, districtNames);
        // 指定下拉列表的显示格式，此处指定为simple_spinner_dropdown_item
        districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 将适配器添加到下拉列表上
        districtSpinner.setAdapter(districtAdapter);
        // 读取传递的信息
        Intent intent = this.getIntent();
        // type decides the title and which request confirm sends. Any value other than "edit" or
        // "add" keeps the default title and makes confirm send nothing.
        type = intent.getStringExtra("type");
        if (TextUtils.equals(type, "edit")){
            title.setText("编辑作物");
            // Edit mode pre-fills the form from the extras, so the user only changes what differs.
            areaEdit.setText(intent.getStringExtra("area"));
            addressEdit.setText(intent.getStringExtra("address"));
            companyCropRelId = intent.getStringExtra("companyCropRelId");
            cropName = intent.getStringExtra("name");
            cropId = intent.getStringExtra("cropId");
            editLatitude = intent.getStringExtra("lat");
            editLongitude = intent.getStringExtra("lon");
            LogUtils.e("lon","lon=" + editLatitude + "," + editLongitude + ",companyCropRelId=" + companyCropRelId);
            crop.setText(cropName);
            district = intent.getStringExtra("districtName");
        }else if (TextUtils.equals(type, "add")){
            title.setText("新增作物");
        }
        // Read in both modes.
        cityCode = intent.getStringExtra("cityCode");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; while registered, the bus holds a reference to
        // this activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_add_crops);
        ButterKnife.bind(this);
        // An exception thrown while setting up views or reading extras is caught and dropped. The
        // form stays open with whatever was set up before it.
        try {
            initViews();
        } catch (Exception e) {

        }
    }

    private void checkAndSubmit() {
        // Example: an area of "  12.5 " becomes "12.5". An input of only spaces trims to empty and
        // fails the check below.
        farmlandSize = areaEdit.getText().toString().trim();
        if (TextUtils.isEmpty(areaEdit.getText().toString().trim())) {
            Toast.makeText(this, "请填写面积", Toast.LENGTH_SHORT).show();
            return;
        }
        // The checks run in the order area, address, crop. The first failure shows a toast and
        // returns, so each tap shows at most one message.
        address = addressEdit.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请填写详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        // The crop label is checked rather than cropId. The label is filled by StationEvent3 or by
        // the edit extras.
        if (TextUtils.isEmpty(crop.getText().toString())){
            Toast.makeText(this, "请先选择农作物", Toast.LENGTH_SHORT).show();
            return;
        }
        // Edit also sends companyCropRelId from the intent; add does not send it.
        if (TextUtils.equals(type, "edit")){
            submitEditCrop();
        }else if (TextUtils.equals(type, "add")){
            submitAddCrop();
        }
    }

    /**
     * On status 1 it posts CropListRefreshEvent and closes. Any other status shows the server message.
     * Parse exceptions are ignored and the screen stays open.
     */
    public void submitAddCrop() {
        // Sends the form as query parameters of a GET with caching off. The address comes from the
        // form, and the district and coordinates from the last RegionLocation event.
        com.lzy.okgo.OkGo.get(ApiEndpoints.getAddCroptUrl())
                .params("croptId", cropId)
                .params("userId", SpUtils.getString(mContext, "accountId"))
                .params("farmlandSize", farmlandSize)
                .params("districtName", district)
                .params("longitude", longitude)
                .params("latitude", latitude)
                .params("address", address)
                .cacheKey("getAddCrop")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(this, "正在提交请求") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("getAddCrop", "getAddCrop=" + s);
                            SimpleModel model = GsonUtils.fromJson(s, SimpleModel.class);
                            if (model != null && model.getStatus() == 1) {
                                EventBus.getDefault().post(new CropListRefreshEvent());
                                AddCropsActivity.this.finish();
                            } else if (model != null && model.getStatus() != 1) {
                                ToastUtils.show(mContext, model.getMessage());
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // After the base handling, the exception's message is shown as a toast.
                        ToastUtils.show(mContext, e.getMessage());
                    }
                });
    }

    public void submitEditCrop() {
        LogUtils.e("companyCropRelId", companyCropRelId + ",district=" + district);
        // Unlike add, the area is read straight from the input here, and the coordinates come from
        // the edit extras.
        com.lzy.okgo.OkGo.get(ApiEndpoints.getUpdCroptUrl())
                .params("companyCropRelId", companyCropRelId)
                .params("croptId", cropId)
                .params("userId", SpUtils.getString(mContext, "accountId"))
                .params("farmlandSize", areaEdit.getText().toString().trim())
                .params("districtName", district)
                .params("longitude", editLongitude)
                .params("latitude", editLatitude)
                .params("address", address)
                .cacheKey("getEditCrop")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(this, "正在提交请求") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("getEditCrop", "getEditCrop=" + s);
                            SimpleModel model = GsonUtils.fromJson(s, SimpleModel.class);
                            if (model != null && model.getStatus() == 1) {
                                // On success three events go out in this order: CropListRefreshEvent,
                                // then IdEvent with the edited id, then FieldOrderEvent. Then the
                                // screen closes.
                                EventBus.getDefault().post(new CropListRefreshEvent());
                                EventBus.getDefault().post(new IdEvent(companyCropRelId));
                                EventBus.getDefault().post(new FieldOrderEvent());
                                AddCropsActivity.this.finish();
                            } else if (model != null && model.getStatus() != 1) {
                                // A failed status shows the server message, and the form stays
                                // open for another try.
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
     * The binder routes each of these ids here. tv_back and tv_confirm are also routed here by the
     * listeners set in initViews.
     */
    @OnClick({R.id.select_address, R.id.rl_crop, R.id.tv_back, R.id.tv_confirm})
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_back:
                this.finish();
                break;
            case R.id.tv_confirm:
                checkAndSubmit();
                break;
            case R.id.select_address:
                intent = new Intent(this, SelectAdrressActivity.class);
                // The "type" extra tags this screen as the caller. Its result comes back through
                // SelectAddressEvent3, which fills the address field.
                intent.putExtra("type", "AddCropsActivity");
                this.startActivity(intent);
                break;
            case R.id.rl_crop:
                intent = new Intent(this, StationSelectActivity.class);
                // The caller tag goes under the key "intent" here, unlike the "type" key used for
                // the address screen.
                intent.putExtra("intent", "AddCropsActivity");
                this.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering, the subscribers stop receiving events once the activity is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
