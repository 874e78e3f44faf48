/*
 * Binds the six filter radio buttons of ShaixuanDialog by resource id into its package-visible
 * fields, and clears them on unbind. The one-argument constructor looks them up in the dialog
 * window's decor view, so the content view must already be set. unbind works once: after it the
 * target reference is null, and another call throws IllegalStateException.
 */
package com.obleria.redpacket.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleria.redpacket.R;

public class ShaixuanDialog_ViewBinding implements Unbinder {
  private ShaixuanDialog target;

  @UiThread
  public ShaixuanDialog_ViewBinding(ShaixuanDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShaixuanDialog_ViewBinding(ShaixuanDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or is not a RadioButton, so a layout change breaks
    // construction rather than leaving a null field.
    target.chengzhuBtn = Utils.findRequiredViewAsType(source, R.id.chengzhuBtn, "field 'chengzhuBtn'", RadioButton.class);
    target.guzengzhiBtn = Utils.findRequiredViewAsType(source, R.id.guzengzhiBtn, "field 'guzengzhiBtn'", RadioButton.class);
    target.getHongbaoBtn = Utils.findRequiredViewAsType(source, R.id.getHongbaoBtn, "field 'getHongbaoBtn'", RadioButton.class);
    target.tixianBtn = Utils.findRequiredViewAsType(source, R.id.tixianBtn, "field 'tixianBtn'", RadioButton.class);
    target.jiangliBtn = Utils.findRequiredViewAsType(source, R.id.jiangliBtn, "field 'jiangliBtn'", RadioButton.class);
    target.allBtn = Utils.findRequiredViewAsType(source, R.id.allBtn, "field 'allBtn'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShaixuanDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chengzhuBtn = null;
    target.guzengzhiBtn = null;
    target.getHongbaoBtn = null;
    target.tixianBtn = null;
    target.jiangliBtn = null;
    target.allBtn = null;
  }
}
