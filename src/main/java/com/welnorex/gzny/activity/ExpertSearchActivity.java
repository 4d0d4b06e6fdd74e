/*
 * Searches questions by keyword with three drop-down filters and opens the detail of a tapped
 * question. onCreate registers with EventBus, inflates the layout and runs initViews, which wires
 * the views and calls loadCropLabels. The crop reply builds the filter menu, whose callback sets
 * category, type or statusFilter. A TextHolder event carrying JSON fills the category list that
 * the first filter column looks up. Filters only store values: the list reloads when a non-empty
 * keyword is submitted, and loadQuestions then sends all of them.
 */
package com.welnorex.gzny.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baiiu.filter.DropDownMenu;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.MyApplication;
import com.welnorex.gzny.R;
import com.welnorex.gzny.adapter.QuestionAdapter2;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.event.TextHolder;
import com.welnorex.gzny.model.CropLableModel;
import com.welnorex.gzny.model.ListDictModel;
import com.welnorex.gzny.model.QuestionModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.welnorex.gzny.views.dropdownmenu.DropDownAdapter;
import com.welnorex.gzny.views.dropdownmenu.FilterDataHolder;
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

public class ExpertSearchActivity extends BaseActivity implements View.OnClickListener {
    private TextView backView;
    private EditText keywordEdit;
    private RecyclerView resultList;

    private QuestionAdapter2 questionAdapter;


    /**
     * Replaced by the rows of each successful reply. The tap handler indexes into it, so it must
     * stay the list the adapter shows.
     */
    private List<QuestionModel.ParamBean.RowsBean> questions;
    /**
     * Filled by loadCropLabels; the second filter column maps a chosen name back to an id through
     * it.
     */
    private List<CropLableModel.ParamBean> cropLabels;
    /**
     * Names in cropLabels order, passed to the drop-down adapter as its crop choices.
     */
    private List<String> cropLabelNames;
    private DropDownMenu filterMenu;
    /**
     * Lets onCacheSuccess feed at most one cached body through onSuccess for the life of this
     * activity.
     */
    private boolean loadedOnce = false;
    /**
     * Sent as the page parameter; nothing in this class changes it from 1.
     */
    private int currentPage = 1;
    /**
     * statusFilter, type and category are sent as request parameters. The empty string is their
     * starting value and what each filter sets when "all" is chosen.
     */
    private String statusFilter = "";
    private String type = "";
    private String category = "";
    private List<ListDictModel.ParamBean> dictList = new ArrayList<>();
    private List<String> dictNames = new ArrayList<>();
    /**
     * Index into dictList of the last category name the first filter column matched. When no name
     * matches it keeps its previous value, which starts at 0.
     */
    private int dictIndex = 0;

    /**
     * Runs on the main thread for each posted TextHolder and parses its text as a dictionary list.
     * On status 1 it replaces dictList and appends each name to dictNames in the same order, so
     * after one event an index into dictNames also addresses dictList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ListDictEvent(TextHolder textHolder) {
        LogUtils.e("ListDictEvent", textHolder.getText());
        ListDictModel listDictModel = GsonUtils.fromJson(textHolder.getText(), ListDictModel.class);
        if (listDictModel != null && listDictModel.getStatus() == 1) {
            dictList = listDictModel.getParam();
            for (int i = 0; i < dictList.size(); i++) {
                dictNames.add(dictList.get(i).getName());
            }
        }
    }

    /**
     * Called from onCreate after setContentView, since it looks up views by id. The lists are
     * created before the adapter so that the adapter starts on the same questions list.
     */
    @Override
    protected void initViews() {
        questions = new ArrayList<>();
        cropLabelNames = new ArrayList<>();
        backView = (TextView) findViewById(R.id.tv_back);
        backView.setOnClickListener(this);

        keywordEdit = (EditText) findViewById(R.id.et_name);

        resultList = (RecyclerView) findViewById(R.id.recyclerView);
        resultList = (RecyclerView) findViewById(R.id.mFilterContentView);
        filterMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);

        resultList.setItemAnimator(new DefaultItemAnimator());
        resultList.setLayoutManager(new LinearLayoutManager(MyApplication.context));

        questionAdapter = new QuestionAdapter2(questions);
        questionAdapter.openLoadAnimation(2);
        questionAdapter.isFirstOnly(false);
        resultList.setAdapter(questionAdapter);

        // Starts the crop-label request; the filter menu gets its adapter only when that reply
        // arrives.
        loadCropLabels();

        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // Only the keyboard's search action runs a search and consumes the event. Other
                // actions return false so default handling continues.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });

        resultList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(mContext, QuestionDetailActivity.class);
                // Reads the id from questions, which onSuccess hands to the adapter, so the
                // position matches the tapped row.
                intent.putExtra("id", questions.get(position).getID());
                startActivity(intent);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                super.onItemChildClick(baseQuickAdapter, view, position);
                view.getId();
            }


            @Override
            public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                super.onItemLongClick(baseQuickAdapter, view, position);
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                super.onItemChildLongClick(baseQuickAdapter, view, position);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscriber only touches lists, not views, so registering before the layout is
        // inflated is enough; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_expert_search);
        try {
            // Any exception during setup is swallowed by the empty catch, leaving the screen
            // partly wired.
            initViews();
        } catch (Exception e) {

        }

    }

    private void doSearch() {
        String keyword = keywordEdit.getText().toString().trim();
        // Trimming only decides whether to search. loadQuestions sends the keyword as typed, so "
        // rice " goes out with its spaces.
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, "请输入资讯关键词", Toast.LENGTH_SHORT).show();
        } else {
            loadQuestions();
        }
    }


    public void loadQuestions() {
        LogUtils.e("categorycategory", category);
        // Empties the list and redraws before the request, so old results disappear while the new
        // page loads.
        questions.clear();
        questionAdapter.notifyDataSetChanged();
        // Requests page currentPage with rows set to 100, passing the three filter fields and the
        // raw keyword text. Empty filter values go out as empty parameters.
        OkGo.get(ApiEndpoints.getListQuestionUrl())
                .params("page", String.valueOf(currentPage), new boolean[0])
                .params("rows", String.valueOf(100), new boolean[0])
                .params("category", category, new boolean[0])
                .params("status", statusFilter, new boolean[0])
                .params("type", type, new boolean[0])
                .params("keyword", keywordEdit.getText().toString(), new boolean[0])
                .cacheKey("all_question")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(this, "正在获取数据") {
                    @Override
                    public void onAfter(String body, Exception e) {
                        handleError(body, e);
                    }

                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        try {
                            QuestionModel questionModel = GsonUtils.fromJson(response, QuestionModel.class);
                            // On status 1 the rows replace questions and the adapter gets that
                            // same list. A null parse shows nothing, other statuses toast the
                            // server's message, and exceptions such as one from a missing param
                            // are swallowed.
                            if (questionModel != null && questionModel.getStatus() == 1) {
                                questions = questionModel.getParam().getRows();
                                questionAdapter.setNewData(questions);
                            } else {
                                if (questionModel != null && questionModel.getStatus() != 1) {
                                    ToastUtils.show(mContext, questionModel.getMessage());
                                }
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        // Reuses onSuccess for a cached body, at most once. The null Response is
                        // harmless because onSuccess never reads it.
                        if (!loadedOnce) {
                            onSuccess(s, call, null);
                            loadedOnce = true;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showSnackbar(e.getMessage());
                    }

                    @Override
                    public void handleError(String response, Exception e) {
                        super.handleError(response, e);
                    }
                });

    }

    public void loadCropLabels() {

        // Uses a plain StringCallback, so unlike loadQuestions no ProgressCallback is involved.
        // The user id comes from the saved "accountId" preference.
        OkGo.get(ApiEndpoints.getListCropConcernUrl())
                .params("userId", SpUtils.getString(mContext, "accountId"), new boolean[0])
                .cacheKey("CropLable")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            CropLableModel cropLableModel = com.welnorex.gzny.tool.tools.GsonUtils.fromJson(s, CropLableModel.class);
                            // On status 1 it fills cropLabels, appends each name to cropLabelNames
                            // and then builds the menu. initViews calls this once, so the names
                            // list is not cleared first.
                            if (cropLableModel != null && cropLableModel.getStatus() == 1) {
                                cropLabels = cropLableModel.getParam();
                                for (int i = 0; i < cropLabels.size(); i++) {
                                    cropLabelNames.add(cropLabels.get(i).getNAME());
                                }

                                // One header per filter column, in the column order the callback
                                // checks: 0 category, 1 crop, 2 question status.
                                String headers[] = {"全部类型", "全部作物", "全部问题"};


                                filterMenu.setMenuAdapter(new DropDownAdapter(mContext, headers, new com.baiiu.filter.interfaces.OnFilterDoneListener() {
                                    @Override
                                    public void onFilterDone(int position, String title, String urlValue) {
                                        // FilterDataHolder's position says which column produced
                                        // the choice, and its title holds the chosen text. The
                                        // position argument is the row inside that column, with
                                        // row 0 being the "all" entry.
                                        filterMenu.close();
                                        if (FilterDataHolder.getInstance().position == 0) {
                                            Log.e("positionposition", position + "");
                                            if (position > 0) {


                                                // Picks the last dictNames entry equal to the chosen
                                                // title. For example, dictNames ["A","B","C"] with
                                                // title "B" gives dictIndex 1, so category becomes
                                                // the id of dictList[1].
                                                if (dictNames.size() > 0) {
                                                    for (int i = 0; i < dictNames.size(); i++) {
                                                        if (TextUtils.equals(FilterDataHolder.getInstance().title, dictNames.get(i))) {
                                                            dictIndex = i;
                                                        }
                                                    }
                                                }
                                                category = dictList.get(dictIndex).getId();
                                            } else {
                                                category = "";//= all
                                            }
                                            LogUtils.e("category", category);
                                            // Shows the chosen title in the column header.
                                            // Choosing a filter does not reload the list; it takes
                                            // effect on the next search.
                                            filterMenu.setPositionIndicatorText(0, FilterDataHolder.getInstance().title);
                                        } else if (FilterDataHolder.getInstance().position == 1) {
                                            int index = -1;
                                            // Takes the last crop label whose name equals the
                                            // title. When none matches ("全部作物"), the filter
                                            // clears type.
                                            for (int i = 0; i < cropLabels.size(); i++) {
                                                if (TextUtils.equals(cropLabels.get(i).getNAME(), FilterDataHolder.getInstance().title)) {
                                                    index = i;
                                                }
                                            }
                                            if (index < 0) {
                                                type = "";
                                            } else {
                                                // Turns the id into the string used as the type
                                                // parameter.
                                                type = cropLabels.get(index).getID() + "";
                                            }
                                            filterMenu.setPositionIndicatorText(1, FilterDataHolder.getInstance().title);
                                        } else if (FilterDataHolder.getInstance().position == 2) {
                                            // Positions 1 and 2 map to fixed status codes. Any
                                            // other position, including 0 ("全部问题"), clears
                                            // statusFilter.
                                            if (position == 1) {
                                                statusFilter = "034002";
                                            } else if (position == 2) {
                                                statusFilter = "034001";
                                            } else {
                                                statusFilter = "";
                                            }
                                            filterMenu.setPositionIndicatorText(2, FilterDataHolder.getInstance().title);
                                        }
                                        LogUtils.e("positionTitle=", "positionTitle=" + FilterDataHolder.getInstance().title + ",position=" + position + ",FilterUrl=" + FilterDataHolder.getInstance().position);

                                    }
                                }, cropLabelNames));


                            } else {
                                if (cropLableModel != null && cropLableModel.getStatus() != 1) {
                                    ToastUtils.show(mContext, cropLableModel.getMessage());
                                }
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


    public void showSnackbar(String text) {
        Snackbar.make(resultList, text, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Only tv_back is registered with this listener in initViews, and it closes the screen.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters to match the register call in onCreate, then clears the FilterDataHolder
        // singleton that the filter callback reads.
        EventBus.getDefault().unregister(this);
        FilterDataHolder.getInstance().clear();
    }
}
