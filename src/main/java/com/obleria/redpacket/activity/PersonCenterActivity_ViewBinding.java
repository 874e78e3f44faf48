package com.obleria.redpacket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleria.redpacket.R;

/**
 * Binds PersonCenterActivity's profile views; the eight rows and buttons below share onClick.
 */
public class PersonCenterActivity_ViewBinding implements Unbinder {
  private PersonCenterActivity target;

  private View view7f0a00b2;

  private View view7f0a00d9;

  private View view7f0a00dc;

  private View view7f0a00dd;

  private View view7f0a00de;

  private View view7f0a00df;

  private View view7f0a00e1;

  private View view7f0a00e0;

  @UiThread
  public PersonCenterActivity_ViewBinding(PersonCenterActivity target) {
    // Looks the views up in the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonCenterActivity_ViewBinding(final PersonCenterActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type fails here with the quoted
    // name in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvID = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvID'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    // DebouncingOnClickListener drops further clicks on every view bound this way until the main
    // loop has run once, so a double tap calls onClick only once.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view7f0a00b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_personData, "method 'onClick'");
    view7f0a00d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_redpacket, "method 'onClick'");
    view7f0a00dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_mycity, "method 'onClick'");
    view7f0a00dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_online_customer, "method 'onClick'");
    view7f0a00de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_feedback, "method 'onClick'");
    view7f0a00df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
    view7f0a00e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_use, "method 'onClick'");
    view7f0a00e0 = view;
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
    PersonCenterActivity target = this.target;
    // Unbinding twice throws; target is cleared first so the second call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvName = null;
    target.tvID = null;
    target.imgHead = null;

    // Drops the listeners too, so the views no longer reach the target through them.
    view7f0a00b2.setOnClickListener(null);
    view7f0a00b2 = null;
    view7f0a00d9.setOnClickListener(null);
    view7f0a00d9 = null;
    view7f0a00dc.setOnClickListener(null);
    view7f0a00dc = null;
    view7f0a00dd.setOnClickListener(null);
    view7f0a00dd = null;
    view7f0a00de.setOnClickListener(null);
    view7f0a00de = null;
    view7f0a00df.setOnClickListener(null);
    view7f0a00df = null;
    view7f0a00e1.setOnClickListener(null);
    view7f0a00e1 = null;
    view7f0a00e0.setOnClickListener(null);
    view7f0a00e0 = null;
  }
}
