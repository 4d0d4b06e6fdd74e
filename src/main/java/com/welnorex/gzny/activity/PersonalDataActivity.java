/*
 * Collects a user's profile (nickname, birth date, address, phone, speciality, gender and an
 * optional avatar) and submits it either as a new registration or as an edit of an existing
 * profile, chosen by the launching intent's "type" extra. initViews fills the form from intent
 * extras or from values stored through SpUtils. The confirm button runs submitForm, which
 * validates the fields and then calls one of four multipart POSTs, picked by the mode and by
 * whether an avatar was chosen. After a successful registration the returned account data is
 * stored, MyApplication.TOKEN is set, MainActivity opens and the earlier sign-up screens close.
 * After a successful edit a UserProfile is posted on EventBus and the screen closes.
 */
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

import com.bumptech.glide.Glide;
import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.MainActivity;
import com.welnorex.gzny.MyApplication;
import com.welnorex.gzny.R;
import com.welnorex.gzny.event.UserProfile;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.model.LoginModel;
import com.welnorex.gzny.model.PersonalEditModel;
import com.welnorex.gzny.tool.AppConfig;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.tools.GsonUtils;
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


    /**
     * Computed once, when the class loads, from the external storage root. initViews builds
     * photoUri inside this folder.
     */
    private static final String cameraDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/DCIM/Camera";
    //注册的基本信息
    private String username = "", password = "", userType = "", email = "", crops = "", fileName = "";
    //用户输入信息
    private String name = "", birthDay = "", address = "", sex = "", speciality = "", telnumber = "", userLevel = "", levelPcd = "", headerPath = "";
    /**
     * year, month and day are taken from the current system date in initViews. Calendar.MONTH is
     * zero-based, so January is stored as 0.
     */
    private int year;
    private int month;
    private int day;
    private TextView backView;
    private ImageView headImage;
    private EditText nameEdit;//名字
    private TextView confirmView;
    /**
     * The spinner's item order is set in initViews. submitForm maps the selected item's text to
     * the sex code that is sent to the server.
     */
    private Spinner genderSpinner;
    private EditText specialityEdit;//专业领域
    private EditText phoneEdit;//手机号
    private RelativeLayout birthLayout;
    private TextView birthText;
    private EditText addressEdit;
    /**
     * Filled in initViews. In edit mode the stored gender is placed first so the spinner opens on
     * it. If the gender extra is neither value, the list stays empty.
     */
    private List<String> genderList;
    private LinearLayout rootLayout;
    /**
     * Dismissed before the pick or capture intent is launched.
     */
    private PhotoPickDialog photoDialog;
    /**
     * A timestamped file path under cameraDir. It is passed as the "output" extra so the camera
     * writes its full-size image there.
     */
    private Uri photoUri;
    /**
     * Holds the launching intent. submitForm reads "type" and, in registration mode, the account
     * extras from it.
     */
    private Intent intent;
    /**
     * Starts empty, so submitForm takes the no-photo request paths until onActivityResult replaces
     * the list. The same list is passed back to PictureSelector to preselect the earlier choice.
     */
    private List<com.luck.picture.lib.entity.LocalMedia> selectedPhotos = new ArrayList<>();
    /**
     * The speciality row. initViews makes it visible unless the stored accountRole is "030001".
     */
    private RelativeLayout specialtyLayout;
    //头像弹窗：拍照或从相册选择
    private View.OnClickListener photoClickListener = new View.OnClickListener() {
        // Separate from the activity's own intent field. It only holds the intent this listener is
        // about to launch.
        Intent intent;

        @Override
        public void onClick(View view) {
            photoDialog.dismiss();
            switch (view.getId()) {
                // Gallery pick of any image type, launched under request code 17.
                case R.id.linear_pick_photo:
                    intent = new Intent();
                    intent.setAction("android.intent.action.PICK");
                    intent.setType("image/*");
                    startActivityForResult(intent, 17);
                    break;
                case R.id.linear_take_photo:
                    // Camera capture under request code 18. The output extra points the result at
                    // photoUri rather than a thumbnail in the returned data.
                    intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra("output", photoUri);
                    startActivityForResult(intent, 18);
                    break;
            }
        }
    };

    /**
     * Static form for use from a Fragment. An empty or null url shows the bundled default head
     * icon. Otherwise Glide loads the url into the view, and the default icon serves as the
     * failure drawable. Passing the Fragment to Glide.with ties the request to that fragment's
     * lifecycle.
     */
    public static void loadHeadFragment(Fragment context, String url, ImageView headAvatar) {
        if (TextUtils.isEmpty(url)) {
            headAvatar.setImageDrawable(ContextCompat.getDrawable(context.getContext(), R.mipmap.icon_head));
        } else {
            Glide.with(context).load(url)
                    .into(headAvatar)
                    .onLoadFailed(ContextCompat.getDrawable(context.getContext(), R.mipmap.icon_head));
        }
    }

    /**
     * 向用户说明需要相机权限，确认后继续申请
     */
    void showRationale(final PermissionRequest request) {
        // The dialog's only button calls request.proceed(), so confirming always continues to the
        // system permission prompt. Closing the dialog another way neither proceeds nor cancels
        // the request.
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage("你的手机需要获取相机权限才能打开相机哟")
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .show();
    }

    /**
     * 相机权限被拒绝
     */
    void onCameraPermissionDenied() {
        ToastUtils.show(this, "你的手机需要获取相机权限才能打开相机哟");
        // Makes the avatar not clickable, so the PictureSelector branch in onClick can no longer
        // be reached from this screen.
        headImage.setClickable(false);
    }

    /**
     * 相机权限被拒绝且不再询问
     */
    void onCameraPermissionNeverAskAgain() {
        // Shown once the user has chosen never to be asked again, when the system will not show
        // the prompt any more.
        Toast.makeText(this, "你可以在系统设置里找到本app再次打开相机权限", Toast.LENGTH_SHORT).show();
        // Disables avatar picking in the same way as a plain denial.
        headImage.setClickable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, because every findViewById there depends
        // on it.
        setContentView(R.layout.activity_personal_data);
        PermissionUtils.bindActivity(this);
        // Any exception thrown in initViews is caught and dropped. The screen still appears, but
        // fields assigned after the point of failure keep their defaults or stay null.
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
        // Cached before anything else, because both the branch below and submitForm read extras
        // from it.
        intent = getIntent();
        // The pattern yields a 14-digit stamp, so names have the form osc_ plus 14 digits plus
        // .jpg. They are unique to the second.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String photoName = "osc_" + simpleDateFormat.format(new Date()) + ".jpg";
        photoUri = Uri.fromFile(new File(cameraDir, photoName));
        Calendar calendar = Calendar.getInstance();    //无参数默认系统日期
        year = calendar.get(Calendar.YEAR);
        // Zero-based, as Calendar.MONTH defines it.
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
        // Compares the stored role code. Any value other than "030001", including an empty one,
        // shows the speciality row.
        if (!TextUtils.equals(SpUtils.getString(mContext, "accountRole"), "030001")) {
            specialtyLayout.setVisibility(View.VISIBLE);
        }
        // Edit mode. The form is prefilled from the extras passed in, and the avatar from the
        // stored accountHeader URL.
        if (TextUtils.equals(intent.getStringExtra("type"), "PersonalCenterFragment")) {
            LogUtils.e("header", SpUtils.getString(mContext, "accountHeader"));
            // Kept so that an edit without a new photo still reports the current avatar URL in the
            // UserProfile event.
            headerPath = SpUtils.getString(mContext, "accountHeader");
            // Glide is only called when a stored URL exists. Otherwise the layout's own image
            // stays in place.
            if (!TextUtils.isEmpty(SpUtils.getString(mContext, "accountHeader"))) {
                loadHead(PersonalDataActivity.this, SpUtils.getString(mContext, "accountHeader"), headImage);
            }
            nameEdit.setText(intent.getStringExtra("name"));
            birthText.setText(intent.getStringExtra("birth"));
            addressEdit.setText(intent.getStringExtra("address"));
            specialityEdit.setText(intent.getStringExtra("speciality"));
            phoneEdit.setText(intent.getStringExtra("telnumber"));
            // Orders the list so the current gender is the first item, which the spinner selects
            // by default. A missing or other gender value adds nothing, so the spinner is empty.
            if (TextUtils.equals(intent.getStringExtra("gender"), "男")) {
                genderList.add("男");
                genderList.add("女");
            } else if (TextUtils.equals(intent.getStringExtra("gender"), "女")) {
                genderList.add("女");
                genderList.add("男");
            }
        } else {
            // In registration mode, and for any other type, the order is fixed: "男" first, then
            // "女". The spinner therefore always has a selection here.
            genderList.add("男");
            genderList.add("女");
            // levelPcd, userLevel and address come from the previous step. They are sent unchanged
            // with the registration request, and the address also prefills its field.
            levelPcd = intent.getStringExtra("levelPcd");
            userLevel = intent.getStringExtra("userLevel");
            address = intent.getStringExtra("address");
            Log.e("PersonalDataActivity","address: "+address);
            addressEdit.setText(address);
        }
        // item_sp_text styles the closed spinner. The platform's simple_spinner_dropdown_item
        // styles the open list.
        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(mContext, R.layout.item_sp_text, genderList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(arrayAdapter);
    }


    /**
     * Checks run in order: nickname, birth date, address, phone present, then phone matching
     * phoneRegex. The first failure shows a toast and stops. All checks use trimmed text, so
     * whitespace alone counts as empty. Which request follows depends on "type". Any type other
     * than the two handled below passes validation but sends nothing.
     */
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
        LogUtils.e("file333", intent.getStringExtra("type"));
        // Registration arriving from RoleAndLablesActivity. Credentials, role, email and crops
        // come from the intent. Profile values come from the form. The gender text is mapped "男"
        // to "001001" and "女" to "001002".
        if (TextUtils.equals(intent.getStringExtra("type"), "RoleAndLablesActivity")) {
            LogUtils.e("file111", fileName + "");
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
            // getSelectedItem is not null in this branch, because initViews always adds two items
            // in registration mode.
            LogUtils.e("mSp1", genderSpinner.getSelectedItem().toString());
            if (TextUtils.equals(genderSpinner.getSelectedItem().toString(), "男")) {
                sex = "001001";
            } else if (TextUtils.equals(genderSpinner.getSelectedItem().toString(), "女")) {
                sex = "001002";
            }
            // A chosen avatar adds a file part to the registration. Without one, the request
            // carries only text fields.
            if (selectedPhotos != null && selectedPhotos.size() > 0) {
                registerWithPhoto();
            } else {
                registerWithoutPhoto();
            }
        } else if (TextUtils.equals(intent.getStringExtra("type"), "PersonalCenterFragment")) {//修改个人信息过来
            LogUtils.e("file222", fileName + "");

            username = SpUtils.getString(mContext, "USERNAME");
            LogUtils.e("file222", username);
            password = SpUtils.getString(mContext, "PASSWORD");
            userType = SpUtils.getString(mContext, "accountRole");
            email = SpUtils.getString(mContext, "accountEmail");
            crops = SpUtils.getString(mContext, "accountLabels");
            name = SpUtils.getString(mContext, "accountNickname");
            birthDay = birthText.getText().toString().trim();
            address = SpUtils.getString(mContext, "accountAddress");
            // sex starts from the stored gender and is replaced with a code only when the spinner
            // has a selection. The spinner can be empty in edit mode, as initViews shows.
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
            // Same rule as registration: a selected photo chooses the variant that uploads a file
            // part.
            if (selectedPhotos != null && selectedPhotos.size() > 0) {
                updateProfileWithPhoto();
            } else {
                updateProfileWithoutPhoto();
            }

        }
    }

    /**
     * Multipart registration with the first selected image's compressed file as "file". headerPath
     * is set to that local path first. channelId is sent as an empty string when nothing is stored
     * under "channelid".
     */
    private void registerWithPhoto() {
        LogUtils.e("username=", "username=" + username + ",email=" + email + ",password=***"
                + ",userType=" + userType + ",crops=" + crops + ",file=" + fileName + ",name=" + name + ",sex=" + sex
                + ",birthDay=" + birthDay + ",address=" + address);
        headerPath = selectedPhotos.get(0).getCompressPath();
        com.lzy.okgo.OkGo.post(ApiEndpoints.getRegisterUrl()).isMultipart(true)
                .params("username", username)
                .params("email", email)
                .params("password", password)
                .params("userType", userType)
                .params("crops", crops)
                .params("file", new File(selectedPhotos.get(0).getCompressPath()))
                .params("name", name)
                .params("sex", sex)
                .params("birthDay", birthDay)
                .params("address", address)
                .params("telnumber", telnumber)
                .params("speciality", speciality)
                .params("userLevel", userLevel)
                .params("levelPcd", levelPcd)
                .params("channelId", TextUtils.isEmpty(SpUtils.getString(mContext, "channelid")) ? "" : SpUtils.getString(mContext, "channelid"))
                .execute(new ProgressCallback(this, "正在提交注册") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Parses the body as a LoginModel. Status 1 means success. Any other
                        // status shows the server's message. A body that parses to null shows
                        // nothing. Any exception in this block is swallowed.
                        try {
                            LogUtils.e("register1", "register=" + s);
                            LoginModel loginModel = GsonUtils.fromJson(s, LoginModel.class);
                            if (loginModel != null && loginModel.getStatus() == 1) {
                                // The token is kept in memory on MyApplication. A missing token
                                // becomes "" rather than null.
                                MyApplication.TOKEN = TextUtils.isEmpty(loginModel.getParam().getTOKEN()) ? "" : loginModel.getParam().getTOKEN();
                                SpUtils.putBoolean(mContext, "is_login", true);
                                SpUtils.putString(mContext, "USERNAME", username);
                                SpUtils.putString(mContext, "PASSWORD", password);
                                // Reverses the request mapping, turning "001001" into "男" and
                                // "001002" into "女". An empty SEX stores "-". An unknown non-empty
                                // code leaves accountGender as it was.
                                if (!TextUtils.isEmpty(loginModel.getParam().getSEX())) {
                                    if (TextUtils.equals(loginModel.getParam().getSEX(), "001001")) {
                                        SpUtils.putString(mContext, "accountGender", "男");
                                    } else if (TextUtils.equals(loginModel.getParam().getSEX(), "001002")) {
                                        SpUtils.putString(mContext, "accountGender", "女");
                                    }
                                } else {
                                    SpUtils.putString(mContext, "accountGender", "-");
                                }

                                // Labels are stored only when the returned user type is "030002".
                                if (!TextUtils.isEmpty(loginModel.getParam().getUSER_TYPE())) {
                                    if (TextUtils.equals(loginModel.getParam().getUSER_TYPE(), "030002")) {
                                        SpUtils.putString(mContext, "accountLabels", loginModel.getParam().getLABELS());
                                    }
                                }
                                SpUtils.putString(mContext, "accountId", TextUtils.isEmpty(loginModel.getParam().getID()) ? "" : loginModel.getParam().getID());
                                SpUtils.putString(mContext, "accountRole", TextUtils.isEmpty(loginModel.getParam().getUSER_TYPE()) ? "" : loginModel.getParam().getUSER_TYPE());
                                // PICS is a relative path that is joined onto
                                // AppConfig.serverHostAlt. For example, PICS "x.jpg" stores
                                // serverHostAlt + "x.jpg", and an empty PICS stores "".
                                SpUtils.putString(mContext, "accountHeader", TextUtils.isEmpty(loginModel.getParam().getPICS()) ? "" : AppConfig.serverHostAlt + loginModel.getParam().getPICS());
                                // Display fields fall back to "-" when empty. Identifier-like
                                // fields such as accountId and accountRole fall back to "".
                                SpUtils.putString(mContext, "accountNickname", TextUtils.isEmpty(loginModel.getParam().getNAME()) ? "-" : loginModel.getParam().getNAME());
                                SpUtils.putString(mContext, "accountBirth", TextUtils.isEmpty(loginModel.getParam().getBIRTH_DAY()) ? "-" : loginModel.getParam().getBIRTH_DAY());
                                SpUtils.putString(mContext, "accountAddress", TextUtils.isEmpty(loginModel.getParam().getADDRESS()) ? "-" : loginModel.getParam().getADDRESS());
                                SpUtils.putString(mContext, "accountEmail", TextUtils.isEmpty(loginModel.getParam().getEMAIL()) ? "-" : loginModel.getParam().getEMAIL());
                                SpUtils.putString(mContext, "speciality", TextUtils.isEmpty(loginModel.getParam().getSPECIALITY()) ? "-" : loginModel.getParam().getSPECIALITY());
                                SpUtils.putString(mContext, "telnumber", TextUtils.isEmpty(loginModel.getParam().getTELNUMBER()) ? "-" : loginModel.getParam().getTELNUMBER());
                                SpUtils.putString(mContext, "userLevelName", TextUtils.isEmpty(loginModel.getParam().getUSER_LEVEL_NAME()) ? "-" : loginModel.getParam().getUSER_LEVEL_NAME());
                                SpUtils.putString(mContext, "INTEGRATE", TextUtils.isEmpty(loginModel.getParam().getINTEGRATE()) ? "" : loginModel.getParam().getINTEGRATE());
                                // Opens MainActivity and closes the sign-up chain through the
                                // static instance fields of the earlier activities. If one of them
                                // is null, the exception is swallowed by the catch and this screen
                                // stays open, although login state has already been saved.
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
                        // The superclass handler runs first. The exception's message is then shown
                        // as a toast.
                        super.onError(call, response, e);
                        ToastUtils.show(mContext, e.getMessage());
                    }
                });

    }

    /**
     * Same request as registerWithPhoto but with no file part. headerPath is left unchanged.
     */
    private void registerWithoutPhoto() {
        LogUtils.e("username=", "username=" + username + ",email=" + email + ",password=***"
                + ",userType=" + userType + ",crops=" + crops + ",file=" + fileName + ",name=" + name + ",sex=" + sex
                + ",birthDay=" + birthDay + ",address=" + address);
        com.lzy.okgo.OkGo.post(ApiEndpoints.getRegisterUrl()).isMultipart(true)
                .params("username", username)
                .params("email", email)
                .params("password", password)
                .params("userType", userType)
                .params("crops", crops)
                .params("name", name)
                .params("sex", sex)
                .params("birthDay", birthDay)
                .params("address", address)
                .params("telnumber", telnumber)
                .params("speciality", speciality)
                .params("userLevel", userLevel)
                .params("levelPcd", levelPcd)
                .params("channelId", TextUtils.isEmpty(SpUtils.getString(mContext, "channelid")) ? "" : SpUtils.getString(mContext, "channelid"))
                .execute(new ProgressCallback(this, "正在提交注册") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("register2", "register=" + s);
                            // Success handling mirrors the photo variant, with two differences:
                            // how the header URL is built, and the two extra level fields stored
                            // further down.
                            LoginModel loginModel = GsonUtils.fromJson(s, LoginModel.class);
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
                                LogUtils.e("headers1", loginModel.getParam().getPICS() + "");
                                // Tests PICS only for null, not for emptiness. An empty PICS
                                // therefore stores serverHostAlt on its own, while null stores "".
                                if (loginModel.getParam().getPICS() != null) {
                                    SpUtils.putString(mContext, "accountHeader", AppConfig.serverHostAlt + loginModel.getParam().getPICS());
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
                                // userLevel and levelPcd are stored only by this no-photo
                                // registration path.
                                SpUtils.putString(mContext, "userLevel", TextUtils.isEmpty(loginModel.getParam().getUSER_LEVEL()) ? "" : loginModel.getParam().getUSER_LEVEL());
                                SpUtils.putString(mContext, "levelPcd", TextUtils.isEmpty(loginModel.getParam().getLEVEL_PCD()) ? "" : loginModel.getParam().getLEVEL_PCD());
                                LogUtils.e("headers2", SpUtils.getString(mContext, "accountHeader"));
                                // Same navigation and teardown as the photo variant, with the same
                                // consequence when a static instance is null.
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
        // Updates the profile by accountId with the first selected image as "file". Name and
        // address are read from the fields at send time. sex is the code resolved in submitForm.
        LogUtils.e("sex", sex);
        headerPath = selectedPhotos.get(0).getCompressPath();
        com.lzy.okgo.OkGo.post(ApiEndpoints.getUpdUserInfoUrl()).isMultipart(true)
                .params("userId", SpUtils.getString(mContext, "accountId"))
                .params("file", new File(selectedPhotos.get(0).getCompressPath()))
                .params("name", nameEdit.getText().toString().trim())
                .params("sexId", sex)
                .params("birthDay", birthDay)
                .params("address", addressEdit.getText().toString().trim())
                .params("telnumber", telnumber)
                .params("speciality", speciality)
                .execute(new ProgressCallback(this, "正在提交修改") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("personal_msg", "personal_msg" + s);
                            // Status 1 means the update is accepted. Any other status shows the
                            // server message, and a null parse does nothing.
                            PersonalEditModel personalEditModel = GsonUtils.fromJson(s, PersonalEditModel.class);
                            if (personalEditModel != null && personalEditModel.getStatus() == 1) {
                                // The event carries the values currently on screen, so subscribers
                                // can refresh without another fetch.
                                UserProfile personalInfo = new UserProfile();
                                personalInfo.setName(nameEdit.getText().toString().trim());
                                personalInfo.setAddress(addressEdit.getText().toString().trim());
                                personalInfo.setBirth(birthText.getText().toString().trim());
                                personalInfo.setSpeciality(specialityEdit.getText().toString().trim());
                                personalInfo.setTelnumber(phoneEdit.getText().toString().trim());
                                // The local compressed file path, set at the top of this method,
                                // not the server URL.
                                personalInfo.setHeaderPath(headerPath);
                                LogUtils.e("PIC", personalEditModel.getParam().getPics());
                                // The stored avatar becomes the server URL joined onto
                                // serverHostAlt, or "" when the server returns no picture.
                                SpUtils.putString(mContext, "accountHeader", TextUtils.isEmpty(personalEditModel.getParam().getPics()) ? "" : AppConfig.serverHostAlt + personalEditModel.getParam().getPics());
                                // Turns the sent code back into display text. A non-code value in
                                // sex leaves the gender unset.
                                if (TextUtils.equals(sex, "001001")) {
                                    personalInfo.setGender("男");
                                } else if (TextUtils.equals(sex, "001002")) {
                                    personalInfo.setGender("女");
                                }
                                // Posted before finish() so that subscribers see the change as
                                // this screen closes.
                                org.greenrobot.eventbus.EventBus.getDefault().post(personalInfo);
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
                        // Every failure of this request shows the same fixed message, whatever the
                        // exception.
                        ToastUtils.show(mContext, "不能输入颜文字哟");
                    }
                });

    }

    /**
     * Text-only update with no file part. Phone and speciality are read directly from their
     * fields, the same trimmed values submitForm stored.
     */
    private void updateProfileWithoutPhoto() {
        com.lzy.okgo.OkGo.post(ApiEndpoints.getUpdUserInfoUrl()).isMultipart(true)
                .params("userId", SpUtils.getString(mContext, "accountId"))
                .params("name", nameEdit.getText().toString().trim())
                .params("sexId", sex)
                .params("birthDay", birthDay)
                .params("address", addressEdit.getText().toString().trim())
                .params("telnumber", phoneEdit.getText().toString().trim())
                .params("speciality", specialityEdit.getText().toString().trim())

                .execute(new ProgressCallback(this, "正在提交修改") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        try {
                            LogUtils.e("personal_msg2", "personal_msg" + s);
                            // On success the stored accountHeader is left untouched, since no new
                            // avatar was uploaded.
                            PersonalEditModel personalEditModel = GsonUtils.fromJson(s, PersonalEditModel.class);
                            if (personalEditModel != null && personalEditModel.getStatus() == 1) {
                                UserProfile personalInfo = new UserProfile();
                                personalInfo.setName(nameEdit.getText().toString().trim());
                                personalInfo.setAddress(addressEdit.getText().toString().trim());
                                personalInfo.setBirth(birthText.getText().toString().trim());
                                personalInfo.setSpeciality(specialityEdit.getText().toString().trim());
                                personalInfo.setTelnumber(phoneEdit.getText().toString().trim());
                                // Still holds the stored avatar URL loaded in initViews, so
                                // subscribers keep showing the current picture.
                                personalInfo.setHeaderPath(headerPath);
                                if (TextUtils.equals(sex, "001001")) {
                                    personalInfo.setGender("男");
                                } else if (TextUtils.equals(sex, "001002")) {
                                    personalInfo.setGender("女");
                                }
                                org.greenrobot.eventbus.EventBus.getDefault().post(personalInfo);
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
                        // Same fixed failure message as the photo variant.
                        ToastUtils.show(mContext, "不能输入颜文字哟");
                    }
                });

    }

    /**
     * Only a successful result for request 188, the PictureSelector launched from onClick, is
     * handled. Any other request code or a cancelled result leaves selectedPhotos as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                // 图片选择结果回调
                selectedPhotos = com.luck.picture.lib.PictureSelector.obtainMultipleResult(data);
                // maxSelectNum and minSelectNum are both 1, so index 0 is the only image expected.
                LogUtils.e("selectList1",selectedPhotos.get(0).getCompressPath()+","+selectedPhotos.get(0).getCompressPath());
                // Previews the compressed file at once. Nothing is uploaded until the form is
                // submitted.
                loadHead(PersonalDataActivity.this, selectedPhotos.get(0).getCompressPath(), headImage);
            }
        }
    }

    /**
     * Same rule as loadHeadFragment, but with a plain Context. An empty url shows the default
     * icon, and any other url is loaded by Glide with that icon as the failure drawable.
     */
    public void loadHead(Context context, String url, ImageView headAvatar) {
        if (TextUtils.isEmpty(url)) {
            headAvatar.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_head));
        } else {
            Glide.with(context).load(url)
                    .into(headAvatar)
                    .onLoadFailed(ContextCompat.getDrawable(context, R.mipmap.icon_head));
        }
    }


    @Override
    public void onClick(View view) {
        // Back closes the screen without saving. Confirm submits. The avatar opens the picker. The
        // birth row opens the date picker. Other ids fall through with no action.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_confirm:
                LogUtils.e("submit","submit");
                submitForm();
                break;
            // Opens the gallery for exactly one image, with a camera tile in the grid. The image
            // is cropped freely starting from a 1:1 ratio with a circular dimmed layer, then
            // compressed. The current selection is preselected. The result returns under 188,
            // which is the code onActivityResult checks.
            case R.id.iv_circlehead:
                //换头像
                com.luck.picture.lib.PictureSelector.create(this)
                        .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(1)
                        .previewImage(true)
                        .previewVideo(false)
                        .enablePreviewAudio(false)
                        .compressGrade(3)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .enableCrop(true)
                        .compress(true)
                        .compressMode(1)
                        .glideOverride(160, 160)
                        .withAspectRatio(1, 1)
                        .hideBottomControls(false)
                        .isGif(false)
                        .freeStyleCropEnabled(true)
                        .circleDimmedLayer(true)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .openClickSound(false)
                        .selectionMedia(selectedPhotos)
                        .recordVideoSecond(60)
                        .forResult(188);
                break;
            case R.id.rl_birth:
                // The only way to fill birthText, which submitForm requires to be non-empty.
                showBirthPicker();
                break;

        }

    }

    /**
     * The allowed range runs from 1 January of the year 90 years before MyApplication.currentYear
     * up to the current date held by MyApplication. The wheels open 30 years back on the current
     * month and day. For example, with currentYear Y the first selectable day is Y-90, month 1,
     * day 1.
     */
    private void showBirthPicker() {
        final cn.qqtheme.framework.picker.DatePicker picker = new cn.qqtheme.framework.picker.DatePicker(this);
        // Tapping outside the picker dismisses it without changing birthText.
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTextColor(Color.parseColor("#38b059"));
        picker.setDividerColor(Color.parseColor("#38b059"));
        picker.setCancelTextColor(Color.parseColor("#38b059"));
        picker.setTitleTextColor(Color.parseColor("#38b059"));
        picker.setSubmitTextColor(Color.parseColor("#38b059"));
        picker.setTopPadding(cn.qqtheme.framework.util.ConvertUtils.toPx(mContext, 10.0F));
        // Both ends of the range come from MyApplication's current date fields, not from the year,
        // month and day captured in initViews.
        picker.setRangeEnd(MyApplication.currentYear, MyApplication.currentMonth, MyApplication.currentDay);
        picker.setRangeStart(MyApplication.currentYear - 90, 1, 1);
        picker.setSelectedItem(MyApplication.currentYear - 30, MyApplication.currentMonth, MyApplication.currentDay);
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new cn.qqtheme.framework.picker.DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Joins the picker's strings with hyphens in year-month-day order. submitForm
                // validates this text and sends it as birthDay.
                birthText.setText(year + "-" + month + "-" + day);
            }
        });
        // Mirrors the date under the wheels into the title as it is scrolled. Each callback takes
        // the changed part from its argument and the other two from the picker's current
        // selection.
        picker.setOnWheelListener(new cn.qqtheme.framework.picker.DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    void onCameraPermissionGranted() {
    }
}
