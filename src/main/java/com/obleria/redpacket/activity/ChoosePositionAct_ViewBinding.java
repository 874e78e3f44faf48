/*
 * Generated ButterKnife binding for ChoosePositionAct: the constructor looks up each of the twelve
 * @BindView fields by id under a root view and assigns it, and unbind sets them all back to null.
 * It must be created after the content view is set, and unbind may run only once.
 */
package com.obleria.redpacket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleria.redpacket.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class ChoosePositionAct_ViewBinding implements Unbinder {
  private ChoosePositionAct target;

  /**
   * Uses the window's decor view as the root, so every id must be present in the activity's
   * content.
   */
  @UiThread
  public ChoosePositionAct_ViewBinding(ChoosePositionAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePositionAct_ViewBinding(ChoosePositionAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // goes into that error message.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageButton.class);
    target.kmBtn = Utils.findRequiredViewAsType(source, R.id.kmBtn, "field 'kmBtn'", RadioButton.class);
    target.quanquBtn = Utils.findRequiredViewAsType(source, R.id.quanquBtn, "field 'quanquBtn'", RadioButton.class);
    target.quanshiBtn = Utils.findRequiredViewAsType(source, R.id.quanshiBtn, "field 'quanshiBtn'", RadioButton.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.addressLayout, "field 'addressLayout'", LinearLayout.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.okBtn, "field 'okBtn'", TextView.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.searchBtn, "field 'searchBtn'", TableRow.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    target.relationLv = Utils.findRequiredViewAsType(source, R.id.relationLv, "field 'relationLv'", ListView.class);
    target.relationLayout = Utils.findRequiredViewAsType(source, R.id.relationLayout, "field 'relationLayout'", LinearLayout.class);
  }

  /**
   * Clears target before the fields, so a second unbind finds null and throws instead of touching
   * the activity again.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChoosePositionAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.kmBtn = null;
    target.quanquBtn = null;
    target.quanshiBtn = null;
    target.mapView = null;
    target.addressLayout = null;
    target.okBtn = null;
    target.searchBtn = null;
    target.searchEt = null;
    target.cancelBtn = null;
    target.relationLv = null;
    target.relationLayout = null;
  }
}
