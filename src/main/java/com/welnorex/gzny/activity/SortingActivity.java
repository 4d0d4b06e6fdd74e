/*
 * Lets the user pick up to three crop labels from a server-supplied list and sends the chosen
 * label IDs back. initViews wires the back and confirm buttons and a multi-select FlowTagLayout,
 * then loadCropLabels fetches the labels, fills the adapter and preselects the ones the server
 * marks as selected. Each selection change rebuilds list and updates selectedCount and
 * tagCountValid, which onClick checks before submitCropConcern sends list. The listener, both
 * network callbacks and the click handler share labelList, list and these flags. Positions
 * reported by the tag layout are used as indexes into labelList, so the adapter must be filled
 * from that same list.
 */
package com.welnorex.gzny.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.R;
import com.welnorex.gzny.adapter.TagAdapter;
import com.welnorex.gzny.event.FieldOrderEvent;
import com.welnorex.gzny.model.CropLableModel;
import com.welnorex.gzny.model.SimpleModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.welnorex.gzny.views.flowtag.FlowTagLayout;
import com.welnorex.gzny.views.flowtag.OnTagSelectListener;
import com.lzy.okgo.cache.CacheMode;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SortingActivity extends BaseActivity implements View.OnClickListener {

    private TextView backView;
    private TextView confirmView;
    private TagAdapter<String> tagAdapter;
    private FlowTagLayout flowTagLayout;
    /**
     * Labels from the last successful load, in the same order as the tags shown, so a tag position
     * is also an index here.
     */
    private List<CropLableModel.ParamBean> labelList;
    /**
     * Positions the server reported as already selected, collected while loading and handed to the
     * tag layout as its preselection.
     */
    private List<Integer> selectedIndexes;
    private int select = 0;
    /**
     * Label IDs to be sent as cropId; seeded with the preselected IDs on load and replaced
     * whenever the user selects one to three tags.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Set false once more than three tags are checked; confirm then refuses with a toast until the
     * count drops back to three or fewer.
     */
    private boolean tagCountValid = true;
    private boolean hasSelection = true;
    /**
     * Stays -1 until the user changes the selection, so confirming an untouched server
     * preselection passes the zero-count check in onClick.
     */
    private int selectedCount = -1;

    @Override
    protected void initViews() {
        labelList = new ArrayList<>();
        selectedIndexes = new ArrayList<>();
        backView = (TextView) findViewById(R.id.tv_back);
        backView.setOnClickListener(this);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);
        flowTagLayout = (FlowTagLayout) findViewById(R.id.flow_layout);
        tagAdapter = new TagAdapter<>(this);
        // 2: multiple tags can be checked
        flowTagLayout.setTagCheckedMode(2);
        flowTagLayout.setAdapter(tagAdapter);
        flowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // Receives the full set of checked positions after each change, not just the tag
                // that was toggled.
                if (selectedList != null && selectedList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i : selectedList) {
                        sb.append(labelList.get(i).getID() + ",");
                    }
                    // Drops the trailing comma; e.g. IDs 5 and 9 build "5,9," and become "5,9",
                    // which splits into two entries.
                    String lableList1 = sb.substring(0, sb.length() - 1);
                    LogUtils.e("lableList1", "lableList1=" + lableList1);
                    String[] lableList2 = lableList1.split(",");
                    LogUtils.e("lableList2", "lableList2=" + lableList2.length);
                    selectedCount = lableList2.length;
                    // Only selections of one to three IDs are copied into list; with four or more,
                    // list keeps its previous contents and tagCountValid blocks submission
                    // instead.
                    if (lableList2.length == 1) {
                        list.clear();
                        list.add(lableList2[0]);
                    } else if (lableList2.length == 2) {
                        list.clear();
                        list.add(lableList2[0]);
                        list.add(lableList2[1]);
                    } else if (lableList2.length == 3) {
                        list.clear();
                        list.add(lableList2[0]);
                        list.add(lableList2[1]);
                        list.add(lableList2[2]);
                    }
                    LogUtils.e("lableList3", "lableList3=" + list.size());
                    // Uses the raw position count, which matches the split length because each
                    // position contributes exactly one ID.
                    if (selectedList.size() > 3) {
                        tagCountValid = false;
                        Snackbar.make(parent, "您最多只能选择3项", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    } else if (selectedList.size() > 0 && selectedList.size() <= 3) {
                        tagCountValid = true;
                    }
                } else {
                    // An empty selection leaves list unchanged; its count of 0 makes confirm refuse.
                    selectedCount = 0;
                    Snackbar.make(parent, "没有选择标签", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            }
        });
        // Started after the adapter and listener are attached, so the success callback has a
        // layout to fill and preselect.
        loadCropLabels();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sorting);
        try {
            initViews();
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // The over-limit check runs first, so a selection above three reports that message
                // rather than the empty-selection one.
                if (!tagCountValid) {
                    ToastUtils.show(mContext, "您最多只能选择3项标签");
                    break;
                }
                LogUtils.e("intoNext2=", "intoNext2=" + hasSelection + ",selectNum=" + selectedCount);
                // selectedCount is 0 only after the user clears every tag; the initial -1 lets an
                // unchanged preselection through.
                if (hasSelection && selectedCount == 0) {
                    ToastUtils.show(mContext, "至少选择一项标签");
                    break;
                }
                submitCropConcern();
                break;
        }
    }

    /**
     * GET request carrying the stored accountId as userId, with caching off so each opening shows
     * current server state.
     */
    public void loadCropLabels() {
        ((com.lzy.okgo.request.GetRequest) com.lzy.okgo.OkGo.get(ApiEndpoints.getListCropConcernUrl())
                .params("userId", SpUtils.getString(mContext, "accountId"), new boolean[0])
                .cacheKey("CropLable").cacheMode(CacheMode.NO_CACHE))
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        try {
                            LogUtils.e("CropLable=", "CropLable=" + result);
                            CropLableModel cropLableModel = GsonUtils.fromJson(result, CropLableModel.class);
                            // Status 1 is success; any other status only shows the server message,
                            // and a null parse result leaves the screen empty.
                            if (cropLableModel != null && cropLableModel.getStatus() == 1) {
                                // Replaces the list wholesale so later selection indexes refer to
                                // this response's order.
                                labelList = cropLableModel.getParam();
                                List<String> tagList = new ArrayList<>();
                                for (int i = 0; i < labelList.size(); i++) {
                                    tagList.add(labelList.get(i).getNAME());
                                }
                                for (int i = 0; i < tagList.size(); i++) {
                                    // SELECTED is compared as the text "true", not parsed as a
                                    // boolean.
                                    if (TextUtils.equals(labelList.get(i).getSELECTED(), "true")) {
                                        selectedIndexes.add(i);
                                    }
                                }
                                // Appends the preselected IDs to list without clearing it first,
                                // so list matches the preselection only when it starts empty.
                                for (int index = 0; index < selectedIndexes.size(); index++) {
                                    list.add(labelList.get(selectedIndexes.get(index)).getID());
                                    LogUtils.e("allInteger", list.get(index));
                                }
                                tagAdapter.replaceItems(tagList);
                                // Clears any earlier checks before applying the server
                                // preselection, so only the reported positions end up checked.
                                flowTagLayout.clearSelection();
                                flowTagLayout.setSelectedPositions(selectedIndexes);
                            } else if (cropLableModel != null && cropLableModel.getStatus() != 1) {
                                ToastUtils.show(mContext, cropLableModel.getMessage());
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network or parse failures from the library surface as a toast of the
                        // exception message.
                        ToastUtils.show(mContext, e.getMessage());
                    }
                });
    }

    /**
     * Posts list as cropId. On status 1, it posts FieldOrderEvent and closes both
     * CropMonitorActivity.instance and this screen. Any other status only shows the server
     * message.
     */
    public void submitCropConcern() {
        // Sends whatever list holds at this moment: either the server preselection or the user's
        // last valid selection of one to three IDs.
        LogUtils.e("postUpHttplist", "" + list.size());
        ((com.lzy.okgo.request.GetRequest) ((com.lzy.okgo.request.GetRequest) com.lzy.okgo.OkGo.get(ApiEndpoints.getUpdCropConcernUrl())
                .params("userId", SpUtils.getString(mContext, "accountId"), new boolean[0]))
                .addUrlParams("cropId", list)
                .cacheKey("UpdCropConcern").cacheMode(CacheMode.NO_CACHE))
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    // Runs after the server answers; success closes this screen and
                    // CropMonitorActivity, as described above.
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        try {
                            // Any exception while parsing or handling the response is caught here,
                            // so a bad body neither shows a message nor closes the screen.
                            SimpleModel simpleReq = GsonUtils.fromJson(result, SimpleModel.class);
                            if (simpleReq != null && simpleReq.getStatus() == 1) {
                                ToastUtils.show(mContext, simpleReq.getMessage());
                                EventBus.getDefault().post(new FieldOrderEvent());
                                CropMonitorActivity.instance.finish();
                                SortingActivity.this.finish();
                            } else if (simpleReq != null && simpleReq.getStatus() != 1) {
                                ToastUtils.show(mContext, simpleReq.getMessage());
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Failures leave this screen open with the current selection, so the user
                        // can confirm again.
                        super.onError(call, response, e);
                        ToastUtils.show(mContext, e.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the adapter reference and clears the tag selection when the screen is destroyed.
        tagAdapter = null;
        flowTagLayout.clearSelection();
    }
}
