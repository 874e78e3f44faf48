package com.obleria.redpacket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleria.redpacket.R;

/**
 * Binds NameSetActivity's title bar and nickname field. tv_title_right is both a field and a
 * click target.
 */
public class NameSetActivity_ViewBinding implements Unbinder {
  private NameSetActivity target;

  private View view7f0a00d2;

  private View view7f0a00b2;

  @UiThread
  public NameSetActivity_ViewBinding(NameSetActivity target) {
    // Looks the views up in the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NameSetActivity_ViewBinding(final NameSetActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type fails here with the quoted
    // name in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    // DebouncingOnClickListener drops further clicks on every view bound this way until the main
    // loop has run once, so a double tap calls onClick only once.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_title_right, "field 'tvSave'", TextView.class);
    view7f0a00d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtNickName = Utils.findRequiredViewAsType(source, R.id.edt_nickname, "field 'edtNickName'", EditText.class);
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
    NameSetActivity target = this.target;
    // Unbinding twice throws; target is cleared first so the second call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvSave = null;
    target.edtNickName = null;

    // Drops the listeners too, so the views no longer reach the target through them.
    view7f0a00d2.setOnClickListener(null);
    view7f0a00d2 = null;
    view7f0a00b2.setOnClickListener(null);
    view7f0a00b2 = null;
  }
}
