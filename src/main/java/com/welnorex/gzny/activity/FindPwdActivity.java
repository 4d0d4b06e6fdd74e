/*
 * Runs a two-step password reset over email: the user requests a verification code for an email
 * address, then submits that address, the code and a new password entered twice. Clicks are routed
 * through onClick, which copies trimmed input into the
 * email/verifyCode/newPassword/confirmPassword fields before the request methods read them. After
 * a successful code request, a background thread drives a roughly one-second countdown on the send
 * button by posting messages to the handler, which updates the label on the thread that created
 * it. The countdown state is the shared countdownSeconds field, which the thread decrements and
 * the handler reads and resets.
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
import com.welnorex.gzny.model.SimpleModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class FindPwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText accountInput,codeInput,passwordInput,confirmPasswordInput;
    private TextView backButton,sendCodeButton;
    private Button submitButton;
    /**
     * Seconds left before another code can be requested; the handler resets it to 60 when the
     * countdown ends, so each new countdown starts from the full value.
     */
    private int countdownSeconds = 60;
    /**
     * Snapshots of the trimmed inputs taken at the last click; the request methods send these
     * fields, not the live EditText contents.
     */
    private String email,verifyCode,newPassword,confirmPassword;
    /**
     * Message -9 redraws the resend label with whatever countdownSeconds holds when the message is
     * handled. Message -8 ends the countdown: it restores the label, makes the button clickable
     * again and resets the count.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == -9) {
                sendCodeButton.setText("重新发送(" + countdownSeconds + ")");
            } else if (msg.what == -8) {
                sendCodeButton.setText("发送验证码");
                sendCodeButton.setClickable(true);
                countdownSeconds = 60;
            }
        }
    };

    @Override protected void initViews() {
        backButton = (TextView) findViewById(R.id.tv_back);
        backButton.setOnClickListener(this);

        accountInput = (EditText) findViewById(R.id.et_account);
        codeInput = (EditText) findViewById(R.id.et_code);
        sendCodeButton = (TextView) findViewById(R.id.send);
        sendCodeButton.setOnClickListener(this);
        passwordInput = (EditText) findViewById(R.id.et_psw);
        confirmPasswordInput = (EditText) findViewById(R.id.et_psw2);
        submitButton = (Button) findViewById(R.id.btn_login);
        submitButton.setOnClickListener(this);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        // Exceptions from view setup are swallowed, so a missing view leaves its field null and
        // the screen without that listener.
        try {
            initViews();
        } catch (Exception ex) {
        }
    }

    /**
     * Reads the email field, so onClick must set it first. The request bypasses the OkGo cache, so
     * every click reaches the server.
     */
    public void sendVerificationCode() {
        GetRequest request = com.lzy.okgo.OkGo.get(ApiEndpoints.getSendSecurityCodeUrl()).params("email", email, new boolean[0]).cacheMode(CacheMode.NO_CACHE);

        request.execute(new ProgressCallback(this, "正在发送验证码") {
            @Override public void onSuccess(String s, Call call, Response response) {
                try {
                    SimpleModel result = (SimpleModel) GsonUtils.fromJson(s, SimpleModel.class);
                    // A status of 1 means success. A null parse result matches neither branch and
                    // shows nothing, and any exception in this handler is swallowed.
                    if(result != null && result.getStatus() == 1) {
                        sendCodeButton.setClickable(false);
                        sendCodeButton.setText("重新发送(" + countdownSeconds + ")");
                        // Countdown trace: with the count at 60, the loop posts -9, sleeps a
                        // second and drops to 59. It repeats until the post at 1 and the drop to
                        // 0, then exits and posts -8. The label therefore shows about 60 down to 1
                        // before it resets.
                        new Thread(new Runnable() {
                            public void run() {
                                while (countdownSeconds > 0) {
                                    handler.sendEmptyMessage(-9);
                                    if (countdownSeconds <= 0) {
                                        break;
                                    }
                                    try {
                                        Thread.sleep(1000L);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    countdownSeconds--;
                                }
                                handler.sendEmptyMessage(-8);
                            }
                        }).start();
                    } else if(result != null && result.getStatus() != 1) {
                        ToastUtils.show(FindPwdActivity.this.mContext, result.getMessage());
                    }
                } catch (Exception ex) {
                }
            }

            // The parent callback runs first, then the exception's message is shown as a toast.
            @Override public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.show(FindPwdActivity.this.mContext, e.getMessage());
            }

        });
    }

    /**
     * Sends only email, code and the new password; confirmPassword is checked locally in
     * checkInputs and never sent. Call this only after checkInputs has filled the fields.
     */
    public void submitPasswordReset() {
        PostRequest request = com.lzy.okgo.OkGo.post(ApiEndpoints.getForgetPwdUrl()).params("email", email, new boolean[0]).params("code", verifyCode, new boolean[0]).params("password", newPassword, new boolean[0]).cacheMode(CacheMode.NO_CACHE);

        request.execute(new ProgressCallback(this, "正在提交") {
            @Override public void onSuccess(String s, Call call, Response response) {
                try {
                    SimpleModel result = (SimpleModel) GsonUtils.fromJson(s, SimpleModel.class);
                    if(result != null && result.getStatus() == 1) {
                        // Success closes the screen and returns to the previous one; any other
                        // status shows the server's message instead.
                        finish();
                    } else if(result != null && result.getStatus() != 1) {
                        ToastUtils.show(FindPwdActivity.this.mContext, result.getMessage());
                    }
                } catch (Exception ex) {
                }
            }

            @Override public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.show(FindPwdActivity.this.mContext, e.getMessage());
            }

        });
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back: {
                finish();
                break;
            }

            case R.id.send: {
                // Only the email is required for a code request; the other inputs are checked on
                // submit.
                email = accountInput.getText().toString().trim();
                if(TextUtils.isEmpty(email)) {
                    Toast.makeText(this, "请输入邮箱地址", 0).show();
                    return;
                } else {
                    sendVerificationCode();
                }
                break;
            }

            case R.id.btn_login: {
                checkInputs();
                break;
            }

        }
    }

    /**
     * Validates in order: email, code, new password, confirmation, then equality, stopping at the
     * first failure with a toast. Fields are assigned only as they are reached, so an early
     * failure leaves later fields with their previous values. For example, "abc123" typed in both
     * password boxes reaches submitPasswordReset, while "abc123" and "abc124" stops at the
     * mismatch toast.
     */
    private void checkInputs() {
        email = accountInput.getText().toString().trim();
        if(TextUtils.isEmpty(email)) {
            Toast.makeText(this, "请输入邮箱地址", 0).show();
            return;
        } else {
            verifyCode = codeInput.getText().toString().trim();
            if(TextUtils.isEmpty(verifyCode)) {
                Toast.makeText(this, "请输入输入验证码", 0).show();
            } else {
                newPassword = passwordInput.getText().toString().trim();
                if(TextUtils.isEmpty(newPassword)) {
                    Toast.makeText(this, "请输入密码（英文加数字组合）", 0).show();
                    return;
                } else {
                    confirmPassword = confirmPasswordInput.getText().toString().trim();
                    if(TextUtils.isEmpty(confirmPassword)) {
                        Toast.makeText(this, "请再次输入密码（英文加数字组合）", 0).show();
                        return;
                    } else if (!newPassword.equals(confirmPassword)) {
                        Toast.makeText(this, "两次输入密码不一致", 0).show();
                        return;
                    } else {
                        submitPasswordReset();
                        return;
                    }

                }

            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Drops any -9 or -8 messages the countdown thread has already queued, so none is handled
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

}
