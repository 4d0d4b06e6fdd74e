/*
 * Base for the app's activities: onCreate keeps the activity as mContext, styles the status bar
 * through two overridable hooks, then caches the support fragment manager, and subclasses set
 * their own layout and call initViews. The status bar either turns transparent with content drawn
 * beneath it or takes the color from getStatusBarColor, which defaults to the theme's
 * colorPrimary. Subclasses also get one reusable progress dialog and a two-button confirm dialog.
 */
package com.welnorex.gzny;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    protected FragmentManager fragmentManager;
    public ProgressDialog progressDialog;
    /**
     * Used with String.matches, this accepts exactly eleven digits whose first digit is 1.
     */
    public String phoneRegex = "[1][0-9]{10}";
    private String loadingMessage = "数据加载中...";

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        // Subclasses such as AccountManagementActivity call super.onCreate before setContentView,
        // so these window flags are applied before their layout is inflated.
        initStatusBar();
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * Hook read only by the non-translucent branch of initStatusBar; override it to color the bar
     * differently from the theme.
     */
    protected int getStatusBarColor() {
        return getPrimaryColor();
    }

    /**
     * Returning true sends initStatusBar down the transparent branch, where getStatusBarColor is
     * ignored.
     */
    protected boolean isTranslucentStatusBar() {
        return false;
    }

    /**
     * 设置状态栏样式
     */
    protected void initStatusBar() {
        Window window = getWindow();
        if (isTranslucentStatusBar()) {
            // On API 21 and up the content is laid out under the status bar, LAYOUT_STABLE keeps
            // the insets the same whether the bar shows or not, and the bar is drawn fully
            // transparent.
            if (Build.VERSION.SDK_INT >= 21) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= 19) {
                // API 19 and 20 lack setStatusBarColor, so the best available is the translucent
                // flag.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            return;
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getStatusBarColor());
            } else if (Build.VERSION.SDK_INT >= 19) {
                // On API 19 and 20 the bar is made translucent and a tint view from the image
                // picker library paints the color behind it, standing in for setStatusBarColor.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                com.lzy.imagepicker.view.SystemBarTintManager statusBarAlpha =
                        new com.lzy.imagepicker.view.SystemBarTintManager(this);
                statusBarAlpha.setStatusBarTintEnabled(true);
                statusBarAlpha.setStatusBarTintColor(getStatusBarColor());
            }
        }
    }

    public int getPrimaryColor() {
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, a colorPrimary that points to a color resource is followed to its
        // value, so data holds the final ARGB int.
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        return typedValue.data;
    }

    public void showProgress(String msg) {
        // Null and empty messages both fall back to loadingMessage.
        if (TextUtils.isEmpty(msg)) {
            msg = loadingMessage;
        }
        // The dialog is built once and reused; later calls only swap the message and show it
        // again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void dismissProgress() {
        progressDialog.cancel();
    }

    public void showConfirmDialog(String title, String message, final DialogInterface.OnClickListener listener) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle(title);
        // The positive button runs the caller's listener, while the negative one only closes the
        // dialog.
        builder.setPositiveButton("确认", listener);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}
