/*
 * Shows one screen in two modes, chosen by the "type" extra of the launching intent. In publish
 * mode the user fills in a category, a crop, text, a location and optional media, and the screen
 * posts a new question. In reply mode ("QuestionDetailActivity") the screen posts an answer to the
 * question whose id came in the "id" extra. In publish mode, initViews loads the category
 * dictionary into sp1, then the crop list into sp2. Location arrives either from
 * MyApplication.address or from a RegionSnapshot EventBus event, and media come back from
 * PictureSelector under request code 188 into selectList. onClick checks the inputs and hands off
 * to one of four submit methods. On status 1 each of these posts refresh events and finishes.
 */
package com.welnorex.gzny.activity;

import io.reactivex.Observer;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.MyApplication;
import com.welnorex.gzny.R;
import com.welnorex.gzny.adapter.ImageGridAdapter;
import com.welnorex.gzny.adapter.TagAdapter;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.event.CropChangeEvent;
import com.welnorex.gzny.event.QuestionRefreshEvent;
import com.welnorex.gzny.event.RegionSnapshot;
import com.welnorex.gzny.model.CropListModel;
import com.welnorex.gzny.model.ListDictModel;
import com.welnorex.gzny.model.SimpleModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.welnorex.gzny.views.FullyGridLayoutManager;
import com.welnorex.gzny.views.NotesRadioGroup;
import com.welnorex.gzny.views.flowtag.FlowTagLayout;
import com.welnorex.gzny.views.flowtag.OnTagSelectListener;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.cache.CacheMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class IssuePublishActivity extends BaseActivity implements View.OnClickListener, NotesRadioGroup.OnCheckedChangeListener {

    private ImageView img;
    private TextView backButton;
    private TextView confirmButton;
    private EditText contentEdit;
    private FlowTagLayout flowTagLayout;
    private RelativeLayout issueTypeLayout;
    private LinearLayout contentLayout;

    private TextView title;
    @Bind(R.id.LinearLayout1)
    LinearLayout LinearLayout1;
    @Bind(R.id.LinearLayout2)
    LinearLayout LinearLayout2;
    @Bind(R.id.select_address)
    TextView selectAddress;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.select1)
    RadioButton select1;
    @Bind(R.id.fl_select1)
    FrameLayout flSelect1;
    @Bind(R.id.select2)
    RadioButton select2;
    @Bind(R.id.fl_select2)
    FrameLayout flSelect2;
    @Bind(R.id.select3)
    RadioButton select3;
    @Bind(R.id.fl_select3)
    FrameLayout flSelect3;
    @Bind(R.id.sp_1)
    Spinner sp1;
    @Bind(R.id.sp_2)
    Spinner sp2;

    /**
     * Counts taps on the issue-type row. Its parity decides whether the tag list is shown: odd
     * means expanded, even means collapsed.
     */
    private int clickCount = 0;
    /**
     * Holds the "id" intent extra, which is sent as questionId by both reply submissions.
     */
    private String questionId = "";

    /**
     * Kept so onClick can read the "type" extra again and choose between the reply path and the
     * publish path.
     */
    private Intent intent;

    private TagAdapter<String> tagAdapter;
    /**
     * Stays null until loadCrops succeeds. After that its order matches the entries of the sp2
     * adapter, so sp2's selected position indexes straight into it.
     */
    private List<CropListModel.ParamBean> cropList;

    /**
     * Set only by SelectAddressEvent2. They stay null when the location text was only prefilled
     * from MyApplication.address and no RegionSnapshot arrived.
     */
    private String longitude;
    private String latitude;

    private String address = ""; //选择的位置
    /**
     * Receives the last index in each tag selection callback.
     */
    private int pos = -1;
    private String district = "";  //选择的地区
    /**
     * Starts empty so that a tap on confirm before the dictionary loads shows the empty-category
     * toast. loadDicts replaces it with the server list, whose order matches dictNames.
     */
    private List<ListDictModel.ParamBean> dictList = new ArrayList<>();
    /**
     * Backs the sp1 adapter directly. loadDicts clears it before each request so that names are
     * not appended twice.
     */
    private List<String> dictNames = new ArrayList<String>();
    @Bind(R.id.location)
    EditText location;
    @Bind(R.id.notesRadioGroup)
    NotesRadioGroup notesRadioGroup;

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it can set the EditText directly. It
     * overwrites the address text, the coordinates and the district together from the one
     * snapshot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SelectAddressEvent2(RegionSnapshot eventAddress) {

        address = eventAddress.getAddress();
        location.setText(address);
        latitude = eventAddress.getLatitude();
        longitude = eventAddress.getLongitude();
        district = eventAddress.getDistrict();

    }

    private int pictureStyle; //图片选择样式
    // 适配器
    private ImageGridAdapter imageAdapter;


    // 多选或单选
    private int selectionMode = 1;
    /**
     * The same list object is handed to imageAdapter and passed back to PictureSelector as the
     * preselected media. onActivityResult replaces it wholesale with the picker's result.
     */
    private List<com.luck.picture.lib.entity.LocalMedia> selectList = new ArrayList<>();
    /**
     * Used both as the picker's maximum selection and as the adapter's maximum, so the grid and
     * the gallery agree on the limit of nine items.
     */
    private int maxSelectNum = 9;
    /**
     * Opens the gallery for multi-select under request code 188, which onActivityResult matches.
     * Because selectionMedia receives selectList, items picked earlier appear already checked, and
     * the result replaces the whole list.
     */
    private ImageGridAdapter.PictureSelectListener onAddPicClickListener = new ImageGridAdapter.PictureSelectListener() {
        @Override
        public void onAddPicClick() {
            // 进入相册
            com.luck.picture.lib.PictureSelector.create(IssuePublishActivity.this)
                    .openGallery(mimeType)
                    .theme(pictureStyle)
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(2)
                    .previewImage(true)
                    .previewVideo(true)
                    .enablePreviewAudio(true)
                    .compressGrade(3)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(true)
                    .compressMode(selectionMode)
                    .glideOverride(160, 160)
                    .withAspectRatio(3, 4)
                    .hideBottomControls(false)
                    .isGif(true)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(false)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .openClickSound(false)
                    .selectionMedia(selectList)
                    .recordVideoSecond(60)
                    .forResult(188);
        }
    };

    /**
     * Declared after the listener, but the anonymous class reads it only when a tap happens, after
     * all field initializers have run, so it is never seen at its default value there.
     */
    private int mimeType = com.luck.picture.lib.config.PictureMimeType.ofAll();


    @Override
    protected void initViews() {
        notesRadioGroup.setOnCheckedChangeListener(this);
        // The listener is set before this check so that onCheckedChanged fires for select1. That
        // activates the first frame and sets selectedCategoryIndex to 0 before any user input.
        notesRadioGroup.check(R.id.select1);

        // Prefills the location from the app-wide address when one exists. The coordinates are not
        // touched here.
        if (!TextUtils.isEmpty(MyApplication.address)) {
            location.setText(MyApplication.address);
        }

        pictureStyle = R.style.picture_default_style;
        img = (ImageView) findViewById(R.id.img);
        backButton = (TextView) findViewById(R.id.tv_back);
        backButton.setOnClickListener(this);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.edit_content);
        issueTypeLayout = (RelativeLayout) findViewById(R.id.issue_type);
        issueTypeLayout.setOnClickListener(this);

        flowTagLayout = (FlowTagLayout) findViewById(R.id.flow_layout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);

        // The down arrow and the hidden tag layout match clickCount 0, which is even, so the first
        // tap on issue_type expands the list.
        img.setImageResource(R.mipmap.down);
        flowTagLayout.setVisibility(View.GONE);
        tagAdapter = new TagAdapter<>(this);
        flowTagLayout.setTagCheckedMode(1);
        flowTagLayout.setAdapter(tagAdapter);
        flowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // Walks every selected index. pos ends up holding the last one: with selections
                // [1, 4], pos becomes 4. An empty or null selection shows a snackbar instead.
                if (selectedList != null && selectedList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int index : selectedList) {
                        pos = index;
                        sb.append(parent.getAdapter().getItem(index));
                        sb.append(":");
                    }
                } else {
                    Snackbar.make(parent, "没有选择标签", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            }

        });

        title = (TextView) findViewById(R.id.title);
        contentLayout = (LinearLayout) findViewById(R.id.ll);

        intent = getIntent();
        questionId = intent.getStringExtra("id");// 答复别人，返回id和回复类型
        String type = intent.getStringExtra("type");
        // Reply mode hides both selector rows and the ll content layout and skips both network
        // loads. Publish mode requests the dictionary now and the crops 500 ms later.
        if (TextUtils.equals(type, "QuestionDetailActivity")) {
            LinearLayout1.setVisibility(View.GONE);
            LinearLayout2.setVisibility(View.GONE);
            title.setText("信息回复");
            contentLayout.setVisibility(View.GONE);
        } else {
            title.setText("信息发布");
            loadDicts();  //信息类型
            // The crop request is posted through the title view's handler, so it starts half a
            // second after the dictionary request, not at the same time.
            title.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadCrops(); //作物类型
                }
            }, 500);
        }

        // Lays the media grid out in four columns, which matches imageSpanCount(4) in the picker.
        recyclerView.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        imageAdapter = new ImageGridAdapter(this, onAddPicClickListener);
        imageAdapter.setList(selectList);
        imageAdapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new ImageGridAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // pictureToVideo reduces the media type to 1, 2 or 3, and each opens the matching
                // image, video or audio preview. Any other value falls through the switch and does
                // nothing.
                if (selectList.size() > 0) {
                    com.luck.picture.lib.entity.LocalMedia media = selectList.get(position);
                    int pictureType = com.luck.picture.lib.config.PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case 1:
                            // 预览图片
                            com.luck.picture.lib.PictureSelector.create(IssuePublishActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            com.luck.picture.lib.PictureSelector.create(IssuePublishActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            com.luck.picture.lib.PictureSelector.create(IssuePublishActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

        // 请求内存卡权限
        new com.luck.picture.lib.permissions.RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handlePermission((Boolean) o);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {

                    }

                    private void handlePermission(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(IssuePublishActivity.this);
                        } else {
                            Toast.makeText(IssuePublishActivity.this,
                                    getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                });


    }

    /**
     * Opens the address picker, tagged with this screen's name. Its result does not come back
     * through onActivityResult but as a RegionSnapshot event handled by SelectAddressEvent2.
     */
    @OnClick(R.id.select_address)
    public void onViewClicked() {
        Intent intent = new Intent(this, SelectAdrressActivity.class);
        intent.putExtra("type", "IssuePublishActivity");
        startActivity(intent);
    }

    /**
     * EventBus registration happens before the views exist, and ButterKnife.bind must follow
     * setContentView so the ids can be found. Any exception from initViews is caught and
     * discarded, so the steps after the one that threw are skipped silently.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        setContentView(R.layout.activity_issue_publish);
        ButterKnife.bind(this);
        try {
            initViews();
        } catch (Exception e) {
        }

    }

    /**
     * An index into dictList for the "category" parameter. It is set to 0, 1 or 2 by the radio
     * group in onCheckedChanged. sp1's selection is only checked for being non-empty.
     */
    private int selectedCategoryIndex = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.tv_confirm:

                try {
                    String type = intent.getStringExtra("type");
                    // Reply mode skips all category and crop checks. Whether files are attached
                    // depends only on whether any media are selected.
                    if (TextUtils.equals(type, "QuestionDetailActivity")) {
                        //答复别人的信息
                        if (selectList != null && selectList.size() > 0) {
                            submitReplyWithImages();
                        } else {
                            submitReply();
                        }
                    } else {
                        //发布自己的信息
                        if (dictList.size() == 0) {
                            ToastUtils.show(mContext, "暂无信息类型的信息");
                        } else if (cropList.size() == 0) {
                            ToastUtils.show(mContext, "暂无作物信息");
                        } else if (TextUtils.isEmpty(sp1.getSelectedItem().toString())) {
                            ToastUtils.show(mContext, "请选择信息类型");
                        } else if (TextUtils.isEmpty(sp2.getSelectedItem().toString())) {
                            ToastUtils.show(mContext, "请选择作物类别");
                        } else {
                            if (selectList != null && selectList.size() > 0) {
                                publishWithImages();
                            } else {
                                publishIssue();
                            }
                        }


                    }
                } catch (Exception e) {
                }


                break;

            // The tap count flips the arrow and the tag list. For example, after one tap
            // clickCount is 1 (odd), so the list is expanded; after a second tap it is 2, so the
            // list collapses.
            case R.id.issue_type:
                ++clickCount;
                if (clickCount % 2 == 0) {
                    img.setImageResource(R.mipmap.down);
                    flowTagLayout.setVisibility(View.GONE);
                } else {
                    img.setImageResource(R.mipmap.up);
                    flowTagLayout.setVisibility(View.VISIBLE);
                }
                break;


        }
    }

    /**
     * Acts only on RESULT_OK with request code 188. A cancelled picker leaves selectList and the
     * grid unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            List<com.luck.picture.lib.entity.LocalMedia> selectList;
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    selectList = com.luck.picture.lib.PictureSelector.obtainMultipleResult(data);
                    // The field is reassigned and the adapter is given the new list, so the grid,
                    // the next picker launch and the uploads all see the same selection.
                    this.selectList = selectList;
                    imageAdapter.setList(selectList);
                    imageAdapter.notifyDataSetChanged();
                    LogUtils.e("selectList", selectList.size() + "");
                    for (int i = 0; i < selectList.size(); i++) {
                        LogUtils.e("selectList1", selectList.get(i).getCompressPath() + "," + selectList.get(i).getPath());
                    }
                    break;
            }
        }
    }


    /**
     * Requires non-empty trimmed content. It then builds one File per selected item, in selection
     * order, and posts a multipart answer with userId, questionId, content and the files.
     */
    public void submitReplyWithImages() {
        final String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(mContext, "请填写问题及农情灾情描述");
        } else {

            ArrayList<File> files = new ArrayList<>();
            LogUtils.e("imagessize", selectList.size() + "");
            if (selectList != null && selectList.size() > 0) {
                for (int i = 0; i < selectList.size(); i++) {
                    // Paths ending in "gif" are uploaded from getPath(). Every other item is
                    // uploaded from getCompressPath(), or from getPath() when it has none.
                    if (selectList.get(i).getPath().endsWith("gif") || TextUtils.isEmpty(selectList.get(i).getCompressPath())) {
                        files.add(new File(selectList.get(i).getPath()));
                    } else {
                        files.add(new File(selectList.get(i).getCompressPath()));
                    }
                }
            }
            LogUtils.e("imagessize2", files.size() + "");


            com.lzy.okgo.OkGo.post(ApiEndpoints.getAddAnswerUrl())
                    .tag(this)
                    .isMultipart(true)
                    .params("userId", SpUtils.getString(mContext, "accountId"))
                    .params("questionId", questionId)
                    .params("content", contentEdit.getText().toString().trim())
                    .addFileParams("file", files)
                    .execute(new ProgressCallback(this, "正在上传图片") {
                        @Override
                        public void onBefore(com.lzy.okgo.request.BaseRequest progress) {
                            super.onBefore(progress);
                            // The progress dialog is shown before the upload starts. onSuccess and
                            // onError both dismiss it, so each outcome closes it.
                            showProgress("正在上传中...");
                        }

                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // Finishes on status 1. Both question and answer lists get a refresh event.
                            dismissProgress();
                            SimpleModel model = GsonUtils.fromJson(s, SimpleModel.class);
                            if (model != null && model.getStatus() == 1) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new QuestionRefreshEvent());
                                org.greenrobot.eventbus.EventBus.getDefault().post(new CropChangeEvent());

                                finish();
                            } else {
                                // A status other than 1 shows the server's message. An unparseable
                                // body, where model is null, shows the generic upload-error text.
                                ToastUtils.show(mContext, model != null ? model.getMessage() : "上传出错");
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            dismissProgress();
                            ToastUtils.show(mContext, "上传出错");
                        }

                        @Override
                        public void upProgress(long current, long total, float fraction, long speed) {
                        }
                    });


        }

    }

    /**
     * Same answer endpoint and fields as submitReplyWithImages, without files. If the body cannot
     * be parsed, model is null and neither branch shows anything.
     */
    public void submitReply() {
        final String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(mContext, "请填写问题及农情灾情描述");
        } else {


            com.lzy.okgo.OkGo.post(ApiEndpoints.getAddAnswerUrl())
                    .tag(this)
                    .isMultipart(true)
                    .params("userId", SpUtils.getString(mContext, "accountId"))
                    .params("questionId", questionId)
                    .params("content", contentEdit.getText().toString().trim())
                    .execute(new ProgressCallback(this, "正在回复中") {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            LogUtils.e("formUpload11", "formUpload11=" + s);
                            SimpleModel model = GsonUtils.fromJson(s, SimpleModel.class);
                            if (model != null && model.getStatus() == 1) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new QuestionRefreshEvent());
                                org.greenrobot.eventbus.EventBus.getDefault().post(new CropChangeEvent());
                                finish();
                            } else if (model != null && model.getStatus() != 1) {
                                ToastUtils.show(mContext, model.getMessage());
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ToastUtils.show(mContext, e.getMessage());
                        }
                    });

        }

    }

    /**
     * Checks the content first, then the location text. It then posts the question with the crop
     * id at sp2's position and the dictionary id at selectedCategoryIndex. Media files are chosen
     * by the same GIF and compress-path rule as the reply upload.
     */
    public void publishWithImages() {
        final String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(mContext, "请填写问题及农情灾情描述");
        } else if (TextUtils.isEmpty(location.getText().toString().trim())) {
            ToastUtils.show(mContext, "请选择位置");
        } else {
            ArrayList<File> files = new ArrayList<>();
            if (selectList != null && selectList.size() > 0) {
                for (int i = 0; i < selectList.size(); i++) {
                    if (selectList.get(i).getPath().endsWith("gif") || TextUtils.isEmpty(selectList.get(i).getCompressPath())) {
                        files.add(new File(selectList.get(i).getPath()));
                    } else {
                        files.add(new File(selectList.get(i).getCompressPath()));
                    }
                }
            }


            com.lzy.okgo.OkGo.post(ApiEndpoints.getAddQuestionUrl())
                    .tag(this)
                    .params("userId", SpUtils.getString(mContext, "accountId"))
                    .params("type", cropList.get(sp2.getSelectedItemPosition()).getID())
                    .params("category", dictList.get(selectedCategoryIndex).getId())
                    .params("content", contentEdit.getText().toString().trim())
                    .params("title", "")
                    .params("longitude", longitude)
                    .params("latitude", latitude)
                    .params("address", location.getText().toString().trim())
                    .addFileParams("file", files)
                    .execute(new ProgressCallback(this, "正在上传图片") {
                        @Override
                        public void onBefore(com.lzy.okgo.request.BaseRequest progress) {
                            super.onBefore(progress);
                            showProgress("正在上传中...");
                        }

                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            LogUtils.e("formUpload2", "formUpload11=" + s);
                            dismissProgress();
                            SimpleModel model = GsonUtils.fromJson(s, SimpleModel.class);
                            if (model != null && model.getStatus() == 1) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new QuestionRefreshEvent());
                                // Only QuestionRefreshEvent is posted here. The reply paths also
                                // post CropChangeEvent.
                                finish();
                            } else {
                                ToastUtils.show(mContext, model != null ? model.getMessage() : "上传出错");
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            dismissProgress();
                            ToastUtils.show(mContext, "上传出错");
                        }

                        @Override
                        public void upProgress(long current, long total, float fraction, long speed) {
                        }
                    });
        }

    }

    /**
     * Same checks and fields as publishWithImages, minus the files, with a "publishing" progress
     * message. A null parse result shows nothing, and a request error shows the exception's
     * message.
     */
    public void publishIssue() {
        final String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(mContext, "请填写问题及农情灾情描述");
        } else if (TextUtils.isEmpty(location.getText().toString().trim())) {
            ToastUtils.show(mContext, "请选择位置");
        } else {
            com.lzy.okgo.OkGo.post(ApiEndpoints.getAddQuestionUrl())
                    .tag(this)
                    .isMultipart(true)
                    .params("userId", SpUtils.getString(mContext, "accountId"))
                    .params("type", cropList.get(sp2.getSelectedItemPosition()).getID())
                    .params("category", dictList.get(selectedCategoryIndex).getId())
                    .params("content", contentEdit.getText().toString().trim())
                    .params("title", "")
                    .params("longitude", longitude)
                    .params("latitude", latitude)
                    .params("address", location.getText().toString().trim())
                    .execute(new ProgressCallback(this, "正在发布中") {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            LogUtils.e("formUpload22", "formUpload22=" + s);
                            SimpleModel model = GsonUtils.fromJson(s, SimpleModel.class);
                            if (model != null && model.getStatus() == 1) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new QuestionRefreshEvent());
                                finish();
                            } else if (model != null && model.getStatus() != 1) {
                                ToastUtils.show(mContext, model.getMessage());
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ToastUtils.show(mContext, e.getMessage());
                        }
                    });
        }

    }

    /**
     * Fetches the crop list for "question" with NO_CACHE, so the cache key is set but nothing is
     * read from or stored in the cache. Names are added in cropList order, which keeps each sp2
     * position equal to its cropList index.
     */
    public void loadCrops() {
        com.lzy.okgo.OkGo.get(ApiEndpoints.getListCropUrl())
                .params("type", "question")
                .cacheKey("CropsList")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(this, "正在获取作物数据") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("CropsList", s);
                            CropListModel model = GsonUtils.fromJson(s, CropListModel.class);
                            if (model != null && model.getStatus() == 1) {
                                cropList = model.getParam();
                                List<String> strings = new ArrayList<>();
                                for (int i = 0; i < cropList.size(); i++) {
                                    strings.add(cropList.get(i).getNAME());
                                }
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.item_sp_text, strings);
                                //设置下拉列表的风格
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                //将 adapter 绑定到 Spinner上
                                sp2.setAdapter(adapter);

                            } else if (model != null && model.getStatus() != 1) {
                                ToastUtils.show(mContext, model.getMessage());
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

    /**
     * Unlike loadCrops, this uses a plain StringCallback, so no progress dialog is shown while the
     * dictionary loads.
     */
    public void loadDicts() {

        LogUtils.e("getListDict", "getListDict");
        dictNames.clear();
        com.lzy.okgo.OkGo.get(ApiEndpoints.getListDictUrl())
                .cacheKey("getListDict")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("getListDict", s);
                            ListDictModel model = GsonUtils.fromJson(s, ListDictModel.class);
                            if (model != null && model.getStatus() == 1) {
                                // The field is replaced by the server list, and names are appended
                                // in the same order. The sp1 adapter is built on dictNames itself,
                                // not on a copy.
                                dictList = model.getParam();
                                for (int i = 0; i < dictList.size(); i++) {
                                    dictNames.add(dictList.get(i).getName());
                                }
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.item_sp_text, dictNames);
                                //设置下拉列表的风格
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                //将 adapter 绑定到 Spinner上
                                sp1.setAdapter(adapter);

                            } else if (model != null && model.getStatus() != 1) {
                                ToastUtils.show(mContext, model.getMessage());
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


    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the register call in onCreate. Otherwise
        // the bus would keep this destroyed activity and deliver RegionSnapshot events to it.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.fl_select1, R.id.fl_select2, R.id.fl_select3})
    public void onViewClicked(View view) {
        // Category selection is handled in onCheckedChanged
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * Only events from notesRadioGroup are handled. Each direct FrameLayout child is activated
     * exactly when its first child's id equals checkedId, and the checked id then maps to index 0,
     * 1 or 2. For example, a tap on select2 activates the second frame, deactivates the other two
     * and sets selectedCategoryIndex to 1.
     */
    @Override
    public void onCheckedChanged(NotesRadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.notesRadioGroup:
                for (int j = 0; j < group.getChildCount(); j++) {
                    View view = group.getChildAt(j);
                    if (view instanceof FrameLayout) {
                        if (((FrameLayout) view).getChildAt(0).getId() == checkedId) {
                            view.setActivated(true);
                        } else {
                            view.setActivated(false);
                        }
                    }
                }
                // An id other than the three buttons leaves selectedCategoryIndex unchanged, even
                // though the frames' activation above was already updated.
                switch (checkedId) {
                    case R.id.select1:
                        notesRadioGroup.check(R.id.select1);
                        selectedCategoryIndex = 0;
                        break;
                    case R.id.select2:
                        notesRadioGroup.check(R.id.select2);
                        selectedCategoryIndex = 1;
                        break;
                    case R.id.select3:
                        notesRadioGroup.check(R.id.select3);
                        selectedCategoryIndex = 2;
                        break;
                }
                break;
        }
    }
}
