/*
 * Builds a share card sized from the screen width and lets the user capture it. init scales
 * shareLayout, the QR image and the name row against a 750-unit design width. It fills the
 * distance, nickname, avatar and QR image from PreferenceUtils. The share button turns shareLayout
 * into a bitmap shown in an SDialog. The dialog, and with it the bitmap, is created only on the
 * first share tap, and later taps show it again.
 */
package com.obleria.redpacket.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obleria.redpacket.R;
import com.obleria.redpacket.util.PreferenceUtils;
import com.obleria.redpacket.util.Utils;
import com.obleria.redpacket.widget.dialog.SDialog;

/**
 * 分享
 */
public class ShareAct extends BaseActivity{

    @BindView(R.id.lay_name)
    TableRow layName;
    @BindView(R.id.shareLayout)
    FrameLayout shareLayout;
    @BindView(R.id.tv_juli)
    TextView juliTv;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.imageView12)
    ImageView iv2;
    SDialog dialog;
    @Override
    protected void setContentView() {
        setContentView(R.layout.act_share);
    }

    @Override
    protected void init() {
        // The stored getExploreKilometre value is shown as a distance in metres.
        juliTv.setText("当前距离："+PreferenceUtils.getExploreKilometre()+"米");
        ViewGroup.LayoutParams layRedbagLp = shareLayout.getLayoutParams();
        // Sizes are proportions of a 750-wide design with integer division: on a 1080-pixel-wide
        // screen the card is 1080*765/750 = 1101 px tall and 1080*430/750 = 619 px wide.
        layRedbagLp.height = Utils.getWidth(this) * 765 / 750;
        layRedbagLp.width = Utils.getWidth(this) * 430 / 750;
        shareLayout.requestLayout();
        ViewGroup.MarginLayoutParams hblp = (ViewGroup.MarginLayoutParams) iv2.getLayoutParams();
        hblp.width = Utils.dip2px(77);
        hblp.height = Utils.dip2px(77);
        // The QR image is a fixed 77dp square, but its top margin scales with the screen:
        // 1080*328/750 = 472 px.
        hblp.topMargin = Utils.getWidth(this)* 328 / 750;
        iv2.requestLayout();
        ViewGroup.MarginLayoutParams nameLp = (ViewGroup.MarginLayoutParams) layName
                .getLayoutParams();
        // The name row margin scales the same way: 1080*253/750 = 364 px. requestLayout for this
        // row runs only after the nickname and avatar are set.
        nameLp.topMargin = Utils.getWidth(this) * 253 / 750;
        tvNickname.setText(PreferenceUtils.getNickName());
        ImageLoader.getInstance().displayImage(PreferenceUtils.getHeadImgUrl(), iv_head);
        layName.requestLayout();
        // Loads the stored getQRCode value as an image URL into iv2.
        ImageLoader.getInstance().displayImage(PreferenceUtils.getQRCode(), iv2);
    }

    @OnClick({R.id.lin_back,R.id.tv_rule,R.id.btn_share })
    public void onClick(View v){
        switch (v.getId()){
            case R.id.lin_back:
                finish();
                break;
            case R.id.tv_rule:
                Intent intent = new Intent(ShareAct.this, WebActivity.class);
                intent.putExtra("TYPE",  6);
                startActivity(intent);
                break;
            case R.id.btn_share:
                if (dialog == null) {
                    // The drawing cache is read at this moment, so the bitmap shows whatever
                    // images had loaded by the first tap, and later taps reuse it.
                    dialog = new SDialog(this, screenShot(shareLayout));
                }
                dialog.show();
                break;
        }
    }

    /**
     * 截屏
     */
    private Bitmap screenShot(View rootView) {
        // The drawing cache is enabled and built before the cached bitmap is returned; caching
        // stays enabled on the view afterwards.
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache();
        return rootView.getDrawingCache();
    }
}
