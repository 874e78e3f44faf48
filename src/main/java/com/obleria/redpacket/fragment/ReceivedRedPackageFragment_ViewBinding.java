package com.obleria.redpacket.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleria.redpacket.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.obleria.redpacket.widget.ListViewForScrollView;

/**
 * Binds the received-packets fragment's views from its inflated layout and clears them in unbind.
 */
public class ReceivedRedPackageFragment_ViewBinding implements Unbinder {
  private ReceivedRedPackageFragment target;

  @UiThread
  public ReceivedRedPackageFragment_ViewBinding(ReceivedRedPackageFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type fails here with the quoted
    // name in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvReceiveMoney = Utils.findRequiredViewAsType(source, R.id.tv_receive_money, "field 'tvReceiveMoney'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListViewForScrollView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noMoredata, "field 'tvNoData'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivedRedPackageFragment target = this.target;
    // Unbinding twice throws; target is cleared first so the second call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.tvTotalMoney = null;
    target.tvReceiveMoney = null;
    target.listView = null;
    target.tvNoData = null;
    target.scrollView = null;
  }
}
