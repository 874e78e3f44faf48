/*
 * Binds the four views of PwdDialg by resource id into the dialog's package-visible fields, and
 * clears them on unbind. The one-argument constructor searches the dialog window's decor view.
 * unbind works once; a second call throws IllegalStateException.
 */
package com.obleria.redpacket.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleria.redpacket.R;

public class PwdDialg_ViewBinding implements Unbinder {
  private PwdDialg target;

  @UiThread
  public PwdDialg_ViewBinding(PwdDialg target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwdDialg_ViewBinding(PwdDialg target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is absent or of another type, so the layout must
    // contain all four ids with these view types.
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", Button.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.okBtn, "field 'okBtn'", Button.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwdEt, "field 'pwdEt'", EditText.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdDialg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBtn = null;
    target.okBtn = null;
    target.pwdEt = null;
    target.titleTv = null;
  }
}
