package com.obleria.redpacket.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleria.redpacket.R;

/**
 * Binds FazhufuFrag's form views. Six ids, some of them also fields, share onClick.
 */
public class FazhufuFrag_ViewBinding implements Unbinder {
  private FazhufuFrag target;

  private View view7f0a013b;

  private View view7f0a013d;

  private View view7f0a0138;

  private View view7f0a0135;

  private View view7f0a0137;

  private View view7f0a013c;

  @UiThread
  public FazhufuFrag_ViewBinding(final FazhufuFrag target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type fails here with the quoted
    // name in the message.
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.positionTv, "field 'positionTv'", TextView.class);
    // DebouncingOnClickListener drops further clicks on every view bound this way until the main
    // loop has run once, so a double tap calls onClick only once.
    view = Utils.findRequiredView(source, R.id.addPicBtn, "field 'addPicBtn' and method 'onClick'");
    target.addPicBtn = Utils.castView(view, R.id.addPicBtn, "field 'addPicBtn'", ImageButton.class);
    view7f0a013b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'payBtn' and method 'onClick'");
    target.payBtn = Utils.castView(view, R.id.btn_send, "field 'payBtn'", Button.class);
    view7f0a013d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.priceEt = Utils.findRequiredViewAsType(source, R.id.priceEt, "field 'priceEt'", EditText.class);
    target.numEt = Utils.findRequiredViewAsType(source, R.id.numEt, "field 'numEt'", EditText.class);
    target.descEt = Utils.findRequiredViewAsType(source, R.id.descEt, "field 'descEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pwdIv, "field 'pwdIv' and method 'onClick'");
    target.pwdIv = Utils.castView(view, R.id.pwdIv, "field 'pwdIv'", ImageView.class);
    view7f0a0138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.positionLayout, "method 'onClick'");
    view7f0a0135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwdLayout, "method 'onClick'");
    view7f0a0137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yulan, "method 'onClick'");
    view7f0a013c = view;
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
    FazhufuFrag target = this.target;
    // Unbinding twice throws; target is cleared first so the second call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positionTv = null;
    target.addPicBtn = null;
    target.payBtn = null;
    target.priceEt = null;
    target.numEt = null;
    target.descEt = null;
    target.pwdIv = null;

    // Drops the listeners too, so the views no longer reach the target through them.
    view7f0a013b.setOnClickListener(null);
    view7f0a013b = null;
    view7f0a013d.setOnClickListener(null);
    view7f0a013d = null;
    view7f0a0138.setOnClickListener(null);
    view7f0a0138 = null;
    view7f0a0135.setOnClickListener(null);
    view7f0a0135 = null;
    view7f0a0137.setOnClickListener(null);
    view7f0a0137 = null;
    view7f0a013c.setOnClickListener(null);
    view7f0a013c = null;
  }
}
