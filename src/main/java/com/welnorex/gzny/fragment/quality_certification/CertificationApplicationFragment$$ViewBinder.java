/*
 * Wires the fragment's bound fields to views found by id in the given source. Clicks on btn and
 * select_address both go to the fragment's single onClick. findRequiredView fails when an id is
 * absent, and the description strings name the field for that error. unbind sets all seven fields
 * back to null.
 */
package com.welnorex.gzny.fragment.quality_certification;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welnorex.gzny.R;

public class CertificationApplicationFragment$$ViewBinder<T extends CertificationApplicationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup reuses the local view, and the cast checks that the found view has the declared
    // type.
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.<EditText>castView(view, R.id.location, "field 'location'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.<EditText>castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.object, "field 'object'");
    target.object = finder.<EditText>castView(view, R.id.object, "field 'object'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = finder.<Button>castView(view, R.id.btn, "field 'btn'");
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so one quick double tap starts only one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.select_address, "field 'select_address' and method 'onClick'");
    target.select_address = finder.<TextView>castView(view, R.id.select_address, "field 'select_address'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.<ScrollView>castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.sp_1, "field 'sp1'");
    target.sp1 = finder.<Spinner>castView(view, R.id.sp_1, "field 'sp1'");
  }

  /**
   * After this the fragment holds no view references until bind runs again.
   */
  @Override public void unbind(T target) {
    target.location = null;
    target.phone = null;
    target.object = null;
    target.btn = null;
    target.select_address = null;
    target.scrollView = null;
    target.sp1 = null;
  }
}
