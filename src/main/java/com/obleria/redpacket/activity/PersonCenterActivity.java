/*
 * Shows the signed-in user's profile screen. init sets the title and sends a "GetUser" request
 * keyed by the stored openid. onSuccess (flag 0) fills in the name, ID and avatar, and keeps the
 * nickname, avatar URL, area and isMaster in fields. onClick uses those fields to route taps: the
 * profile entry forwards the nickname and avatar, the city entry branches on isMaster, and three
 * web entries open WebActivity with different TYPE values. The exit button opens a confirmation
 * popup that logs the user out.
 */
package com.obleria.redpacket.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obleria.redpacket.R;
import com.obleria.redpacket.bean.UserBean;
import com.obleria.redpacket.bean.response.BaseResponseParams;
import com.obleria.redpacket.listener.OnNetResultListener;
import com.obleria.redpacket.net.NetController;
import com.obleria.redpacket.util.AppManager;
import com.obleria.redpacket.util.NetUtil;
import com.obleria.redpacket.util.PopUtils;
import com.obleria.redpacket.util.PreferenceUtils;
import com.obleria.redpacket.util.SToast;

/**
 * 我的
 */
public class PersonCenterActivity extends BaseActivity implements OnNetResultListener{
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvID;
    @BindView(R.id.img_head)
    ImageView imgHead;

    /**
     * nickName and imgHeadURL are set only in onSuccess and forwarded to PersonalDataActivity, so
     * a tap before the GetUser response arrives passes null extras.
     */
    private String nickName;
    private String imgHeadURL;

    private String area;
    /**
     * The city branch of onClick compares this to 1; the default 0, held until the response
     * arrives, leads to NoCityActivity.
     */
    private int isMaster;

    @Override
    protected void setContentView() {
        setContentView(R.layout.act_personcenter);
    }

    @Override
    protected void init() {
        title.setText("我");
        initData();
    }

    /**
     * 获取基本信息
     */
    private void initData() {
        // Flag 0 comes back unchanged in onSuccess and onFailed, where it selects the case that
        // casts the result to UserBean.
        mNetController = new NetController();
        String[] keys = NetUtil.getParams("Openid");
        String[] values = NetUtil.getParams(PreferenceUtils.getWxOpenid());
        mNetController.requestNet("GetUser", keys, values, this, 0, "GetUserResult", UserBean.class);

    }

    @OnClick({R.id.img_back,R.id.lin_personData,R.id.rel_redpacket,R.id.rel_mycity,R.id.rel_online_customer,R.id.rel_feedback,R.id.btn_exit,R.id.rel_use})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.lin_personData:
                Intent intent = new Intent(this, PersonalDataActivity.class);
                intent.putExtra("NICKNAME", nickName);
                intent.putExtra("IMGHEADURL", imgHeadURL);
                startActivity(intent);
                break;
            case R.id.rel_redpacket://我的红包
                startActivity(new Intent(this, RedPackageDynamicActivity.class));
                break;
            case R.id.rel_mycity://我的城市
                // Only the exact value 1 opens MyCityActivity; any other value sends the stored
                // area to NoCityActivity instead.
                if (isMaster == 1){//是圈主
                    startActivity(new Intent(this, MyCityActivity.class));
                }else{//不是圈主可以申请
                    Intent intent1 = new Intent(this, NoCityActivity.class);
                    intent1.putExtra("Area", area);
                    startActivity(intent1);
                }
                break;
            case R.id.rel_online_customer://在线客服
                Intent cus = new Intent(this, WebActivity.class);
                // TYPE picks the page WebActivity shows: 0 here, 1 for feedback and 3 for the
                // usage rules.
                cus.putExtra("TYPE",  0);
                startActivity(cus);
                break;
            case R.id.rel_feedback://意见反馈
                Intent feedback = new Intent(this, WebActivity.class);
                feedback.putExtra("TYPE",  1);
                startActivity(feedback);
                break;
            case R.id.rel_use://使用规则
                Intent use = new Intent(this, WebActivity.class);
                use.putExtra("TYPE",  3);
                startActivity(use);
                break;
            case R.id.btn_exit://退出登录
                shouPop();
                break;
        }
    }

    /**
     * Holds the popup from the latest exit tap so the cancel listener can dismiss it; each exit
     * tap replaces it with a new popup.
     */
    private PopupWindow pw;

    /**
     * 退出登录确认
     */
    private void shouPop(){
        View view = LayoutInflater.from(this).inflate(R.layout.pop_exit, null);
        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pw.setFocusable(true);
        // With outside touches turned off, the popup is closed through its own buttons or the
        // dismiss path rather than by tapping the dimmed area.
        pw.setOutsideTouchable(false);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.showAtLocation(view, Gravity.CENTER, 0, 0);
        // Dimming to 0.5 is applied right after showing, and this listener restores alpha 1.0 on
        // every dismissal, so the window does not stay dark.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopUtils.setBackgroundAlpha(1.0f, PersonCenterActivity.this);
            }
        });
        PopUtils.setBackgroundAlpha(0.5f, this);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored user data is cleared before every activity tracked by AppManager is
                // finished, and the login screen is then started from this activity's context.
                PreferenceUtils.clearUserData();
                AppManager.getAppManager().finishAllActivity();
                startActivity(new Intent(PersonCenterActivity.this, LoginActivity.class));
            }
        });
    }

    @Override
    public void onSuccess(BaseResponseParams data, int flag) {
        switch(flag){
            case 0:
                UserBean userBean = (UserBean) data;
                nickName = userBean.getNickName();
                imgHeadURL = userBean.getHeadImg();
                area = userBean.getArea();
                isMaster = userBean.getIsMaster();
                tvName.setText(userBean.getNickName());
                tvID.setText(userBean.getID());
                ImageLoader.getInstance().displayImage(userBean.getHeadImg(),imgHead);
                break;
        }
    }

    @Override
    public void onFailed(BaseResponseParams data, int flag) {
        // Any failed request, whatever its flag, only shows the server's message.
        SToast.showToast(data.getMsg());
    }
}
