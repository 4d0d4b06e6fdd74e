/*
 * Lists the user's certification applications, filtered by a status chosen in a spinner, ten rows
 * a page. Choosing a status sets select and restarts the list through onRefresh, which clears the
 * rows and POSTs page 1. Scrolling to the end calls onLoadMoreRequested, which GETs the page after
 * currentPage and either appends its rows or adds a no-data footer once the page count is reached.
 * Both requests send the accountId stored in SpUtils as userId and select as applyStatus.
 * onDestroyView clears the bound views, so the snackbar and refresh helpers check them for null.
 */
package com.welnorex.gzny.fragment.quality_certification;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welnorex.gzny.R;
import com.welnorex.gzny.adapter.CheckAdapter;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.event.CertificationEvent;
import com.welnorex.gzny.model.CertificationModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.welnorex.gzny.views.WrapContentLinearLayoutManager;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 */
public class CheckFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Kept from onCreateView so the request callbacks can inflate the no-data footer.
     */
    private LayoutInflater inflater;
    private CheckAdapter adapter;
    /**
     * The adapter is built over this list, but the refresh handler points the field at the
     * server's row list, so it is not always the adapter's list.
     */
    private List<CertificationModel.ParamBean.RowsBean> rowList;
    private boolean firstLoaded = false;
    /**
     * Last page counted as shown. onRefresh resets it to 1, and each load-more that appends rows
     * raises it by one.
     */
    private int currentPage = 1;
    /**
     * Spinner labels. An item's position, 0 to 2, becomes the applyStatus value sent to the
     * server.
     */
    private String[] statusItems = {"申请失败", "申请中", "申请通过"};
    /**
     * Status filter from the spinner, always 0, 1 or 2, read by both requests.
     */
    private int select = 0;
    @Bind(R.id.dropDownMenu)
    Spinner mDropDownMenu;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    public CheckFragment() {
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
        // Unregistering here pairs with onStart, so events reach the fragment only while it is
        // started.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CertificationEvent(CertificationEvent event) {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_check, container, false);
        // Binding has to come before initView, which uses all three bound views.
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
        adapter = new CheckAdapter(rowList);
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
        //---------------------------------下拉选择框-------------------------------------------
        ArrayAdapter<String> item_adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_sp_text, Arrays.asList(statusItems));
        item_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mDropDownMenu.setAdapter(item_adapter);
        mDropDownMenu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            //第一个0，第二个1，第三个2
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 keep their value and any other position becomes 2. Every
                // selection then reloads from page 1 with the new filter.
                if (position == 0) {
                    select = 0;
                } else if (position == 1) {
                    select = 1;
                } else {
                    select = 2;
                }
                onRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //------------------------------------------------------------------------
        onRefresh();
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        // After a successful refresh, rowList is the list the adapter holds, so clearing it
        // empties the displayed rows before the request runs. The rows stay empty if the request
        // fails.
        rowList.clear();
        //通知刷新,可加载状态
        adapter.notifyDataSetChanged();
        // Removes the no-data footer that an earlier empty result may have added.
        adapter.removeAllFooterView();//去除脚部
        String url = ApiEndpoints.getListApplyUrl();
        // Asks for page 1 of 10 rows with isPageSearch 0. applyStatus is passed as the int select,
        // while the other values are strings.
        PostRequest request = com.lzy.okgo.OkGo.post(url)
                .params("userId", SpUtils.getString(getActivity(), "accountId"))
                .params("isPageSearch", String.valueOf(0))
                .params("page", String.valueOf(currentPage)).params("rows", String.valueOf(10))
                .params("applyStatus", select);
        request.cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(getActivity(), "正在加载中") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("formUpload11", "formUpload11=" + s);
                            //成功
                            CertificationModel model = GsonUtils.fromJson(s, CertificationModel.class);
                            if (model != null && model.getStatus() == 1) {
                                Log.e("qustionAdapter", "onSuccess111: ");
                                // The adapter takes the server's list only when it is non-empty.
                                rowList = model.getParam().getRows();
                                Log.e("qustionAdapter", "onSuccess222: ");
                                // An empty first page ends loading and shows the no-data footer
                                // instead of rows.
                                if (rowList.size() == 0) {
                                    Log.e("qustionAdapter", "onSuccess333: ");
                                    adapter.loadComplete();
                                    Log.e("qustionAdapter", "onSuccess444: ");
                                    // The footer takes layout params from the RecyclerView's
                                    // parent but is not attached to it; addFooterView attaches it.
                                    View view = inflater.inflate(
                                            R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                                    Log.e("qustionAdapter", "onSuccess555: ");
                                    adapter.addFooterView(view);//添加脚部
                                    Log.e("qustionAdapter", "onSuccess666: ");
                                } else {
                                    Log.e("qustionAdapter", "onSuccess: ");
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
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On a network failure the user sees a snackbar, and the rows cleared
                        // earlier stay empty.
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
        String url = ApiEndpoints.getListApplyUrl();
        com.lzy.okgo.request.GetRequest request = com.lzy.okgo.OkGo.get(url);
        // Requests the page after currentPage by GET with isPageSearch 1, sending applyStatus as a
        // string.
        request.params("page", currentPage + 1).params("rows", String.valueOf(10)).params("userId", SpUtils.getString(getActivity(), "accountId"))
                .params("isPageSearch", String.valueOf(1)).params("applyStatus", String.valueOf(select));
        request.cacheMode(CacheMode.NO_CACHE)
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("all_question", "all_question" + s);
                            //成功
                            CertificationModel model = GsonUtils.fromJson(s, CertificationModel.class);
                            if (model != null && model.getStatus() == 1) {
                                // The page count is total / 10 rounded up; a total of 25 gives 2 +
                                // 1 = 3. When the count equals currentPage, loading ends with the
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


    /**
     * Posts the change to the layout's queue. refreshLayout is checked for null both before
     * posting and when the runnable runs, since onDestroyView may unbind it in between.
     */
    public void setRefreshing(final boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(refreshing);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the three view fields to null, which is what the null checks in
        // showSnackbar and setRefreshing test for.
        ButterKnife.unbind(this);
    }
}
