package com.obleria.redpacket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleria.redpacket.R;

/**
 * Binds CityPayActivity's views. The three boxes and the pay button are both fields and click
 * targets.
 */
public class CityPayActivity_ViewBinding implements Unbinder {
  private CityPayActivity target;

  private View view7f0a00b6;

  private View view7f0a00b7;

  private View view7f0a00b8;

  private View view7f0a00b5;

  private View view7f0a00b2;

  @UiThread
  public CityPayActivity_ViewBinding(CityPayActivity target) {
    // Looks the views up in the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityPayActivity_ViewBinding(final CityPayActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type fails here with the quoted
    // name in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // DebouncingOnClickListener drops further clicks on every view bound this way until the main
    // loop has run once, so a double tap calls onClick only once.
    view = Utils.findRequiredView(source, R.id.check1, "field 'check1' and method 'onClick'");
    target.check1 = Utils.castView(view, R.id.check1, "field 'check1'", CheckBox.class);
    view7f0a00b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check2, "field 'check2' and method 'onClick'");
    target.check2 = Utils.castView(view, R.id.check2, "field 'check2'", CheckBox.class);
    view7f0a00b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'payBtn' and method 'onClick'");
    target.payBtn = Utils.castView(view, R.id.btn_pay, "field 'payBtn'", Button.class);
    view7f0a00b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_lianzhengtong, "field 'ckLian' and method 'onClick'");
    target.ckLian = Utils.castView(view, R.id.ck_lianzhengtong, "field 'ckLian'", CheckBox.class);
    view7f0a00b5 = view;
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
    CityPayActivity target = this.target;
    // Unbinding twice throws; target is cleared first so the second call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMoney = null;
    target.check1 = null;
    target.check2 = null;
    target.payBtn = null;
    target.ckLian = null;

    // Drops the listeners too, so the views no longer reach the target through them.
    view7f0a00b6.setOnClickListener(null);
    view7f0a00b6 = null;
    view7f0a00b7.setOnClickListener(null);
    view7f0a00b7 = null;
    view7f0a00b8.setOnClickListener(null);
    view7f0a00b8 = null;
    view7f0a00b5.setOnClickListener(null);
    view7f0a00b5 = null;
    view7f0a00b2.setOnClickListener(null);
    view7f0a00b2 = null;
  }
}
