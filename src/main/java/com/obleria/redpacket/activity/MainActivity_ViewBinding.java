package com.obleria.redpacket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleria.redpacket.R;

/**
 * Binds MainActivity's two bottom tabs and the bar that holds them. The tabs' clicks are wired by
 * the activity itself, not here.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Looks the views up in the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type fails here with the quoted
    // name in the message.
    target.bottomLeftBtn = Utils.findRequiredViewAsType(source, R.id.act_main_bottomLeftBtn, "field 'bottomLeftBtn'", RadioButton.class);
    target.bottomRightBtn = Utils.findRequiredViewAsType(source, R.id.act_main_bottomRightBtn, "field 'bottomRightBtn'", RadioButton.class);
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding twice throws; target is cleared first so the second call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomLeftBtn = null;
    target.bottomRightBtn = null;
    target.lin = null;
  }
}
