/*
 * Connects the six bound view fields of HongbaoDetailAct (back button, comment list, comment box,
 * publish text, countdown text and refresh layout) to views in its layout, and releases them. The
 * one-argument constructor searches the activity's decor view; the two-argument one searches the
 * given root. The header views are not covered here, because HongbaoDetailAct finds them itself in
 * the separately inflated headerView.
 */
package com.obleria.redpacket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleria.redpacket.R;
import com.obleria.redpacket.widget.ListViewForScrollView;

public class HongbaoDetailAct_ViewBinding implements Unbinder {
  private HongbaoDetailAct target;

  @UiThread
  public HongbaoDetailAct_ViewBinding(HongbaoDetailAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HongbaoDetailAct_ViewBinding(HongbaoDetailAct target, View source) {
    this.target = target;

    // Each id must resolve under source to a view of the given class; the string names the field
    // in the error raised otherwise.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageButton.class);
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.contentLv, "field 'contentLv'", ListViewForScrollView.class);
    target.liuyanEt = Utils.findRequiredViewAsType(source, R.id.liuyanEt, "field 'liuyanEt'", EditText.class);
    target.fabuTv = Utils.findRequiredViewAsType(source, R.id.fabuTv, "field 'fabuTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.numTv, "field 'numTv'", TextView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HongbaoDetailAct target = this.target;
    // A second unbind fails here, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity's views are no longer referenced through it after
    // unbinding.
    target.backBtn = null;
    target.contentLv = null;
    target.liuyanEt = null;
    target.fabuTv = null;
    target.numTv = null;
    target.refreshView = null;
  }
}
