/*
 * Shows a paged list of questions from the question-list endpoint, ten rows per page, with
 * pull-to-refresh, load-more and taps that open the question detail screen. setupViews builds the
 * adapter and starts a refresh at once; onRefresh fetches page 1 and replaces the adapter data,
 * and onLoadMoreRequested fetches the next page and appends it. currentPage, questionList and
 * rowList are shared by these callbacks: a refresh resets currentPage to 1, and only an appended
 * load-more page advances it. A no-data footer marks an empty result or the last page, and each
 * refresh removes footers again.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welnorex.gzny.BaseFragment;
import com.welnorex.gzny.R;
import com.welnorex.gzny.activity.ExpertSearchActivity;
import com.welnorex.gzny.activity.ProblemsStatisticalActivity;
import com.welnorex.gzny.activity.QuestionDetailActivity;
import com.welnorex.gzny.adapter.QuestionAdapter2;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.model.QuestionModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.AutoScrollBackLayout;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.welnorex.gzny.views.WrapContentLinearLayoutManager;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as its own refresh and load-more listener, so the swipe layout and adapter call straight
 * back into onRefresh and onLoadMoreRequested.
 */
public class AllQuestionFragment2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private AutoScrollBackLayout scrollBackLayout;
    private QuestionAdapter2 questionAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private boolean flag = false;

    private ImageView searchIcon , plusIcon;
    //问题内容集合
    private List<QuestionModel.ParamBean.RowsBean> questionList;
    /**
     * Set on each successful refresh to the same rows list that is handed to setNewData; the click
     * handler indexes it by adapter position.
     */
    private List<QuestionModel.ParamBean.RowsBean> rowList;
    /**
     * Number of the last page shown: 1 after a refresh, raised by one only when a load-more page
     * is appended, and load-more always asks for currentPage + 1.
     */
    private int currentPage = 1;
    private Context context ;

    @Override
    public void onAttach(Context context) {
        this.context = context ;
        super.onAttach(context);

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews runs before the view is returned so the view fields are set before setupViews
        // or any callback uses them.
        View view = inflater.inflate(R.layout.fragment_all_question2, container, false);
        bindViews(view);
        return view;
    }

    @Override

    protected void setupViews() {

        try {
            // Both lists must exist before the adapter is built and before onRefresh calls
            // questionList.clear().
            rowList = new ArrayList<>();
            questionList = new ArrayList<>();

            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

            //问题适配器
            questionAdapter = new QuestionAdapter2(questionList, false);

            // Passing false lets the adapter's item animation play each time a row comes into
            // view, not only the first time.
            questionAdapter.isFirstOnly(false);
            recyclerView.setAdapter(questionAdapter);
            scrollBackLayout.enableAutoScrollBack();
            refreshLayout.setColorSchemeColors(Color.GREEN);
            refreshLayout.setOnRefreshListener(this);
            questionAdapter.setOnLoadMoreListener(this);
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
                    intent.putExtra("type", "all_question");
                    // Positions below 10 fall within the first page, which is requested with
                    // rows=10; both branches read the row at that position from rowList and pass
                    // its NUM as a string under answerNum and its ID under id.
                    if (position < 10) {
                        intent.putExtra("answerNum", rowList.get(position).getNUM() + "");
                        intent.putExtra("id", rowList.get(position).getID());
                        LogUtils.e("mListmList1111", "position=" + position + ",id=" + rowList.get(position).getID());
                    } else {
                        // questionList holds only the latest loaded page, but rowList is the
                        // adapter's backing list and holds every appended row at its position.
                        intent.putExtra("answerNum", rowList.get(position).getNUM() + "");
                        intent.putExtra("id", rowList.get(position).getID());
                        LogUtils.e("mListmList2222", "position=" + position + ",id=" + rowList.get(position).getID());
                    }
                    startActivity(intent);
                }

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    super.onItemChildClick(adapter, view, position);
                    switch (view.getId()) {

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

            // Shows the spinner and loads page 1 at once, so the list fills without a pull;
            // handleError in onRefresh turns the spinner off when the request ends.
            setRefreshing(true);
            onRefresh();
        } catch (Exception e) {
        }


    }

    private void bindViews(View view) {
        scrollBackLayout = (AutoScrollBackLayout) view.findViewById(R.id.scroll_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        searchIcon = (ImageView)view.findViewById(R.id.iv_search);
        plusIcon = (ImageView)view.findViewById(R.id.iv_plus);
        // The plus icon opens the statistics screen and the search icon opens the expert search
        // screen, neither passing any extras.
        plusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),ProblemsStatisticalActivity.class);
                startActivity(intent);
            }
        });
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),ExpertSearchActivity.class);
                startActivity(intent);

            }
        });
    }


    @Override
    public void onRefresh() {
        // Resetting the page and emptying the shown list first drops stale rows and the load-more
        // page count even if this request then fails.
        currentPage = 1;
        questionList.clear();
        questionAdapter.notifyDataSetChanged();
        // Removes a no-data footer left by an earlier empty result or last-page load.
        questionAdapter.removeAllFooterView();

        // Page 1 with ten rows; NO_CACHE makes each refresh go to the network even though a cache
        // key is set.
        com.lzy.okgo.OkGo.get(ApiEndpoints.getListQuestionUrl())
                .params("page", String.valueOf(currentPage), new boolean[0])
                .params("rows", String.valueOf(10), new boolean[0])
                    .cacheKey("all_question2")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(getActivity(), "正在获取数据") {
                    @Override
                    public void onAfter(String body, Exception e) {
                        // OkGo calls onAfter once the request ends, so routing it to handleError
                        // stops the spinner once per refresh whatever the outcome.
                        handleError(body, e);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            QuestionModel questionModel = GsonUtils.fromJson(s, QuestionModel.class);
                            //请求成功时,在页面显示数据
                            if (questionModel != null && questionModel.getStatus() == 1) {
                                // Both fields now point to the same rows list, which setNewData
                                // then makes the adapter's data.
                                rowList = questionModel.getParam().getRows();
                                questionList = questionModel.getParam().getRows();
                                if (questionList.size() == 0) { //没有数据时,显示底部没有数据的界面
                                    questionAdapter.setNewData(questionList);
                                    // Ends the load-more state before the no-data footer is shown
                                    // under the empty list.
                                    questionAdapter.loadComplete();
                                    View noData = layoutInflater.inflate(
                                            R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                                    questionAdapter.addFooterView(noData);
                                } else {
                                    questionAdapter.setNewData(questionList);
                                }
                            }else if (questionModel !=null && questionModel.getStatus()!=1){
                                // A non-success status shows the server's message as a toast; if
                                // parsing yields null, nothing is shown and the list stays empty.
                                ToastUtils.show(getActivity(),questionModel.getMessage());
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network failures show the exception message in a snackbar over the list.
                        showError(e.getMessage());

                    }


                    @Override
                    public void handleError(String t, Exception e) {
                        super.handleError(t, e);
                        // Footers are removed only when the request failed, so the no-data footer
                        // added by onSuccess for an empty result stays.
                        if (e != null) {
                            questionAdapter.removeAllFooterView();
                        }
                        setRefreshing(false);

                    }
                });
    }


    //加载更多
    @Override
    public void onLoadMoreRequested() {
        com.lzy.okgo.OkGo.get(ApiEndpoints.getListQuestionUrl())
                .params("page", currentPage+1, new boolean[0])
                .params("rows", String.valueOf(10), new boolean[0])
                    .cacheKey("all_question2")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            QuestionModel questionModel = GsonUtils.fromJson(s, QuestionModel.class);
                            if (questionModel != null && questionModel.getStatus() == 1) {
                                // Ceiling of total over ten rows per page: a total of 25 gives 25
                                // / 10 = 2, the remainder 5 adds one, so totalPages is 3.
                                int totalPages = questionModel.getParam().getTotal() / 10;
                                if (questionModel.getParam().getTotal() % 10 != 0) {
                                    totalPages++;
                                }
                                // With total 25, load-more from page 1 appends page 2, then page
                                // 3, and the next request finds currentPage equal to 3, discards
                                // its rows and shows the footer. With a total of 10 or fewer, the
                                // first load-more ends the list at once.
                                if (totalPages == currentPage) { //已到最后一页时,显示底部没有数据的界面
                                    questionAdapter.loadComplete();
                                    View noData = layoutInflater.inflate(
                                            R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                                    questionAdapter.addFooterView(noData);
                                } else {
                                    currentPage++;
                                    // questionList now holds only this page; addData appends it
                                    // after the rows already shown.
                                    questionList = questionModel.getParam().getRows();
                                    questionAdapter.addData(questionList);
                                }
                            }else if (questionModel !=null && questionModel.getStatus()!=1){
                                ToastUtils.show(getActivity(),questionModel.getMessage());
                            }
                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Swaps the loading footer for the adapter's load-more failed view and
                        // shows the error message.
                        questionAdapter.showLoadMoreFailedView();
                        showError(e.getMessage());

                    }
                });

    }

    //显示错误信息
    public void showError(String errorMsg) {
        // The snackbar is anchored on the recycler view, so it appears within the fragment's
        // layout.
        Snackbar.make(recyclerView, errorMsg, Snackbar.LENGTH_SHORT).show();
    }

    //显示刷新
    public void setRefreshing(final boolean isRefreshing) {
        // Posting defers the change to the layout's message queue, so the call from setupViews and
        // the calls from request callbacks all take effect on the main thread once the layout is
        // attached.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(isRefreshing);
            }
        });
    }
}
