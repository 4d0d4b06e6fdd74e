/*
 * Signs a user in either with an account and password or through a QQ or WeChat account, then
 * caches the returned profile and opens the main screen. Password login runs attemptLogin, then
 * loginByPassword, which posts the credentials and, on status 1, writes the token and profile
 * fields into MyApplication statics and SpUtils preferences. Third-party login runs authorize; its
 * ShareSDK callback onComplete passes the platform user id and name to loginThirdParty. The "loc"
 * extra decides whether a back control is shown and where back navigation and a successful login
 * lead. The fields userName, password and loginType carry state from the click handlers into the
 * asynchronous callbacks.
 */
package com.welnorex.gzny.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.MainActivity;
import com.welnorex.gzny.MyApplication;
import com.welnorex.gzny.R;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.model.LoginModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.AppConfig;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Listens for clicks on its own views and, as the ShareSDK PlatformActionListener, receives the
 * results of the QQ and WeChat authorization started by authorize.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,PlatformActionListener {

    private EditText accountInput;
    private EditText passwordInput;
    private Button loginButton;
    private TextView registerView;
    private TextView forgetView;
    String placeholder="";
    private TextView backView;
    private CheckBox rememberCheckBox;
    /**
     * Written by attemptLogin and read by the password request's success handler; onComplete
     * overwrites it with the third-party nickname.
     */
    private String userName;
    private String password;
    /**
     * The launching intent, captured in initViews and read later by onClick, onKeyDown and the
     * login success handler for its "loc" extra.
     */
    private Intent intent;
    String userId="";
    String userIcon="";
    /**
     * Sent as accountPattern in the third-party request: onClick sets "2" for QQ and "3" for
     * WeChat, and it defaults to "2".
     */
    String loginType="2";
    /**
     * Points at the live activity from onCreate until onDestroy clears it.
     */
    static LoginActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Set before initViews, so instance is already assigned even if view setup throws.
        instance=this;
        // Any exception in initViews is swallowed, so a failure partway leaves the remaining views
        // without listeners and gives no message.
        try {
            initViews();
        }catch (Exception e){
        }

    }

    @Override
    protected void initViews() {
        // FLAG_SECURE stops screenshots and screen recording from capturing this window, which
        // shows the password field.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        intent=getIntent();
        accountInput= (EditText) findViewById(R.id.et_account);
        passwordInput= (EditText) findViewById(R.id.et_psw);
        loginButton= (Button) findViewById(R.id.btn_login);

        loginButton.setOnClickListener(this);
        registerView= (TextView) findViewById(R.id.tv_login_register);
        registerView.setOnClickListener(this);
        forgetView= (TextView) findViewById(R.id.tv_login_forget);
        findViewById(R.id.tv_qq).setOnClickListener(this);
        findViewById(R.id.tv_wechat).setOnClickListener(this);
        forgetView.setOnClickListener(this);
        backView= (TextView) findViewById(R.id.tv_back);
        backView.setOnClickListener(this);
        rememberCheckBox = (CheckBox) findViewById(R.id.tv_login_remember);
        rememberCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SpUtils.putBoolean(mContext,"isRemember",b);
                // Unchecking clears the stored credentials at once, so no account or password
                // stays saved after the user opts out.
                if (!b){
                    SpUtils.putString(mContext,"RememberUserName","");
                    SpUtils.putString(mContext,"RememberPassword","");
                }
            }
        });
        // Restores the saved account and password only when the remember flag was left on;
        // otherwise both fields start empty.
        if (SpUtils.getBoolean(mContext,"isRemember",false)){
            accountInput.setText(SpUtils.getString(mContext,"RememberUserName",""));
            passwordInput.setText(SpUtils.getString(mContext,"RememberPassword",""));
            rememberCheckBox.setChecked(true);
        }

        // Only these three "loc" values show the back control; from any other caller it stays in
        // its layout default state.
        if (TextUtils.equals(intent.getStringExtra("loc"),"MainFragment")||TextUtils.equals(intent.getStringExtra("loc"),"MainActivity")||TextUtils.equals(intent.getStringExtra("loc"),"PersonalDataActivity")){
            backView.setVisibility(View.VISIBLE);
        }



    }
    /**
     * Posts username, password and channelId, and the response handler runs through
     * ProgressCallback, which shows a progress message while the request is pending.
     */
    private void loginByPassword() {

        // The channelId parameter is the stored "channelid" preference, or an empty string when
        // none is stored.
        OkGo.post(ApiEndpoints.getLoginUrl()).params("username",userName)
                .params("password",password).params("channelId", TextUtils.isEmpty(SpUtils.getString(mContext, "channelid")) ?
                "":SpUtils.getString(mContext,"channelid")).execute(new ProgressCallback(this,"正在登录中"){
            @Override
            public void onSuccess(String s, Call call, Response response) {

                try {
                    LoginModel model= GsonUtils.fromJson(s,LoginModel.class);
                    LogUtils.e("LoginModel","what : "+response.code()+"status="+model.getStatus()+",channelid="+SpUtils.getString(mContext, "channelid"));
                    // Only status 1 counts as success; any other status shows the server's message
                    // and leaves the user on this screen.
                    if (model!=null&&model.getStatus()==1){
                        // A missing token is stored as an empty string rather than null, so
                        // MyApplication.TOKEN is never null after a successful login.
                        MyApplication.TOKEN=TextUtils.isEmpty(model.getParam().getTOKEN())?"":model.getParam().getTOKEN();
                        SpUtils.putBoolean(mContext,"is_login",true);
                        SpUtils.putString(mContext,"USERNAME",userName);
                        // The credentials are saved under USERNAME and PASSWORD whether or not
                        // "remember" is checked; that checkbox only controls the separate
                        // Remember* keys.
                        SpUtils.putString(mContext,"PASSWORD",password);
                        MyApplication.pushId=model.getParam().getLEVEL_PCD();
                        MyApplication.userKey=model.getParam().getUSER_LEVEL_NAME();
                        MyApplication.imsi=model.getParam().getCITY();
                        MyApplication.appChannel=model.getParam().getDISTRICT();
                        MyApplication.deviceToken=model.getParam().getPROVINCE();
                        if (!TextUtils.isEmpty(model.getParam().getSEX())) {
                            LogUtils.e("sex2", model.getParam().getSEX());
                            // Gender codes map as follows: "001001" becomes 男 and "001002" becomes
                            // 女. Any other non-empty code writes nothing, leaving the previously
                            // stored accountGender in place, while an empty code stores "-".
                            if (TextUtils.equals(model.getParam().getSEX(), "001001"))
                                SpUtils.putString(mContext, "accountGender", "男");
                            else if (TextUtils.equals(model.getParam().getSEX(), "001002"))
                                SpUtils.putString(mContext, "accountGender", "女");
                        } else {
                            SpUtils.putString(mContext, "accountGender", "-");
                        }
                        SpUtils.putString(mContext,"accountId",TextUtils.isEmpty(model.getParam().getID())?"":model.getParam().getID());
                        SpUtils.putString(mContext,"accountRole",TextUtils.isEmpty(model.getParam().getUSER_TYPE())?"":model.getParam().getUSER_TYPE());
                        // The stored header is the PICS path with AppConfig.serverHostAlt put in
                        // front, or an empty string when PICS is empty.
                        SpUtils.putString(mContext,"accountHeader",TextUtils.isEmpty(model.getParam().getPICS())?"": AppConfig.serverHostAlt+model.getParam().getPICS());
                        // Display fields such as nickname, birth date, address and e-mail fall
                        // back to "-" when empty, while id-like fields such as userLevel, levelPcd
                        // and INTEGRATE fall back to an empty string.
                        SpUtils.putString(mContext, "accountNickname", (TextUtils.isEmpty(model.getParam().getNAME())) ? "-" : model.getParam().getNAME());
                        SpUtils.putString(mContext,"accountBirth",TextUtils.isEmpty(model.getParam().getBIRTH_DAY())?"-":model.getParam().getBIRTH_DAY());

                        SpUtils.putString(mContext,"accountAddress",TextUtils.isEmpty(model.getParam().getADDRESS())?"-":model.getParam().getADDRESS());
                        SpUtils.putString(mContext,"accountEmail",TextUtils.isEmpty(model.getParam().getEMAIL())?"-":model.getParam().getEMAIL());
                        SpUtils.putString(mContext,"speciality",TextUtils.isEmpty(model.getParam().getSPECIALITY())?"-":model.getParam().getSPECIALITY());
                        SpUtils.putString(mContext,"telnumber",TextUtils.isEmpty(model.getParam().getTELNUMBER())?"-":model.getParam().getTELNUMBER());
                        SpUtils.putString(mContext,"userLevelName",TextUtils.isEmpty(model.getParam().getUSER_LEVEL_NAME())?"-":model.getParam().getUSER_LEVEL_NAME());
                        SpUtils.putString(mContext,"userLevel",TextUtils.isEmpty(model.getParam().getUSER_LEVEL())?"":model.getParam().getUSER_LEVEL());
                        SpUtils.putString(mContext,"levelPcd",TextUtils.isEmpty(model.getParam().getLEVEL_PCD())?"":model.getParam().getLEVEL_PCD());
                        SpUtils.putString(mContext,"INTEGRATE",TextUtils.isEmpty(model.getParam().getINTEGRATE())?"":model.getParam().getINTEGRATE());
                        // When login was reached from MainFragment, the existing MainActivity is
                        // finished first, so only the one started below remains open.
                        if (TextUtils.equals(LoginActivity.this.intent.getStringExtra("loc"),"MainFragment")&&MainActivity.instance!=null){
                            MainActivity.instance.finish();
                        }


                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);

                        finish();
                    }else if (model!=null&&model.getStatus()!=1){
                        ToastUtils.show(mContext,model.getMessage());
                    }
                }catch (Exception e){
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Calling super first keeps ProgressCallback's own error handling before the toast
                // is shown.
                super.onError(call, response, e);
                ToastUtils.show(mContext, e.getMessage());
                // After a failed request the code reassigns AppConfig's API URL and both server
                // host fields, so every later request that reads them uses the new values.
                AppConfig.apiUrl = AppConfig.intranetApiUrl;
                AppConfig.serverHost = AppConfig.at("http://10.203.6.150:10132");
                AppConfig.serverHostAlt = AppConfig.at("http://10.203.6.150:10132");

            }
        });
    }

    /**
     * The userName argument receives the platform user id and nickName receives the platform
     * display name, as onComplete passes them.
     */
    private void loginThirdParty(String userName,String nickName,String loginType){
        PostRequest request = OkGo.post(ApiEndpoints.getThirdLoginUrl());

                     request.params("username", userName).params("accountPattern", loginType).params("name", nickName)
                .execute(new ProgressCallback(this, "第三方登录中") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LoginModel model = GsonUtils.fromJson(s, LoginModel.class);
                            LogUtils.e("LoginModel", "what : " + response.code() + "status=" + model.getStatus() + ",channelid=" + SpUtils.getString(mContext, "channelid"));
                            // On status 1 it sets the session statics and token and stores the
                            // nickname and id before checking whether the profile is complete.
                            if (model != null && model.getStatus() == 1) {
                                MyApplication.pushId = model.getParam().getLEVEL_PCD();
                                MyApplication.userKey = model.getParam().getUSER_LEVEL_NAME();
                                MyApplication.imsi = model.getParam().getCITY();
                                MyApplication.appChannel = model.getParam().getDISTRICT();
                                MyApplication.deviceToken = model.getParam().getPROVINCE();
                                MyApplication.TOKEN=TextUtils.isEmpty(model.getParam().getTOKEN())?"":model.getParam().getTOKEN();
                                SpUtils.putString(mContext, "accountNickname", (TextUtils.isEmpty(model.getParam().getNAME())) ? "-" : model.getParam().getNAME());
                                SpUtils.putString(mContext, "accountId", TextUtils.isEmpty(model.getParam().getID()) ? "" : model.getParam().getID());
                            }else if (model!=null&&model.getStatus()!=1){
                                ToastUtils.show(mContext,model.getMessage());
                                return;}
                            // If the account has no user level or user type yet,
                            // ChooseUserTypeActivity opens to finish setup. This activity stays
                            // open and is_login is not set.
                            if (TextUtils.isEmpty(model.getParam().getUSER_LEVEL())||TextUtils.isEmpty(model.getParam().getUSER_TYPE())){
                                startActivity(new Intent(LoginActivity.this,ChooseUserTypeActivity.class));

                            }else {
                                if (!TextUtils.isEmpty(model.getParam().getSEX())) {
                                    LogUtils.e("sex2", model.getParam().getSEX());
                                    if (TextUtils.equals(model.getParam().getSEX(), "001001"))
                                        SpUtils.putString(mContext, "accountGender", "男");
                                    else if (TextUtils.equals(model.getParam().getSEX(), "001002"))
                                        SpUtils.putString(mContext, "accountGender", "女");
                                } else {
                                    SpUtils.putString(mContext, "accountGender", "-");
                                }
                                // is_login is set only on this complete-profile branch, unlike
                                // password login, which sets it for every status-1 response.
                                SpUtils.putBoolean(mContext, "is_login", true);
                                SpUtils.putString(mContext, "accountRole", TextUtils.isEmpty(model.getParam().getUSER_TYPE()) ? "" : model.getParam().getUSER_TYPE());
                                SpUtils.putString(mContext, "accountNickname", (TextUtils.isEmpty(model.getParam().getNAME())) ? "-" : model.getParam().getNAME());

                                SpUtils.putString(mContext, "accountBirth", TextUtils.isEmpty(model.getParam().getBIRTH_DAY()) ? "-" : model.getParam().getBIRTH_DAY());

                                SpUtils.putString(mContext, "accountAddress", TextUtils.isEmpty(model.getParam().getADDRESS()) ? "-" : model.getParam().getADDRESS());
                                SpUtils.putString(mContext, "accountEmail", TextUtils.isEmpty(model.getParam().getEMAIL()) ? "-" : model.getParam().getEMAIL());
                                SpUtils.putString(mContext, "speciality", TextUtils.isEmpty(model.getParam().getSPECIALITY()) ? "-" : model.getParam().getSPECIALITY());
                                SpUtils.putString(mContext, "telnumber", TextUtils.isEmpty(model.getParam().getTELNUMBER()) ? "-" : model.getParam().getTELNUMBER());
                                SpUtils.putString(mContext, "userLevelName", TextUtils.isEmpty(model.getParam().getUSER_LEVEL_NAME()) ? "-" : model.getParam().getUSER_LEVEL_NAME());
                                SpUtils.putString(mContext, "userLevel", TextUtils.isEmpty(model.getParam().getUSER_LEVEL()) ? "" : model.getParam().getUSER_LEVEL());
                                SpUtils.putString(mContext, "levelPcd", TextUtils.isEmpty(model.getParam().getLEVEL_PCD()) ? "" : model.getParam().getLEVEL_PCD());
                                SpUtils.putString(mContext, "INTEGRATE", TextUtils.isEmpty(model.getParam().getINTEGRATE()) ? "" : model.getParam().getINTEGRATE());

                                Intent intent = new Intent(mContext, MainActivity.class);
                                startActivity(intent);

                                finish();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtils.show(mContext,"系统繁忙，请稍后再试");
                        }


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.show(mContext,e.getMessage());

                    }
                });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                // Back goes to MainActivity only when "loc" is "MainActivity"; for any other
                // caller this screen simply closes.
                if (TextUtils.equals(intent.getStringExtra("loc"),"MainActivity")){
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);}
                finish();
                break;
            case R.id.tv_wechat:
                // loginType is set before authorize because onComplete reads it after the platform
                // returns.
                loginType="3";
                authorize(ShareSDK.getPlatform(Wechat.NAME));
                break;
            case R.id.tv_qq:
                loginType="2";

                authorize(ShareSDK.getPlatform(QQ.NAME));
                break;
            case R.id.tv_login_register:
                startActivity(new Intent(this,RegisterActivity.class));
                break;
            case R.id.tv_login_forget:
                startActivity(new Intent(this,FindPwdActivity.class));
                break;
            case R.id.btn_login:
                // Validation, saving the remembered credentials and the request itself all happen
                // in attemptLogin.
                attemptLogin();

                break;
        }
    }

    private void attemptLogin() {
        // The account is checked before the password is read, so an empty account shows only the
        // account prompt even when the password is also empty.
        userName=accountInput.getText().toString();
        if (TextUtils.isEmpty(userName)){
            ToastUtils.show(mContext,"请输入账号");
            return;
        }
        password=passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)){
            ToastUtils.show(mContext,"请输入密码");
            return;
        }

        // The remembered values are written before the request is sent, so they are kept even if
        // the login fails.
        if (rememberCheckBox.isChecked()){
            SpUtils.putString(this,"RememberUserName",accountInput.getText().toString());
            SpUtils.putString(this,"RememberPassword",passwordInput.getText().toString());

        }

        // The password request is sent only when a default Bluetooth adapter exists and reports a
        // non-null address or name; otherwise a toast asks the user to sign in on a real phone.
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        // 如果返回值为null，则该设备不支持蓝牙
        if  (mAdapter!=null&&(mAdapter.getAddress()!=null||mAdapter.getName()!=null)){
            loginByPassword();
        }else {
            ToastUtils.show(mContext,"请使用真实手机进行登陆");
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handling ACTION_DOWN of the back key here and returning true stops the default back
        // handling, so navigation matches the tv_back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (TextUtils.equals(intent.getStringExtra("loc"),"MainActivity")){
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
            }
            finish();

            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it does not keep pointing at a destroyed activity.
        instance=null;
    }

    private void authorize(Platform plat) {
        if(plat==null){
            return;
        }
        // Results of showUser come back to this activity's onComplete, onError or onCancel.
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        // Removing the stored account makes each tap run a fresh authorization instead of reusing
        // an earlier one.
        plat.removeAccount(true);
        ShareSDK.removeCookieOnAuthorize(true);
        // Requests the authorized user's own profile, so the result arrives with action
        // ACTION_USER_INFOR.
        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only the user-info action is handled; any other action code is ignored.
        if(i==Platform.ACTION_USER_INFOR){
            userId=platform.getDb().getUserId();
            userIcon=platform.getDb().getUserIcon();
            userName=platform.getDb().getUserName();
            loginThirdParty(userId,userName,loginType);
            // The platform avatar URL is stored as the header directly, with no server prefix,
            // unlike the PICS path used in password login.
            SpUtils.putString(mContext,"accountHeader",TextUtils.isEmpty(userIcon)?"":userIcon);


        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if(i==Platform.ACTION_USER_INFOR){
            // Only WeChat failures show a message, posted through runOnUiThread so the toast is
            // created on the main thread.
            if (platform.getName()==Wechat.NAME){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "授权失败，可能是未安装微信客户端或不是最新版本", Toast.LENGTH_SHORT).show();
                    }
                });

            }else {
                // For other platforms the posted runnable is empty, so an authorization failure
                // shows nothing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }
        }
    }

    /**
     * A cancelled authorization is ignored, leaving the screen as it was.
     */
    @Override
    public void onCancel(Platform platform, int i) {

    }
}
