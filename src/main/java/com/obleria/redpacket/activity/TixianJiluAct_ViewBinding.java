/*
 * Looks up each of TixianJiluAct's sixteen view fields by resource id and stores them on the
 * activity, then nulls them all in unbind. Every lookup is required, so building the binding
 * before the layout holds all these ids, or with a view of the wrong type, fails with an exception
 * naming the field. Together with the annotations on the activity, this is what makes its fields
 * usable in init and onClick.
 */
package com.obleria.redpacket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleria.redpacket.R;

public class TixianJiluAct_ViewBinding implements Unbinder {
  private TixianJiluAct target;

  @UiThread
  public TixianJiluAct_ViewBinding(TixianJiluAct target) {
    // The decor view is the search root, so the activity's content view has to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TixianJiluAct_ViewBinding(TixianJiluAct target, View source) {
    this.target = target;

    target.topBarBackBtn = Utils.findRequiredViewAsType(source, R.id.top_bar_backBtn, "field 'topBarBackBtn'", ImageButton.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.stateTv, "field 'stateTv'", TextView.class);
    target.topBarTitleTv = Utils.findRequiredViewAsType(source, R.id.top_bar_titleTv, "field 'topBarTitleTv'", TextView.class);
    target.topBarBgLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_bgLayout, "field 'topBarBgLayout'", RelativeLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.contentLv, "field 'contentLv'", ListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SwipeRefreshLayout.class);
    target.gujiazhiBtn = Utils.findRequiredViewAsType(source, R.id.gujiazhiBtn, "field 'gujiazhiBtn'", Button.class);
    target.gushuBtn = Utils.findRequiredViewAsType(source, R.id.gushuBtn, "field 'gushuBtn'", Button.class);
    target.gujiaBtn = Utils.findRequiredViewAsType(source, R.id.gujiaBtn, "field 'gujiaBtn'", Button.class);
    target.fahongbaoBtn = Utils.findRequiredViewAsType(source, R.id.fahongbaoBtn, "field 'fahongbaoBtn'", Button.class);
    target.jiluBtn = Utils.findRequiredViewAsType(source, R.id.jiluBtn, "field 'jiluBtn'", Button.class);
    target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btnLayout, "field 'btnLayout'", LinearLayout.class);
    // bgView is declared as a plain View, so only presence is checked and no type cast is needed.
    target.bgView = Utils.findRequiredView(source, R.id.bgView, "field 'bgView'");
    target.shaixuanBtn = Utils.findRequiredViewAsType(source, R.id.shaixuanBtn, "field 'shaixuanBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TixianJiluAct target = this.target;
    // The binding can be cleared once, and any later unbind call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every view field of the activity is null, so any click or callback still
    // reaching onClick would fail on them.
    target.topBarBackBtn = null;
    target.stateTv = null;
    target.topBarTitleTv = null;
    target.topBarBgLayout = null;
    target.nameTv = null;
    target.priceTv = null;
    target.contentLv = null;
    target.refreshView = null;
    target.gujiazhiBtn = null;
    target.gushuBtn = null;
    target.gujiaBtn = null;
    target.fahongbaoBtn = null;
    target.jiluBtn = null;
    target.btnLayout = null;
    target.bgView = null;
    target.shaixuanBtn = null;
  }
}
