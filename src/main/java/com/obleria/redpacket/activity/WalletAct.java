/*
 * Hosts a WalletFrag in the contentLayout container, passing it an int argument "flag" set to 1
 * through a Bundle.
 */
package com.obleria.redpacket.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obleria.redpacket.R;
import com.obleria.redpacket.fragment.WalletFrag;

public class WalletAct extends BaseActivity {

    @Override protected void setContentView() {
        setContentView(R.layout.act_wallet);
    }

    @Override protected void init() {
        FragmentManager fManager=getSupportFragmentManager();
        FragmentTransaction fTransaction=fManager.beginTransaction();
        WalletFrag walletFrag =new WalletFrag();
        Bundle bundle=new Bundle();
        bundle.putInt("flag",1);
        walletFrag.setArguments(bundle);
        // replace removes any fragment already in contentLayout. commitAllowingStateLoss commits
        // even after state is saved, at the cost that the change can be lost on restore.
        fTransaction.replace(R.id.contentLayout,walletFrag).commitAllowingStateLoss();
    }
}
