/*
 * Fills the view fields of a TixianAct by looking up each view by resource id in a source
 * hierarchy, and clears those fields again in unbind. Construction must happen after the
 * activity's layout is inflated, because every lookup is required: a missing id or a view of
 * another type fails with an exception that names the field.
 */
package com.obleria.redpacket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleria.redpacket.R;

public class TixianAct_ViewBinding implements Unbinder {
  private TixianAct target;

  @UiThread
  public TixianAct_ViewBinding(TixianAct target) {
    // The single-argument form searches the window's decor view, so it covers the whole inflated
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TixianAct_ViewBinding(TixianAct target, View source) {
    this.target = target;

    target.topBarBackBtn = Utils.findRequiredViewAsType(source, R.id.top_bar_backBtn, "field 'topBarBackBtn'", ImageButton.class);
    target.topBarRightTextBtn = Utils.findRequiredViewAsType(source, R.id.top_bar_rightTextBtn, "field 'topBarRightTextBtn'", Button.class);
    target.topBarBgLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_bgLayout, "field 'topBarBgLayout'", RelativeLayout.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.numTv, "field 'numTv'", EditText.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.gushuMaxTv = Utils.findRequiredViewAsType(source, R.id.gushuMaxTv, "field 'gushuMaxTv'", TextView.class);
    target.quanbutixianBtn = Utils.findRequiredViewAsType(source, R.id.quanbutixianBtn, "field 'quanbutixianBtn'", Button.class);
    target.tixianBtn = Utils.findRequiredViewAsType(source, R.id.tixianBtn, "field 'tixianBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TixianAct target = this.target;
    // Unbinding is allowed once per instance, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used even though the field resets below still
    // use the local copy.
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.topBarBackBtn = null;
    target.topBarRightTextBtn = null;
    target.topBarBgLayout = null;
    target.numTv = null;
    target.priceTv = null;
    target.gushuMaxTv = null;
    target.quanbutixianBtn = null;
    target.tixianBtn = null;
  }
}
