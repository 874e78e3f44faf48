/*
 * Shows the frag_mycity layout through BaseFragment; init does no setup.
 */
package com.obleria.redpacket.fragment;

import com.obleria.redpacket.R;

public class MyCityFragment extends BaseFragment {


    @Override
    protected int getContentView() {
        return R.layout.frag_mycity;
    }

    @Override
    protected void init() {

    }

}
