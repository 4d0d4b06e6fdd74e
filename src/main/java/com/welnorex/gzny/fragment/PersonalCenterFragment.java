package com.welnorex.gzny.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.gzny.R;
import com.welnorex.gzny.activity.AccountManagementActivity;
import com.welnorex.gzny.activity.LabelManagementActivity;
import com.welnorex.gzny.activity.MyFieldActivity;
import com.welnorex.gzny.activity.PersonalDataActivity;
import com.welnorex.gzny.activity.PersonalMsgActivity;
import com.welnorex.gzny.activity.SettingActivity;
import com.welnorex.gzny.event.EmailChangedEvent;
import com.welnorex.gzny.event.MsgRefreshedEvent;
import com.welnorex.gzny.event.NewMsgArrivedEvent;
import com.welnorex.gzny.event.UserProfile;
import com.welnorex.gzny.model.CheckUpdateModel;
import com.welnorex.gzny.model.MsgReadModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.VersionService;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.lzy.okgo.cache.CacheMode;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalCenterFragment extends Fragment implements View.OnClickListener {
    private TextView phoneText;
    private TextView genderText;
    private TextView addressText;
    private TextView introduceText;
    private TextView nameText;
    private TextView emailText;
    private TextView birthText;
    private TextView userLevelText;
    private TextView warningCountText;
    private TextView myFieldText;
    private TextView updateLogoText;
    private ImageView warningIcon;
    private ImageView headImage;
    private ImageView headLabelImage;
    private ImageView plusIcon;

    private RelativeLayout expertSpecialtyLayout;
    private RelativeLayout myFieldLayout;
    private RelativeLayout personalLayout;
    private RelativeLayout accountManagementLayout;
    private RelativeLayout updateLayout;
    private boolean unread;
    private CheckUpdateModel checkUpdateModel;
    private String pendingHeader = "";
    private String pendingName = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpDatePersonalEvent (UserProfile userProfile){
        LogUtils.e("header",userProfile.getHeader());
        PersonalDataActivity.loadHeadFragment(this,userProfile.getHeader(),headImage);
        nameText.setText(userProfile.getName());
        genderText.setText(userProfile.getGender());
        birthText.setText(userProfile.getBirth());
        addressText.setText(userProfile.getAddress());
        introduceText.setText(userProfile.getSpeciality());
        phoneText.setText(userProfile.getTelnumber());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EmailEvent (EmailChangedEvent event){
        emailText.setText(SpUtils.getString(getActivity(), "accountEmail"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MsgRefreshEvent (MsgRefreshedEvent event){
        Log.e("MsgRefreshEvent", "MsgRefreshEvent: ");
        warningCountText.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NewMsgEvent (NewMsgArrivedEvent event){
        warningCountText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_center, container, false);
        try {
            initViews(view);
        } catch (Exception e) {

        }
        return view;
    }

    private void initViews(View view) {
        userLevelText = (TextView) view.findViewById(R.id.userLevel);

        /*Version management*/
        updateLayout = (RelativeLayout) view.findViewById(R.id.rl_update);
        updateLogoText = (TextView) view.findViewById(R.id.tv_update_logo);
        updateLayout.setOnClickListener(this);

        phoneText = (TextView) view.findViewById(R.id.phone);
        expertSpecialtyLayout = (RelativeLayout) view.findViewById(R.id.rl_expert_specialty);
        introduceText = (TextView) view.findViewById(R.id.introduce);

        /*personal data*/
        personalLayout = (RelativeLayout) view.findViewById(R.id.rl_percenal);
        personalLayout.setOnClickListener(this);

//        myField
        myFieldLayout = (RelativeLayout) view.findViewById(R.id.rl_my_field);
        myFieldLayout.setOnClickListener(this);
        myFieldText = (TextView) view.findViewById(R.id.tv_myfeild);

//        plus icon
        plusIcon = (ImageView) view.findViewById(R.id.iv_plus);
        plusIcon.setOnClickListener(this);

//        warning icon
        warningCountText = (TextView) view.findViewById(R.id.tv_waring_count);
        warningIcon = (ImageView) view.findViewById(R.id.iv_main_waring);
        warningIcon.setOnClickListener(this);

//      Account management
        accountManagementLayout = (RelativeLayout) view.findViewById(R.id.AccountManagement);
        accountManagementLayout.setOnClickListener(this);

        headImage = (ImageView) view.findViewById(R.id.iv_head);
        headLabelImage = (ImageView) view.findViewById(R.id.iv_head_label);

        nameText = (TextView) view.findViewById(R.id.name);
        genderText = (TextView) view.findViewById(R.id.gender);
        birthText = (TextView) view.findViewById(R.id.birth);
        addressText = (TextView) view.findViewById(R.id.address);
        emailText = (TextView) view.findViewById(R.id.email);

//        setting HeadImage
        if (!TextUtils.isEmpty(SpUtils.getString(getActivity(), "accountHeader"))) {
            PersonalDataActivity.loadHeadFragment(this,SpUtils.getString(getActivity(), "accountHeader"),headImage);
        }

//        set MyField
        if (!TextUtils.equals(SpUtils.getString(getActivity(), "accountRole"), "030001")) {
            myFieldLayout.setVisibility(View.GONE);
            expertSpecialtyLayout.setVisibility(View.VISIBLE);
        } else {
            myFieldLayout.setVisibility(View.GONE);
            expertSpecialtyLayout.setVisibility(View.GONE);
        }
        if (TextUtils.equals(SpUtils.getString(getActivity(), "accountRole"), "030002")) {
            myFieldLayout.setVisibility(View.VISIBLE);
            myFieldText.setText("标签管理");
            Bitmap btp = BitmapFactory.decodeResource(getResources(), R.mipmap.nong_logo);
            headLabelImage.setImageBitmap(btp);
        } else if (TextUtils.equals(SpUtils.getString(getActivity(), "accountRole"), "030003")) {

            Bitmap btp = BitmapFactory.decodeResource(getResources(), R.mipmap.qi_logo);
            headLabelImage.setImageBitmap(btp);
        } else {
            headLabelImage.setVisibility(View.GONE);
        }

//      setting user level
        userLevelText.setText("(" + SpUtils.getString(getActivity(), "userLevelName") + ")");

//      setting profile info
        nameText.setText(SpUtils.getString(getActivity(), "accountNickname") + "\n积分：" + SpUtils.getString(getActivity(), "INTEGRATE"));
        genderText.setText(SpUtils.getString(getActivity(), "accountGender"));
        birthText.setText(SpUtils.getString(getActivity(), "accountBirth"));
        addressText.setText(SpUtils.getString(getActivity(), "accountAddress"));
        emailText.setText(SpUtils.getString(getActivity(), "accountEmail"));
        introduceText.setText(SpUtils.getString(getActivity(), "speciality"));
        phoneText.setText(SpUtils.getString(getActivity(), "telnumber"));

        checkUnreadMessages();
        checkUpdate(String.valueOf(getVersionCode(getActivity())));
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_plus://Setting
                Intent intentSetting = new Intent(getActivity(), SettingActivity.class);
                startActivity(intentSetting);
                break;

            case R.id.iv_main_waring://Message Tip
                Intent intentMsg = new Intent(getActivity(), PersonalMsgActivity.class);
                startActivity(intentMsg);
                break;

            case R.id.rl_percenal://PersonalData
                Intent intentPersonalData = new Intent(getActivity(), PersonalDataActivity.class);
                intentPersonalData.putExtra("type", "PersonalCenterFragment");
                intentPersonalData.putExtra("name", SpUtils.getString(getActivity(), "accountNickname"));
                intentPersonalData.putExtra("gender", genderText.getText().toString().trim());
                intentPersonalData.putExtra("address", addressText.getText().toString().trim());
                intentPersonalData.putExtra("email", emailText.getText().toString().trim());
                intentPersonalData.putExtra("birth", birthText.getText().toString().trim());
                intentPersonalData.putExtra("speciality", introduceText.getText().toString().trim());
                intentPersonalData.putExtra("telnumber", phoneText.getText().toString().trim());
                startActivity(intentPersonalData);
                break;

            case R.id.AccountManagement://Account Management
                Intent intent3 = new Intent(getActivity(), AccountManagementActivity.class);
                startActivity(intent3);
                break;

            case R.id.rl_update://Version Management
                if (checkUpdateModel != null && checkUpdateModel.getParam().getUpdInfo() != null) {

                    intent = new Intent(getActivity(), VersionService.class);
                    intent.putExtra("url", checkUpdateModel.getParam().getUpdInfo().getUrl());
                    intent.putExtra("msg", checkUpdateModel.getParam().getUpdInfo().getRemark().contains("\\n") ?
                            checkUpdateModel.getParam().getUpdInfo().getRemark().replace("\\n", "\n")
                            : checkUpdateModel.getParam().getUpdInfo().getRemark());
                    getActivity().startService(intent);
                } else {
                    ToastUtils.show(getActivity(), "已经是最新版本");
                }
                break;

            /*my mField*/
            case R.id.rl_my_field://My Field
                if (TextUtils.equals(SpUtils.getString(getActivity(), "accountRole"), "030001")) {
                    Intent intentMyField = new Intent(getActivity(), MyFieldActivity.class);
                    startActivity(intentMyField);
                } else {
                    if (TextUtils.equals(SpUtils.getString(getActivity(), "accountRole"), "030002")) {
                        Intent intentLabelManagement = new Intent(getActivity(), LabelManagementActivity.class);
                        startActivity(intentLabelManagement);
                    }
                }
                break;
        }
    }

    //Check Unread Messages
    public void checkUnreadMessages() {

        ((com.lzy.okgo.request.GetRequest) com.lzy.okgo.OkGo.get(ApiEndpoints.getHasUnreadUrl())
                .params("userId", SpUtils.getString(getActivity(), "accountId"), new boolean[0])
                .cacheKey("getHasUnread")
                .cacheMode(CacheMode.NO_CACHE))
                .execute(new com.lzy.okgo.callback.StringCallback(){
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Log.e("getHasUnread", "onSuccess: " + s);
                            MsgReadModel msgReadModel = GsonUtils.fromJson(s, MsgReadModel.class);
                            if (msgReadModel != null && msgReadModel.getStatus() == 1) {
                                unread = msgReadModel.getParam().isUnread();
                                if (unread) {
                                    warningCountText.setVisibility(View.VISIBLE);
                                } else {
                                    warningCountText.setVisibility(View.GONE);
                                }
                            } else if (msgReadModel != null && msgReadModel.getStatus() != 1) {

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

    private void checkUpdate(String appVersion) {
        ((com.lzy.okgo.request.GetRequest) com.lzy.okgo.OkGo.get(ApiEndpoints.getVersionCheckUrl())
                .params("type", "android", new boolean[0])
                .params("version", appVersion, new boolean[0])
                .cacheMode(CacheMode.NO_CACHE))
                .execute(new com.lzy.okgo.callback.StringCallback(){
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("getCheckUpdate", "getCheckUpdate=" + s);
                            checkUpdateModel = GsonUtils.fromJson(s, CheckUpdateModel.class);
                            if (checkUpdateModel != null && checkUpdateModel.getStatus() == 1) {
                                if (checkUpdateModel.getParam().getUpdInfo() != null) {
                                    updateLogoText.setVisibility(View.VISIBLE);
                                }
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

    //Get Version Code
    public int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
