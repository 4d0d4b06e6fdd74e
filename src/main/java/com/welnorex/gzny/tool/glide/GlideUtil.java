/*
 * Returns e_2.az(context) cast to GlideRequestManager, throwing ClassCastException when that call
 * returns another type.
 */
package com.welnorex.gzny.tool.glide;

import android.content.Context;

import com.bumptech.glide.e_2;

public final class GlideUtil {

    public static GlideRequestManager requestManager(Context context){
        return (GlideRequestManager) e_2.az(context);
    }

}
