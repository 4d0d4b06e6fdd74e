/*
 * Shows a paged list of questions with pull-to-refresh and load-more, and lets the user like a
 * question or open its detail. initData wires the list, adapter and listeners, then calls
 * onRefresh, which fetches page 1 of 10 rows and replaces the list. onLoadMoreRequested fetches
 * the page after currentPage and appends it, advancing currentPage only when that page exists.
 * These callbacks share currentPage, questionRows and questionAdapter, so initData must run before
 * either fetch. EventBus events trigger a refresh or a redraw.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welnorex.gzny.BaseFragment;
import com.welnorex.gzny.MyApplication;
import com.welnorex.gzny.R;
import com.welnorex.gzny.activity.QuestionDetailActivity;
import com.welnorex.gzny.adapter.QuestionAdapter;
import com.welnorex.gzny.event.CropChangeEvent;
import com.welnorex.gzny.event.RecyclerViewEvent;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.model.SimpleModel;
import com.welnorex.gzny.model.QuestionModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.AutoScrollBackLayout;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.welnorex.gzny.views.WrapContentLinearLayoutManager;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllQuestionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;
    private Context context;
    private SwipeRefreshLayout refreshLayout;
    private AutoScrollBackLayout scrollLayout;
    private boolean loading = false;
    /**
     * One-based number of the last page loaded into the list; onRefresh resets it to 1 and
     * onLoadMoreRequested advances it.
     */
    private int currentPage = 1;
    private QuestionAdapter questionAdapter;
    private String userId = "";
    /**
     * Rows from the last refresh; they are handed to the adapter through setNewData, and the like
     * and detail handlers index this list by adapter position.
     */
    private List<QuestionModel.ParamBean.RowsBean> questionRows;
    private List<QuestionModel.ParamBean.RowsBean> moreQuestionRows;
    private List<String> labelList = new ArrayList<>();
    private String[] monthPeriods = {"一月上旬", "一月中旬", "一月下旬",
            "二月上旬", "二月中旬", "二月下旬",
            "三月上旬", "三月中旬", "三月下旬",
            "四月上旬", "四月中旬", "四月下旬",
            "五月上旬", "五月中旬", "五月下旬",
            "六月上旬", "六月中旬", "六月下旬",
            "七月上旬", "七月中旬", "七月下旬",
            "八月上旬", "八月中旬", "八月下旬",
            "九月上旬", "九月中旬", "九月下旬",
            "十月上旬", "十月中旬", "十月下旬",
            "十一月上旬", "十一月中旬", "十一月下旬",
            "十二月上旬", "十二月中旬", "十二月下旬",
    };

    /**
     * A crop change reloads the list from page 1 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AllQuestionEvent(CropChangeEvent addPhotoEvent) {
        onRefresh();
    }

    /**
     * Only redraws the rows already held; no request is made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RecyclerviewEvent(RecyclerViewEvent addPhotoEvent) {
        questionAdapter.notifyDataSetChanged();
        Log.e("scrollrex", "RecyclerviewEvent: " );
    }
    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        // Pairs with register in onCreateContentView; EventBus throws if a subscriber registers
        // twice, so each view creation needs this matching unregister.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_all_question, container, false);
        try {
            bindViews(view);
        } catch (Exception e) {
        }
        return view;
    }

    @Override
    protected void initData() {
        //提示只弹出一次
        if (MyApplication.locationReady) {
            showTipDialog("温馨提示", "点击列表每一项的右下角绿色气泡可以进入信息详情", "知道了");
            MyApplication.locationReady = false;
        }
        try {
            questionRows = new ArrayList<>();
            moreQuestionRows = new ArrayList<>();
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            // The adapter starts on the empty questionRows; onRefresh later swaps in the server's
            // rows.
            questionAdapter = new QuestionAdapter(questionRows, false);
            questionAdapter.openLoadAnimation(1);
            questionAdapter.isFirstOnly(false);
            scrollLayout.enableAutoScrollBack();
            recyclerView.setAdapter(questionAdapter);
            refreshLayout.setColorSchemeColors(Color.GREEN);
            refreshLayout.setOnRefreshListener(this);
            // With this fragment registered, load-more requests from the adapter call
            // onLoadMoreRequested.
            questionAdapter.setOnLoadMoreListener(this);
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int i) {

                }

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                    super.onItemChildClick(adapter, view, i);
                    switch (view.getId()) {
                        // Child clicks are dispatched by view id; i is the row's position in
                        // questionRows.
                        case R.id.good:
                            //没有点赞则进行点赞  否则提示用户已经点赞
                            if (!questionRows.get(i).isGoodStatus()) {
                                likeQuestion(questionRows.get(i).getID(), i);
                            } else ToastUtils.show(getActivity(), "已经点赞");
                            break;
                        case R.id.rl_pinglun:
                            //回复列表
                            try {
                                LogUtils.e("mListmList", questionRows.size() + ",position=" + i + ",currentPage=" + currentPage);
                                Intent mIntent = new Intent(getActivity(), QuestionDetailActivity.class);
                                mIntent.putExtra("type", "all_question");
                                // answerNum is sent as a String by concatenating with an empty
                                // string.
                                mIntent.putExtra("answerNum", questionRows.get(i).getNUM() + "");
                                mIntent.putExtra("id", questionRows.get(i).getID());
                                mIntent.putExtra("goodNameAll", questionRows.get(i).getGoodNameAll());
                                startActivity(mIntent);
                            } catch (Exception e) {
                                android.util.Log.e("printStackTrace", "Exception: " + android.util.Log.getStackTraceString(e));
                            }
                            break;
                    }
                }

                @Override
                public void onItemLongClick(BaseQuickAdapter adapter, View view, int i) {
                    super.onItemLongClick(adapter, view, i);
                }

                @Override
                public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int i) {
                    super.onItemChildLongClick(adapter, view, i);
                }
            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    int childCount = recyclerView.getChildCount();
                    refreshLayout.setEnabled(childCount >= 0);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
            //打开页面进入到加载进度条，
            setRefreshing(true);
            //数据加载
            onRefresh();
        } catch (Exception e) {
        }

    }

    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        scrollLayout = (AutoScrollBackLayout) view.findViewById(R.id.scroll_layout);
    }

    //点赞某个问题
    private void likeQuestion(String id, final int postion) {
        // Sends the stored accountId and the question id with caching off, so each like request
        // goes to the server.
        OkGo.get(ApiEndpoints.getLikeQuestionUrl())//
                .params("userId", SpUtils.getString(getActivity(), "accountId"), new boolean[0])//
                .params("questionId", id, new boolean[0])//
                .cacheMode(com.lzy.okgo.cache.CacheMode.NO_CACHE)
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            SimpleModel model = GsonUtils.fromJson(s, SimpleModel.class);
                            // Only status 1 counts as success; any other status, a null model or
                            // an exception (swallowed by the catch) leaves the row unchanged.
                            if (model != null && model.status == 1) {
                                ToastUtils.show(getActivity(), "点赞成功！");
                                questionRows.get(postion).setGoodStatus(true);
                                // goodNum is held as text, so it is parsed, incremented and turned
                                // back into text, e.g. "4" becomes "5"; a non-numeric value throws
                                // into the catch below after goodStatus has already been set.
                                questionRows.get(postion).setGoodNum(Integer.parseInt(questionRows.get(postion).getGoodNum()) + 1 + "");
                                // Passing the same list back to setNewData redraws the rows with
                                // the new like state.
                                questionAdapter.setNewData(questionRows);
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
                    public void onAfter(String s, Exception e) {
                        // Runs after success or error, clearing footers and stopping the refresh
                        // spinner either way.
                        super.onAfter(s, e);
                        questionAdapter.removeAllFooterView();
                        setRefreshing(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // userId becomes the stored accountId only when accountRole equals "030002", otherwise it
        // is empty; the request below reads accountId directly for its userId parameter.
        if (TextUtils.equals(SpUtils.getString(getActivity(), "accountRole"), "030002")) {
            userId = SpUtils.getString(getActivity(), "accountId");
        } else {
            userId = "";
        }
        //当前页面数重置为第一页
        currentPage = 1;
        // Footers left by a previous load, such as the no-data view, are removed before the fresh
        // page arrives.
        questionAdapter.removeAllFooterView();
        // Requests page 1 with 10 rows and queryType 3; NO_CACHE sends the request to the network
        // rather than reading a cached copy.
        OkGo.get(ApiEndpoints.getListQuestionUrl())//
                .params("page", String.valueOf(currentPage), new boolean[0])//
                .params("rows", String.valueOf(10), new boolean[0])//
                .params("userId", SpUtils.getString(getActivity(), "accountId"), new boolean[0])//
                .params("queryType", 3, new boolean[0])//
                .cacheKey("all_question")//
                .cacheMode(com.lzy.okgo.cache.CacheMode.NO_CACHE)
                .execute(new ProgressCallback(getActivity(), "正在获取数据") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("currentPage=", "currentPage=" + currentPage);
                            LogUtils.e("all_question", "all_question" + s);
                            QuestionModel model = GsonUtils.fromJson(s, QuestionModel.class);
                            if (model != null) {
                                if (model.getStatus() == 1) {
                                    // questionRows is replaced by the server's list, so after
                                    // setNewData the adapter and the click handlers work on this
                                    // new list.
                                    questionRows = model.getParam().getRows();
                                    // An empty first page shows the empty list, ends load-more and
                                    // adds the no-data footer; inflate uses the RecyclerView's
                                    // parent only for layout parameters, with attachToRoot false.
                                    if (questionRows.size() == 0) {
                                        questionAdapter.setNewData(questionRows);
                                        questionAdapter.loadComplete();
                                        View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                                        questionAdapter.addFooterView(view);
                                    } else {
                                        LogUtils.e("mListmList1", "" + questionRows.size());
                                        questionAdapter.setNewData(questionRows);
                                    }
                                } else {
                                    // A status other than 1 shows the server's message as a toast.
                                    if (model != null && model.getStatus() != 1)
                                        ToastUtils.show(getActivity(), model.getMessage());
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
                    public void handleError(String s, Exception e) {
                        super.handleError(s, e);
                        // Footers are removed only when an exception is present, while the spinner
                        // is stopped in every case that reaches here.
                        if (e != null) {
                            questionAdapter.removeAllFooterView();
                        }
                        setRefreshing(false);
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Same role check as in onRefresh.
        if (TextUtils.equals(SpUtils.getString(getActivity(), "accountRole"), "030002")) {
            userId = SpUtils.getString(getActivity(), "accountId");
        } else {
            userId = "";
        }
        // Requests the page after currentPage; currentPage itself advances only once the response
        // shows that page exists.
        OkGo.get(ApiEndpoints.getListQuestionUrl())//
                .params("page", currentPage + 1, new boolean[0])//
                .params("rows", String.valueOf(10), new boolean[0])//
                .params("userId", SpUtils.getString(getActivity(), "accountId"), new boolean[0])//
                .params("queryType", 3, new boolean[0])//
                .cacheKey("all_question")//
                .cacheMode(com.lzy.okgo.cache.CacheMode.NO_CACHE)
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("all_question", "all_question" + s);
                            QuestionModel model = GsonUtils.fromJson(s, QuestionModel.class);
                            if (model != null) {
                                if (model.getStatus() == 1) {
                                    // The page count is the total divided by 10, rounded up: a
                                    // total of 23 gives 23/10 = 2, plus 1 for the remainder 3, so
                                    // 3 pages; a total of 20 gives exactly 2.
                                    int mIndable = (model.getParam().getTotal() % 10 == 0) ? 0 : 1;
                                    // When currentPage already equals the page count, the list
                                    // holds everything. Load-more then ends and the no-data footer
                                    // is added without appending the returned rows, e.g. a total
                                    // of 23 with currentPage 3.
                                    if ((model.getParam().getTotal() / 10 + mIndable) == currentPage) {
                                        questionAdapter.loadComplete();
                                        View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                                        questionAdapter.addFooterView(view);
                                    } else {
                                        // Otherwise the fetched page is appended and becomes the
                                        // new currentPage, e.g. moving from 2 to 3 for a total of
                                        // 23.
                                        currentPage++;
                                        moreQuestionRows = model.getParam().getRows();
                                        questionAdapter.addData(moreQuestionRows);
                                        LogUtils.e("mListmList2", "" + questionRows.size());

                                    }

                                } else {
                                    if (model != null && model.getStatus() != 1)
                                        ToastUtils.show(getActivity(), model.getMessage());
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed request shows the adapter's load-more failed view, and
                        // currentPage is unchanged, so the next request asks for the same page.
                        questionAdapter.showLoadMoreFailedView();
                        showSnackbar("网络连接错误");
                    }
                });
    }

    public void showSnackbar(String message) {
        // The Snackbar is anchored to recyclerView, so the view must exist when this runs.
        Snackbar.make(recyclerView, message, Snackbar.LENGTH_SHORT).show();
    }

    public void setRefreshing(final boolean refreshing) {
        // The change is posted to refreshLayout's message queue, so it runs on the UI thread even
        // when called from a network callback.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }
}
