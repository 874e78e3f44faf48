/*
 * Copies views out of an inflated layout into the view fields of a HomeFrag and later clears them.
 * The constructor looks up each id under the given source view and assigns it, so the target's
 * fields are usable as soon as it returns. unbind then drops the held target and sets each of
 * those fields back to null. The target reference also works as a flag: it is non-null while bound
 * and null once cleared.
 */
package com.obleria.redpacket.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleria.redpacket.R;
import com.obleria.redpacket.widget.GifMovieView;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class HomeFrag_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind reads null here to detect a second call.
   */
  private HomeFrag target;

  @UiThread
  public HomeFrag_ViewBinding(HomeFrag target, View source) {
    this.target = target;

    // Each required lookup fails with an exception if the id is absent under source or the view is
    // not of the named class; the quoted text names the field in that message.
    target.userBtn = Utils.findRequiredViewAsType(source, R.id.frag_home_userBtn, "field 'userBtn'", ImageButton.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.frag_home_priceTv, "field 'priceTv'", TextView.class);
    target.msgBtn = Utils.findRequiredViewAsType(source, R.id.frag_home_msgBtn, "field 'msgBtn'", ImageButton.class);
    target.openBtn = Utils.findRequiredViewAsType(source, R.id.frag_home_openBtn, "field 'openBtn'", RadioButton.class);
    target.getBtn = Utils.findRequiredViewAsType(source, R.id.frag_home_getBtn, "field 'getBtn'", RadioButton.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.frag_home_mapView, "field 'mapView'", MapView.class);
    // The two scroll views are bound as plain View, so no type check is made on them.
    target.scrollLeftView = Utils.findRequiredView(source, R.id.scrollLeftView, "field 'scrollLeftView'");
    target.scrollRightView = Utils.findRequiredView(source, R.id.scrollRightView, "field 'scrollRightView'");
    target.fahongbaoBtn = Utils.findRequiredViewAsType(source, R.id.fahongbaoBtn, "field 'fahongbaoBtn'", Button.class);
    target.refreshBtn = Utils.findRequiredViewAsType(source, R.id.refreshBtn, "field 'refreshBtn'", Button.class);
    target.receiveBtn = Utils.findRequiredViewAsType(source, R.id.receiveBtn, "field 'receiveBtn'", Button.class);
    target.chengzhuHeadIv = Utils.findRequiredViewAsType(source, R.id.chengzhuHeadIv, "field 'chengzhuHeadIv'", ImageView.class);
    target.chengzhuPositionTv = Utils.findRequiredViewAsType(source, R.id.chengzhuPositionTv, "field 'chengzhuPositionTv'", TextView.class);
    target.chengzhuNameTv = Utils.findRequiredViewAsType(source, R.id.chengzhuNameTv, "field 'chengzhuNameTv'", TextView.class);
    target.chengzhuLayout = Utils.findRequiredViewAsType(source, R.id.chengzhuLayout, "field 'chengzhuLayout'", TableRow.class);
    target.countDownLayout = Utils.findRequiredViewAsType(source, R.id.countDownLayout, "field 'countDownLayout'", GifMovieView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind hits the exception above instead of
    // repeating the work.
    this.target = null;

    target.userBtn = null;
    target.priceTv = null;
    target.msgBtn = null;
    target.openBtn = null;
    target.getBtn = null;
    target.mapView = null;
    target.scrollLeftView = null;
    target.scrollRightView = null;
    target.fahongbaoBtn = null;
    target.refreshBtn = null;
    target.receiveBtn = null;
    target.chengzhuHeadIv = null;
    target.chengzhuPositionTv = null;
    target.chengzhuNameTv = null;
    target.chengzhuLayout = null;
    target.countDownLayout = null;
  }
}
