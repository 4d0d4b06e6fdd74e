/*
 * Gathers a quality-certification application and submits it as a multipart POST. The form holds a
 * crop picked from a spinner filled from the server, a certification object, an address, a phone
 * number and up to nine media items. The address is typed in, prefilled from MyApplication, or set
 * by an EventBus RegionDetail that also supplies coordinates. onCreateView binds views and runs
 * initViews, which sets up the media grid, asks for storage permission, prefills the address and
 * loads crops. onClick validates the form in a fixed order, then uploads with or without files.
 * selectedMedia is shared by the grid adapter, the picker, onActivityResult and the uploads, and
 * spinner positions index cropList.
 */
package com.welnorex.gzny.fragment.quality_certification;

import io.reactivex.Observer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnorex.gzny.MyApplication;
import com.welnorex.gzny.R;
import com.welnorex.gzny.activity.SelectAdrressActivity;
import com.welnorex.gzny.adapter.ImageGridAdapter;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.event.CertificationEvent;
import com.welnorex.gzny.event.RegionDetail;
import com.welnorex.gzny.model.CropListModel;
import com.welnorex.gzny.model.SimpleModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.welnorex.gzny.views.FullyGridLayoutManager;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.cache.CacheMode;

import java.io.File;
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
public class CertificationApplicationFragment extends Fragment {
    @Bind(R.id.location)
    EditText location;
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.object)
    EditText object;
    @Bind(R.id.btn)
    Button btn;
    /**
     * The pattern needs a 1 followed by exactly ten digits, and matches() tests the whole string.
     * For example, "10000000000" passes, while ten digits or a leading 2 fails.
     */
    private String phonePattern = "[1][0-9]{10}";//手机号的正则表达式
    @Bind(R.id.select_address)
    TextView select_address;
    /***SelectAddress框***/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SelectAddressEvent(RegionDetail regionDetail) {
        // EventBus calls this on the main thread for each posted RegionDetail while registered,
        // that is, from the first onStart until onDestroy. The address goes into the field, and
        // the coordinates are kept for the upload parameters.
        location.setText(regionDetail.getAddress());
        latitude=regionDetail.getLatitude();
        longitude=regionDetail.getLongitude();
        district=regionDetail.getDistrict();
    }
    /**
     * These stay null until an address event arrives, and the uploads then send empty strings for
     * them.
     */
    private String latitude;
    private String longitude;
    private String district="";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_certification_application, container, false);
        // Binding must come before initViews, because initViews and the crop callback use the
        // bound location and sp1 fields.
        ButterKnife.bind(this, view);
        // Any exception in initViews is caught here, so the inflated view is still returned.
        try {
            initViews(view);
        } catch (Exception e) {
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run several times, and EventBus rejects a second register call for the same
        // subscriber, hence the check. Registration lasts until onDestroy, not onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private RecyclerView recyclerView;
    private ImageGridAdapter imageAdapter;
    /**
     * Picker theme resource, set in initViews before the gallery can be opened.
     */
    private @StyleRes
    int themeStyle;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.sp_1)
    Spinner sp1;


    private void initViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        themeStyle = R.style.picture_default_style;
        // Starts empty so the submit check stops with a toast until loadCropList has filled it.
        cropList=new ArrayList<>();
        int spanCount = 4;//一排4个
        // Four thumbnails per row in a vertical grid.
        recyclerView.setLayoutManager(new FullyGridLayoutManager(getActivity(), spanCount, GridLayoutManager.VERTICAL, false));
        // The adapter gets the add-picture listener and the current selection list, and
        // maxSelectNum is passed on as its limit.
        imageAdapter = new ImageGridAdapter(getActivity(), addImageListener);
        imageAdapter.setList(selectedMedia);
        imageAdapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new ImageGridAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectedMedia. The media type picks the viewer: 1 opens image
                // preview over the whole list, 2 plays the video path, 3 plays the audio path, and
                // any other value does nothing.
                if (selectedMedia.size() > 0) {
                    com.luck.picture.lib.entity.LocalMedia media = selectedMedia.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = com.luck.picture.lib.config.PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            com.luck.picture.lib.PictureSelector.create(CertificationApplicationFragment.this).externalPicturePreview(position, selectedMedia);
                            break;
                        case 2:
                            com.luck.picture.lib.PictureSelector.create(CertificationApplicationFragment.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            com.luck.picture.lib.PictureSelector.create(CertificationApplicationFragment.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        // A granted result calls PictureFileUtils.deleteCacheDirFile; a denial toasts picture_jurisdiction. Subscription, error
        // and completion callbacks do nothing.
        new com.luck.picture.lib.permissions.RxPermissions(getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Object t) {
                        // The Observer is raw, so each emitted item is cast to Boolean before
                        // being handled.
                        onPermissionResult((Boolean) t);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Uses the address held in MyApplication, or an empty field when none is set. A later
        // RegionDetail event overwrites it.
        location.setText(TextUtils.isEmpty(MyApplication.address)?"":MyApplication.address);
        // Runs once per view creation, so the crop spinner is refilled each time the view is
        // rebuilt.
        loadCropList();
    }

    /**
     * 处理权限申请回调
     *
     * @param aBoolean
     */
    public void onPermissionResult(Boolean aBoolean) {
        // Unboxing aBoolean means a null argument throws NullPointerException.
        if (aBoolean) {
            PictureFileUtils.deleteCacheDirFile(getActivity());
        } else {
            Toast.makeText(getActivity(),
                    getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * maxSelectNum is shared by the grid adapter and the picker. selectMode is passed to the
     * picker as compressMode. mimeType from ofAll lets the gallery list images, video and audio.
     */
    private int maxSelectNum = 9;// 图片最大可选数，根据需求自定义
    private int selectMode = 1;
    private int mimeType = com.luck.picture.lib.config.PictureMimeType.ofAll();
    /**
     * This reference is replaced in onActivityResult and cleared after an upload with files. Code
     * that reads it must not keep an older reference.
     */
    private List<com.luck.picture.lib.entity.LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * 添加图片
     */
    private ImageGridAdapter.PictureSelectListener addImageListener = new ImageGridAdapter.PictureSelectListener() {
        @Override
        public void onAddPicClick() {
            // The current selection goes in through selectionMedia, and maxSelectNum caps the total. The 188
            // at the end is the same value onActivityResult checks as the request code; change
            // both together.
            com.luck.picture.lib.PictureSelector.create(CertificationApplicationFragment.this)
                    .openGallery(mimeType)
                    .theme(themeStyle)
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
                    .compressMode(selectMode)
                    .glideOverride(160, 160)
                    .withAspectRatio(3, 4)
                    .hideBottomControls(false)
                    .isGif(true)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(false)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .openClickSound(false)
                    .selectionMedia(selectedMedia)
                    .recordVideoSecond(60)
                    .forResult(188);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 188 is handled. A cancelled pick leaves the previous
        // selection in place.
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                List<com.luck.picture.lib.entity.LocalMedia> selectList;
                switch (requestCode) {
                    case 188:
                        // 图片选择结果回调
                        selectList = com.luck.picture.lib.PictureSelector.obtainMultipleResult(data);
                        // The field and the adapter are both pointed at the returned list, so the
                        // grid shows exactly what the picker returned, not an addition to the old
                        // list.
                        selectedMedia = selectList;
                        imageAdapter.setList(selectList);
                        imageAdapter.notifyDataSetChanged();
                        LogUtils.e("selectList",""+selectedMedia.size());
                        break;
                }
                break;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound fields are null from here until the next onCreateView binds them again.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.select_address,R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // The address screen sends its result back as a RegionDetail event, not through
            // onActivityResult. The type extra names this fragment as the caller.
            case R.id.select_address:
                Intent intent = new Intent(getActivity(), SelectAdrressActivity.class);
                intent.putExtra("type", "CertificationApplicationFragment");
                startActivity(intent);
                break;
            case R.id.btn:
                try{
                    // Checks run in this order: crops loaded, object, address, phone present,
                    // phone format. The first failure toasts and returns. Any exception thrown
                    // while validating or building a request is caught below, and nothing is sent.
                    if(cropList.size()==0){
                        Toast.makeText(getActivity(),"请先选择农作物",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(object.getText().toString().trim())) {
                        ToastUtils.show(getActivity(), "请填写认证对象");
                        return;
                    }
                    if (TextUtils.isEmpty(location.getText().toString().trim())) {
                        ToastUtils.show(getActivity(), "请填写位置信息");
                        return;
                    }
                    if (TextUtils.isEmpty(phone.getText().toString().trim())) {
                        ToastUtils.show(getActivity(), "请填写手机号");
                        return;
                    }
                    if (!phone.getText().toString().trim().matches(phonePattern)) {
                        ToastUtils.show(getActivity(), "请输入正确的手机号");
                        return;
                    }
                    // An empty selection sends the form without the file part.
                    if (selectedMedia==null||selectedMedia.size()<=0) {
                        uploadWithoutImages();
                    } else {
                        uploadWithImages();
                    }
                }catch (Exception e){
                }
                break;
        }
    }




    //文件流形式上传
    public void uploadWithImages() {
        // Final so the success callback can clear it once the request has been answered.
        final List<File> files = new ArrayList<>();
        if (selectedMedia != null && selectedMedia.size() > 0) {
            for (int i = 0; i < selectedMedia.size(); i++) {
                // The suffix test is case-sensitive, so a path ending in "GIF" takes the getCompressPath()
                // branch when a compressed path exists. Items without one, such as video or audio, use getPath().
                if (selectedMedia.get(i).getPath().endsWith("gif") || TextUtils.isEmpty(selectedMedia.get(i).getCompressPath())) {//gif格式处理
                    files.add(new File(selectedMedia.get(i).getPath()));
                } else {
                    files.add(new File(selectedMedia.get(i).getCompressPath()));
                }
            }
        }
        LogUtils.e("imagessize2", "" + files.size());
        // Tagging with this fragment lets requests be found by tag later. cropId comes from
        // cropList at the spinner's selected position, which works because the spinner was filled
        // from cropList in the same order. Missing coordinates are sent as empty strings, and
        // every file goes under the same file key.
        com.lzy.okgo.OkGo.post(ApiEndpoints.getAddCertifyUrl())
                .tag(this)
                .isMultipart(true)
                .params("userId", SpUtils.getString(getActivity(), "accountId"))
                .params("cropId", cropList.get(sp1.getSelectedItemPosition()).getID())
                .params("address", location.getText().toString().trim())
                .params("longitude", TextUtils.isEmpty(longitude) ? "" : longitude)
                .params("latitude", TextUtils.isEmpty(latitude) ? "" : latitude)
                .params("phone", phone.getText().toString().trim())
                .params("obj", object.getText().toString().trim())
                .addFileParams("file", files)//list<File>
                .execute(new ProgressCallback(getActivity(), "正在提交中") {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        LogUtils.e("formUpload11", "formUpload11=" + json);
                        SimpleModel m = GsonUtils.fromJson(json, SimpleModel.class);
                        // Runs for any reply that parses, without checking a status. It toasts the
                        // message and empties the file list and the selection. The grid is then
                        // redrawn, phone and object are reset, and address and crop are kept. A
                        // CertificationEvent is posted to other subscribers.
                        if (m != null) {
                            ToastUtils.show(getActivity(), m.getMessage());
                            files.clear();
                            selectedMedia.clear();
                            imageAdapter.notifyDataSetChanged();
                            phone.setText("");
                            object.setText("");
                            EventBus.getDefault().post(new CertificationEvent());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.show(getActivity(), e.getMessage());
                    }
                });
    }

    /**
     * Sends the same form fields and does the same success handling as uploadWithImages, but with
     * no file part and no media to clear.
     */
    public void uploadWithoutImages() {
        com.lzy.okgo.OkGo.post(ApiEndpoints.getAddCertifyUrl())
                .tag(this)
                .isMultipart(true)
                .params("userId", SpUtils.getString(getActivity(), "accountId"))
                .params("cropId", cropList.get(sp1.getSelectedItemPosition()).getID())
                .params("address", location.getText().toString().trim())
                .params("longitude", TextUtils.isEmpty(longitude) ? "" : longitude)
                .params("latitude", TextUtils.isEmpty(latitude) ? "" : latitude)
                .params("phone", phone.getText().toString().trim())
                .params("obj", object.getText().toString().trim())
                .execute(new ProgressCallback(getActivity(), "正在提交中") {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        LogUtils.e("formUpload11", "formUpload11=" + json);
                        SimpleModel m = GsonUtils.fromJson(json, SimpleModel.class);
                        if (m != null) {
                            ToastUtils.show(getActivity(), m.getMessage());
                            phone.setText("");
                            object.setText("");
                            EventBus.getDefault().post(new CertificationEvent());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.show(getActivity(), e.getMessage());
                    }
                });
    }
    /**
     * Filled by loadCropList; index i matches spinner position i.
     */
    private List<CropListModel.ParamBean> cropList;
    /**
     * Each call sends an uncached GET. With status 1, cropList is replaced by the param list and
     * the spinner gets one name per crop in the same order. Other statuses toast the message, and
     * exceptions in the handler are swallowed, so cropList keeps its earlier value.
     */
    public void loadCropList() {
        com.lzy.okgo.OkGo.get(ApiEndpoints.getListCropUrl())
                .cacheKey("CropsList")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(getActivity(),"正在获取作物数据") {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        try {
                            LogUtils.e("CropList","CropList="+json);
                            CropListModel m = GsonUtils.fromJson(json, CropListModel.class);
                            if (m!=null&&m.getStatus() == 1) {
                                cropList=m.getParam();
                                List<String> strings=new ArrayList<>();
                                for(int i=0;i<cropList.size();i++){
                                    strings.add(cropList.get(i).getNAME());
                                }
                                // The closed spinner uses item_sp_text, and the open list uses the
                                // platform dropdown row.
                                ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), R.layout.item_sp_text, strings);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                sp1.setAdapter(adapter);
                            } else if (m!=null&&m.getStatus() != 1) {
                                ToastUtils.show(getActivity(), m.getMessage());
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.show(getActivity(), e.getMessage());
                    }
                });

    }

}
