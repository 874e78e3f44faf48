package com.obleria.redpacket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleria.redpacket.R;

/**
 * Binds ShareAct's views and routes the back, rule and share clicks to onClick.
 */
public class ShareAct_ViewBinding implements Unbinder {
  private ShareAct target;

  private View view7f0a00d0;

  private View view7f0a00e5;

  private View view7f0a00eb;

  @UiThread
  public ShareAct_ViewBinding(ShareAct target) {
    // Looks the views up in the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareAct_ViewBinding(final ShareAct target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type fails here with the quoted
    // name in the message.
    target.layName = Utils.findRequiredViewAsType(source, R.id.lay_name, "field 'layName'", TableRow.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.shareLayout, "field 'shareLayout'", FrameLayout.class);
    target.juliTv = Utils.findRequiredViewAsType(source, R.id.tv_juli, "field 'juliTv'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.imageView12, "field 'iv2'", ImageView.class);
    // DebouncingOnClickListener drops further clicks on every view bound this way until the main
    // loop has run once, so a double tap calls onClick only once.
    view = Utils.findRequiredView(source, R.id.lin_back, "method 'onClick'");
    view7f0a00d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onClick'");
    view7f0a00e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    view7f0a00eb = view;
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
    ShareAct target = this.target;
    // Unbinding twice throws; target is cleared first so the second call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layName = null;
    target.shareLayout = null;
    target.juliTv = null;
    target.tvNickname = null;
    target.iv_head = null;
    target.iv2 = null;

    // Drops the listeners too, so the views no longer reach the target through them.
    view7f0a00d0.setOnClickListener(null);
    view7f0a00d0 = null;
    view7f0a00e5.setOnClickListener(null);
    view7f0a00e5 = null;
    view7f0a00eb.setOnClickListener(null);
    view7f0a00eb = null;
  }
}
