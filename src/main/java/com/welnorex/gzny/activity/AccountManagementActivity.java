/*
 * Screen for linking an email address to the signed-in account in two steps: the user asks the
 * server to send a code to the entered address, then submits address and code together. Both are
 * GET requests that carry the accountId stored in SpUtils and run under a ProgressCallback
 * spinner. Asking for a code also starts a background thread that runs a 60-second countdown,
 * posting messages to a main-thread handler that updates the send label and re-enables it at the
 * end. A successful bind stores the email, posts EmailChangedEvent and closes the screen.
 */
package com.welnorex.gzny.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.R;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.event.EmailChangedEvent;
import com.welnorex.gzny.model.SimpleModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Response;

public class AccountManagementActivity extends BaseActivity implements View.OnClickListener {
    // title
    private TextView tvBack;

    private EditText etEmail, etCode;
    private TextView sendCodeView;
    private Button bindButton;
    /**
     * Hold the last values read from the inputs; sendCode and bindEmail send these fields, not the
     * live text.
     */
    private String email, code;
    /**
     * Shared by the countdown thread, which decrements it, and the handler, which shows it and
     * resets it to 60.
     */
    private int countdown = 60;

    @Override
    protected void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        // All three clickable views share onClick, which dispatches on the view id.
        tvBack.setOnClickListener(this);

        etEmail = (EditText) findViewById(R.id.et_mail);
        etCode = (EditText) findViewById(R.id.et_code);
        sendCodeView = (TextView) findViewById(R.id.tv_send);
        sendCodeView.setOnClickListener(this);
        bindButton = (Button) findViewById(R.id.btn_bind);
        bindButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_management);
        try {
            // Must follow setContentView, because findViewById only finds views in the inflated
            // layout.
            initViews();
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_bind:
                submitBind();
                break;
            case R.id.et_code:
                break;
            case R.id.tv_send:
                // Captured here because sendCode reads the email field rather than the input.
                email = etEmail.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(this, "请填写邮箱地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendCode();
                // Disabling clicks keeps a second tap from starting another countdown thread while
                // one is running.
                sendCodeView.setClickable(false);
                sendCodeView.setText("重新发送(" + countdown + ")");
                // Starting from 60, the loop posts -9, sleeps about a second and decrements, sixty
                // times in all, then posts -8; the handler does the view updates on the main
                // thread.
                new Thread(new Runnable() {
                    public void run() {
                        while (countdown > 0) {
                            handler.sendEmptyMessage(-9);
                            if (countdown <= 0) {
                                break;
                            }
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            countdown--;
                        }
                        handler.sendEmptyMessage(-8);
                    }
                }).start();
                break;
        }
    }

    private void submitBind() {
        // Checks the email first, then the code, toasting the first missing one and returning; the
        // request is sent only when both are filled.
        email = etEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, "请填写邮箱地址", Toast.LENGTH_SHORT).show();
            return;
        }
        code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请填写验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        bindEmail();

    }

    /**
     * Built during construction on the main thread, so the no-argument Handler is bound to the
     * main looper and may touch views; -9 means a countdown tick and -8 means it has finished.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == -9) {
                sendCodeView.setText("重新发送(" + countdown + ")");
            } else if (msg.what == -8) {
                sendCodeView.setText("发送验证码");
                sendCodeView.setClickable(true);
                countdown = 60;
            }
        }
    };

    public void sendCode() {
        // NO_CACHE makes each tap reach the server; userId is read from the "accountId" entry in
        // SpUtils.
        GetRequest request = (GetRequest) OkGo.get(ApiEndpoints.getPersonalSendCodeUrl())
                .params("email", email)
                .params("userId", SpUtils.getString(mContext, "accountId"))
                .cacheMode(CacheMode.NO_CACHE);
        request.execute(new ProgressCallback(this, "正在发送") {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    SimpleModel simpleModel = GsonUtils.fromJson(s, SimpleModel.class);
                    // Status 1 needs no action here; any other status shows the server's message,
                    // and a null model shows nothing.
                    if (simpleModel != null && simpleModel.getStatus() == 1) {

                    } else if (simpleModel != null && simpleModel.getStatus() != 1) {
                        ToastUtils.show(mContext, simpleModel.getMessage());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The parent runs first so its own error handling is kept, then the exception text
                // is shown.
                super.onError(call, response, e);
                ToastUtils.show(mContext, e.getMessage());
            }
        });
    }

    /**
     * On status 1 it saves the email under "accountEmail", posts EmailChangedEvent and closes. Other
     * statuses show the server message.
     */
    public void bindEmail() {
        // Sends the same email and userId as sendCode, plus the code typed by the user.
        GetRequest request = (GetRequest) OkGo.get(ApiEndpoints.getBindEmailUrl())
                .params("email", email)
                .params("code", code)
                .params("userId", SpUtils.getString(mContext, "accountId"))
                .cacheMode(CacheMode.NO_CACHE);
        request.execute(new ProgressCallback(this, "正在提交") {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    SimpleModel simpleModel = GsonUtils.fromJson(s, SimpleModel.class);
                    if (simpleModel != null && simpleModel.getStatus() == 1) {
                        // Saving before posting means the stored email is already updated when the
                        // event goes out.
                        SpUtils.putString(mContext, "accountEmail", email);
                        EventBus.getDefault().post(new EmailChangedEvent());
                        finish();
                    } else if (simpleModel != null && simpleModel.getStatus() != 1) {
                        ToastUtils.show(mContext, simpleModel.getMessage());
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
}
