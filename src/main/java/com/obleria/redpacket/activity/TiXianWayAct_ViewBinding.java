package com.obleria.redpacket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleria.redpacket.R;

/**
 * Binds TiXianWayAct's amount texts and confirm button, and the back and confirm clicks.
 */
public class TiXianWayAct_ViewBinding implements Unbinder {
  private TiXianWayAct target;

  private View view7f0a00fc;

  private View view7f0a00b2;

  @UiThread
  public TiXianWayAct_ViewBinding(TiXianWayAct target) {
    // Looks the views up in the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiXianWayAct_ViewBinding(final TiXianWayAct target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type fails here with the quoted
    // name in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.textView15, "field 'tvNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'tvPrice'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.textView13, "field 'tvPrice2'", TextView.class);
    // DebouncingOnClickListener drops further clicks on every view bound this way until the main
    // loop has run once, so a double tap calls onClick only once.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'sureBtn' and method 'onClick'");
    target.sureBtn = Utils.castView(view, R.id.btn_sure, "field 'sureBtn'", Button.class);
    view7f0a00fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view7f0a00b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TiXianWayAct target = this.target;
    // Unbinding twice throws; target is cleared first so the second call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvNum = null;
    target.tvPrice = null;
    target.tvPrice2 = null;
    target.sureBtn = null;

    // Drops the listeners too, so the views no longer reach the target through them.
    view7f0a00fc.setOnClickListener(null);
    view7f0a00fc = null;
    view7f0a00b2.setOnClickListener(null);
    view7f0a00b2 = null;
  }
}
