/*
 * Shows a user's questions in a swipe-refreshable list with two tabs. Both tabs call the same
 * question-list endpoint, ten rows per page, with the user id stored under "accountId"; the left
 * tab sends queryType 1 and the right tab sends queryType 2. onRefresh reloads page 1 of the
 * selected tab and replaces the adapter data, while onLoadMoreRequested fetches the next page and
 * appends it. Both paths share currentPage and leftTabSelected, and a tab click flips that flag,
 * restyles the tabs and refreshes. EventBus is registered in createView and unregistered in
 * onDestroyView, so the two event handlers run only while the view exists.
 */
package com.welnorex.gzny.fragment.expertsinteractive;

import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welnorex.gzny.BaseFragment;
import com.welnorex.gzny.R;
import com.welnorex.gzny.activity.QuestionDetailActivity;
import com.welnorex.gzny.adapter.QuestionAdapter2;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.event.QuestionRefreshEvent;
import com.welnorex.gzny.event.RecyclerviewRefreshEvent;
import com.welnorex.gzny.model.QuestionModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.AutoScrollBackLayout;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.welnorex.gzny.views.WrapContentLinearLayoutManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的提问
 */

public class MyQuestionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private Context context;
    private TextView emptyView;
    private android.support.v7.widget.RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private QuestionAdapter2 adapter;
    private boolean refreshing = false;

    /**
     * The last page loaded into the adapter for the selected tab. Both tabs share this one
     * counter, so every refresh (including the one a tab switch triggers) resets it to 1 before
     * paging restarts.
     */
    private int currentPage = 1;

    private String searchKeyword = "";

    /**
     * 左边的tab
     */
    private LinearLayout leftTab;
    /**
     * 右边的tab
     */
    private LinearLayout rightTab;

    /**
     * 左边的tab的文字
     */
    private TextView leftTabText;
    /**
     * 右边的tab的文字
     */
    private TextView rightTabText;

    /**
     * Decides which queryType each request sends and which row list item clicks read from. It
     * starts true to match the left-selected styling that bindViews applies.
     */
    private boolean leftTabSelected = true;
    private AutoScrollBackLayout scrollLayout;

    /**
     * 左边的list
     */
    private List<QuestionModel.ParamBean.RowsBean> leftRows;
    /**
     * 右边的list
     */
    private List<QuestionModel.ParamBean.RowsBean> rightRows;

    /**
     * 左边的加载更多list
     */
    private List<QuestionModel.ParamBean.RowsBean> leftMoreRows;
    /**
     * 右边的加载更多list
     */
    private List<QuestionModel.ParamBean.RowsBean> rightMoreRows;


    /**
     * Any QuestionRefreshEvent posted elsewhere reloads page 1 of whichever tab is selected,
     * delivered on the main thread because onRefresh touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MyQuestionEvent(QuestionRefreshEvent event) {
        onRefresh();
    }

    /**
     * Redraws the current rows without refetching. The null check covers events that arrive before
     * initView has created the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RecyclerviewEvent(RecyclerviewRefreshEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onAttach(Context context) {
        // Kept before super.onAttach so the field is set as soon as the fragment attaches.
        this.context = context;
        super.onAttach(context);
    }

    /**
     * Registers with EventBus before inflating. This must stay paired with the unregister in
     * onDestroyView, or the bus keeps a reference to a fragment whose views are gone.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 注册事件
        EventBus.getDefault().register(this);
        View rootView = inflater.inflate(R.layout.fragment_my_question, container, false);
        // Any exception from view lookup or tab styling is swallowed here, so the inflated root is
        // still returned even if some fields stay unset.
        try {
            bindViews(rootView);
        } catch (Exception e) {

        }
        return rootView;
    }


    @Override
    protected void initView() {


        // Both row lists are created before the adapter and click handler are wired, so a click
        // that arrives before the first response reads an empty list instead of null.
        leftMoreRows = new ArrayList<>();
        rightMoreRows = new ArrayList<>();


        leftRows = new ArrayList<>();
        rightRows = new ArrayList<>();



        /* RecyclerView 设置 */
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new QuestionAdapter2(null, false);
        // With BaseQuickAdapter, false means the item animation runs each time a row comes into
        // view, not only the first time.
        adapter.isFirstOnly(false);

        scrollLayout.enableAutoScrollBack();
        recyclerView.setAdapter(adapter);
        // Scrolling to the end of the list calls onLoadMoreRequested on this fragment.
        adapter.setOnLoadMoreListener(this);
        refreshLayout.setColorSchemeColors(Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        // Only child clicks do work here; the plain, long and child-long click callbacks do
        // nothing beyond their defaults.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    case R.id.rl_pinglun:
                        try {

                            // The adapter position is used as an index into leftRows or rightRows,
                            // chosen by the current tab. Any exception, such as a position outside
                            // that list, is logged and no screen opens.
                            if (leftTabSelected) {
                                Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
                                // Prefixing with an empty string turns the answer count into a
                                // String extra. The detail screen receives it as "answerNum",
                                // alongside the question "id".
                                intent.putExtra("answerNum", "" + leftRows.get(position).getNUM());
                                intent.putExtra("id", leftRows.get(position).getID());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
                                intent.putExtra("answerNum", "" + rightRows.get(position).getNUM());
                                intent.putExtra("id", rightRows.get(position).getID());
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }

                        break;
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemLongClick(adapter, view, position);
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildLongClick(adapter, view, position);
            }
        });


        // Loads the first page of the left tab as soon as the list is set up.
        onRefresh();

    }

    private void bindViews(View rootView) {
        emptyView = (TextView) rootView.findViewById(R.id.emptyView);
        recyclerView = (android.support.v7.widget.RecyclerView) rootView.findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        scrollLayout = (AutoScrollBackLayout) rootView.findViewById(R.id.scroll_layout);

        leftTabText = (TextView) rootView.findViewById(R.id.rb_left);
        leftTab = (LinearLayout) rootView.findViewById(R.id.fl_left);
        leftTab.setOnClickListener(this);

        rightTabText = (TextView) rootView.findViewById(R.id.rb_right);
        rightTab = (LinearLayout) rootView.findViewById(R.id.fl_right);

        rightTab.setOnClickListener(this);


        // The selected tab gets a green background with white text and the other the reverse, the
        // same scheme onClick applies. This initial call marks the left tab as selected.
        leftTabText.setTextColor(getResources().getColor(R.color.white));
        rightTabText.setTextColor(getResources().getColor(R.color.green));
        leftTab.setBackgroundColor(getResources().getColor(R.color.green));
        rightTab.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Both branches reset currentPage to 1 and request page 1 with ten rows. They differ only in
     * queryType, the list they fill and the error text shown.
     */
    @Override
    public void onRefresh() {

        if (leftTabSelected) {
            currentPage = 1;
            OkGo.get(ApiEndpoints.getListQuestionByUserIdUrl())
                    .params("page", String.valueOf(currentPage), new boolean[0])
                    .params("rows", String.valueOf(10), new boolean[0])
                    .params("queryType", 1, new boolean[0])
                    .params("userId", SpUtils.getString(getActivity(), "accountId"), new boolean[0])
                    .cacheMode(CacheMode.NO_CACHE)
                    .execute(new ProgressCallback(getActivity(), "正在获取数据") {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                LogUtils.e("my_question1", "my_question1" + s);
                                QuestionModel myCollectModel = GsonUtils.fromJson(s, QuestionModel.class);
                                // Status 1 counts as success. Any other status shows the server's
                                // message as a toast. A null model or any exception thrown while
                                // parsing or binding is ignored without feedback.
                                if (myCollectModel != null && myCollectModel.getStatus() == 1) {

                                    leftRows = myCollectModel.getParam().getRows();


                                    // An empty first page hides the list and shows the empty view.
                                    // A non-empty page replaces the whole adapter data set, which
                                    // also clears rows appended by earlier load-more calls.
                                    if (leftRows.size() == 0) {
                                        emptyView.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                        adapter.loadComplete();
                                    } else {
                                        emptyView.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        adapter.setNewData(leftRows);
                                    }


                                } else {
                                    if (myCollectModel != null && myCollectModel.getStatus() != 1) {
                                        ToastUtils.show(getActivity(), myCollectModel.getMessage());
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);

                            // On a failed refresh, the left tab shows the exception's own message
                            // in a snackbar, while the right tab shows a fixed text.
                            showSnackbar(e.getMessage());
                        }

                        @Override
                        public void handleError(String response, Exception e) {
                            // Runs on the error path of the progress callback. It clears any
                            // footer, such as the "no data" footer from paging, and stops the
                            // swipe spinner.
                            super.handleError(response, e);
                            adapter.removeAllFooterView();
                            setRefreshing(false);
                        }
                    });
        } else {
            // Same flow as the left tab, but queryType 2 and the results go into rightRows.
            currentPage = 1;
            OkGo.get(ApiEndpoints.getListQuestionByUserIdUrl())
                    .params("page", String.valueOf(currentPage), new boolean[0])
                    .params("rows", String.valueOf(10), new boolean[0])
                    .params("queryType", 2, new boolean[0])
                    .params("userId", SpUtils.getString(getActivity(), "accountId"), new boolean[0])
                    .cacheMode(CacheMode.NO_CACHE)
                    .execute(new ProgressCallback(getActivity(), "正在获取数据") {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                LogUtils.e("currentPage=", "currentPage=" + currentPage);
                                LogUtils.e("my_question2", "my_question2" + s);
                                QuestionModel myCollectModel = GsonUtils.fromJson(s, QuestionModel.class);
                                if (myCollectModel != null && myCollectModel.getStatus() == 1) {

                                    rightRows = myCollectModel.getParam().getRows();


                                    if (rightRows.size() == 0) {
                                        emptyView.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                        adapter.loadComplete();
                                    } else {
                                        emptyView.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        adapter.setNewData(rightRows);
                                        LogUtils.e("mListmList1111", "" + rightRows.size());
                                    }


                                } else {
                                    if (myCollectModel != null && myCollectModel.getStatus() != 1) {
                                        ToastUtils.show(getActivity(), myCollectModel.getMessage());
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);

                            showSnackbar("网络连接错误");
                        }

                        @Override
                        public void handleError(String response, Exception e) {
                            super.handleError(response, e);
                            adapter.removeAllFooterView();
                            setRefreshing(false);
                        }
                    });
        }
    }

    /**
     * Requests page currentPage + 1 without changing currentPage first. The counter only moves
     * forward once a response shows that more pages exist.
     */
    @Override
    public void onLoadMoreRequested() {
        if (leftTabSelected) {
            OkGo.get(ApiEndpoints.getListQuestionByUserIdUrl())
                    .params("page", currentPage+1, new boolean[0])
                    .params("rows", String.valueOf(10), new boolean[0])
                    .params("queryType", 1, new boolean[0])
                    .params("userId", SpUtils.getString(getActivity(), "accountId"), new boolean[0])
                    .cacheMode(CacheMode.NO_CACHE)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                LogUtils.e("my_question11", "my_question11" + s);
                                QuestionModel myCollectModel = GsonUtils.fromJson(s, QuestionModel.class);
                                if (myCollectModel != null && myCollectModel.getStatus() == 1) {

                                    // This is a ceiling division of the total row count by the
                                    // page size of 10. For example, a total of 23 gives 23 / 10 =
                                    // 2 plus 1 for the remainder 3, so 3 pages; a total of 20
                                    // gives exactly 2.
                                    int totalPages = myCollectModel.getParam().getTotal() / 10 + ((myCollectModel.getParam().getTotal() % 10 == 0) ? 0 : 1);


                                    // The comparison uses currentPage before the increment. With 3
                                    // pages, the requests for pages 2 and 3 append their rows and
                                    // raise currentPage to 3. The next request, for page 4, finds
                                    // 3 == 3, so it stops loading and adds the no-data footer, and
                                    // that response's rows are not added.
                                    if (totalPages == currentPage) {
                                        adapter.loadComplete();
                                        View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                                        adapter.addFooterView(view);
                                    } else {
                                        // The counter is advanced only on the append path, so a
                                        // failed or empty-status response leaves the same page to
                                        // be requested again.
                                        currentPage++;
                                        leftMoreRows = myCollectModel.getParam().getRows();
                                        // The rows are appended to the adapter; leftRows itself
                                        // keeps only page 1.
                                        adapter.addData(leftMoreRows);
                                    }


                                } else {
                                    if (myCollectModel != null && myCollectModel.getStatus() != 1) {
                                        ToastUtils.show(getActivity(), myCollectModel.getMessage());
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);

                            // A failed load shows the adapter's retry view, and currentPage stays
                            // unchanged for the next attempt.
                            adapter.showLoadMoreFailedView();

                            showSnackbar(e.getMessage());
                        }
                    });
        } else {
            // Same paging flow as the left tab, but with queryType 2 and the results go into
            // rightMoreRows.
            OkGo.get(ApiEndpoints.getListQuestionByUserIdUrl())
                    .params("page", currentPage+1, new boolean[0])
                    .params("rows", String.valueOf(10), new boolean[0])
                    .params("queryType", 2, new boolean[0])
                    .params("userId", SpUtils.getString(getActivity(), "accountId"), new boolean[0])
                    .cacheMode(CacheMode.NO_CACHE)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                LogUtils.e("my_question22", "my_question22" + s);
                                QuestionModel myCollectModel = GsonUtils.fromJson(s, QuestionModel.class);
                                if (myCollectModel != null && myCollectModel.getStatus() == 1) {

                                    // Same page count as the left tab: the total divided by 10,
                                    // rounded up.
                                    int totalPages = myCollectModel.getParam().getTotal() / 10 + ((myCollectModel.getParam().getTotal() % 10 == 0) ? 0 : 1);


                                    if (totalPages == currentPage) {
                                        adapter.loadComplete();
                                        View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                                        adapter.addFooterView(view);
                                    } else {
                                        currentPage++;
                                        rightMoreRows = myCollectModel.getParam().getRows();
                                        adapter.addData(rightMoreRows);
                                        LogUtils.e("mListmList2222", "" + rightRows.size());
                                    }


                                } else {
                                    if (myCollectModel != null && myCollectModel.getStatus() != 1) {
                                        ToastUtils.show(getActivity(), myCollectModel.getMessage());
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);

                            // As on the left tab, a failed load shows the retry view, but the
                            // snackbar shows a fixed text.
                            adapter.showLoadMoreFailedView();

                            showSnackbar("网络连接错误");
                        }
                    });
        }
    }

    /**
     * The snackbar is anchored to the list, so it needs bindViews to have set recyclerView.
     */
    public void showSnackbar(String msg) {
        Snackbar.make(recyclerView, msg, Snackbar.LENGTH_SHORT).show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_left:
                // Flips the tab flag and applies the matching colours before refreshing. The order
                // matters because onRefresh reads leftTabSelected to choose queryType 1 or 2.
                leftTabSelected = true;

                leftTabText.setTextColor(getResources().getColor(R.color.white));
                rightTabText.setTextColor(getResources().getColor(R.color.green));
                leftTab.setBackgroundColor(getResources().getColor(R.color.green));
                rightTab.setBackgroundColor(getResources().getColor(R.color.white));

                onRefresh();
                break;
            case R.id.fl_right:
                // The mirror case: the right tab becomes selected and the next refresh asks for
                // queryType 2.
                leftTabSelected = false;

                leftTabText.setTextColor(getResources().getColor(R.color.green));
                rightTabText.setTextColor(getResources().getColor(R.color.white));
                leftTab.setBackgroundColor(getResources().getColor(R.color.white));
                rightTab.setBackgroundColor(getResources().getColor(R.color.green));

                onRefresh();
                break;

        }
    }

    /**
     * 设置刷新
     * <p>
     * 用这个在onRefresh();加载完数据 , 然后setRefreshing(false);取消刷新即可
     *
     * @param isRefreshing 是否刷新
     */
    public void setRefreshing(boolean isRefreshing) {
        // The change is posted to the layout's message queue, so it runs on the UI thread after
        // pending work even when called from a network callback.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(isRefreshing);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, matching the register in createView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
