/*
 * Hosts two fragments in one container and lets two radio buttons swap between them, while a back
 * button closes the screen and a record link opens RedPackageDynamicActivity. init builds the
 * fragment list, puts the index 0 fragment into the container with replace, and then wires the
 * click listeners. After that, switchFrag hides the visible fragment and either adds or shows the
 * target, so fragments are kept rather than rebuilt on each switch.
 */
package com.obleria.redpacket.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.obleria.redpacket.R;
import com.obleria.redpacket.fragment.BaseFragment;
import com.obleria.redpacket.fragment.FaguangboFrag;
import com.obleria.redpacket.fragment.FazhufuFrag;

import java.util.ArrayList;
import java.util.List;

public class FahongBaoActivity extends BaseActivity implements View.OnClickListener {
	
	@BindView(R.id.backBtn)
	ImageButton backBtn;
	@BindView(R.id.fahongbaoBtn)
	RadioButton fahongbaoBtn;
	@BindView(R.id.fazhufuBtn)
	RadioButton fazhufuBtn;
	@BindView(R.id.tv_record)
	TextView tvRecord;

	private FragmentManager fManager;
	private FragmentTransaction fTransaction;
	/**
	 * Index 0 holds FaguangboFrag and index 1 holds FazhufuFrag; onClick hard-codes these indices,
	 * so reordering the list swaps what each radio button shows.
	 */
	private List<BaseFragment> fragments;
	@Override
	protected void setContentView() {
		setContentView(R.layout.act_fahongbao);
	}
	@Override
	protected void init() {
		
		// fManager must be set before setDefaultFrag and switchFrag, because both open their
		// transactions from it.
		fManager = this.getSupportFragmentManager();
		fragments = new ArrayList<BaseFragment>(2);
		fragments.add(new FaguangboFrag());
		fragments.add(new FazhufuFrag());
		setDefaultFrag(fragments.get(0));
		setListener();
	}

	private void setListener() {
		backBtn.setOnClickListener(this);
		fahongbaoBtn.setOnClickListener(this);
		fazhufuBtn.setOnClickListener(this);
		tvRecord.setOnClickListener(this);
	}

	/**
	 * Nothing happens when from and to are the same fragment. Otherwise the target is added to
	 * R.id.contentLayout the first time, and only shown on later switches. commitAllowingStateLoss
	 * lets the switch commit even after the activity state has been saved, but the change can be
	 * lost if the activity is restored.
	 */
	public void switchFrag(final Fragment from, final Fragment to) {
		if (from != to) {
			fTransaction = fManager.beginTransaction();
			if (!to.isAdded()) { // 先判断是否被add过
				fTransaction.hide(from).add(R.id.contentLayout, to).show(to)
						.commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
			} else if (to.isAdded()) { // 先判断是否被add过
				fTransaction.hide(from);
				fTransaction.show(to);
				fTransaction.commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
			}
		}
	}

	/**
	 * replace removes whatever is already in R.id.contentLayout before inserting frag. The later
	 * hide/show switching relies on this first fragment being in the container already.
	 */
	public void setDefaultFrag(Fragment frag) {
		fTransaction = fManager.beginTransaction();
		fTransaction.replace(R.id.contentLayout, frag)
				.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.fahongbaoBtn:
			// The fahongbao button shows fragment 0 and hides fragment 1; the fazhufu case below
			// does the reverse.
			switchFrag(fragments.get(1), fragments.get(0));
			break;
		case R.id.fazhufuBtn:
			switchFrag(fragments.get(0), fragments.get(1));
			break;
		case R.id.tv_record:
			Intent intent = new Intent(this, RedPackageDynamicActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
