/*
 * Butter Knife view binding for WalletFrag: the constructor looks up seven views in the inflated
 * layout and stores them in the fragment's fields, and unbind clears them again, so the fragment
 * must not use these fields after unbind.
 */
package com.obleria.redpacket.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleria.redpacket.R;
import com.obleria.redpacket.widget.MyCurveChartView;

public class WalletFrag_ViewBinding implements Unbinder {
  private WalletFrag target;

  @UiThread
  public WalletFrag_ViewBinding(WalletFrag target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class, so
    // the layout must contain all seven views.
    target.gujiaTv = Utils.findRequiredViewAsType(source, R.id.gujiaTv, "field 'gujiaTv'", TextView.class);
    target.myGushuTv = Utils.findRequiredViewAsType(source, R.id.myGushuTv, "field 'myGushuTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.tixianBtn = Utils.findRequiredViewAsType(source, R.id.tixianBtn, "field 'tixianBtn'", Button.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SwipeRefreshLayout.class);
    // The field and the layout id differ in name here: myCurveChartView is read from
    // R.id.myCurveChart.
    target.myCurveChartView = Utils.findRequiredViewAsType(source, R.id.myCurveChart, "field 'myCurveChartView'", MyCurveChartView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind call fail with the exception above.
    this.target = null;

    target.gujiaTv = null;
    target.myGushuTv = null;
    target.priceTv = null;
    target.tixianBtn = null;
    target.refreshView = null;
    target.myCurveChartView = null;
    target.backBtn = null;
  }
}
