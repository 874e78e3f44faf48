/*
 * Runs the sign-in screen: a three-page guide pager with dot indicators, an agreement line whose
 * tail opens a web page, and a button that asks the WeChat app for authorization. When
 * wechatLoginComplete is called, it posts a Login request built from stored WeChat profile values.
 * On success it sets the login flag, opens MainActivity and closes this screen; on failure it
 * shows the server message. The public static INSTANCE points at the live activity from
 * setContentView until onDestroy, which lets other code reach wechatLoginComplete while this
 * screen exists.
 */
package com.obleria.redpacket.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obleria.redpacket.R;
import com.obleria.redpacket.adapter.LoginAdapter;
import com.obleria.redpacket.bean.response.BaseResponseParams;
import com.obleria.redpacket.constant.WechatConstant;
import com.obleria.redpacket.listener.OnNetResultListener;
import com.obleria.redpacket.net.NetController;
import com.obleria.redpacket.util.LocalVersionUtils;
import com.obleria.redpacket.util.NetUtil;
import com.obleria.redpacket.util.PreferenceUtils;
import com.obleria.redpacket.util.SToast;
import com.obleria.redpacket.util.Utils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements ViewPager.OnPageChangeListener
        ,View.OnClickListener, OnNetResultListener {

    /**
     * Set in setContentView and cleared in onDestroy, so it is null whenever no LoginActivity is
     * alive and any caller has to check for that.
     */
    public static LoginActivity INSTANCE;

    @BindView(R.id.act_login_loginBtn) ImageButton actLoginLoginBtn;
    @BindView(R.id.act_login_xieyiTv) TextView actLoginXieyiTv;
    @BindView(R.id.contentVp) ViewPager contentVp;
    @BindView(R.id.act_login_pointLayout) LinearLayout pointLayout;

    /**
     * Holds one dot per guide page, index-aligned with resIDs; onPageSelected loops over
     * resIDs.length and indexes this array, so both must keep the same length.
     */
    private ImageView[] pointIvs;
    private int[] resIDs;

    private IWXAPI wechatAPI;

    @Override
    protected void setContentView() {
        setContentView(R.layout.act_login);
        INSTANCE = this;
        mNetController = new NetController();
    }

    @Override
    protected void init() {
        List<View> data = new ArrayList<>(3);
        resIDs = new int[]{R.drawable.img_login_1, R.drawable.img_login_2, R.drawable.img_login_3};
        pointIvs = new ImageView[resIDs.length];
        LinearLayout.LayoutParams lp = null;
        View guidItemView = null;
        // Each pass builds one guide page from a drawable and its matching dot; only the first dot
        // starts highlighted because the pager opens on page 0.
        for (int i = 0; i < resIDs.length; i++){
            guidItemView = new View(this);
            guidItemView.setBackgroundResource(resIDs[i]);
            data.add(guidItemView);

            pointIvs[i] = new ImageView(this);
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Layout margins are in pixels, so neighbouring dots end up 30 px apart.
            lp.leftMargin = 15;
            lp.rightMargin = 15;
            pointIvs[i].setLayoutParams(lp);
            pointIvs[i].setScaleType(ImageView.ScaleType.CENTER);
            if (i == 0){
                pointIvs[i].setImageResource(R.drawable.banner_glide_h);
            }else{
                pointIvs[i].setImageResource(R.drawable.banner_glide_n);
            }
            pointLayout.addView(pointIvs[i]);
        }

        LoginAdapter adapter = new LoginAdapter(data);
        contentVp.setAdapter(adapter);
        contentVp.addOnPageChangeListener(this);
        // Keeps a 1080:1140 width-to-height ratio for the pager; with a width of 720 the height
        // becomes 720 * 1140 / 1080 = 760, and multiplying before dividing leaves integer
        // truncation to the last step.
        contentVp.getLayoutParams().height = Utils.getWidth(this) * 1140 / 1080;
        contentVp.requestLayout();

        actLoginLoginBtn.setOnClickListener(this);

        SpannableStringBuilder agreementText = new SpannableStringBuilder("登录即表示同意云朵盒用户协议");
        TextViewURLSpan myURLSpan = new TextViewURLSpan();
        // The 14-character text splits into a 7-character lead-in and a 7-character tail; the span
        // covers indices 7 up to 14 (end exclusive), so only the tail is tinted and clickable.
        agreementText.setSpan(myURLSpan, 7,14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        actLoginXieyiTv.setText(agreementText);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpan, so the
        // agreement link would not open.
        actLoginXieyiTv.setMovementMethod(LinkMovementMethod.getInstance());

        // Creates the SDK handle with the shared app id and registers that id before any sendReq
        // call is made.
        wechatAPI = WXAPIFactory.createWXAPI(this, WechatConstant.WX_APP_ID, false);
        wechatAPI.registerApp(WechatConstant.WX_APP_ID);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Highlights only the dot whose index matches the selected page and resets every other
        // dot.
        for (int i = 0; i < resIDs.length; i++){
            pointIvs[i].setImageResource(position == i ? R.drawable.banner_glide_h : R.drawable.banner_glide_n);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Only the login button is given this listener. It sends an authorization request for the
        // user-info scope; the reply is not handled in this class.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        wechatAPI.sendReq(req);
    }

    public void wechatLoginComplete(){
        // The value list below follows this key list position by position, so reordering one
        // without the other mismatches the fields.
        String[] keys = NetUtil.getParams("Openid", "Token", "NickName", "Area", "HeadImg"
                , "Unionid");
        // Token carries the app's local version code as text, the nickname goes through
        // Utils.gbEncoding before sending, and Area is always "0".
        String[] values = NetUtil.getParams(PreferenceUtils.getWxOpenid(),
                LocalVersionUtils.getVersionCode(this) + "",
                Utils.gbEncoding(PreferenceUtils.getNickName()),
                "0", PreferenceUtils.getHeadImgUrl(), PreferenceUtils.getWxUnionid());

        // Sends the Login call with this activity as listener and flag 0; the reply comes back to
        // onSuccess or onFailed below.
        mNetController.requestNet("Login", keys, values, this, 0, "LoginResult"
                , BaseResponseParams.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the static reference lets the destroyed activity be garbage collected and makes
        // INSTANCE null for later callers.
        INSTANCE = null;
    }

    @Override
    public void onSuccess(BaseResponseParams data, int flag) {
        // Finishing right after starting MainActivity removes the login screen from the back
        // stack, so Back from the main screen does not return here.
        PreferenceUtils.setLogin(true);
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    public void onFailed(BaseResponseParams data, int flag) {
        SToast.showToast(data.getMsg());
    }

    /**
     * Styles and handles the agreement link. updateDrawState does not call super, so only the red
     * color is applied and the default link underline is not drawn; a tap opens WebActivity with
     * TYPE 4.
     */
    private class TextViewURLSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.red));
        }

        @Override
        public void onClick(View widget) {
            Intent use = new Intent(LoginActivity.this, WebActivity.class);
            use.putExtra("TYPE", 4);
            startActivity(use);
        }
    }
}
