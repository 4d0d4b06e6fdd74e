/*
 * Displays a server-hosted weather article in a WebView. open puts the url, title, stationId and
 * weatherId extras into the intent; onCreate reads url, stationId and title and picks the query.
 * With no stationId, the url extra is sent as a weatherId; otherwise, with an empty url, the
 * stationId is used. Both loaders set up the WebView the same way: JavaScript and zoom on,
 * progress shown in the bar, link clicks kept inside the view. Back walks the WebView history
 * before closing, and onDestroy hides the view, destroys it after a delay and may post a banner
 * refresh event.
 */
package com.welnorex.gzny.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.R;
import com.welnorex.gzny.event.BannerRefreshEvent;
import com.welnorex.gzny.tool.AppConfig;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;

import org.greenrobot.eventbus.EventBus;

public class WebActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progressBar;
    private TextView titleView, backButton;
    /**
     * Start as empty strings but are overwritten in onCreate with the intent extras, which can be
     * null.
     */
    private String url = "", stationId = "", title = "";

    /**
     * Launches WebActivity from any Context with four string extras; onCreate reads url, stationId
     * and title.
     */
    public static void open(Context context, final String title, String url, String stationId, String weatherId) {
        Intent i = new Intent(context, WebActivity.class);
        i.putExtra("url", url);
        i.putExtra("title", title);
        i.putExtra("stationId", stationId);
        i.putExtra("weatherId", weatherId);
        context.startActivity(i);
        LogUtils.e("runActivity", "" + url);
    }

    @Override
    protected void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.pb);
        webView = (WebView) findViewById(R.id.webView);
        titleView = (TextView) findViewById(R.id.title);
        backButton = (TextView) findViewById(R.id.tv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        try {
            initViews();
            url = getIntent().getStringExtra("url");
            stationId = getIntent().getStringExtra("stationId");
            title = getIntent().getStringExtra("title");
            LogUtils.e("stationId222", stationId);
            // stationId wins when it is empty: the url extra is then treated as a weatherId. When
            // both extras are non-empty, neither branch runs and the WebView stays blank.
            if (TextUtils.isEmpty(stationId)) {
                loadArticleById(url);
            } else if (TextUtils.isEmpty(url)) {
                loadArticleByStation(stationId);
            }
            // The title is set after loading has started; when title is null, the TextView shows
            // no text.
            titleView.setText(title);
        } catch (Exception e) {

        }
    }

    /**
     * 加载文章详情
     */
    public void loadArticleByStation(String id) {
        LogUtils.e("stationId", id);
        // Appends the id straight onto the article page path under AppConfig.apiUrl as the
        // stationId query value.
        final String url = AppConfig.apiUrl+"weatherInfo/weatherArticle_new.jsp?stationId=" + id;
        progressBar.setMax(100);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                progressBar.setProgress(i);
                // The bar is hidden at 100 and never shown again, so later navigations inside the
                // view show no progress.
                if (i >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same view and returning true keeps navigation inside
                // the WebView, which gives onKeyDown a history to go back through.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                int i = (int) SpUtils.getFloat2(mContext, "scrollY");
                LogUtils.e("scrollY1", "" + i);
                view.scrollTo(0, (int) 4);
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Loads the same article page as loadArticleByStation, with the id passed as weatherId instead
     * of stationId.
     */
    public void loadArticleById(String id) {
        final String url = AppConfig.apiUrl+"weatherInfo/weatherArticle_new.jsp?weatherId=" + id;
        progressBar.setMax(100);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                progressBar.setProgress(i);
                if (i >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                int i = (int) SpUtils.getFloat2(mContext, "scrollY");
                LogUtils.e("scrollY1", "" + i);
                view.scrollTo(0, (int) 4);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key: it goes one step back in WebView history if there is one,
        // otherwise closes the activity.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                    return true;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the WebView right away and destroys it only after the platform's zoom-controls
        // timeout has passed.
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
            // 延迟销毁WebView
            long timeout = ViewConfiguration.getZoomControlsTimeout();
            LogUtils.e("timeout", "" + timeout);
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.destroy();
                }
            }, timeout);
        }

        // 广告页面退出后发送通知
        if (TextUtils.equals("广告", title)) {
            EventBus.getDefault().post(new BannerRefreshEvent());
        }
    }
}
