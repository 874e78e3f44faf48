/*
 * Butterknife view binding for ChooseDirAct: the constructor writes the two required views into
 * the activity's package-private fields, and unbind nulls them.
 */
package com.obleria.redpacket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleria.redpacket.R;

public class ChooseDirAct_ViewBinding implements Unbinder {
  private ChooseDirAct target;

  @UiThread
  public ChooseDirAct_ViewBinding(ChooseDirAct target) {
    // Uses the window's decor view, so the activity's layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseDirAct_ViewBinding(ChooseDirAct target, View source) {
    this.target = target;

    target.topView = Utils.findRequiredView(source, R.id.act_choose_pic_dir_topView, "field 'topView'");
    target.folderLv = Utils.findRequiredViewAsType(source, R.id.act_choose_pic_dir_folderLv, "field 'folderLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseDirAct target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.folderLv = null;
  }
}
