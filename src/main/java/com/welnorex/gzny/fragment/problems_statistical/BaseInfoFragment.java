/*
 * Fetches four counts from the count endpoint and shows them in four text views. createView
 * inflates the layout and caches the views through initViews. loadData hands off to loadBaseInfo,
 * which sends an uncached GET under a progress callback. When the reply has status 1, the first
 * param entry's four counts are written into the cached views. Other statuses toast the server's
 * message, and request errors toast the exception text.
 */
package com.welnorex.gzny.fragment.problems_statistical;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnorex.gzny.BaseFragment;
import com.welnorex.gzny.R;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.model.BaseInfoModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.lzy.okgo.cache.CacheMode;

import okhttp3.Call;
import okhttp3.Response;

public class BaseInfoFragment extends BaseFragment {

    private TextView toQuestionNumView;
    private TextView toAnswerNumView;
    private TextView questionNumView;
    private TextView answerNumView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_info, container, false);
        initViews(view);
        return view;
    }

    @Override
    protected void loadData() {
        loadBaseInfo();
    }

    private void initViews(View rootView){
        // The id-to-field order fixes which count lands in which box: tv1 gets the to-question
        // count, tv2 the to-answer count, tv3 the question count and tv4 the answer count.
        toQuestionNumView = (TextView) rootView.findViewById(R.id.tv1);
        toAnswerNumView = (TextView) rootView.findViewById(R.id.tv2);
        questionNumView = (TextView) rootView.findViewById(R.id.tv3);
        answerNumView = (TextView) rootView.findViewById(R.id.tv4);
    }

    public void loadBaseInfo() {
        // NO_CACHE sends every call to the network, so the cacheKey has no effect here. Each call
        // of loadBaseInfo issues a fresh request.
        com.lzy.okgo.OkGo.get(ApiEndpoints.getCountBaseUrl())
                .cacheKey("getCountBase")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(getActivity(),"正在获取数据") {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        try {
                            LogUtils.e("getCountBase","getCountBase"+json);
                            BaseInfoModel m = GsonUtils.fromJson(json, BaseInfoModel.class);
                            // Only the first param entry is read. An empty list throws inside the
                            // try and is swallowed, leaving the views as they were. A reply that
                            // does not parse gives null and changes nothing.
                            if (m!=null&&m.getStatus() == 1) {
                                // Concatenating with the empty string turns each count into text
                                // before setText.
                                toQuestionNumView.setText(""+m.getParam().get(0).getTOQUESTIONNUM());
                                toAnswerNumView.setText(""+m.getParam().get(0).getTOANSWERNUM());
                                questionNumView.setText(""+m.getParam().get(0).getQUESTIONNUM());
                                answerNumView.setText(""+m.getParam().get(0).getANSWERNUM());
                            } else if (m!=null&&m.getStatus() != 1) {
                                ToastUtils.show(getActivity(), m.getMessage());
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The ProgressCallback error handling runs first, then the exception
                        // message is toasted.
                        super.onError(call, response, e);
                        ToastUtils.show(getActivity(), e.getMessage());
                    }
                });

    }
}
