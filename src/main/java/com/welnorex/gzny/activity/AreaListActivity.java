/*
 * Lets the user split stations into a focused list (recyclerView1, reorderable by drag) and an
 * unfocused list (recyclerView2), then saves the focused order to the server. onCreate calls
 * initViews, which builds the lists, adapters, drag helper and click listeners, then calls
 * loadStations to fetch every station and divide them by their FOCUS flag. Tapping a row's delete
 * view copies that station into the other list. Each drag move rebuilds orderList through
 * dragListener, and any add or remove clears it again. Confirm turns either orderList or the
 * current focusList into submitList strings, and submitStations sends them, posting
 * MainRefreshEvent and closing the screen on success.
 */
package com.welnorex.gzny.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.R;
import com.welnorex.gzny.adapter.StationAdapter;
import com.welnorex.gzny.adapter.StationDragAdapter;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.event.MainRefreshEvent;
import com.welnorex.gzny.model.AreaListModel;
import com.welnorex.gzny.model.SimpleModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.lzy.okgo.cache.CacheMode;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AreaListActivity extends BaseActivity implements View.OnClickListener {

    private TextView backButton;
    private TextView confirmButton;
    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;
    /**
     * Adapter for the focused stations; it is the only adapter given a touch helper, so only this
     * list can be dragged.
     */
    private StationDragAdapter focusAdapter;
    private StationAdapter unfocusAdapter;
    private ItemDragAndSwipeCallback dragCallback;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Focused stations, handed to focusAdapter; the click handlers change this list in place and
     * then call notifyDataSetChanged on the adapter.
     */
    private List<AreaListModel.ParamBean> focusList;
    private List<AreaListModel.ParamBean> unfocusList;
    /**
     * Replaced by the server's list in loadStations; elsewhere it is only read for log output.
     */
    private List<AreaListModel.ParamBean> allStations;
    /**
     * One "PCD STATIONID NUM 1" string per focused station, rebuilt on each confirm and sent by
     * submitStations.
     */
    private List<String> submitList;
    /**
     * Scratch list of station ids rebuilt on every drag move, together with numList and pcdList.
     */
    private List<String> stationIdList;
    private List<String> numList;
    /**
     * Focused order captured by the last drag move; it is emptied whenever a station is added or
     * removed, and an empty list makes confirm fall back to focusList's own order.
     */
    private List<AreaListModel.ParamBean> orderList;
    private List<String> pcdList;
    private List<AreaListModel.ParamBean> tempList;
    /**
     * Fresh copy of the station being moved between lists, so the same bean object is never held
     * in both lists.
     */
    private AreaListModel.ParamBean tempBean;
    private AreaListModel.ParamBean orderBean;

    @Override
    protected void initViews() {
        // The lists must exist before the adapters below are built, since each adapter is handed
        // its list at construction.
        tempBean = new AreaListModel.ParamBean();
        allStations = new ArrayList<>();
        focusList = new ArrayList<>();
        unfocusList = new ArrayList<>();
        pcdList = new ArrayList<>();
        tempList = new ArrayList<>();
        submitList = new ArrayList<>();
        stationIdList = new ArrayList<>();
        numList = new ArrayList<>();
        orderList = new ArrayList<>();

        backButton = (TextView) findViewById(R.id.tv_back);
        backButton.setOnClickListener(this);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        recyclerView1 = (RecyclerView) findViewById(R.id.recyclerView1);
        recyclerView2 = (RecyclerView) findViewById(R.id.recyclerView2);
        recyclerView1.setItemAnimator(new DefaultItemAnimator());
        recyclerView1.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView2.setItemAnimator(new DefaultItemAnimator());
        recyclerView2.setLayoutManager(new LinearLayoutManager(mContext));

        focusAdapter = new StationDragAdapter(focusList);
        focusAdapter.openLoadAnimation(2);
        focusAdapter.isFirstOnly(false);
        recyclerView1.setAdapter(focusAdapter);

        // The callback works on focusAdapter's data, and attaching its ItemTouchHelper to
        // recyclerView1 is what turns long presses there into drags.
        dragCallback = new ItemDragAndSwipeCallback(focusAdapter);
        mItemTouchHelper = new ItemTouchHelper(dragCallback);
        mItemTouchHelper.attachToRecyclerView(recyclerView1);

        unfocusAdapter = new StationAdapter(unfocusList);
        unfocusAdapter.openLoadAnimation(2);
        unfocusAdapter.isFirstOnly(false);
        recyclerView2.setAdapter(unfocusAdapter);

        // dragListener is an instance field initializer, so it is already set when initViews runs
        // even though it is declared further down.
        focusAdapter.enableDragItem(mItemTouchHelper);
        focusAdapter.setOnItemDragListener(dragListener);

        // Removing a focused station moves it to the unfocused list
        recyclerView1.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    case R.id.delete:
                        // Copies all eight fields of the clicked focused station into a new bean,
                        // appends it to the end of the unfocused list, then removes it from
                        // focusList by the clicked position.
                        focusSelectedPos = position;
                        tempBean = new AreaListModel.ParamBean();
                        tempBean.setFOCUS(focusList.get(focusSelectedPos).getFOCUS());
                        tempBean.setNAME(focusList.get(focusSelectedPos).getNAME());
                        tempBean.setNUM(focusList.get(focusSelectedPos).getNUM());
                        tempBean.setWEATHERNUM(focusList.get(focusSelectedPos).getWEATHERNUM());
                        tempBean.setMAXTEMP(focusList.get(focusSelectedPos).getMAXTEMP());
                        tempBean.setMINTEMP(focusList.get(focusSelectedPos).getMINTEMP());
                        tempBean.setSTATIONID(focusList.get(focusSelectedPos).getSTATIONID());
                        tempBean.setPCD(focusList.get(focusSelectedPos).getPCD());
                        unfocusList.add(tempBean);
                        focusList.remove(focusSelectedPos);
                        focusAdapter.notifyDataSetChanged();
                        unfocusAdapter.notifyDataSetChanged();
                        // A stale drag snapshot would still include the station just removed, so
                        // the order lists are cleared and confirm will number focusList from its
                        // current order.
                        stationIdList.clear();
                        orderList.clear();
                        numList.clear();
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

        // Adding an unfocused station moves it to the top of the focused list
        recyclerView2.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    case R.id.delete:
                        Log.e("list2", "list1=" + focusList.size() + ",list2=" + unfocusList.size() + ",list=" + allStations.size());
                        // The copy is appended and then swapped with index 0, so the new station
                        // goes first while the old first station moves to the end; for example,
                        // adding C to [A, B] gives [A, B, C] and then [C, B, A].
                        unfocusSelectedPos = position;
                        tempBean = new AreaListModel.ParamBean();
                        tempBean.setFOCUS(unfocusList.get(unfocusSelectedPos).getFOCUS());
                        tempBean.setNAME(unfocusList.get(unfocusSelectedPos).getNAME());
                        tempBean.setNUM(unfocusList.get(unfocusSelectedPos).getNUM());
                        tempBean.setWEATHERNUM(unfocusList.get(unfocusSelectedPos).getWEATHERNUM());
                        tempBean.setMAXTEMP(unfocusList.get(unfocusSelectedPos).getMAXTEMP());
                        tempBean.setMINTEMP(unfocusList.get(unfocusSelectedPos).getMINTEMP());
                        tempBean.setSTATIONID(unfocusList.get(unfocusSelectedPos).getSTATIONID());
                        tempBean.setPCD(unfocusList.get(unfocusSelectedPos).getPCD());
                        focusList.add(tempBean);
                        Log.e("list3", "list1=" + focusList.size() + ",list2=" + unfocusList.size() + ",list=" + allStations.size());
                        Collections.swap(focusList, 0, focusList.size() - 1);
                        Log.e("mListFlow", "mListFlow=" + focusList.get(0).getFOCUS() + "," + focusList.get(0).getNAME() + ",," + focusList.get(0).getWEATHERNUM() + "," + focusList.get(0).getMAXTEMP() + "," + focusList.get(0).getMINTEMP());
                        // The station is removed by its original position only after its fields
                        // have been copied out above.
                        unfocusList.remove(unfocusSelectedPos);
                        unfocusAdapter.notifyDataSetChanged();
                        Log.e("list4", "list1=" + focusList.size() + ",list2=" + unfocusList.size() + ",list=" + allStations.size());
                        if (focusList.size() == 2) {
                            Log.e("mListFlow2", "mListFlow2=" + focusList.get(0).getSTATIONID() + "," + focusList.get(0).getNAME() + ",," + focusList.get(0).getWEATHERNUM() + "," + focusList.get(0).getMAXTEMP() + "," + focusList.get(0).getMINTEMP());
                            Log.e("mListFlow2", "mListFlow2=" + focusList.get(1).getSTATIONID() + "," + focusList.get(1).getNAME() + ",," + focusList.get(1).getWEATHERNUM() + "," + focusList.get(1).getMAXTEMP() + "," + focusList.get(1).getMINTEMP());
                        }
                        Log.e("list5", "list1=" + focusList.size() + ",list2=" + unfocusList.size() + ",list=" + allStations.size());
                        focusAdapter.notifyDataSetChanged();

                        // Cleared for the same reason as in the focused-list handler: the next
                        // confirm must include the station just added.
                        stationIdList.clear();
                        orderList.clear();
                        numList.clear();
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

        // Runs last because the response handler passes the lists to both adapters, which must
        // already exist.
        loadStations();
    }

    /**
     * Positions of the last delete tap in each list, written just before the matching list is
     * read.
     */
    private int focusSelectedPos = 0;
    private int unfocusSelectedPos = 0;
    // Records the new order of the focused stations while an item is dragged
    OnItemDragListener dragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        }

        // The adapter has already swapped the two stations in focusList, so the snapshot is in the
        // new order; swapping the snapshot back pairs each station with its new index, so dragging
        // from 0 to 1 over [A, B, C] (now [B, A, C]) yields ids [A, B, C] and numbers ["1", "0",
        // "2"].
        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            // Every move event rebuilds all four lists from the current focusList, so after
            // several moves the snapshot still matches the order produced by the latest one. For
            // example, moving from 1 to 2 over [B, A, C] gives [B, C, A], and the swap back yields
            // ids [B, A, C] with numbers ["0", "2", "1"].
            pcdList.clear();
            stationIdList.clear();
            numList.clear();
            orderList.clear();
            for (int i = 0; i < focusList.size(); i++) {
                pcdList.add("" + focusList.get(i).getPCD());
                stationIdList.add("" + focusList.get(i).getSTATIONID());
                numList.add("" + i);
                Log.e("idList3", "idList=" + focusList.get(i).getSTATIONID() + ",numList=" + numList.get(i));
            }
            Log.e("idList1", "idList1=" + stationIdList.size() + ",numList=" + numList.size());
            Log.e("move from", "move from: " + source.getAdapterPosition() + " to: " + target.getAdapterPosition());
            // The positions come from the view holders' adapter positions rather than the from and
            // to arguments.
            Collections.swap(stationIdList, target.getAdapterPosition(), source.getAdapterPosition());
            Collections.swap(numList, target.getAdapterPosition(), source.getAdapterPosition());
            Collections.swap(pcdList, target.getAdapterPosition(), source.getAdapterPosition());
            for (int i = 0; i < focusList.size(); i++) {
                Log.e("idList2", "idList=" + focusList.get(i).getSTATIONID() + ",numList=" + numList.get(i));
                orderBean = new AreaListModel.ParamBean();
                orderBean.setPCD(pcdList.get(i));
                orderBean.setSTATIONID(stationIdList.get(i));
                // The index was stored as a string in numList, so it is parsed back into an int
                // for NUM.
                orderBean.setNUM(Integer.valueOf(numList.get(i)));
                orderList.add(orderBean);
                Log.e("mOrderList4", "mOrderList=" + orderList.get(i).getSTATIONID());
            }
            Log.e("mOrderList", "mOrderList=" + orderList.size());
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_list);
        try {
            // An exception thrown while setting up the views is caught and dropped here, so the
            // activity stays open.
            initViews();
        } catch (Exception ex) {

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Confirm requires at least one focused station and otherwise only shows a toast
                // asking for one.
                if (focusList.size() == 0) {
                    ToastUtils.show(mContext, "请至少添加一个关注区域");
                } else {
                    LogUtils.e("mOrderList长度", "" + orderList.size());
                    submitList.clear();
                    // With no drag snapshot, each station's index in focusList becomes its number;
                    // for example, [X, Y] with PCDs p1, p2 and ids s1, s2 gives "p1 s1 0 1" and
                    // "p2 s2 1 1".
                    if (orderList.size() == 0) {
                        for (int i = 0; i < focusList.size(); i++) {
                            submitList.add(focusList.get(i).getPCD() + " " + focusList.get(i).getSTATIONID() + " " + i + " 1");
                            LogUtils.e("mOrderList", "id=" + focusList.get(i).getPCD());
                        }
                    } else {
                        Log.e("mOrderList2", "mOrderList=" + orderList.size());
                        // Otherwise the snapshot's station ids, PCDs and numbers are used as they
                        // are, in the same string format.
                        for (int i = 0; i < orderList.size(); i++) {
                            submitList.add(orderList.get(i).getPCD() + " " + orderList.get(i).getSTATIONID() + " " + String.valueOf(orderList.get(i).getNUM()) + " 1");
                            LogUtils.e("mOrderList", "id=" + orderList.get(i).getPCD() + ",num=" + orderList.get(i).getNUM());
                        }
                    }
                    // Both branches add at least one entry, because focusList or orderList is
                    // non-empty here, which submitStations depends on when it reads element 0.
                    submitStations();
                }
                break;
        }
    }

    public void loadStations() {
        // Requests this user's stations with the id stored in shared preferences under
        // "accountId", bypassing the cache so the split reflects the server's current focus flags.
        com.lzy.okgo.OkGo.get(ApiEndpoints.getListStationUrl())
                .params("userId", SpUtils.getString(mContext, "accountId"))
                .cacheKey("getListStation")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(this, "正在获取数据") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("getListStation", "getListStation=" + s);
                            AreaListModel model = GsonUtils.fromJson(s, AreaListModel.class);
                            if (model != null && model.getStatus() == 1) {
                                // Both lists start with every station and are then filtered, so
                                // stations with FOCUS 1 remain focused and those with FOCUS 0
                                // remain unfocused; a bean with any other FOCUS value would stay
                                // in both lists.
                                allStations = model.getParam();
                                focusList.addAll(allStations);
                                unfocusList.addAll(allStations);
                                Log.e("list1", "list1=" + focusList.size() + ",list2=" + unfocusList.size() + ",list=" + allStations.size());
                                for (int i = 0; i < focusList.size(); i++) {
                                    if (focusList.get(i).getFOCUS() == 0) {
                                        // Stepping i back after a removal keeps the element that
                                        // shifted into index i from being skipped; for FOCUS flags
                                        // [0, 0, 1], both zeros are removed and [1] remains.
                                        focusList.remove(i);
                                        i--;
                                    }
                                }
                                for (int i = 0; i < unfocusList.size(); i++) {
                                    if (unfocusList.get(i).getFOCUS() == 1) {
                                        unfocusList.remove(i);
                                        i--;
                                    }
                                }
                                Log.e("list1hehe=", "list1hehe=" + focusList.size() + ",list2=" + unfocusList.size());
                                // The same list objects the handlers later mutate are handed back
                                // to the adapters, keeping each adapter tied to its list.
                                focusAdapter.setNewData(focusList);
                                unfocusAdapter.setNewData(unfocusList);
                            } else if (model != null && model.getStatus() != 1) {
                                ToastUtils.show(AreaListActivity.this.mContext, model.getMessage());
                            }
                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network or HTTP failures show the exception message in a Snackbar
                        // anchored to the focused list.
                        showError(e.getMessage());
                    }
                });
    }

    /**
     * Precondition: submitList is non-empty, because element 0 is read before the request is
     * built. Each entry is sent as a repeated stationKey URL parameter along with the stored
     * userId.
     */
    public void submitStations() {
        Log.e("focus", submitList.get(0));
        com.lzy.okgo.OkGo.get(ApiEndpoints.getUpdStationUrl())
                .addUrlParams("stationKey", submitList)
                .params("userId", SpUtils.getString(mContext, "accountId"))
                .cacheKey("getUpdStation")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(this, "正在提交数据") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Log.e("getUpdStation", "getUpdStation=" + s);
                            SimpleModel model = GsonUtils.fromJson(s, SimpleModel.class);
                            if (model != null && model.getStatus() == 1) {
                                // On status 1 the refresh event is posted so subscribers can
                                // reload, and only then is the screen closed; any other status
                                // leaves the screen open with the server's message.
                                EventBus.getDefault().post(new MainRefreshEvent());
                                finish();
                            } else if (model != null && model.getStatus() != 1) {
                                ToastUtils.show(AreaListActivity.this.mContext, model.getMessage());
                            }
                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showError(e.getMessage());
                    }
                });
    }

    /**
     * Uses recyclerView1 as the Snackbar's anchor view, so it must only be called after initViews
     * has assigned it.
     */
    public void showError(String msg) {
        Snackbar.make(recyclerView1, msg, Snackbar.LENGTH_SHORT)
                .show();
    }
}
