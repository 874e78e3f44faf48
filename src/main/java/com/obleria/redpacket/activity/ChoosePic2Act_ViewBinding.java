/*
 * Butterknife view binding for ChoosePic2Act: the constructor looks up six views and stores them
 * in the activity's package-private fields, and unbind nulls every one of them again.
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

public class ChoosePic2Act_ViewBinding implements Unbinder {
  private ChoosePic2Act target;

  @UiThread
  public ChoosePic2Act_ViewBinding(ChoosePic2Act target) {
    // Binds against the window's decor view, so this needs the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePic2Act_ViewBinding(ChoosePic2Act target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong class, and the error
    // message names the field.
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
    ChoosePic2Act target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields keeps the activity from holding view references after unbinding.
    target.topBarBackBtn = null;
    target.topBarRightTextBtn = null;
    target.topBarTitleTv = null;
    target.topBarBgLayout = null;
    target.actChoosePicPicLv = null;
    target.dirTv = null;
  }
}
