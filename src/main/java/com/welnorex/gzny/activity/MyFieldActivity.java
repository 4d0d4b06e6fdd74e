/*
 * Lists the signed-in user's fields and lets the user open one, delete one, drag rows into a new
 * order, or add a field. loadFieldList fills fieldList and builds the parallel idList and numList
 * from it. Each drag move swaps ids and rebuilds orderJson. onDestroy uploads that order through
 * saveFieldOrder. The activity registers with EventBus in onCreate and unregisters in onDestroy,
 * and a CropListRefreshEvent reloads the list.
 */
package com.welnorex.gzny.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.R;
import com.welnorex.gzny.adapter.FieldListAdapter;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.event.CropListRefreshEvent;
import com.welnorex.gzny.event.FieldOrderEvent;
import com.welnorex.gzny.model.FieldListModel;
import com.welnorex.gzny.model.FieldOrderModel;
import com.welnorex.gzny.model.SimpleModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFieldActivity extends BaseActivity {
    private Intent intent;
    private TextView confirmView;
    private TextView backView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private FieldListAdapter adapter;
    private List<FieldListModel.ParamBean> fieldList;
    private String SUITABLEID = "";
    /**
     * Lets onCacheSuccess replay a cached body through onSuccess at most once for the life of this
     * activity.
     */
    private boolean retried = false;
    private ItemDragAndSwipeCallback dragCallback;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Index of the row whose delete button was tapped. onItemChildClick sets it and deleteListener
     * reads it once the user confirms.
     */
    private int pos = 0;
    /**
     * On confirm, sends the delete request for the row's COM_CROP_ID and drops the row locally at
     * once, without waiting for the server's answer.
     */
    DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only logs the CROPID of every row before the removal.
            for (int i = 0; i < fieldList.size(); i++) {
                LogUtils.e("postDeleteHttp1=", "postDeleteHttp=" + fieldList.get(i).getCROPID());
            }
            LogUtils.e("postDeleteHttp2=", "postDeleteHttp=" + fieldList.get(pos).getCROPID());
            deleteCrop(fieldList.get(pos).getCOM_CROP_ID());
            // The same index is removed from all three lists so that index i still names one row
            // in each. For example, with three rows and pos 1, each list loses its second element.
            fieldList.remove(pos);
            idList.remove(pos);
            numList.remove(pos);
            // Redraws the whole list, because rows after pos have shifted up by one.
            adapter.notifyDataSetChanged();
        }
    };
    /**
     * idList and numList are parallel. Index i of each describes the same row, both are filled in
     * list order by loadFieldList; a drag swaps only ids, so each position keeps its num.
     */
    private List<String> idList;
    private List<String> numList;
    /**
     * The FieldOrderModel entries that are serialized into orderJson. A drag move rebuilds this
     * list, and saveFieldOrder fills it when no drag has happened.
     */
    private List<FieldOrderModel> orderList;
    /**
     * Stays empty until the first drag move. saveFieldOrder checks this to decide whether it must
     * build an order from the current row positions.
     */
    private String orderJson = "";
    private FieldOrderModel orderModel;
    /**
     * Of the three callbacks, only onItemDragMoving does any work. It runs on each step of a drag.
     */
    OnItemDragListener dragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            LogUtils.e("idList1", "idList1=" + idList.size() + ",numList=" + numList.size());
            LogUtils.e("move from", "move from: " + source.getAdapterPosition() + " to: " + target.getAdapterPosition());

            // Only the ids are swapped, so each position keeps its num and a moved row takes the num
            // of its new place. For example, dragging row 0 onto row 1 swaps ids 0 and 1.
            Collections.swap(idList, target.getAdapterPosition(), source.getAdapterPosition());

            // The list is rebuilt from scratch on every move, so it holds one entry per id. For
            // example, ids [a,b,c] with nums ["5","6","7"] become [{b,5},{a,6},{c,7}] after row 0
            // is dragged onto row 1.
            orderList.clear();
            for (int i = 0; i < idList.size(); i++) {
                orderModel = new FieldOrderModel();
                orderModel.setId(idList.get(i));
                orderModel.setNum(numList.get(i));
                orderList.add(orderModel);
            }
            // Each move overwrites orderJson, so only the latest order is kept until
            // saveFieldOrder sends it.
            orderJson = GsonUtils.toJson(orderList);
            LogUtils.e("order=", "order=" + orderJson);
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

        }
    };
    /**
     * cityCode and cityName come from the launching intent and are passed on to AddCropsActivity
     * unchanged.
     */
    private String cityCode = "";
    private String cityName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets CropListEvent receive refresh events. It must be matched by the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_my_field);

        // Any exception from initViews is swallowed, so a failure can leave the screen partly set
        // up with no message.
        try {
            initViews();
        } catch (Exception e) {

        }
    }

    /**
     * Runs on the main thread and reloads the list. The reload rebuilds idList and numList but
     * leaves orderJson as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CropListEvent(CropListRefreshEvent event) {
        loadFieldList();
    }

    @Override
    protected void initViews() {
        intent = getIntent();
        cityCode = intent.getStringExtra("cityCode");
        cityName = intent.getStringExtra("cityName");

        // The lists are created before the adapter and loadFieldList, because both use them.
        idList = new ArrayList<>();
        numList = new ArrayList<>();
        orderList = new ArrayList<>();
        fieldList = new ArrayList<>();

        confirmView = (TextView) findViewById(R.id.tv_confirm);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        //item动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //为列表设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens CropMonitorActivity for the tapped row. An empty address is sent as "-"
                // and an empty SUITABLEID as "".
                Intent intent = new Intent(mContext, CropMonitorActivity.class);
                intent.putExtra("intentType", "MyFieldActivity");
                intent.putExtra("ID", fieldList.get(position).getCROPID());
                intent.putExtra("address", TextUtils.isEmpty(fieldList.get(position).getADDRESS()) ? "-" : fieldList.get(position).getADDRESS());
                intent.putExtra("companyCropRelId", fieldList.get(position).getCOM_CROP_ID());
                intent.putExtra("SUITABLEID", TextUtils.isEmpty(fieldList.get(position).getSUITABLEID()) ? "" : fieldList.get(position).getSUITABLEID());
                startActivity(intent);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    case R.id.rl_delete:
                        // The dialog is not modal for the code, so pos is set right after it is
                        // shown. It holds the tapped position by the time the user confirms.
                        showConfirmDialog("删除", "您确认要删除此田地吗？", deleteListener);
                        pos = position;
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
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button starts AddCropsActivity in "add" mode for the same city.
                Intent intent = new Intent(mContext, AddCropsActivity.class);
                intent.putExtra("type", "add");
                intent.putExtra("cityCode", cityCode);
                intent.putExtra("cityName", cityName);
                startActivity(intent);
            }
        });
        backView = (TextView) findViewById(R.id.tv_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter starts on the empty fieldList. loadFieldList later swaps in the server's
        // rows through setNewData.
        adapter = new FieldListAdapter(fieldList);
        adapter.openLoadAnimation(2);//设置加载动画
        adapter.isFirstOnly(false);//是否第一次加载动画
        recyclerView.setAdapter(adapter);

        //設置拖拽
        dragCallback = new ItemDragAndSwipeCallback(adapter);
        // Attaching the helper and enabling drag on the adapter is what lets rows be dragged.
        mItemTouchHelper = new ItemTouchHelper(dragCallback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        adapter.enableDragItem(mItemTouchHelper);
        // dragListener keeps idList in step with what the user sees while rows are dragged.
        adapter.setOnItemDragListener(dragListener);
        loadFieldList();
    }


    /*删除田地*/
    public void deleteCrop(String crop_id) {
        // A GET request with no cache. On success nothing more is done, because deleteListener has
        // already removed the row. A non-1 status only shows the server's message.
        com.lzy.okgo.request.GetRequest request = (com.lzy.okgo.request.GetRequest) com.lzy.okgo.OkGo.get(ApiEndpoints.getDelCroptUrl())
                .params("COM_CROP_ID", crop_id)
                .cacheKey("getDelCropt")         // 请求的 tag, 主要用于取消对应的请求
                .cacheMode(CacheMode.NO_CACHE);
        request.execute(new ProgressCallback(MyFieldActivity.this, "正在删除中") {//带加载框的回调
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    LogUtils.e("getDelCropt=", "getDelCropt=" + s);
                    // A body that fails to parse is swallowed by the catch below, and no message
                    // is shown.
                    SimpleModel simpleModel = GsonUtils.fromJson(s, SimpleModel.class);
                    if (simpleModel != null && simpleModel.getStatus() == 1) {

                    } else if (simpleModel != null && simpleModel.getStatus() != 1) {
                        ToastUtils.show(MyFieldActivity.this.mContext, simpleModel.getMessage());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network failure is shown as a toast with the exception's message.
                ToastUtils.show(mContext, e.getMessage());
            }
        });
    }

    public void loadFieldList() {
        // Requests page 1 with 20 rows for the accountId stored in SpUtils.
        com.lzy.okgo.request.GetRequest request = (com.lzy.okgo.request.GetRequest) com.lzy.okgo.OkGo.get(ApiEndpoints.getListFarmlandUrl())
                .params("userId", SpUtils.getString(mContext, "accountId"))
                .params("page", String.valueOf(1))
                .params("rows", String.valueOf(20))
                .cacheKey("myfield")         // 请求的 tag, 主要用于取消对应的请求
                .cacheMode(CacheMode.NO_CACHE);
        request.execute(new ProgressCallback(this, "正在获取数据") {//带加载框的回调
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    LogUtils.e("myfield=", "myfield=" + s);
                    FieldListModel fieldListModel = GsonUtils.fromJson(s, FieldListModel.class);
                    if (fieldListModel != null && fieldListModel.getStatus() == 1) {
                        // fieldList is replaced by the server's list, so row clicks and deletes
                        // use the new rows. Appending "" turns each id and num into a String, and
                        // a null value becomes "null". For example, ids 7 and 9 with NUM 1 and 2
                        // give idList ["7","9"] and numList ["1","2"].
                        fieldList = fieldListModel.getParam();
                        adapter.setNewData(fieldList);
                        idList.clear();
                        numList.clear();
                        for (int i = 0; i < fieldList.size(); i++) {
                            idList.add(fieldList.get(i).getCOM_CROP_ID() + "");
                            numList.add(fieldList.get(i).getNUM() + "");
                        }
                        LogUtils.e("idList=", "idList=" + idList.size() + ",numList=" + numList.size());
                    } else if (fieldListModel != null && fieldListModel.getStatus() != 1) {
                        // Any status other than 1 shows the server's message and leaves the
                        // current rows as they are.
                        ToastUtils.show(MyFieldActivity.this.mContext, fieldListModel.getMessage());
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
            }
        });

    }

    /**
     * If no drag built orderJson, each row's num is its current index. For example, three rows are
     * sent as nums "0", "1", "2". Success posts FieldOrderEvent.
     */
    public void saveFieldOrder() {
        // A non-empty orderJson left by a drag is sent as is. If no drag happened, the order is
        // built from the current row positions.
        if (TextUtils.isEmpty(orderJson)) {
            for (int i = 0; i < fieldList.size(); i++) {
                orderModel = new FieldOrderModel();
                orderModel.setId(fieldList.get(i).getCOM_CROP_ID());
                orderModel.setNum(i + "");
                orderList.add(orderModel);
            }
            orderJson = GsonUtils.toJson(orderList);
            LogUtils.e("order2", orderJson);
        }
        LogUtils.e("order3", orderJson);
        // The whole order is sent as one JSON string in the nums query parameter.
        com.lzy.okgo.request.GetRequest request = (com.lzy.okgo.request.GetRequest) com.lzy.okgo.OkGo.get(ApiEndpoints.getUpdLandNumsUrl())
                .params("nums", orderJson)
                .cacheMode(CacheMode.NO_CACHE);
        // A plain StringCallback is used here, so no loading dialog appears while the activity is
        // being destroyed.
        request.execute(new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    LogUtils.e("getUpdLandNums=", "getUpdLandNums=" + s);
                    SimpleModel simpleModel = GsonUtils.fromJson(s, SimpleModel.class);
                    if (simpleModel != null && simpleModel.getStatus() == 1) {
                        EventBus.getDefault().post(new FieldOrderEvent());
                    } else if (simpleModel != null && simpleModel.getStatus() != 1) {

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The order is uploaded once, as the screen closes. The result posts FieldOrderEvent, but
        // this activity is no longer registered at that point.
        saveFieldOrder();
    }
}
