/*
 * Wraps an OkGo string callback so the request it is passed to shows a modal spinner, built in the
 * constructor for the given activity, while it runs. Subclasses supply onSuccess and may override
 * onError.
 */
package com.welnorex.gzny.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Window;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

/**
 * Shows a spinner when a request starts and hides it in handleError, which onAfter calls after every
 * reply, success or failure.
 */
public abstract class ProgressCallback extends StringCallback {

    private ProgressDialog progressDialog;

    @Override
    public void onAfter(String body, Exception e) {
        handleError(body, e);
    }

    public ProgressCallback(Activity activity, String loadingMsg) {
        // The dialog is built here but not shown; the title feature is requested now because it
        // must be set before the dialog first shows, and outside touches cannot close it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(loadingMsg);
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        // The isShowing check keeps a reused callback from showing the same dialog twice.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    // 请求结束后关闭进度框
    public void handleError(String body, Exception e) {
        // Calls the parent onAfter directly, since this class's onAfter forwards here instead.
        super.onAfter(body, e);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
