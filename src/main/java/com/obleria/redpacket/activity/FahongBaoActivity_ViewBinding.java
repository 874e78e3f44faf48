/*
 * Connects FahongBaoActivity's four bound view fields to views in its layout and later releases
 * them. The one-argument constructor searches the activity's decor view; the two-argument one
 * searches any root it is given, looks up each id and casts the view to the field's type. unbind
 * nulls the fields and the stored target.
 */
package com.obleria.redpacket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleria.redpacket.R;

public class FahongBaoActivity_ViewBinding implements Unbinder {
  private FahongBaoActivity target;

  @UiThread
  public FahongBaoActivity_ViewBinding(FahongBaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FahongBaoActivity_ViewBinding(FahongBaoActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and of the named type under source; the string
    // names the field in the error raised when the view is missing.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageButton.class);
    target.fahongbaoBtn = Utils.findRequiredViewAsType(source, R.id.fahongbaoBtn, "field 'fahongbaoBtn'", RadioButton.class);
    target.fazhufuBtn = Utils.findRequiredViewAsType(source, R.id.fazhufuBtn, "field 'fazhufuBtn'", RadioButton.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FahongBaoActivity target = this.target;
    // target is cleared below, so a second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.fahongbaoBtn = null;
    target.fazhufuBtn = null;
    target.tvRecord = null;
  }
}
