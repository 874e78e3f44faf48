package com.obleria.redpacket.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleria.redpacket.R;

/**
 * Binds HongBaoDialog's five views. The dialog sets the open and close listeners itself.
 */
public class HongBaoDialog_ViewBinding implements Unbinder {
  private HongBaoDialog target;

  @UiThread
  public HongBaoDialog_ViewBinding(HongBaoDialog target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type fails here with the quoted
    // name in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.closeBtn, "field 'closeBtn'", ImageButton.class);
    target.openBtn = Utils.findRequiredViewAsType(source, R.id.openBtn, "field 'openBtn'", Button.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'headIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HongBaoDialog target = this.target;
    // Unbinding twice throws; target is cleared first so the second call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;
    target.closeBtn = null;
    target.openBtn = null;
    target.headIv = null;
  }
}
