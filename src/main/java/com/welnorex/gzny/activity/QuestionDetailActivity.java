/*
 * Shows one question and its paged list of expert answers: a header built from the question-detail
 * request, above a RecyclerView filled ten answers at a time. Each request picks its filter from
 * isMyQuestion, sending the stored account id as userId for the user's own question, or the
 * intent's question id otherwise. initViews starts the answer refresh and the detail request
 * together, so either response may arrive first; the answer total reaches the header through a
 * Handler message. Pull-to-refresh, a CropChangeEvent from EventBus and the adapter's load-more
 * callback drive later requests, while currentPage tracks the last page shown.
 */
package com.welnorex.gzny.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.MyApplication;
import com.welnorex.gzny.R;
import com.welnorex.gzny.adapter.AnswerListAdapter;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.event.CropChangeEvent;
import com.welnorex.gzny.model.AnswerListModel;
import com.welnorex.gzny.model.QuestionDetailModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.AppConfig;
import com.welnorex.gzny.tool.tools.ImageLoader;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Shared by both refresh callbacks and never reset, so a cached response is applied at most
     * once in the activity's lifetime.
     */
    private boolean retried = false;
    private LayoutInflater inflater;
    /**
     * The current header view, set by createHeaderView and read by the Handler to update the
     * answer count; it stays null until a detail request succeeds.
     */
    private View view;

    private List<AnswerListModel.ParamBean.RowsBean> answerRows;
    private AnswerListAdapter answerAdapter;

    /**
     * One-based index of the last answer page shown; onRefresh resets it to 1 and a successful
     * load-more moves it forward.
     */
    private int currentPage = 1;
    /**
     * Empty until initViews reads the id extra, and null after that if the intent carries no such
     * extra.
     */
    private String questionId = "";

    private TextView backView, plusView;

    /**
     * Set in initViews from the intent's type extra; every request uses it to choose between
     * userId and questionId filtering.
     */
    private boolean isMyQuestion;

    //订阅事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AllQuestionEvent(CropChangeEvent event) {
        // The event is delivered on the main thread, so the list and adapter can be touched
        // directly; the reload starts again from page one.
        currentPage = 1;
        onRefresh();
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        questionId = intent.getStringExtra("id");

        // TextUtils.equals accepts a missing extra, which leaves isMyQuestion false so the
        // requests fall back to questionId.
        if (TextUtils.equals(intent.getStringExtra("type"), "my_question")) {
            isMyQuestion = true;
        } else {
            isMyQuestion = false;
        }

        inflater = LayoutInflater.from(this);
        answerRows = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        backView = (TextView) findViewById(R.id.tv_back);
        backView.setOnClickListener(this);
        plusView = (TextView) findViewById(R.id.iv_plus);
        plusView.setOnClickListener(this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.context));
        answerAdapter = new AnswerListAdapter(answerRows);
        // Rows fade in, and with isFirstOnly(false) the animation repeats whenever a row is bound,
        // not only the first time.
        answerAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        answerAdapter.isFirstOnly(false);
        recyclerView.setAdapter(answerAdapter);
        refreshLayout.setColorSchemeColors(Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        // The activity itself answers both pull-to-refresh and the adapter's load-more requests.
        answerAdapter.setOnLoadMoreListener(this);
        // onRefresh is called before loadQuestionDetail, but both requests are asynchronous, so
        // the answer count can arrive before the header exists.
        onRefresh();
        loadQuestionDetail();
    }


    /**
     * The answer total as text, written by a successful refresh just before message -9 is sent.
     */
    private String answerCount = "";
    /**
     * Created on the main thread while the activity is constructed, so its messages are handled
     * there and may update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message -9 is handled; the try covers view still being null when the answer
            // list returns before the header has been built.
            if (msg.what == -9) {
                try {
                    ((TextView) view.findViewById(R.id.answerNum)).setText("专家回答(" + answerCount + ")");
                } catch (Exception e) {

                }
            }
        }
    };

    /**
     * Inflates the question header, fills its texts, hides the content and address rows when they
     * are empty, loads the avatar and builds the image grid, then keeps the result in view so the
     * Handler can update the answer count later.
     */
    private View createHeaderView(String name, String obstime, String headUrl, String content, String imageUrls,
                                  String categoryName, String address, String title, String goodNameAll) {

        view = getLayoutInflater().inflate(R.layout.question_detail_header, null);
        ((TextView) view.findViewById(R.id.tv_name)).setText(name);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        // The good-name label is read from the intent extra rather than from the response, and a
        // missing extra is shown as an empty string.
        String typename_temp = getIntent().getStringExtra("goodNameAll");
        if (typename_temp == null) {
            typename_temp = "";
        }
        ((TextView) view.findViewById(R.id.tv_good_name)).setText(typename_temp);
        view.findViewById(R.id.tv_content).setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_time)).setText(obstime);
        ((TextView) view.findViewById(R.id.label)).setText(categoryName);
        ((TextView) view.findViewById(R.id.address)).setText(address);
        view.findViewById(R.id.address).setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
        LogUtils.e("header", headUrl + "");
        ImageLoader.displayImage((ImageView) view.findViewById(R.id.image_head), headUrl);

        // imageUrls is a comma-separated list of server-relative paths; for example "a.jpg,b.jpg"
        // yields two ImageInfo entries, each with serverHost prepended to both the thumbnail and
        // full-size URLs.
        if (imageUrls != null) {
            NineGridView nineGrid = (NineGridView) view.findViewById(R.id.nineGrid);
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            String[] images = imageUrls.split(",");
            for (int i = 0; i < images.length; i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(AppConfig.serverHost + images[i]);
                info.setBigImageUrl(AppConfig.serverHost + images[i]);
                imageInfo.add(info);
            }
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(mContext, imageInfo);
            nineGrid.setAdapter(adapter);

            // A single image is drawn with a 1:1 ratio.
            if (images.length == 1) {
                nineGrid.setSingleImageRatio(1f);
            }
        }
        // The width matches the parent so the header spans the list; the height follows its
        // content.
        view.setLayoutParams(new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return view;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so CropChangeEvent reaches the activity
        // only while it exists.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_question_detail);

        try {

            // Runs after setContentView because initViews looks up views in that layout; an
            // exception from it is caught, so onCreate still returns.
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
            case R.id.iv_plus: {
                // Opens the publish screen, passing the question id and this screen's name as
                // type.
                Intent intent = new Intent(mContext, IssuePublishActivity.class);
                intent.putExtra("id", questionId);
                intent.putExtra("type", "QuestionDetailActivity");
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Fetches the question detail and adds the resulting header to the adapter; the two branches
     * differ only in the filter parameter and the log tag.
     */
    public void loadQuestionDetail() {
        if (isMyQuestion) {
            OkGo.get(ApiEndpoints.getQuestionByIdUrl())
                    .params("userId", SpUtils.getString(mContext, "accountId"), new boolean[0])
                    .cacheKey("getQuestionDetail")
                    .cacheMode(CacheMode.NO_CACHE)
                    .execute(new com.lzy.okgo.callback.StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                LogUtils.e("getQuestionDetail1=", "getQuestionDetail1=" + s);
                                QuestionDetailModel model = GsonUtils.fromJson(s, QuestionDetailModel.class);
                                // Status 1 means success; any other status shows the server's
                                // message, and a null model or any exception leaves the screen
                                // unchanged.
                                if (model != null && model.getStatus() == 1) {
                                    // The avatar URL is serverHost followed by PICS, or an empty
                                    // string when PICS is empty, so a host-only URL is never
                                    // built.
                                    View view = createHeaderView(model.getParam().getNAME(), model.getParam().getOBSTIME(),
                                            TextUtils.isEmpty(model.getParam().getPICS()) ? "" : (AppConfig.serverHost + model.getParam().getPICS()),
                                            model.getParam().getCON(), model.getParam().getURL()
                                            , model.getParam().getCATEGORY_NAME(), model.getParam().getADDRESS(),
                                            model.getParam().getTITLE(), model.getParam().getGoodNameAll());
                                    // The header sits above the answer rows in the same adapter,
                                    // so refreshing the rows leaves it in place.
                                    answerAdapter.addHeaderView(view);
                                } else if (model != null && model.getStatus() != 1) {
                                    ToastUtils.show(mContext, model.getMessage());
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }
                    });
        } else {
            OkGo.get(ApiEndpoints.getQuestionByIdUrl())
                    .params("questionId", questionId, new boolean[0])
                    .cacheKey("getQuestionDetail")
                    .cacheMode(CacheMode.NO_CACHE)
                    .execute(new com.lzy.okgo.callback.StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                LogUtils.e("getQuestionDetail2=", "getQuestionDetail2=" + s);
                                QuestionDetailModel model = GsonUtils.fromJson(s, QuestionDetailModel.class);
                                if (model != null && model.getStatus() == 1) {
                                    View view = createHeaderView(model.getParam().getNAME(), model.getParam().getOBSTIME(),
                                            TextUtils.isEmpty(model.getParam().getPICS()) ? "" : (AppConfig.serverHost + model.getParam().getPICS()),
                                            model.getParam().getCON(), model.getParam().getURL()
                                            , model.getParam().getCATEGORY_NAME(), model.getParam().getADDRESS(),
                                            model.getParam().getTITLE(), model.getParam().getGoodNameAll());
                                    answerAdapter.addHeaderView(view);
                                } else if (model != null && model.getStatus() != 1) {
                                    ToastUtils.show(mContext, model.getMessage());
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }
                    });
        }
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        if (isMyQuestion) {
            answerRows.clear();
            answerAdapter.notifyDataSetChanged();
            answerAdapter.removeAllFooterView();
            // Requests ten rows per page, the same page size that onLoadMoreRequested assumes when
            // it counts pages.
            OkGo.get(ApiEndpoints.getListAnswerUrl())
                    .params("userId", SpUtils.getString(mContext, "accountId"), new boolean[0])
                    .params("page", String.valueOf(currentPage), new boolean[0])
                    .params("rows", String.valueOf(10), new boolean[0])
                    .cacheKey("getListAnswer")
                    .cacheMode(CacheMode.NO_CACHE)
                    .execute(new ProgressCallback(this, "正在获取数据") {
                        @Override
                        public void onAfter(String body, Exception e) {
                            // Forwards to handleError, which removes all footers after a failure and
                            // stops the refresh spinner.
                            handleError(body, e);
                        }

                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                LogUtils.e("getListAnswer=", "getListAnswer=" + s);
                                AnswerListModel model = GsonUtils.fromJson(s, AnswerListModel.class);
                                if (model != null && model.getStatus() == 1) {
                                    answerRows = model.getParam().getRows();
                                    // An empty first page ends loading and shows the no-data
                                    // footer in place of rows.
                                    if (answerRows.size() == 0) {
                                        answerAdapter.loadComplete();
                                        View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                                        answerAdapter.addFooterView(view);
                                    } else {
                                        // setNewData replaces the adapter's rows; the total then
                                        // goes to the header through message -9, because the
                                        // header may be built by the other request.
                                        answerAdapter.setNewData(answerRows);
                                        answerCount = model.getParam().getTotal() + "";
                                        handler.sendEmptyMessage(-9);
                                    }
                                } else if (model != null && model.getStatus() != 1) {
                                    ToastUtils.show(mContext, model.getMessage());
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onCacheSuccess(String s, Call call) {
                            // Cached content is used only once; later cache hits are ignored
                            // because retried stays true.
                            if (!retried) {
                                onSuccess(s, call, null);
                                retried = true;
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            showSnackbar("网络连接失败");
                        }

                        @Override
                        public void handleError(String body, Exception e) {
                            super.handleError(body, e);
                            // Footers are cleared only when there was an exception, so a no-data
                            // footer added after an empty successful response stays visible.
                            if (e != null) {
                                answerAdapter.removeAllFooterView();
                            }
                            // Reached from onAfter, which follows both success and failure, so the
                            // spinner stops once the request ends.
                            setRefreshing(false);
                        }
                    });
        } else {
            // Mirrors the userId branch, filtering by questionId instead, with the same footer,
            // count and spinner handling.
            answerRows.clear();
            answerAdapter.notifyDataSetChanged();
            answerAdapter.removeAllFooterView();
            OkGo.get(ApiEndpoints.getListAnswerUrl())
                    .params("questionId", questionId, new boolean[0])
                    .params("page", String.valueOf(currentPage), new boolean[0])
                    .params("rows", String.valueOf(10), new boolean[0])
                    .cacheKey("getListAnswer")
                    .cacheMode(CacheMode.NO_CACHE)
                    .execute(new ProgressCallback(this, "正在获取数据") {
                        @Override
                        public void onAfter(String body, Exception e) {
                            handleError(body, e);
                        }

                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                LogUtils.e("getListAnswer2=", "getListAnswer2=" + s);
                                AnswerListModel model = GsonUtils.fromJson(s, AnswerListModel.class);
                                if (model != null && model.getStatus() == 1) {
                                    answerRows = model.getParam().getRows();
                                    if (answerRows.size() == 0) {
                                        answerAdapter.loadComplete();
                                        View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                                        answerAdapter.addFooterView(view);
                                    } else {
                                        answerAdapter.setNewData(answerRows);
                                        answerCount = model.getParam().getTotal() + "";
                                        handler.sendEmptyMessage(-9);
                                    }
                                } else if (model != null && model.getStatus() != 1) {
                                    ToastUtils.show(mContext, model.getMessage());
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onCacheSuccess(String s, Call call) {
                            // The same single-use cache rule as above, sharing the retried flag
                            // with the other branch.
                            if (!retried) {
                                onSuccess(s, call, null);
                                retried = true;
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            showSnackbar("网络连接失败");
                        }

                        @Override
                        public void handleError(String body, Exception e) {
                            super.handleError(body, e);
                            if (e != null) {
                                answerAdapter.removeAllFooterView();
                            }
                            setRefreshing(false);
                        }
                    });
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (isMyQuestion) {
            OkGo.get(ApiEndpoints.getListAnswerUrl())
                    .params("userId", SpUtils.getString(mContext, "accountId"), new boolean[0])
                    .params("page", currentPage + 1, new boolean[0])
                    .params("rows", String.valueOf(10), new boolean[0])
                    .cacheMode(CacheMode.NO_CACHE)
                    .execute(new com.lzy.okgo.callback.StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                AnswerListModel model = GsonUtils.fromJson(s, AnswerListModel.class);
                                if (model != null && model.getStatus() == 1) {
                                    // num is the total page count, the total divided by ten and
                                    // rounded up: a total of 23 gives 2 with remainder 3, so num
                                    // becomes 3.
                                    int num = model.getParam().getTotal() / 10;
                                    int yu = model.getParam().getTotal() % 10;
                                    if (yu != 0) {
                                        num = num + 1;
                                    }
                                    // When currentPage already equals the page count, the fetched
                                    // rows are not added; loading is marked complete and the
                                    // no-data footer is shown. With 23 answers and currentPage 3,
                                    // the request for page 4 ends here.
                                    if (num == currentPage) {
                                        answerAdapter.loadComplete();
                                        View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                                        answerAdapter.addFooterView(view);
                                    } else {
                                        // Otherwise the page counter moves forward and the fetched
                                        // page is appended after the rows already shown.
                                        currentPage++;
                                        answerRows = model.getParam().getRows();
                                        answerAdapter.addData(answerRows);
                                    }
                                } else if (model != null && model.getStatus() != 1) {
                                    ToastUtils.show(mContext, model.getMessage());
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // The adapter shows its failed-load view, so the user can ask for the
                            // page again.
                            answerAdapter.showLoadMoreFailedView();
                            showSnackbar("网络连接失败");
                        }

                    });
        } else {
            // Mirrors the userId branch, filtering by questionId; the page arithmetic and footer
            // handling are the same.
            OkGo.get(ApiEndpoints.getListAnswerUrl())
                    .params("questionId", questionId, new boolean[0])
                    .params("page", currentPage + 1, new boolean[0])
                    .params("rows", String.valueOf(10), new boolean[0])
                    .cacheMode(CacheMode.NO_CACHE)
                    .execute(new com.lzy.okgo.callback.StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                AnswerListModel model = GsonUtils.fromJson(s, AnswerListModel.class);
                                if (model != null && model.getStatus() == 1) {
                                    int num = model.getParam().getTotal() / 10;
                                    int yu = model.getParam().getTotal() % 10;
                                    if (yu != 0) {
                                        num = num + 1;
                                    }
                                    if (num == currentPage) {
                                        answerAdapter.loadComplete();
                                        View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                                        answerAdapter.addFooterView(view);
                                    } else {
                                        currentPage++;
                                        answerRows = model.getParam().getRows();
                                        answerAdapter.addData(answerRows);
                                    }
                                } else if (model != null && model.getStatus() != 1) {
                                    ToastUtils.show(mContext, model.getMessage());
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            answerAdapter.showLoadMoreFailedView();
                            showSnackbar("网络连接失败");
                        }

                    });
        }
    }

    /**
     * Anchored to the RecyclerView so the message appears within this screen's layout.
     */
    public void showSnackbar(final String msg) {
        Snackbar.make(recyclerView, msg, Snackbar.LENGTH_SHORT).show();
    }

    public void setRefreshing(final boolean isRefreshing) {
        // Posting defers the change to the view's message queue, which keeps it on the UI thread
        // and after any pending layout of the refresh view.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(isRefreshing);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing pending messages keeps a queued -9 from touching the header after the activity
        // is gone; unregistering stops CropChangeEvent delivery.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }
}
