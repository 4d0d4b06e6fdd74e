/*
 * Shows an update message and reports the user's decision by broadcasting an intent whose action
 * is VersionService's class name plus "DIALOG", with a boolean "cancel" extra. The download button
 * sends false, while cancel or leaving the screen sends true. Every path goes through sendResult,
 * which also finishes the activity.
 */
package com.welnorex.gzny.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welnorex.gzny.R;
import com.welnorex.gzny.tool.VersionService;
import com.welnorex.gzny.tool.tools.ToastUtils;

public class VersionInfoActivity extends Activity implements View.OnClickListener {

    private TextView infoView;
    private TextView doButton;

    /**
     * Set once a result has been sent, so the onPause that follows finish does not broadcast a
     * second, cancelling result.
     */
    private boolean dismissed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_version_info);
        try {
            initViews();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        if (!dismissed) {
            sendResult(true);
        }
        super.onPause();
    }

    private void initViews() {
        findViewById(R.id.tV_cancel).setOnClickListener(this);
        infoView = (TextView) findViewById(R.id.tV_show_info);
        // Each full-width full stop in the message becomes a line break, so every sentence shows
        // on its own line.
        String info = getIntent().getStringExtra("msg").replace("。", "\r\n");
        infoView.setText(info);
        doButton = (TextView) findViewById(R.id.tV_do);
        doButton.setOnClickListener(this);
        doButton.setTag(doButton.getText());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tV_cancel:
                sendResult(true);
                break;
            case R.id.tV_do:
                ToastUtils.show(this, "正在下载中.....");
                sendResult(false);
                break;
        }
    }

    private void sendResult(boolean cancel) {
        Intent intent = new Intent(VersionService.class.getName() + "DIALOG");
        intent.putExtra("cancel", cancel);
        sendBroadcast(intent);
        dismissed = true;
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming every key, Back included, means the dialog closes only through its buttons or
        // by being paused.
        return true;
    }
}
