package com.welnorex.gzny.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.e_2;
import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.MainActivity;
import com.welnorex.gzny.MyApplication;
import com.welnorex.gzny.R;
import com.welnorex.gzny.event.PersonalInfo;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.model.LoginModel;
import com.welnorex.gzny.model.PersonalEditModel;
import com.welnorex.gzny.tool.AppConfig;
import com.welnorex.gzny.tool.ApiUrls;
import com.welnorex.gzny.tool.tools.JsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.welnorex.gzny.views.PhotoPickDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import permissions.dispatcher.PermissionRequest;

/**
 * 个人信息完善页
 */
public class PersonalDataActivity extends BaseActivity implements View.OnClickListener {


    private static final String cameraDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/DCIM/Camera";
    //注册的基本信息
    private String username = "", password = "", userType = "", email = "", crops = "", fileName = "";
    //用户输入信息
    private String name = "", birthDay = "", address = "", sex = "", speciality = "", telnumber = "", userLevel = "", levelPcd = "", headerPath = "";
    private int year;
    private int month;
    private int day;
    private TextView backView;
    private ImageView headImage;
    private EditText nameEdit;//名字
    private TextView confirmView;
    private Spinner genderSpinner;
    private EditText specialityEdit;//专业领域
    private EditText phoneEdit;//手机号
    private RelativeLayout birthLayout;
    private TextView birthText;
    private EditText addressEdit;
    private List<String> genderList;
    private LinearLayout rootLayout;
    private PhotoPickDialog photoDialog;
    private Uri photoUri;
    private Intent intent;
    private List<com.luck.picture.lib.f.b_2> selectedPhotos = new ArrayList<>();
    private RelativeLayout specialtyLayout;
    //头像弹窗：拍照或从相册选择
    private View.OnClickListener photoClickListener = new View.OnClickListener() {
        Intent intent;

        @Override
        public void onClick(View view) {
            photoDialog.dismiss();
            switch (view.getId()) {
                case R.id.linear_pick_photo:
                    intent = new Intent();
                    intent.setAction("android.intent.action.PICK");
                    intent.setType("image/*");
                    startActivityForResult(intent, 17);
                    break;
                case R.id.linear_take_photo:
                    intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra("output", photoUri);
                    startActivityForResult(intent, 18);
                    break;
            }
        }
    };

    public static void loadHeadFragment(Fragment context, String url, ImageView headAvatar) {
        if (TextUtils.isEmpty(url)) {
            headAvatar.setImageDrawable(ContextCompat.getDrawable(context.getContext(), R.mipmap.icon_head));
        } else {
            e_2.w(context).bE(url)
                    .a(headAvatar)
                    .v(ContextCompat.getDrawable(context.getContext(), R.mipmap.icon_head));
        }
    }

    /**
     * 向用户说明需要相机权限，确认后继续申请
     */
    void showRationale(final PermissionRequest request) {
        new android.support.v7.app.b_2.a_2(this)
                .m("你的手机需要获取相机权限才能打开相机哟")
                .a("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .fs();
    }

    /**
     * 相机权限被拒绝
     */
    void onCameraPermissionDenied() {
        ToastUtils.show(this, "你的手机需要获取相机权限才能打开相机哟");
        headImage.setClickable(false);
    }

    /**
     * 相机权限被拒绝且不再询问
     */
    void onCameraPermissionNeverAskAgain() {
        Toast.makeText(this, "你可以在系统设置里找到本app再次打开相机权限", Toast.LENGTH_SHORT).show();
        headImage.setClickable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        PermissionUtils.bindActivity(this);
        try {
            initViews();
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //处理权限请求结果
        PermissionUtils.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void initViews() {
        intent = getIntent();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String photoName = "osc_" + simpleDateFormat.format(new Date()) + ".jpg";
        photoUri = Uri.fromFile(new File(cameraDir, photoName));
        Calendar calendar = Calendar.getInstance();    //无参数默认系统日期
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        genderList = new ArrayList<>();
        specialityEdit = (EditText) findViewById(R.id.introduce);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        specialtyLayout = (RelativeLayout) findViewById(R.id.rl_expert_specialty);
        backView = (TextView) findViewById(R.id.tv_back);
        backView.setOnClickListener(this);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);
        headImage = (ImageView) findViewById(R.id.iv_circlehead);
        headImage.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.et_name);
        nameEdit.setOnClickListener(this);
        genderSpinner = (Spinner) findViewById(R.id.sp_1);
        birthLayout = (RelativeLayout) findViewById(R.id.rl_birth);
        birthLayout.setOnClickListener(this);
        addressEdit = (EditText) findViewById(R.id.et_address);
        rootLayout = (LinearLayout) findViewById(R.id.activity_personal_data);
        birthText = (TextView) findViewById(R.id.tv_birth);
        if (!TextUtils.equals(SpUtils.getString(mContext, "accountRole"), "030001")) {
            specialtyLayout.setVisibility(View.VISIBLE);
        }
        if (TextUtils.equals(intent.getStringExtra("type"), "PersonalCenterFragment")) {
            LogUtils.log("header", SpUtils.getString(mContext, "accountHeader"));
            headerPath = SpUtils.getString(mContext, "accountHeader");
            if (!TextUtils.isEmpty(SpUtils.getString(mContext, "accountHeader"))) {
                loadHead(PersonalDataActivity.this, SpUtils.getString(mContext, "accountHeader"), headImage);
            }
            nameEdit.setText(intent.getStringExtra("name"));
            birthText.setText(intent.getStringExtra("birth"));
            addressEdit.setText(intent.getStringExtra("address"));
            specialityEdit.setText(intent.getStringExtra("speciality"));
            phoneEdit.setText(intent.getStringExtra("telnumber"));
            if (TextUtils.equals(intent.getStringExtra("gender"), "男")) {
                genderList.add("男");
                genderList.add("女");
            } else if (TextUtils.equals(intent.getStringExtra("gender"), "女")) {
                genderList.add("女");
                genderList.add("男");
            }
        } else {
            genderList.add("男");
            genderList.add("女");
            levelPcd = intent.getStringExtra("levelPcd");
            userLevel = intent.getStringExtra("userLevel");
            address = intent.getStringExtra("address");
            Log.e("PersonalDataActivity","address: "+address);
            addressEdit.setText(address);
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(mContext, R.layout.item_sp_text, genderList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(arrayAdapter);
    }


    private void submitForm() {
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            Toast.makeText(PersonalDataActivity.this, "请填写昵称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(birthText.getText().toString().trim())) {
            Toast.makeText(PersonalDataActivity.this, "请选择生日", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
            Toast.makeText(PersonalDataActivity.this, "请填写地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            Toast.makeText(PersonalDataActivity.this, "请填写手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!phoneEdit.getText().toString().trim().matches(phoneRegex)) {
            ToastUtils.show(PersonalDataActivity.this, "请输入正确的手机号");
            return;
        }
        LogUtils.log("file333", intent.getStringExtra("type"));
        if (TextUtils.equals(intent.getStringExtra("type"), "RoleAndLablesActivity")) {
            LogUtils.log("file111", fileName + "");
            username = intent.getStringExtra("account");
            password = intent.getStringExtra("pwd");
            userType = intent.getStringExtra("userType");
            email = intent.getStringExtra("email");
            crops = intent.getStringExtra("crops");
            name = nameEdit.getText().toString().trim();
            birthDay = birthText.getText().toString().trim();
            address = addressEdit.getText().toString().trim();
            telnumber = phoneEdit.getText().toString().trim();
            speciality = specialityEdit.getText().toString().trim();
            LogUtils.log("mSp1", genderSpinner.getSelectedItem().toString());
            if (TextUtils.equals(genderSpinner.getSelectedItem().toString(), "男")) {
                sex = "001001";
            } else if (TextUtils.equals(genderSpinner.getSelectedItem().toString(), "女")) {
                sex = "001002";
            }
            if (selectedPhotos != null && selectedPhotos.size() > 0) {
                registerWithPhoto();
            } else {
                registerWithoutPhoto();
            }
        } else if (TextUtils.equals(intent.getStringExtra("type"), "PersonalCenterFragment")) {//修改个人信息过来
            LogUtils.log("file222", fileName + "");

            username = SpUtils.getString(mContext, "USERNAME");
            LogUtils.log("file222", username);
            password = SpUtils.getString(mContext, "PASSWORD");
            userType = SpUtils.getString(mContext, "accountRole");
            email = SpUtils.getString(mContext, "accountEmail");
            crops = SpUtils.getString(mContext, "accountLabels");
            name = SpUtils.getString(mContext, "accountNickname");
            birthDay = SpUtils.getString(mContext, "accountBirth");
            address = SpUtils.getString(mContext, "accountAddress");
            sex = SpUtils.getString(mContext, "accountGender");
            telnumber = phoneEdit.getText().toString().trim();
            speciality = specialityEdit.getText().toString().trim();
            if (genderSpinner.getSelectedItem() != null) {
                if (TextUtils.equals(genderSpinner.getSelectedItem().toString(), "男")) {
                    sex = "001001";
                } else if (TextUtils.equals(genderSpinner.getSelectedItem().toString(), "女")) {
                    sex = "001002";
                }
            }
            if (selectedPhotos != null && selectedPhotos.size() > 0) {
                updateProfileWithPhoto();
            } else {
                updateProfileWithoutPhoto();
            }

        }
    }

    private void registerWithPhoto() {
        LogUtils.log("username=", "username=" + username + ",email=" + email + ",password=***"
                + ",userType=" + userType + ",crops=" + crops + ",file=" + fileName + ",name=" + name + ",sex=" + sex
                + ",birthDay=" + birthDay + ",address=" + address);
        headerPath = selectedPhotos.get(0).apV();
        com.lzy.okgo.a_2.jB(ApiUrls.getRegisterUrl()).ep(true)
                .b("username", username)
                .b("email", email)
                .b("password", password)
                .b("userType", userType)
                .b("crops", crops)
                .d("file", new File(selectedPhotos.get(0).apV()))
                .b("name", name)
                .b("sex", sex)
                .b("birthDay", birthDay)
                .b("address", address)
                .b("telnumber", telnumber)
                .b("speciality", speciality)
                .b("userLevel", userLevel)
                .b("levelPcd", levelPcd)
                .b("channelId", TextUtils.isEmpty(SpUtils.getString(mContext, "channelid")) ? "" : SpUtils.getString(mContext, "channelid"))
                .a(new ProgressCallback(this, "正在提交注册") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.log("register1", "register=" + s);
                            LoginModel loginModel = JsonUtils.fromJson(s, LoginModel.class);
                            if (loginModel != null && loginModel.getStatus() == 1) {
                                MyApplication.TOKEN = TextUtils.isEmpty(loginModel.getParam().getTOKEN()) ? "" : loginModel.getParam().getTOKEN();
                                SpUtils.putBoolean(mContext, "is_login", true);
                                SpUtils.putString(mContext, "USERNAME", username);
                                SpUtils.putString(mContext, "PASSWORD", password);
                                if (!TextUtils.isEmpty(loginModel.getParam().getSEX())) {
                                    if (TextUtils.equals(loginModel.getParam().getSEX(), "001001")) {
                                        SpUtils.putString(mContext, "accountGender", "男");
                                    } else if (TextUtils.equals(loginModel.getParam().getSEX(), "001002")) {
                                        SpUtils.putString(mContext, "accountGender", "女");
                                    }
                                } else {
                                    SpUtils.putString(mContext, "accountGender", "-");
                                }

                                if (!TextUtils.isEmpty(loginModel.getParam().getUSER_TYPE())) {
                                    if (TextUtils.equals(loginModel.getParam().getUSER_TYPE(), "030002")) {
                                        SpUtils.putString(mContext, "accountLabels", loginModel.getParam().getLABELS());
                                    }
                                }
                                SpUtils.putString(mContext, "accountId", TextUtils.isEmpty(loginModel.getParam().getID()) ? "" : loginModel.getParam().getID());
                                SpUtils.putString(mContext, "accountRole", TextUtils.isEmpty(loginModel.getParam().getUSER_TYPE()) ? "" : loginModel.getParam().getUSER_TYPE());
                                SpUtils.putString(mContext, "accountHeader", TextUtils.isEmpty(loginModel.getParam().getPICS()) ? "" : AppConfig.picBaseUrl + loginModel.getParam().getPICS());
                                SpUtils.putString(mContext, "accountNickname", TextUtils.isEmpty(loginModel.getParam().getNAME()) ? "-" : loginModel.getParam().getNAME());
                                SpUtils.putString(mContext, "accountBirth", TextUtils.isEmpty(loginModel.getParam().getBIRTH_DAY()) ? "-" : loginModel.getParam().getBIRTH_DAY());
                                SpUtils.putString(mContext, "accountAddress", TextUtils.isEmpty(loginModel.getParam().getADDRESS()) ? "-" : loginModel.getParam().getADDRESS());
                                SpUtils.putString(mContext, "accountEmail", TextUtils.isEmpty(loginModel.getParam().getEMAIL()) ? "-" : loginModel.getParam().getEMAIL());
                                SpUtils.putString(mContext, "speciality", TextUtils.isEmpty(loginModel.getParam().getSPECIALITY()) ? "-" : loginModel.getParam().getSPECIALITY());
                                SpUtils.putString(mContext, "telnumber", TextUtils.isEmpty(loginModel.getParam().getTELNUMBER()) ? "-" : loginModel.getParam().getTELNUMBER());
                                SpUtils.putString(mContext, "userLevelName", TextUtils.isEmpty(loginModel.getParam().getUSER_LEVEL_NAME()) ? "-" : loginModel.getParam().getUSER_LEVEL_NAME());
                                SpUtils.putString(mContext, "INTEGRATE", TextUtils.isEmpty(loginModel.getParam().getINTEGRATE()) ? "" : loginModel.getParam().getINTEGRATE());
                                Intent intent = new Intent(mContext, MainActivity.class);
                                startActivity(intent);
                                RegisterActivity.instance.finish();
                                LoginActivity.instance.finish();
                                RoleAndLablesActivity.activeInstance.finish();
                                finish();

                            } else if (loginModel != null && loginModel.getStatus() != 1) {
                                ToastUtils.show(mContext, loginModel.getMessage());
                                Intent intent = new Intent(mContext, MainActivity.class);
                                startActivity(intent);
                                RegisterActivity.instance.finish();
                                LoginActivity.instance.finish();
                                RoleAndLablesActivity.activeInstance.finish();
                                finish();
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

    private void registerWithoutPhoto() {
        LogUtils.log("username=", "username=" + username + ",email=" + email + ",password=***"
                + ",userType=" + userType + ",crops=" + crops + ",file=" + fileName + ",name=" + name + ",sex=" + sex
                + ",birthDay=" + birthDay + ",address=" + address);
        com.lzy.okgo.a_2.jB(ApiUrls.getRegisterUrl()).ep(true)
                .b("username", username)
                .b("email", email)
                .b("password", password)
                .b("userType", userType)
                .b("crops", crops)
                .b("name", name)
                .b("sex", sex)
                .b("birthDay", birthDay)
                .b("address", address)
                .b("telnumber", telnumber)
                .b("speciality", speciality)
                .b("userLevel", userLevel)
                .b("levelPcd", levelPcd)
                .b("channelId", TextUtils.isEmpty(SpUtils.getString(mContext, "channelid")) ? "" : SpUtils.getString(mContext, "channelid"))
                .a(new ProgressCallback(this, "正在提交注册") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.log("register2", "register=" + s);
                            LoginModel loginModel = JsonUtils.fromJson(s, LoginModel.class);
                            if (loginModel != null && loginModel.getStatus() == 1) {
                                MyApplication.TOKEN = TextUtils.isEmpty(loginModel.getParam().getTOKEN()) ? "" : loginModel.getParam().getTOKEN();
                                SpUtils.putBoolean(mContext, "is_login", true);
                                SpUtils.putString(mContext, "USERNAME", username);
                                SpUtils.putString(mContext, "PASSWORD", password);
                                if (!TextUtils.isEmpty(loginModel.getParam().getSEX())) {
                                    if (TextUtils.equals(loginModel.getParam().getSEX(), "001001")) {
                                        SpUtils.putString(mContext, "accountGender", "男");
                                    } else if (TextUtils.equals(loginModel.getParam().getSEX(), "001002")) {
                                        SpUtils.putString(mContext, "accountGender", "女");
                                    }
                                } else {
                                    SpUtils.putString(mContext, "accountGender", "-");
                                }

                                if (!TextUtils.isEmpty(loginModel.getParam().getUSER_TYPE())) {
                                    if (TextUtils.equals(loginModel.getParam().getUSER_TYPE(), "030002")) {
                                        SpUtils.putString(mContext, "accountLabels", loginModel.getParam().getLABELS());
                                    }
                                }
                                LogUtils.log("headers1", loginModel.getParam().getPICS() + "");
                                if (loginModel.getParam().getPICS() != null) {
                                    SpUtils.putString(mContext, "accountHeader", AppConfig.picBaseUrl + loginModel.getParam().getPICS());
                                } else {
                                    SpUtils.putString(mContext, "accountHeader", "");
                                }
                                SpUtils.putString(mContext, "accountId", TextUtils.isEmpty(loginModel.getParam().getID()) ? "" : loginModel.getParam().getID());
                                SpUtils.putString(mContext, "accountRole", TextUtils.isEmpty(loginModel.getParam().getUSER_TYPE()) ? "" : loginModel.getParam().getUSER_TYPE());
                                SpUtils.putString(mContext, "accountNickname", TextUtils.isEmpty(loginModel.getParam().getNAME()) ? "-" : loginModel.getParam().getNAME());
                                SpUtils.putString(mContext, "accountBirth", TextUtils.isEmpty(loginModel.getParam().getBIRTH_DAY()) ? "-" : loginModel.getParam().getBIRTH_DAY());
                                SpUtils.putString(mContext, "accountAddress", TextUtils.isEmpty(loginModel.getParam().getADDRESS()) ? "-" : loginModel.getParam().getADDRESS());
                                SpUtils.putString(mContext, "accountEmail", TextUtils.isEmpty(loginModel.getParam().getEMAIL()) ? "-" : loginModel.getParam().getEMAIL());
                                SpUtils.putString(mContext, "speciality", TextUtils.isEmpty(loginModel.getParam().getSPECIALITY()) ? "-" : loginModel.getParam().getSPECIALITY());
                                SpUtils.putString(mContext, "telnumber", TextUtils.isEmpty(loginModel.getParam().getTELNUMBER()) ? "-" : loginModel.getParam().getTELNUMBER());
                                SpUtils.putString(mContext, "userLevelName", TextUtils.isEmpty(loginModel.getParam().getUSER_LEVEL_NAME()) ? "-" : loginModel.getParam().getUSER_LEVEL_NAME());
                                SpUtils.putString(mContext, "userLevel", TextUtils.isEmpty(loginModel.getParam().getUSER_LEVEL()) ? "" : loginModel.getParam().getUSER_LEVEL());
                                SpUtils.putString(mContext, "levelPcd", TextUtils.isEmpty(loginModel.getParam().getLEVEL_PCD()) ? "" : loginModel.getParam().getLEVEL_PCD());
                                LogUtils.log("headers2", SpUtils.getString(mContext, "accountHeader"));
                                Intent intent = new Intent(mContext, MainActivity.class);
                                startActivity(intent);
                                RegisterActivity.instance.finish();
                                LoginActivity.instance.finish();
                                RoleAndLablesActivity.activeInstance.finish();
                                finish();

                            } else if (loginModel != null && loginModel.getStatus() != 1) {
                                ToastUtils.show(mContext, loginModel.getMessage());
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
     * 修改个人信息（有头像版）
     */
    private void updateProfileWithPhoto() {
        LogUtils.log("sex", sex);
        headerPath = selectedPhotos.get(0).apV();
        com.lzy.okgo.a_2.jB(ApiUrls.getUpdateProfileUrl()).ep(true)
                .b("userId", SpUtils.getString(mContext, "accountId"))
                .d("file", new File(selectedPhotos.get(0).apV()))
                .b("name", nameEdit.getText().toString().trim())
                .b("sexId", sex)
                .b("birthDay", birthDay)
                .b("address", addressEdit.getText().toString().trim())
                .b("telnumber", telnumber)
                .b("speciality", speciality)
                .a(new ProgressCallback(this, "正在提交修改") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.log("personal_msg", "personal_msg" + s);
                            PersonalEditModel personalEditModel = JsonUtils.fromJson(s, PersonalEditModel.class);
                            if (personalEditModel != null && personalEditModel.getStatus() == 1) {
                                PersonalInfo personalInfo = new PersonalInfo();
                                personalInfo.setName(nameEdit.getText().toString().trim());
                                personalInfo.setAddress(addressEdit.getText().toString().trim());
                                personalInfo.setBirth(birthText.getText().toString().trim());
                                personalInfo.setSpeciality(specialityEdit.getText().toString().trim());
                                personalInfo.setTelnumber(phoneEdit.getText().toString().trim());
                                personalInfo.setHeaderPath(headerPath);
                                LogUtils.log("PIC", personalEditModel.getParam().getPics());
                                SpUtils.putString(mContext, "accountHeader", TextUtils.isEmpty(personalEditModel.getParam().getPics()) ? "" : AppConfig.picUploadBaseUrl + personalEditModel.getParam().getPics());
                                if (TextUtils.equals(sex, "001001")) {
                                    personalInfo.setGender("男");
                                } else if (TextUtils.equals(sex, "001002")) {
                                    personalInfo.setGender("女");
                                }
                                org.greenrobot.eventbus.c.aws().da(personalInfo);
                                PersonalDataActivity.this.finish();
                            } else if (personalEditModel != null && personalEditModel.getStatus() != 1) {
                                ToastUtils.show(mContext, personalEditModel.getMessage());
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.show(mContext, "不能输入颜文字哟");
                    }
                });

    }

    private void updateProfileWithoutPhoto() {
        com.lzy.okgo.a_2.jB(ApiUrls.getUpdateProfileUrl()).ep(true)
                .b("userId", SpUtils.getString(mContext, "accountId"))
                .b("name", nameEdit.getText().toString().trim())
                .b("sexId", sex)
                .b("birthDay", birthDay)
                .b("address", addressEdit.getText().toString().trim())
                .b("telnumber", phoneEdit.getText().toString().trim())
                .b("speciality", specialityEdit.getText().toString().trim())

                .a(new ProgressCallback(this, "正在提交修改") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        try {
                            LogUtils.log("personal_msg2", "personal_msg" + s);
                            PersonalEditModel personalEditModel = JsonUtils.fromJson(s, PersonalEditModel.class);
                            if (personalEditModel != null && personalEditModel.getStatus() == 1) {
                                PersonalInfo personalInfo = new PersonalInfo();
                                personalInfo.setName(nameEdit.getText().toString().trim());
                                personalInfo.setAddress(addressEdit.getText().toString().trim());
                                personalInfo.setBirth(birthText.getText().toString().trim());
                                personalInfo.setSpeciality(specialityEdit.getText().toString().trim());
                                personalInfo.setTelnumber(phoneEdit.getText().toString().trim());
                                personalInfo.setHeaderPath(headerPath);
                                if (TextUtils.equals(sex, "001001")) {
                                    personalInfo.setGender("男");
                                } else if (TextUtils.equals(sex, "001002")) {
                                    personalInfo.setGender("女");
                                }
                                org.greenrobot.eventbus.c.aws().da(personalInfo);
                                PersonalDataActivity.this.finish();
                            } else if (personalEditModel != null && personalEditModel.getStatus() != 1) {
                                ToastUtils.show(mContext, personalEditModel.getMessage());
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.show(mContext, "不能输入颜文字哟");
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                // 图片选择结果回调
                selectedPhotos = com.luck.picture.lib.b_2.ab(data);
                LogUtils.log("selectList1",selectedPhotos.get(0).apV()+","+selectedPhotos.get(0).apV());
                loadHead(PersonalDataActivity.this, selectedPhotos.get(0).apV(), headImage);
            }
        }
    }

    public void loadHead(Context context, String url, ImageView headAvatar) {
        if (TextUtils.isEmpty(url)) {
            headAvatar.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_head));
        } else {
            e_2.aF(context).bE(url)
                    .a(headAvatar)
                    .v(ContextCompat.getDrawable(context, R.mipmap.icon_head));
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_confirm:
                LogUtils.log("submit","submit");
                submitForm();
                break;
            case R.id.iv_circlehead:
                //换头像
                com.luck.picture.lib.b_2.z(this)
                        .lL(com.luck.picture.lib.d.a_2.apP())
                        .lC(R.style.picture_default_style)
                        .lE(1)
                        .lF(1)
                        .lG(4)
                        .lD(1)
                        .ed(true)
                        .ee(false)
                        .dT(false)
                        .lJ(3)
                        .eb(true)
                        .ea(true)
                        .dS(true)
                        .dZ(true)
                        .lH(1)
                        .bJ(160, 160)
                        .bI(1, 1)
                        .dY(false)
                        .ec(false)
                        .dU(true)
                        .dV(true)
                        .dW(false)
                        .dX(false)
                        .ef(false)
                        .av(selectedPhotos)
                        .lI(60)
                        .lK(188);
                break;
            case R.id.rl_birth:
                showBirthPicker();
                break;

        }

    }

    private void showBirthPicker() {
        final cn.qqtheme.framework.a.a_2 picker = new cn.qqtheme.framework.a.a_2(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTextColor(Color.parseColor("#38b059"));
        picker.setDividerColor(Color.parseColor("#38b059"));
        picker.ea(Color.parseColor("#38b059"));
        picker.setTitleTextColor(Color.parseColor("#38b059"));
        picker.eb(Color.parseColor("#38b059"));
        picker.dZ(cn.qqtheme.framework.c.a_2.a(mContext, 10.0F));
        picker.w(MyApplication.currentYear, MyApplication.currentMonth, MyApplication.currentDay);
        picker.v(MyApplication.currentYear - 90, 1, 1);
        picker.x(MyApplication.currentYear - 30, MyApplication.currentMonth, MyApplication.currentDay);
        picker.aS(false);
        picker.a(new cn.qqtheme.framework.a.a_2.d() {
            @Override
            public void c(String year, String month, String day) {
                birthText.setText(year + "-" + month + "-" + day);
            }
        });
        picker.a(new cn.qqtheme.framework.a.a_2.c() {
            @Override
            public void d(int index, String year) {
                picker.v(year + "-" + picker.oW() + "-" + picker.oX());
            }

            @Override
            public void e(int index, String month) {
                picker.v(picker.oV() + "-" + month + "-" + picker.oX());
            }

            @Override
            public void f(int index, String day) {
                picker.v(picker.oV() + "-" + picker.oW() + "-" + day);
            }
        });
        picker.show();
    }

    void onCameraPermissionGranted() {
    }
}
