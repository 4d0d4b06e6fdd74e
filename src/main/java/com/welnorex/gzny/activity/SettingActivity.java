/*
 * Settings screen that shows the image-cache size and handles back, cache clearing, version check,
 * the about entry and logout. Each network action is an OkGo GET with caching turned off.
 * Responses are parsed with GsonUtils into models, where status 1 means success. Logout blanks the
 * stored account preferences, finishes MainActivity's static instance and opens LoginActivity. The
 * version check passes the download URL and release notes to VersionService. The about entry
 * builds a manual address from a host prefix and the returned path, and opens it as a PDF.
 */
package com.welnorex.gzny.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.MainActivity;
import com.welnorex.gzny.R;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.model.AppInfoModel;
import com.welnorex.gzny.model.CheckUpdateModel;
import com.welnorex.gzny.model.SimpleModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.AppUtils;
import com.welnorex.gzny.tool.VersionService;
import com.welnorex.gzny.tool.glide.CacheManager;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The activity is the single click listener for every clickable view, and onClick dispatches by
 * view id.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView backView;
    private TextView cacheSizeView;
    private RelativeLayout cacheLayout;
    private TextView logoutView;
    /**
     * Holds the most recent version-check response; it is read only inside that request's
     * callback.
     */
    CheckUpdateModel updateModel;

    @Override
    protected void initViews() {
        cacheSizeView = (TextView) findViewById(R.id.cache);
        backView = (TextView) findViewById(R.id.tv_back);
        backView.setOnClickListener(this);
        cacheLayout = (RelativeLayout) findViewById(R.id.rl2);
        cacheLayout.setOnClickListener(this);
        logoutView = (TextView) findViewById(R.id.goout_login);
        logoutView.setOnClickListener(this);
        findViewById(R.id.rl_check_version).setOnClickListener(this);
        findViewById(R.id.rl_about).setOnClickListener(this);
        // The label shows the cache size as reported when the screen opens; afterwards it changes
        // only when the cache is cleared.
        cacheSizeView.setText("已使用" + CacheManager.getInstance().getCacheSize());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
    }

    public void logout() {
        // Sends the username stored under "USERNAME". The empty boolean array fills OkGo's
        // optional flag argument, so no replace flag is passed.
        GetRequest logout = (GetRequest) OkGo.get(ApiEndpoints.getLogoutUrl()).params("username", SpUtils.getString(mContext, "USERNAME"), new boolean[0]).cacheMode(CacheMode.NO_CACHE);
        logout.execute(new ProgressCallback(this, "正在退出登录") {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    // A null model, or an exception during parsing or cleanup, is caught with no
                    // message, and the user stays logged in.
                    SimpleModel model = GsonUtils.fromJson(s, SimpleModel.class);
                    if (model != null && model.getStatus() == 1) {
                        // Marks the session as logged out and blanks each stored account key,
                        // including the saved username and password.
                        SpUtils.putBoolean(mContext, "is_login", false);
                        SpUtils.putString(mContext, "accountRole", "");
                        SpUtils.putString(mContext, "accountHeader", "");
                        SpUtils.putString(mContext, "accountId", "");
                        SpUtils.putString(mContext, "accountNickname", "");
                        SpUtils.putString(mContext, "accountBirth", "");
                        SpUtils.putString(mContext, "accountAddress", "");
                        SpUtils.putString(mContext, "accountEmail", "");
                        SpUtils.putString(mContext, "USERNAME", "");
                        SpUtils.putString(mContext, "PASSWORD", "");
                        SpUtils.putString(mContext, "userLevel", "");
                        SpUtils.putString(mContext, "levelPcd", "");
                        SpUtils.putString(mContext, "INTEGRATE", "");
                        // Closes the main screen through its static instance before opening login,
                        // and the "loc" extra tells LoginActivity that MainActivity was the
                        // origin.
                        MainActivity.instance.finish();
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.putExtra("loc", "MainActivity");
                        startActivity(intent);
                        finish();
                    } else if (model != null && model.getStatus() != 1) {
                        ToastUtils.show(mContext, model.getMessage());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network error shows the exception's message as a toast.
                ToastUtils.show(mContext, e.getMessage());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.rl_check_version:
                // The installed version code is sent as a string, for example 12 becomes "12"; if
                // the lookup fails, "0" is sent.
                checkUpdate("" + getVersionCode(this));
                break;
            case R.id.rl_about:
                openUserManual();
                break;
            case R.id.goout_login:
                logout();
                break;
            case R.id.rl2:
                if (CacheManager.getInstance().clearCache()) {
                    ToastUtils.show(mContext, "清除缓存成功");
                    // After a successful clear, the label is set directly to zero rather than
                    // being measured again.
                    cacheSizeView.setText("已使用0M");
                } else {
                    ToastUtils.show(mContext, "清除缓存失败");
                }
                break;
        }
    }

    private void checkUpdate(String local_version) {
        // Sends the platform name "android" and the local version code; the server's reply decides
        // whether an update exists.
        GetRequest getCheckUpdateInfo = (GetRequest) OkGo.get(ApiEndpoints.getVersionCheckUrl())
                .params("type", "android", new boolean[0])
                .params("version", local_version, new boolean[0]).cacheMode(CacheMode.NO_CACHE);
        getCheckUpdateInfo.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    LogUtils.e("getCheckUpdate", "getCheckUpdate=" + s);
                    updateModel = GsonUtils.fromJson(s, CheckUpdateModel.class);
                    if (updateModel != null && updateModel.getStatus() == 1) {
                        // A non-null update-info object means a newer version exists, and a null
                        // one shows the already-latest toast. A status other than 1, or any
                        // exception, shows nothing.
                        if (updateModel.getParam().getUpdInfo() != null) {
                            Intent intent = new Intent(SettingActivity.this, VersionService.class);
                            intent.putExtra("url", updateModel.getParam().getUpdInfo().getUrl());
                            String updateInfo = "";
                            // Two-character backslash-n sequences in the remark become real line
                            // breaks, so "Fix A\nFix B" is shown on two lines. The text without
                            // such sequences is used unchanged.
                            if (updateModel.getParam().getUpdInfo().getRemark().contains("\\n")) {
                                updateInfo = updateModel.getParam().getUpdInfo().getRemark().replace("\\n", "\n");
                            } else {
                                updateInfo = updateModel.getParam().getUpdInfo().getRemark();
                            }
                            intent.putExtra("msg", updateInfo);
                            // VersionService receives the download URL as "url" and the formatted
                            // notes as "msg".
                            startService(intent);
                        } else {
                            ToastUtils.show(mContext, "当前已是最新版本");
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

    public int getVersionCode(Context context) {
        // Stays 0 when the package lookup throws, because the exception is only printed.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private void openUserManual() {
        GetRequest getCheckUpdateInfo = (GetRequest) OkGo.get(ApiEndpoints.getAppInfoUrl())
                .cacheMode(CacheMode.NO_CACHE);
        getCheckUpdateInfo.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    AppInfoModel updateModel = null;
                    LogUtils.e("getCheckUpdate", "getCheckUpdate=" + s);
                    updateModel = GsonUtils.fromJson(s, AppInfoModel.class);
                    if (updateModel != null && updateModel.status == 1) {
                        if (updateModel.param != null) {
                            // The manual's address is serverHostAlt2, then "/attachs/", then the
                            // returned url; for example, "manual.pdf" becomes the host followed by
                            // "/attachs/manual.pdf".
                            String userManualDownPath = com.welnorex.gzny.tool.AppConfig.serverHostAlt2 + "/attachs/" + updateModel.param.url;
                            AppUtils.openDocument(mContext, "pdf", "使用说明", userManualDownPath, "", true);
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
