/*
 * Displays the act_online_servide layout; init is empty, so the screen adds no listeners or data
 * of its own.
 */
package com.obleria.redpacket.activity;

import com.obleria.redpacket.R;

public class OnlineServiceActivity extends BaseActivity
{

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.act_online_servide);
    }

    @Override
    protected void init()
    {
    }


}
