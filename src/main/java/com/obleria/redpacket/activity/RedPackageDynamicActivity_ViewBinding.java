package com.obleria.redpacket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleria.redpacket.R;

/**
 * Binds the tab strip and pager of RedPackageDynamicActivity. The back row calls the no-argument
 * onClick.
 */
public class RedPackageDynamicActivity_ViewBinding implements Unbinder {
  private RedPackageDynamicActivity target;

  private View view7f0a00d0;

  @UiThread
  public RedPackageDynamicActivity_ViewBinding(RedPackageDynamicActivity target) {
    // Looks the views up in the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPackageDynamicActivity_ViewBinding(final RedPackageDynamicActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type fails here with the quoted
    // name in the message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_main, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mViewPager'", ViewPager.class);
    // DebouncingOnClickListener drops further clicks on every view bound this way until the main
    // loop has run once, so a double tap calls onClick only once.
    view = Utils.findRequiredView(source, R.id.lin_back, "method 'onClick'");
    view7f0a00d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPackageDynamicActivity target = this.target;
    // Unbinding twice throws; target is cleared first so the second call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    // Drops the listeners too, so the views no longer reach the target through them.
    view7f0a00d0.setOnClickListener(null);
    view7f0a00d0 = null;
  }
}
