/*
 * Splash screen that decides at startup whether to show the guide or log in automatically with
 * stored credentials. initViews reads a first-launch flag from the "jike" preferences: the first
 * launch opens GuideActivity and clears the flag, later launches post a message that runs login.
 * login posts the saved username, password and push channel id. On success it stores the returned
 * profile in shared preferences, sets the global token and opens MainActivity two seconds later. A
 * non-success status opens LoginActivity or MainActivity depending on is_login, and a network
 * error switches AppConfig to the intranet hosts and retries. The Handler runs these steps on the
 * main thread by message code.
 */
package com.welnorex.gzny.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushManager;
import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.MainActivity;
import com.welnorex.gzny.MyApplication;
import com.welnorex.gzny.R;
import com.welnorex.gzny.model.LoginModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.AppConfig;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class WelcomeActActivity extends BaseActivity {
    /**
     * Also anchors the snackbars and provides postDelayed for the delayed navigation and exit.
     */
    private ImageView guideImage;
    private boolean firstLaunch = false;
    /**
     * Counts failed login requests; once it passes 2, a toast and a process exit are scheduled
     * five seconds later.
     */
    private int retryCount = 0;
    /**
     * Message codes: 1000 runs login, 1001 opens the guide, 1003 shows a toast with the text
     * stored under "msg" in the message bundle.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    autoLogin();
                    break;
                case 1001:
                    openGuide();
                    break;
                case 1003:
                    Bundle b = msg.getData();
                    ToastUtils.show(mContext, b.getString("msg"));
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        guideImage = (ImageView) findViewById(R.id.guide);
        /*获得SharedPreferences对象*/
        SharedPreferences settings = getSharedPreferences("jike", 0);
        // Defaults to true, so a missing preference counts as the first launch.
        firstLaunch = settings.getBoolean("isFirstIn", true);
        if (!firstLaunch) {
            mHandler.sendEmptyMessage(1000);
        } else {
            MyApplication.locationReady = true;
            mHandler.sendEmptyMessageDelayed(1001, 0);
            /*保存firstLaunch修改值*/
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("isFirstIn", false);
            // commit writes the flag synchronously, so the next launch takes the auto-login path.
            editor.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_act);
        // Starts the push service with the app key from resources before any login attempt.
        PushManager.startWork(getApplicationContext(),
                0,
                getResources().getString(R.string.baidu_push_app_key));
        try {
            initViews();
        } catch (Exception e) {

        }
    }

    private void autoLogin() {
        login();
    }

    private void openGuide() {
        startActivity(new Intent(mContext, GuideActivity.class));
        finish();
    }

    private void login() {
        com.lzy.okgo.OkGo.post(ApiEndpoints.getLoginUrl())
                .params("username", SpUtils.getString(mContext, "USERNAME"))
                .params("password", SpUtils.getString(mContext, "PASSWORD"))
                .params("channelId", TextUtils.isEmpty(SpUtils.getString(mContext, "channelid")) ? "" : SpUtils.getString(mContext, "channelid"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LoginModel m = GsonUtils.fromJson(s, LoginModel.class);
                            LogUtils.e("token2", "login : " + SpUtils.getBoolean(mContext, "is_login"));
                            if (m != null && m.getStatus() == 1) {
                                MyApplication.TOKEN = TextUtils.isEmpty(m.getParam().getTOKEN()) ? "" : m.getParam().getTOKEN();
                                // Only the two known SEX codes are mapped; any other non-empty
                                // code leaves the previously stored accountGender unchanged, and
                                // an empty code stores "-".
                                if (!TextUtils.isEmpty(m.getParam().getSEX())) {

                                    if (TextUtils.equals(m.getParam().getSEX(), "001001")) {
                                        SpUtils.putString(mContext, "accountGender", "男");
                                    } else if (TextUtils.equals(m.getParam().getSEX(), "001002")) {
                                        SpUtils.putString(mContext, "accountGender", "女");
                                    }

                                } else {
                                    SpUtils.putString(mContext, "accountGender", "-");
                                }
                                // Empty profile fields are stored as "" for identifiers and levels
                                // and as "-" for display fields. Example: an empty NAME is stored
                                // as "-", while a PICS value is stored with
                                // AppConfig.serverHostAlt in front of it.
                                SpUtils.putString(mContext, "accountId", TextUtils.isEmpty(m.getParam().getID()) ? "" : m.getParam().getID());
                                SpUtils.putString(mContext, "accountRole", TextUtils.isEmpty(m.getParam().getUSER_TYPE()) ? "" : m.getParam().getUSER_TYPE());
                                SpUtils.putString(mContext, "accountHeader", TextUtils.isEmpty(m.getParam().getPICS()) ? "" : AppConfig.serverHostAlt + m.getParam().getPICS());
                                SpUtils.putString(mContext, "accountNickname", TextUtils.isEmpty(m.getParam().getNAME()) ? "-" : m.getParam().getNAME());
                                SpUtils.putString(mContext, "accountBirth", TextUtils.isEmpty(m.getParam().getBIRTH_DAY()) ? "-" : m.getParam().getBIRTH_DAY());
                                SpUtils.putString(mContext, "accountAddress", TextUtils.isEmpty(m.getParam().getADDRESS()) ? "-" : m.getParam().getADDRESS());
                                SpUtils.putString(mContext, "accountEmail", TextUtils.isEmpty(m.getParam().getEMAIL()) ? "-" : m.getParam().getEMAIL());
                                SpUtils.putString(mContext, "speciality", TextUtils.isEmpty(m.getParam().getSPECIALITY()) ? "-" : m.getParam().getSPECIALITY());
                                SpUtils.putString(mContext, "telnumber", TextUtils.isEmpty(m.getParam().getTELNUMBER()) ? "-" : m.getParam().getTELNUMBER());
                                SpUtils.putString(mContext, "userLevelName", TextUtils.isEmpty(m.getParam().getUSER_LEVEL_NAME()) ? "-" : m.getParam().getUSER_LEVEL_NAME());
                                SpUtils.putString(mContext, "userLevel", TextUtils.isEmpty(m.getParam().getUSER_LEVEL()) ? "" : m.getParam().getUSER_LEVEL());
                                SpUtils.putString(mContext, "levelPcd", TextUtils.isEmpty(m.getParam().getLEVEL_PCD()) ? "" : m.getParam().getLEVEL_PCD());
                                SpUtils.putString(mContext, "INTEGRATE", TextUtils.isEmpty(m.getParam().getINTEGRATE()) ? "" : m.getParam().getINTEGRATE());
                                // MainActivity opens two seconds after a successful login, and
                                // this activity finishes once it has opened.
                                guideImage.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(mContext, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }, 2000);
                            } else if (m != null && m.getStatus() != 1) {
                                // A rejected login goes to LoginActivity and shows the server's
                                // message only if a previous login was recorded; otherwise
                                // MainActivity opens anyway. Both branches finish this activity.
                                if (SpUtils.getBoolean(mContext, "is_login")) {
                                    Message message = new Message();
                                    message.what = 1003;
                                    Bundle b = new Bundle();
                                    b.putString("msg", m.getMessage());
                                    message.setData(b);
                                    mHandler.sendMessage(message);
                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(mContext, MainActivity.class);
                                    startActivity(intent);
                                }
                                finish();
                            } else {
                                // A null parse result and any exception while reading the reply
                                // both send the user to LoginActivity.
                                startActivity(new Intent(mContext, LoginActivity.class));
                                finish();
                            }
                        } catch (Exception e) {
                            LogUtils.e("token2", "login reply error : " + e.getMessage());
                            startActivity(new Intent(mContext, LoginActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Every failure switches AppConfig to the intranet hosts and calls login
                        // again before the count check. Example: on the third failure retryCount
                        // becomes 3, which is over 2, so the toast and System.exit are scheduled
                        // for five seconds later while the retry already sent keeps running.
                        retryCount++;
                        showSnackbar(e.getMessage());
                        AppConfig.apiUrl = AppConfig.intranetApiUrl;
                        AppConfig.serverHost = AppConfig.at("http://10.203.6.150:10132");
                        AppConfig.serverHostAlt = AppConfig.at("http://10.203.6.150:10132");
                        AppConfig.serverHostAlt2 = AppConfig.at("http://10.203.6.150:10133");
                        login();
                        if (retryCount > 2) {
                            guideImage.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(mContext, "无法与网络进行连接");
                                    System.exit(0);
                                }
                            }, 5 * 1000);
                        }
                    }
                });
    }


    /**
     * Anchored to guideImage, so it can only show while this activity's layout is attached.
     */
    private void showSnackbar(String message) {
        Snackbar.make(guideImage, message, Snackbar.LENGTH_SHORT)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(this);
    }
}
