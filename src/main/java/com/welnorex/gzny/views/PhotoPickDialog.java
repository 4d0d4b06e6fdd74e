/*
 * A plain Dialog on the given context, with no content or behaviour added.
 */
package com.welnorex.gzny.views;

import android.app.Dialog;
import android.content.Context;

/**
 * 头像弹窗（PersonalDataActivity 只声明并 dismiss，头像实际走图片选择器）。
 */
public class PhotoPickDialog extends Dialog {

    public PhotoPickDialog(Context context) {
        super(context);
    }
}
