/*
 * Shows the user's messages in a list with a pull-to-refresh spinner and paging when the end is
 * reached. onRefresh replaces the rows with page 1 and, if there are any, calls
 * checkUnreadMessages, which posts MsgRefreshedEvent. onLoadMoreRequested fetches the page after
 * currentPage and appends it. When the computed page count equals currentPage, it ends loading and
 * shows a no-data footer instead. setRefreshing controls the spinner and is called at start-up and
 * after each refresh request.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.R;
import com.welnorex.gzny.adapter.PersonalMsgAdapter;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.event.MsgRefreshedEvent;
import com.welnorex.gzny.model.MsgReadModel;
import com.welnorex.gzny.model.PersonalMsgModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Pages through the user's messages, 10 rows per page. Pull-to-refresh requests page 1,
 * and reaching the list end asks for the following page.
 */
public class PersonalMsgActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private TextView backView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private PersonalMsgAdapter adapter;
    private Context context;
    private List<PersonalMsgModel.ParamBean.RowsBean> msgList;
    /**
     * Holds the rows of the most recent load-more page before they are appended to the adapter.
     */
    private List<PersonalMsgModel.ParamBean.RowsBean> newMsgList;
    /**
     * The last page the adapter holds. onRefresh resets it to 1, and it goes up only when a
     * load-more page is appended.
     */
    private int currentPage = 1;
    /**
     * Used only to inflate the no-data footer.
     */
    private LayoutInflater inflater;
    /**
     * Lets onCacheSuccess replay a cached body through onSuccess at most once.
     */
    private boolean retried = false;

    @Override
    protected void initViews() {
        msgList = new ArrayList<>();
        newMsgList = new ArrayList<>();
        inflater = LayoutInflater.from(this);
        backView = (TextView) findViewById(R.id.tv_back);
        backView.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        //item动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //为列表设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //adapter
        adapter = new PersonalMsgAdapter(msgList);
        adapter.openLoadAnimation(2);//设置加载动画
        adapter.isFirstOnly(false);//是否第一次加载动画
        recyclerView.setAdapter(adapter);
        //为SwipeRefreshLayout设置刷新颜色
        refreshLayout.setColorSchemeColors(Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        // The adapter calls onLoadMoreRequested when the user scrolls to the end of the list.
        adapter.setOnLoadMoreListener(this);
        // setRefreshing(true) only shows the spinner and does not call the listener, so onRefresh
        // is called directly to start the first load.
        setRefreshing(true);
        onRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before initViews, because initViews looks up the views.
        setContentView(R.layout.activity_personal_msg);
        try {
            initViews();
        } catch (Exception e) {

        }

    }

    /**
     * Resets currentPage to 1 and requests the first page.
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        // Footers are cleared first so that a no-data footer from an earlier load does not stay
        // under fresh rows.
        adapter.removeAllFooterView();
        com.lzy.okgo.request.GetRequest request = (com.lzy.okgo.request.GetRequest) com.lzy.okgo.OkGo.get(ApiEndpoints.getListMsgUrl())
                .params("page", String.valueOf(currentPage))
                .params("userId", SpUtils.getString(mContext, "accountId"))
                .params("rows", String.valueOf(10))
                .cacheKey("personal_msg")         // 请求的 tag, 主要用于取消对应的请求
                .cacheMode(CacheMode.NO_CACHE);
        request.execute(new ProgressCallback(this, "正在获取数据") {//带加载框的回调
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    LogUtils.e("personal_msg", "personal_msg" + s);
                    PersonalMsgModel personalMsgModel = GsonUtils.fromJson(s, PersonalMsgModel.class);
                    if (personalMsgModel != null && personalMsgModel.getStatus() == 1) {
                        // The adapter's rows are replaced rather than extended, so a refresh
                        // always starts from page 1 only.
                        msgList = personalMsgModel.getParam().getRows();
                        // An empty page clears the rows, ends load-more and shows the no-data
                        // footer.
                        if (msgList.size() == 0) {
                            adapter.setNewData(msgList);
                            adapter.loadComplete();
                            View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                            adapter.addFooterView(view);
                        } else {
                            adapter.setNewData(msgList);
                            // After a non-empty first page, the server is asked for the read state
                            // of the messages.
                            checkUnreadMessages();
                        }
                    } else if (personalMsgModel != null && personalMsgModel.getStatus() != 1) {
                        ToastUtils.show(PersonalMsgActivity.this.mContext, personalMsgModel.getMessage());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onCacheSuccess(String s, Call call) {
                if (!retried) {
                    // The cached body goes through the normal success path with a null response.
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
            public void handleError(String tag, Exception e) {
                super.handleError(tag, e);
                // Stops the spinner after every request; a failure also clears any no-data footer.
                if (e != null) {
                    adapter.removeAllFooterView();
                }
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page after currentPage. currentPage itself changes only once that page is
        // appended.
        com.lzy.okgo.request.GetRequest request = (com.lzy.okgo.request.GetRequest) com.lzy.okgo.OkGo.get(ApiEndpoints.getListMsgUrl())
                .params("page", currentPage + 1)
                .params("userId", SpUtils.getString(mContext, "accountId"))
                .params("rows", String.valueOf(10))
                .cacheMode(CacheMode.NO_CACHE);
        request.execute(new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    PersonalMsgModel personalMsgModel = GsonUtils.fromJson(s, PersonalMsgModel.class);
                    if (personalMsgModel != null && personalMsgModel.getStatus() == 1) {
                        // The page count is total divided by 10, rounded up. For example, a total
                        // of 25 gives 2 plus 1, so 3 pages, and a total of 20 gives 2 pages.
                        int page = 0;
                        if ((personalMsgModel.getParam().getTotal() % 10 != 0)) {
                            page = 1;
                        }
                        // When currentPage already equals that count, the fetched rows are not
                        // added. Loading ends and the no-data footer is shown.
                        if ((personalMsgModel.getParam().getTotal() / 10 + page) == currentPage) {
                            adapter.loadComplete();
                            View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                            adapter.addFooterView(view);
                        } else {
                            // currentPage is incremented only on this path, so after a failure the
                            // next load-more asks for the same page again.
                            currentPage += 1;
                            newMsgList = personalMsgModel.getParam().getRows();
                            adapter.addData(newMsgList);
                        }
                    } else if (personalMsgModel != null && personalMsgModel.getStatus() != 1) {
                        ToastUtils.show(PersonalMsgActivity.this.mContext, personalMsgModel.getMessage());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Shows the adapter's failed-load row, so the user can try the load-more again.
                adapter.showLoadMoreFailedView();
                showSnackbar(e.getMessage());
            }

        });
    }

    public void checkUnreadMessages() {
        // A GET request with the stored accountId and no cache. A failure is shown in a snackbar.
        com.lzy.okgo.request.GetRequest request = (com.lzy.okgo.request.GetRequest) com.lzy.okgo.OkGo.get(ApiEndpoints.getHasreadUrl())
                .params("userId", SpUtils.getString(mContext, "accountId"))
                .cacheKey("getHasUnread")             // 请求的 tag, 主要用于取消对应的请求
                .cacheMode(CacheMode.NO_CACHE);
        request.execute(new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    Log.e("getHasUnread", "onSuccess: " + s);
                    MsgReadModel msgReadModel = GsonUtils.fromJson(s, MsgReadModel.class);
                    if (msgReadModel != null && msgReadModel.getStatus() == 1) {
                        // Status 1 notifies MsgRefreshedEvent subscribers elsewhere. Other statuses
                        // toast the server message.
                        EventBus.getDefault().post(new MsgRefreshedEvent());
                    } else if (msgReadModel != null && msgReadModel.getStatus() != 1) {
                        ToastUtils.show(PersonalMsgActivity.this.mContext, msgReadModel.getMessage());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showSnackbar(e.getMessage());
            }

        });
    }

    public void showSnackbar(String message) {
        // -1 is Snackbar.LENGTH_SHORT. The message is anchored to the list.
        Snackbar.make(recyclerView, message, -1).show();
    }
    /**
     * 设置刷新状态
     *
     * @param refreshing
     */
    public void setRefreshing(final boolean refreshing) {
        // The change is posted to the layout's queue, so it runs on the UI thread after pending
        // work and also applies when called during initViews.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Only the back button is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
