/*
 * Shows a searchable, paged list of weather information, filtered by a type chosen in a spinner
 * and by a keyword typed into an edit box. initViews wires the views and starts the asynchronous
 * type-list request, then calls onRefresh. That first refresh finds no types yet and returns
 * early, so the real first list request comes from the spinner's item-selected listener once
 * loadSearchTypes has set the spinner's adapter. onRefresh loads page 1 and replaces the list,
 * while onLoadMoreRequested fetches the page after currentPage and appends it. The keyboard search
 * action and every spinner selection both lead into onRefresh, and weatherTypes and currentPage
 * carry state between these callbacks.
 */
package com.welnorex.gzny.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.R;
import com.welnorex.gzny.adapter.WeatherInfoAdapter;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.model.WeatherInfoModel;
import com.welnorex.gzny.model.WeatherTypeModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Serves as the pull-to-refresh listener, the click listener for the back button and the adapter's
 * load-more listener, so all three paths land in methods of this class.
 */
public class WeatherSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set after the first cached body is handled, so onCacheSuccess replays a cached response
     * through onSuccess at most once per activity instance.
     */
    private boolean retried = false;
    private TextView backButton;
    private List<WeatherInfoModel.ParamBean.RowsBean> pendingRows;
    /**
     * Holds the rows of the last successful page-1 response; load-more pages are appended through
     * the adapter, not through this list.
     */
    private List<WeatherInfoModel.ParamBean.RowsBean> weatherRows;
    /**
     * Filled in server order by loadSearchTypes; spinner position i maps to weatherTypes.get(i)
     * because typeNames is built in the same order.
     */
    private List<WeatherTypeModel.ParamBean> weatherTypes;
    private List<String> typeNames;
    private RecyclerView recyclerView;
    private WeatherInfoAdapter adapter;
    private Context context;
    /**
     * Page number of the last page shown. onRefresh resets it to 1, and it grows only when a
     * load-more returns status 1 with rows. Example: after a refresh it is 1, load-more asks for
     * page 2, and a non-empty reply makes it 2, so the next request asks for 3.
     */
    private int currentPage = 1;
    private Spinner typeSpinner;
    private EditText keywordEdit;

    @Override
    protected void initViews() {
        weatherRows = new ArrayList<>();
        pendingRows = new ArrayList<>();
        weatherTypes = new ArrayList<>();
        typeNames = new ArrayList<>();
        backButton = (TextView) findViewById(R.id.tv_back);
        backButton.setOnClickListener(this);
        typeSpinner = (Spinner) findViewById(R.id.sp);
        keywordEdit = (EditText) findViewById(R.id.et_name);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        // Asynchronous: the spinner has no adapter and weatherTypes stays empty until this request
        // answers.
        loadSearchTypes();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Starts with no data; setNewData in onRefresh supplies the first rows.
        adapter = new WeatherInfoAdapter(null);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);

        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);

        refreshLayout.setColorSchemeColors(Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        // Only the IME search action triggers a refresh with the current keyword; other actions
        // return false so the default editor handling still runs.
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    WeatherSearchActivity.this.search();
                    handled = true;
                }
                return handled;
            }
        });
        // Each selection, including the one the spinner makes when its adapter is first set,
        // reloads page 1 for the newly chosen type.
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // At this point weatherTypes is normally still empty, so the range guard in onRefresh
        // stops the refresh indicator and returns.
        onRefresh();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_search);
        // Any exception thrown during view setup is caught and dropped, so the activity stays open
        // with whatever was wired before the failure.
        try {
            initViews();
        } catch (Exception e) {
        }
    }


    @Override
    public void onRefresh() {
        // Resetting first means a later load-more asks for page 2 no matter how far the previous
        // list had been paged.
        currentPage = 1;
        int position = typeSpinner.getSelectedItemPosition();
        // Position is -1 when nothing is selected, and any index is out of range while the type
        // list is still empty; both cases only stop the refresh indicator.
        if (position < 0 || position >= weatherTypes.size()) {
            setRefreshing(false);
            return;
        }
        Log.e("onRefresh", "onRefresh: "+weatherTypes.get(typeSpinner.getSelectedItemPosition()).getID());
        // Requests page 1 of up to 100 rows for the stored accountId, the trimmed keyword and the
        // ID of the selected type, with caching turned off.
        com.lzy.okgo.OkGo.get(ApiEndpoints.getListWeatherInfoUrl())
                .params("userId", SpUtils.getString(mContext, "accountId"))
                .params("page", String.valueOf(currentPage))
                .params("rows", String.valueOf(100))
                .params("keyword", keywordEdit.getText().toString().trim())
                .params("type", "" + weatherTypes.get(typeSpinner.getSelectedItemPosition()).getID())
                .cacheKey("getListWeatherInfo")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(this, "正在获取数据") {
                    @Override
                    public void onAfter(String body, Exception e) {
                        // Routes every completion through handleError, which clears footers and
                        // stops the refresh indicator whether the request succeeded or failed.
                        handleError(body, e);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("getListWeatherInfo=", "getListWeatherInfo=" + s);
                            WeatherInfoModel m = GsonUtils.fromJson(s, WeatherInfoModel.class);
                            // Status 1 replaces the whole list, dropping pages added by load-more.
                            // Any other status shows the server message, and a null parse result
                            // changes nothing.
                            if (m != null && m.getStatus() == 1) {
                                weatherRows = m.getParam().getRows();
                                adapter.setNewData(weatherRows);
                                if (weatherRows.size() == 0) {
                                    ToastUtils.show(mContext, "暂无该信息哟");
                                }

                            } else if (m != null && m.getStatus() != 1) {
                                ToastUtils.show(mContext, m.getMessage());
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        // Feeds a cached body into the normal success path, with a null Response,
                        // only the first time a cache hit arrives.
                        if (!retried) {
                            onSuccess(s, call, null);
                            retried = true;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showSnackbar(e.getMessage());
                    }

                    @Override
                    public void handleError(String condition, Exception e) {
                        super.handleError(condition, e);

                        // Removes footers left by load-more before the refresh indicator is
                        // switched off.
                        adapter.removeAllFooterView();
                        setRefreshing(false);
                    }
                });
    }

    /**
     * 获取搜索类型列表
     */
    public void loadSearchTypes() {
        // On status 1, builds the spinner's entries from the returned types; setting the spinner
        // adapter is what leads to the first real list refresh.
        com.lzy.okgo.OkGo.get(ApiEndpoints.getListWeatherInfoTypeUrl())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(this, "正在获取搜索类型") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            WeatherTypeModel m = GsonUtils.fromJson(s, WeatherTypeModel.class);
                            if (m != null && m.getStatus() == 1) {
                                weatherTypes = m.getParam();
                                // Names are appended in server order, keeping spinner positions
                                // aligned with weatherTypes indices.
                                for (int i = 0; i < weatherTypes.size(); i++) {
                                    typeNames.add(weatherTypes.get(i).getNAME());
                                }
                                // This local ArrayAdapter backs the spinner only and hides the
                                // list adapter field inside this callback.
                                ArrayAdapter adapter = new ArrayAdapter(mContext, R.layout.item_sp_text, typeNames);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                typeSpinner.setAdapter(adapter);
                            } else if (m != null && m.getStatus() != 1) {
                                ToastUtils.show(mContext, m.getMessage());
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

    @Override
    public void onLoadMoreRequested() {

        // Asks for currentPage + 1 with the same rows, keyword and type as onRefresh. Unlike
        // onRefresh, it reads the selected type without a range check, so it expects weatherTypes
        // to contain the selected position.
        com.lzy.okgo.OkGo.get(ApiEndpoints.getListWeatherInfoUrl())
                .params("page", currentPage + 1)
                .params("rows", String.valueOf(100))
                .params("keyword", keywordEdit.getText().toString().trim())
                .params("type", "" + weatherTypes.get(typeSpinner.getSelectedItemPosition()).getID())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            WeatherInfoModel m = GsonUtils.fromJson(s, WeatherInfoModel.class);
                            // An empty page with status 1 ends load-more through loadComplete; a
                            // non-empty page advances currentPage. Example: currentPage 2 and 30
                            // returned rows make it 3 and append 30 rows; zero rows leave it at 2.
                            if (m != null && m.getStatus() == 1 && m.getParam().getRows().isEmpty()) adapter.loadComplete();
                            else if (m != null && m.getStatus() == 1) currentPage++;
                            if (m != null && m.getStatus() == 1) adapter.addData(m.getParam().getRows());
                            if (m != null && m.getStatus() != 1) {
                                ToastUtils.show(mContext, m.getMessage());
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Shows the adapter's failed-load footer so the user can request the same
                        // page again; currentPage is unchanged.
                        adapter.showLoadMoreFailedView();
                        showSnackbar(e.getMessage());
                    }
                });
    }

    public void showSnackbar(String message) {
        Snackbar.make(recyclerView, message, Snackbar.LENGTH_SHORT)
                .show();
    }

    public void setRefreshing(final boolean refreshing) {
        // Posted to the layout's message queue, so the change runs on the UI thread after pending
        // work, even when called from request callbacks.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }
    /**
     * Searching is just a page-1 refresh that reads the keyword field again.
     */
    private void search() {
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener; it closes the activity.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
