/*
 * Finds each view that ChoosePicAct marks with @BindView in a view tree, assigns it to the
 * matching field, and clears those fields again in unbind. The one-argument constructor searches
 * the window's decor view, so it must run after the layout has been set. findRequiredViewAsType
 * fails, naming the field in its message, when an id is missing or its view has another type.
 */
package com.obleria.redpacket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleria.redpacket.R;

public class ChoosePicAct_ViewBinding implements Unbinder {
  private ChoosePicAct target;

  @UiThread
  public ChoosePicAct_ViewBinding(ChoosePicAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePicAct_ViewBinding(ChoosePicAct target, View source) {
    this.target = target;

    target.topBarBackBtn = Utils.findRequiredViewAsType(source, R.id.top_bar_backBtn, "field 'topBarBackBtn'", ImageButton.class);
    target.topBarRightTextBtn = Utils.findRequiredViewAsType(source, R.id.top_bar_rightTextBtn, "field 'topBarRightTextBtn'", Button.class);
    target.topBarTitleTv = Utils.findRequiredViewAsType(source, R.id.top_bar_titleTv, "field 'topBarTitleTv'", TextView.class);
    target.topBarBgLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_bgLayout, "field 'topBarBgLayout'", RelativeLayout.class);
    target.actChoosePicPicLv = Utils.findRequiredViewAsType(source, R.id.act_choose_pic_picLv, "field 'actChoosePicPicLv'", ListView.class);
    target.dirTv = Utils.findRequiredViewAsType(source, R.id.dirTv, "field 'dirTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind works once; a second call finds target already null and throws.
    ChoosePicAct target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Target is dropped before the fields are nulled, so a repeated call fails instead of clearing
    // the fields a second time.
    this.target = null;

    target.topBarBackBtn = null;
    target.topBarRightTextBtn = null;
    target.topBarTitleTv = null;
    target.topBarBgLayout = null;
    target.actChoosePicPicLv = null;
    target.dirTv = null;
  }
}
