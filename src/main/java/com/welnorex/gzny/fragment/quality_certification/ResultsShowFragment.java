/*
 * Lists the user's certification results ten rows a page and opens a tapped result. onRefresh
 * clears the list and POSTs page 1. onLoadMoreRequested GETs the page after currentPage and either
 * appends its rows or adds a no-data footer once the page count is reached. A row click reads
 * ctyApprovePath from rowList and opens it as a PDF document or in ResultsShowPicActivity, so
 * rowList has to stay the adapter's own list, which onRefresh keeps in step through setNewData.
 * Both requests send the accountId stored in SpUtils as userId.
 */
package com.welnorex.gzny.fragment.quality_certification;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welnorex.gzny.R;
import com.welnorex.gzny.activity.ResultsShowPicActivity;
import com.welnorex.gzny.adapter.ResultsAdapter;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.event.CertificationEvent;
import com.welnorex.gzny.model.CertificationResultModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.AppConfig;
import com.welnorex.gzny.tool.AppUtils;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.welnorex.gzny.views.WrapContentLinearLayoutManager;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 */
public class ResultsShowFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Kept from onCreateView so the request callbacks can inflate the no-data footer.
     */
    private LayoutInflater inflater;
    private ResultsAdapter adapter;
    /**
     * Starts as the adapter's list. After a successful refresh with rows it is the server's list,
     * given to the adapter as well, and the click handler indexes it by position.
     */
    private List<CertificationResultModel.ParamBean.RowsBean> rowList;
    /**
     * Set once onCacheSuccess has handled a body. Nothing shown resets it, so later cached bodies
     * are ignored for the life of the fragment.
     */
    private boolean firstLoaded = false;
    /**
     * Last page counted as shown. onRefresh resets it to 1, and each load-more that appends rows
     * raises it by one.
     */
    private int currentPage = 1;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    public ResultsShowFragment() {
        // Required empty public constructor
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus rejects a second registration of the same subscriber, so a repeated onStart
        // checks before registering.
        if (!EventBus.getDefault().isRegistered(this)) { //加上判断
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters after super.onStop, pairing with the registration in onStart.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CertificationEvent(CertificationEvent event) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_results_show, container, false);
        // Binding has to come before initView, which uses both bound views.
        ButterKnife.bind(this, view);
        // Any exception during setup is swallowed and the view is still returned, possibly without
        // an adapter or listeners.
        try {
            initView(view);
        } catch (Exception e) {

        }
        return view;
    }

    private void initView(View view) {
        // Each view creation starts from a new empty list and hands it to the adapter below.
        rowList = new ArrayList<>();
        //---------------RecyclerView---------------------------
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new ResultsAdapter(rowList);
        adapter.openLoadAnimation(3);
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        //-------------------------------------------------------
        //-----------------SwipeRefreshLayout-----------------
        refreshLayout.setColorSchemeColors(Color.GREEN);
        // Pull-to-refresh and end-of-list loading both call back into this fragment, which
        // implements both listener interfaces.
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        //----------------------------------------------------------------
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks on an empty list are ignored, and position indexes rowList, the
                // adapter's own list.
                if (rowList.size() > 0) {
                    // A path ending in .pdf is appended to AppConfig.serverHostAlt2 and opened as
                    // a pdf document. Any other path is passed unchanged to the picture activity
                    // as the url extra.
                    if (rowList.get(position).getCtyApprovePath().endsWith(".pdf")) {
                        String url = AppConfig.serverHostAlt2 + rowList.get(position).getCtyApprovePath();
                        AppUtils.openDocument(getActivity(), "pdf", "产品展示", url, "", true);
                    } else {
                        Intent detailIntent = new Intent(getActivity(), ResultsShowPicActivity.class);
                        detailIntent.putExtra("url", rowList.get(position).getCtyApprovePath());
                        startActivity(detailIntent);
                    }
                }
            }

            // The remaining click kinds only defer to the listener's own handling.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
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

        onRefresh();

    }


    @Override
    public void onRefresh() {
        currentPage = 1;
        rowList.clear();
        // Setting the cleared list as new data makes rowList and the adapter's list the same
        // object again before any result arrives.
        adapter.setNewData(rowList);
        adapter.removeAllFooterView();//去除脚部
        String url = ApiEndpoints.getListResultUrl();
        // Asks for page 1 of 10 rows with isPageSearch 0 and no status filter.
        PostRequest request = com.lzy.okgo.OkGo.post(url).params("userId", SpUtils.getString(getActivity(), "accountId"))
                .params("isPageSearch", String.valueOf(0)).params("page", String.valueOf(currentPage)).params("rows", String.valueOf(10));
        request.cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(getActivity(), "正在加载中") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("formUpload11", "formUpload11=" + s);
                            //成功
                            CertificationResultModel model = GsonUtils.fromJson(s, CertificationResultModel.class);
                            // A null model or a status other than 1 leaves the list empty, with no
                            // footer and no message.
                            if (model != null && model.getStatus() == 1) {
                                // The adapter takes the server's list only when it is non-empty;
                                // an empty result leaves both lists empty.
                                rowList = model.getParam().getRows();
                                if (rowList.size() == 0) {
                                    adapter.loadComplete();
                                    // The footer takes layout params from the RecyclerView's
                                    // parent but is not attached to it; addFooterView attaches it.
                                    View view = inflater.inflate(
                                            R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                                    adapter.addFooterView(view);//添加脚部
                                } else {
                                    adapter.setNewData(rowList);
                                }
                            }
                        } catch (Exception e) {
                            // Parse failures and null fields are only printed, and the cleared
                            // list stays on screen.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCacheSuccess(String body, Call call) {
                        // Passes a cached body through onSuccess at most once. The response
                        // argument is null, which onSuccess never reads.
                        if (!firstLoaded) {
                            onSuccess(body, call, null);
                            firstLoaded = true;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showSnackbar("网络连接错误");
                    }

                    @Override
                    public void handleError(String body, Exception e) {
                        super.handleError(body, e);
                        // Footers are removed only when an exception is passed in, but the refresh
                        // indicator is turned off in either case.
                        if (e != null) {
                            adapter.removeAllFooterView();
                        }
                        setRefreshing(false);
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        String url = ApiEndpoints.getListResultUrl();
        // Requests the page after currentPage by GET with isPageSearch 1.
        com.lzy.okgo.request.GetRequest request = com.lzy.okgo.OkGo.get(url).params("page", currentPage + 1).params("rows", String.valueOf(10)).params("userId", SpUtils.getString(getActivity(), "accountId"))
                .params("isPageSearch", String.valueOf(1));
        request.cacheMode(CacheMode.NO_CACHE)
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("all_question", "all_question" + s);
                            //成功
                            CertificationResultModel model = GsonUtils.fromJson(s, CertificationResultModel.class);
                            if (model != null && model.getStatus() == 1) {
                                // The page count is total / 10 rounded up; a total of 30 gives 3 +
                                // 0 = 3. When the count equals currentPage, loading ends with the
                                // no-data footer and the fetched rows are not added. Otherwise
                                // currentPage goes up by one and the rows are appended.
                                if (model.getParam().getTotal() / 10 + (model.getParam().getTotal() % 10 != 0 ? 1 : 0) == currentPage) {
                                    adapter.loadComplete();
                                    View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                                    adapter.addFooterView(view);//添加脚部
                                } else {
                                    currentPage++;
                                    adapter.addData(model.getParam().getRows());
                                }
                            } else if (model != null && model.getStatus() != 1) {
                                // A status other than 1 shows the server's message as a toast. A
                                // null model or any exception is dropped without notice.
                                ToastUtils.show(getActivity(), model.getMessage());
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Puts the load-more footer into its failed state, then shows the
                        // snackbar.
                        adapter.showLoadMoreFailedView();
                        showSnackbar("网络连接错误");
                    }
                });
    }

    public void showSnackbar(String text) {
        // Anchored on recyclerView, so nothing is shown once the views are unbound.
        if (recyclerView == null) {
            return;
        }
        Snackbar.make(recyclerView, text, Snackbar.LENGTH_SHORT).show();
    }

    public void setRefreshing(final boolean refreshing) {
        // Deferred to the layout's queue. Nothing is done once onDestroyView has unbound
        // refreshLayout, here or when the runnable runs.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets both view fields to null, which is what showSnackbar and setRefreshing
        // check for.
        ButterKnife.unbind(this);
    }
}
