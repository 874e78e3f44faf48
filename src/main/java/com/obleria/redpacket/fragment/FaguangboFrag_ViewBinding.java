/*
 * Connects FaguangboFrag to its inflated layout. The constructor looks up each of the ten views by
 * id under source and stores it in the fragment's field of the same name, and unbind sets all of
 * those fields to null.
 */
package com.obleria.redpacket.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleria.redpacket.R;
import com.obleria.redpacket.widget.AmountEditText;
import com.obleria.redpacket.widget.NestGridView;

public class FaguangboFrag_ViewBinding implements Unbinder {
  private FaguangboFrag target;

  /**
   * Each lookup fails at once if the id is missing under source or the view has a different class,
   * and the quoted field name appears in that error.
   */
  @UiThread
  public FaguangboFrag_ViewBinding(FaguangboFrag target, View source) {
    this.target = target;

    target.descEt = Utils.findRequiredViewAsType(source, R.id.descEt, "field 'descEt'", EditText.class);
    target.priceEt = Utils.findRequiredViewAsType(source, R.id.priceEt, "field 'priceEt'", AmountEditText.class);
    target.numEt = Utils.findRequiredViewAsType(source, R.id.numEt, "field 'numEt'", EditText.class);
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.positionTv, "field 'positionTv'", TextView.class);
    target.positionLayout = Utils.findRequiredViewAsType(source, R.id.positionLayout, "field 'positionLayout'", TableRow.class);
    target.pwdIv = Utils.findRequiredViewAsType(source, R.id.pwdIv, "field 'pwdIv'", ImageView.class);
    target.helpBtn = Utils.findRequiredViewAsType(source, R.id.helpBtn, "field 'helpBtn'", ImageButton.class);
    target.pwdLayout = Utils.findRequiredViewAsType(source, R.id.pwdLayout, "field 'pwdLayout'", TableRow.class);
    target.payBtn = Utils.findRequiredViewAsType(source, R.id.payBtn, "field 'payBtn'", Button.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", NestGridView.class);
  }

  /**
   * target is cleared before the fields, so a second call throws. After this call the fragment's
   * view fields are null.
   */
  @Override
  @CallSuper
  public void unbind() {
    FaguangboFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descEt = null;
    target.priceEt = null;
    target.numEt = null;
    target.positionTv = null;
    target.positionLayout = null;
    target.pwdIv = null;
    target.helpBtn = null;
    target.pwdLayout = null;
    target.payBtn = null;
    target.gridView = null;
  }
}
