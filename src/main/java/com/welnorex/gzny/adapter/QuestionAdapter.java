package com.welnorex.gzny.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welnorex.gzny.R;
import com.welnorex.gzny.model.QuestionModel;

import java.util.List;

/**
 * The question rows of 所有信息 (AllQuestionFragment, which handles a tap on R.id.good): the rows of
 * QuestionAdapter2 with the like button and its count.
 */
public class QuestionAdapter extends QuestionAdapter2 {

    public QuestionAdapter(List<QuestionModel.ParamBean.RowsBean> data, boolean showLabel) {
        super(data, showLabel);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionModel.ParamBean.RowsBean meiRiyiwen) {
        super.convert(helper, meiRiyiwen);
        // 点赞数
        helper.setText(R.id.good, "赞 " + meiRiyiwen.getGoodNum()).setVisible(R.id.good, true).addOnClickListener(R.id.good);
    }
}
