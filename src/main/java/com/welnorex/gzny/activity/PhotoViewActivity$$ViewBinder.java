/*
 * Binds PhotoViewActivity's iv_photo field to the required R.id.iv_photo view found in the source,
 * and sets the field back to null on unbind.
 */
package com.welnorex.gzny.activity;

import butterknife.ButterKnife;

import com.welnorex.gzny.R;

public class PhotoViewActivity$$ViewBinder<T extends PhotoViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind (ButterKnife.Finder finder, T target, Object source)
    {
        target.iv_photo = finder.castView (finder.findRequiredView (source, R.id.iv_photo, "field 'iv_photo'"), R.id.iv_photo, "field 'iv_photo'");
    }



    @Override
    public void unbind (T target)
    {
        target.iv_photo = null;
    }



}
