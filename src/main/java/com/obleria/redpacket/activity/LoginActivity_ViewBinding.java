package com.obleria.redpacket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleria.redpacket.R;

/**
 * Binds LoginActivity's four views. The login button's click is set by the activity, so no
 * listener is bound here.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks the views up in the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type fails here with the quoted
    // name in the message.
    target.actLoginLoginBtn = Utils.findRequiredViewAsType(source, R.id.act_login_loginBtn, "field 'actLoginLoginBtn'", ImageButton.class);
    target.actLoginXieyiTv = Utils.findRequiredViewAsType(source, R.id.act_login_xieyiTv, "field 'actLoginXieyiTv'", TextView.class);
    target.contentVp = Utils.findRequiredViewAsType(source, R.id.contentVp, "field 'contentVp'", ViewPager.class);
    target.pointLayout = Utils.findRequiredViewAsType(source, R.id.act_login_pointLayout, "field 'pointLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Unbinding twice throws; target is cleared first so the second call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actLoginLoginBtn = null;
    target.actLoginXieyiTv = null;
    target.contentVp = null;
    target.pointLayout = null;
  }
}
