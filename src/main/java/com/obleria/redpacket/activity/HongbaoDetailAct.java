/*
 * Shows one red packet's detail (sender, region, opener avatars, the amount received, images or an
 * ad, and comments) and lets the user like, comment, pull to refresh or open a link. init reads
 * redBagId from the intent, finds the header's views, wires listeners, starts a countdown that
 * keeps back disabled, then calls requestData. Replies arrive in onSuccess and onFailed, told
 * apart by the flag given to requestNet. The detail reply fills the header and stores flag, isUp,
 * url, regBagType and sumRedBagId, which later clicks read. A keyboard watcher switches fabuTv
 * between posting a comment and toggling the like.
 */
package com.obleria.redpacket.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obleria.redpacket.R;
import com.obleria.redpacket.adapter.HbDetailAdapter;
import com.obleria.redpacket.adapter.HongbaoLiuyanAdapter;
import com.obleria.redpacket.bean.HongbaoDetail;
import com.obleria.redpacket.bean.response.BaseResponseParams;
import com.obleria.redpacket.listener.OnNetResultListener;
import com.obleria.redpacket.net.NetController;
import com.obleria.redpacket.util.NetUtil;
import com.obleria.redpacket.util.PreferenceUtils;
import com.obleria.redpacket.util.SToast;
import com.obleria.redpacket.util.Utils;
import com.obleria.redpacket.widget.CircleImageView;
import com.obleria.redpacket.widget.ListViewForScrollView;
import com.obleria.redpacket.widget.NestGridView;

import java.util.ArrayList;

public class HongbaoDetailAct extends BaseActivity implements View.OnClickListener,
        OnNetResultListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Copied from the detail reply; onClick reads it to decide whether qianbaoTv opens WalletAct
     * (value 1).
     */
    int flag;
    private String redBagId;
    @BindView(R.id.backBtn)
    ImageButton backBtn;
    @BindView(R.id.contentLv)
    ListViewForScrollView contentLv;
    @BindView(R.id.liuyanEt)
    EditText liuyanEt;
    @BindView(R.id.fabuTv)
    TextView fabuTv;
    private ImageView headIv;
    private TextView userNameTv;
    private TextView fanweiTv;
    private TextView priceTv;
    private TextView gushuTv;
    private TextView qianbaoTv;
    private TextView renshuTv;
    private View headerView;
    private TableRow headIvLayout;
    private LinearLayout userHongbaoLayout;
    private TextView userZanTv;
    private TextView userLiuyanTv;
    private NestGridView gridView;
    private LinearLayout guanggaoLayout;
    private ImageView guanggaoIv;
    private TextView guanggaoTv1;
    private TextView guanggaoTv2;
    private TextView liuyanTv;
    /**
     * Whether the packet is currently liked. It starts true, is overwritten from getIsLike on each
     * detail load, and is flipped locally on every like click.
     */
    boolean isUp = true;
    /**
     * Request tags handed to requestNet and compared in onSuccess; the like request passes 0,
     * which falls to the default branch.
     */
    private static final int FLAG_GET_DATA = 291;
    private static final int FLAG_MSG = 295;
    TableRow priceLayout;
    TextView nohongbaoTv;
    private int regBagType;
    private String sumRedBagId;
    private String url;
    /**
     * Set by the layout listener when the soft keyboard takes over a third of the screen; fabuTv's
     * click reads it to pick comment or like.
     */
    boolean isShow;
    @BindView(R.id.numTv)
    TextView numTv;
    @BindView(R.id.refreshView)
    SwipeRefreshLayout refreshView;
    /**
     * Counts down once a second: a message whose what is above zero reposts itself with what
     * decreased by one and shows the new number. Starting from 5, it displays 4, 3, 2, 1 and 0;
     * the message with what 0 then hides numTv and reveals backBtn.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what > 0) {
                sendEmptyMessageDelayed(--msg.what, 1000);
                numTv.setText(msg.what + "");
            } else {
                numTv.setVisibility(View.GONE);
                backBtn.setVisibility(View.VISIBLE);
            }

        }
    };
    @Override
    protected void setContentView() {
        setContentView(R.layout.act_hongbao_detail);

        // headerView is inflated here, not in init, because init reads all of its child views and
        // attaches it as the list header.
        headerView = LayoutInflater.from(this).inflate(
                R.layout.header_hongbao_detail, null);
    }

    @Override
    protected void init() {
        redBagId = getIntent().getStringExtra("redBagId");

        mNetController = new NetController();
        this.headIv = (ImageView) headerView.findViewById(R.id.headIv);
        this.userNameTv = (TextView) headerView.findViewById(R.id.userNameTv);
        this.fanweiTv = (TextView) headerView.findViewById(R.id.fanweiTv);
        this.priceTv = (TextView) headerView.findViewById(R.id.priceTv);
        this.gushuTv = (TextView) headerView.findViewById(R.id.gushuTv);
        this.qianbaoTv = (TextView) headerView.findViewById(R.id.qianbaoTv);
        this.renshuTv = (TextView) headerView.findViewById(R.id.renshuTv);
        this.headIvLayout = (TableRow) headerView
                .findViewById(R.id.headIvLayout);
        this.guanggaoLayout = (LinearLayout) headerView
                .findViewById(R.id.guanggaoLayout);
        this.guanggaoIv = (ImageView) headerView.findViewById(R.id.guanggaoIv);
        this.guanggaoTv1 = (TextView) headerView.findViewById(R.id.guanggaoTv1);
        this.guanggaoTv2 = (TextView) headerView.findViewById(R.id.guanggaoTv2);
        this.userHongbaoLayout = (LinearLayout) headerView
                .findViewById(R.id.userHongbaoLayout);
        this.userZanTv = (TextView) headerView.findViewById(R.id.userZanTv);
        this.userLiuyanTv = (TextView) headerView
                .findViewById(R.id.userLiuyanTv);
        this.nohongbaoTv = (TextView) headerView.findViewById(R.id.nohongbaoTv);
        this.priceLayout = (TableRow) headerView.findViewById(R.id.priceLayout);
        this.gridView = (NestGridView) headerView.findViewById(R.id.gridView);
        this.liuyanTv = (TextView) headerView.findViewById(R.id.liuyanTv);

        backBtn.setOnClickListener(this);
        fabuTv.setOnClickListener(this);
        qianbaoTv.setOnClickListener(this);
        guanggaoLayout.setOnClickListener(this);

        contentLv.addHeaderView(headerView);
        // Passing flag 1 in the intent skips the countdown and enables back straight away; any
        // other value, including a missing extra, starts the countdown at 5.
        if (getIntent().getIntExtra("flag", 0) == 1) {
            numTv.setVisibility(View.GONE);
            backBtn.setVisibility(View.VISIBLE);
        } else {
            mHandler.sendEmptyMessageDelayed(5, 1000);
        }
        fabuTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic16_love_fill, 0, 0, 0);
        //监听输入软键盘的显示或者隐藏
        liuyanEt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //get current remain space
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // screenHeight minus the visible frame's bottom edge is the height the keyboard
                // covers. On a 1920 px screen with r.bottom at 1100, the difference is 820, which
                // is more than 640, so isShow becomes true.
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                int heightDifference = screenHeight - r.bottom;
                //若超过了手机屏幕的1/3则表示处于编辑状态
                isShow = heightDifference > screenHeight / 3;

                if (isShow) {
                    fabuTv.setText("发布");
                    fabuTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);


                } else {
                    fabuTv.setText("超赞");
                    // With the keyboard hidden, the icon follows isUp: filled when liked, outline
                    // when not.
                    int resId = isUp ? R.drawable.ic16_love_fill : R.drawable.ic16_love;
                    fabuTv.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);

                }

            }
        });
        headIvLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only packet types 1 and 2 open the receiver list, keyed by sumRedBagId from the
                // last detail reply; type 0 (before any reply) and type 3 ignore the tap.
                if (regBagType == 1 || regBagType == 2) {
                    Intent intent = new Intent(HongbaoDetailAct.this, ReceivePeopleAct.class);
                    intent.putExtra("SUMREDBAGID", sumRedBagId);
                    startActivity(intent);
                }


            }
        });
        setRefres();
        requestData();
    }

    //设置下拉头布局的颜色
    private void setRefres() {
        this.refreshView.setColorSchemeColors(Color.BLUE, Color.GREEN,
                Color.YELLOW, Color.RED);
        refreshView.setDistanceToTriggerSync(300);
        refreshView.setProgressBackgroundColorSchemeColor(Color.WHITE);
        refreshView.setSize(SwipeRefreshLayout.LARGE);
        refreshView.setOnRefreshListener(this);
    }

    /**
     * keys and values are parallel arrays: the openid from PreferenceUtils goes with Openid, and
     * redBagId goes with RegBagId. The reply is parsed from GetRedBagDetailResult into a
     * HongbaoDetail. It is called from init, onRefresh and after a comment succeeds.
     */
    private void requestData() {
        String[] keys = NetUtil.getParams("Openid", "RegBagId");
        String[] values = NetUtil.getParams(PreferenceUtils.getWxOpenid(), redBagId);
        mNetController.requestNet("GetRedBagDetail", keys, values, this,
                FLAG_GET_DATA, "GetRedBagDetailResult", HongbaoDetail.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();

                break;
            case R.id.fabuTv:
                if (isShow) {
                    // An empty comment sends nothing and leaves the keyboard open.
                    if (!Utils.isEmpty(liuyanEt.getText().toString())) {
                        Utils.hideInputMethod(HongbaoDetailAct.this);
                        String[] keys = NetUtil.getParams("Openid", "RegBagId", "msgText");
                        String[] values = NetUtil.getParams(PreferenceUtils.getWxOpenid(), redBagId, liuyanEt.getText().toString());
                        mNetController.requestNet("RegBagMsg", keys, values, this, FLAG_MSG, "RegBagMsgResult", BaseResponseParams.class);

                    }
                } else {
                    String[] keys = NetUtil.getParams("Openid", "RegBagId", "LikeType");
                    // LikeType is "2" while the packet is liked and "1" while it is not. isUp is
                    // flipped and the icon is updated before any reply arrives, and that reply
                    // (flag 0) does not change the view.
                    String[] values = NetUtil.getParams(PreferenceUtils.getWxOpenid(), redBagId, isUp ? "2" : "1");
                    isUp = !isUp;
                    mNetController.requestNet("RegBagLike", keys, values, this, 0, "RegBagLikeResult", BaseResponseParams.class);
                    int resId = isUp ? R.drawable.ic16_love_fill : R.drawable.ic16_love;

                    fabuTv.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
                }
                break;
            case R.id.qianbaoTv:
                if (flag == 1) {
                    startActivity(WalletAct.class);
                } else if (flag == 2) {
                }
                break;
            case R.id.guanggaoLayout:
                // url stays null until the detail request has returned.
                if (url != null) {
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onSuccess(BaseResponseParams data, int flag) {
        switch (flag) {
            case FLAG_GET_DATA:
                // The header is filled in place, so a refresh replaces every text and avatar
                // instead of adding to them.
                HongbaoDetail bean = (HongbaoDetail) data;
                this.flag = bean.getFlag();
                isUp = bean.getIsLike() == 1;
                url = bean.getJumpAddress();
                ImageLoader.getInstance().displayImage(bean.getSendImg(), headIv);
                userNameTv.setText(bean.getSendNickName() + "的红包");
                fanweiTv.setText(bean.getRegion());
                regBagType = bean.getRegBagType();
                sumRedBagId = bean.getSumRedBagId();
                // Avatars from the previous load are cleared first, so each load rebuilds the row.
                headIvLayout.removeAllViews();
                if (bean.getOpenNo() > 0) {
                    // Counts above 100000 show as the text 100000+.
                    renshuTv.setText(bean.getOpenNo() <= 100000 ? bean.getOpenNo() + "" : "100000+");
                    // At most six avatars are shown: with 10 entries in getData, six are added;
                    // with 3, three. Every avatar but the last gets a -5 dp right margin so they
                    // overlap; the last uses plain 25 dp params, so nothing extends past the row's
                    // end.
                    int showCount = bean.getData().size() > 6 ? 6 : bean.getData().size();
                    TableRow.LayoutParams tlp = new TableRow.LayoutParams(
                            Utils.dip2px(25), Utils.dip2px(25));
                    tlp.rightMargin = Utils.dip2px(-5);
                    for (int i = 0; i < showCount; i++) {
                        CircleImageView iv = new CircleImageView(this);
                        ImageLoader.getInstance().displayImage(
                                bean.getData().get(i).getHeadImg(), iv);
                        if (i == showCount - 1) {
                            headIvLayout.addView(iv, new TableRow.LayoutParams(
                                    Utils.dip2px(25), Utils.dip2px(25)));
                        } else {
                            headIvLayout.addView(iv, tlp);
                        }
                    }
                }
                // Type 3 shows the ad block, with its image taken from the first entry of
                // getSendImg2, and hides the user block. Every other type hides the ad block and
                // shows the like count, text and image grid.
                if (bean.getRegBagType() == 3) {
                    userHongbaoLayout.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(
                            bean.getSendImg2().get(0).getSendImg3(), guanggaoIv);
                    guanggaoTv1.setText(bean.getSendText());
                    guanggaoTv2.setText(bean.getTitle());
                } else {
                    guanggaoLayout.setVisibility(View.GONE);
                    userZanTv.setText(bean.getLikeNo());
                    userLiuyanTv.setText(bean.getSendText());
                    ArrayList<HongbaoDetail.Img> list = bean.getSendImg2();
                    HbDetailAdapter adapter = new HbDetailAdapter(this, list);
                    gridView.setAdapter(adapter);

                }
                liuyanTv.setText(bean.getMessageNo() + "");
                // flag 1 shows the amount and the shares with a leading plus and says the money is
                // stored in the wallet. flag 2 hides the amount, offers to view claim details and
                // shows nohongbaoTv. flag 3 hides both and says the packet is waiting to be
                // claimed.
                if (bean.getFlag() == 1) {
                    nohongbaoTv.setVisibility(View.GONE);
                    priceLayout.setVisibility(View.VISIBLE);
                    priceTv.setText(bean.getOpenMoney());
                    gushuTv.setText("+" + bean.getOpenShares() + "链通证");
                    qianbaoTv.setText("已存入钱包");
                } else if (bean.getFlag() == 2) {
                    priceLayout.setVisibility(View.GONE);
                    qianbaoTv.setText("查看领取详情");
                    nohongbaoTv.setVisibility(View.VISIBLE);
                } else if (bean.getFlag() == 3) {
                    priceLayout.setVisibility(View.GONE);
                    qianbaoTv.setText("红包待领取");
                    nohongbaoTv.setVisibility(View.GONE);
                }
                // The comment list is rebuilt from getData2 on every load, so each refresh
                // replaces it.
                HongbaoLiuyanAdapter adapter = new HongbaoLiuyanAdapter(bean.getData2(), this);
                contentLv.setAdapter(adapter);
                // The pull-to-refresh spinner stops once the detail load has ended, here or in
                // onFailed.
                if (refreshView != null) {
                    refreshView.setRefreshing(false);
                }
                break;
            case FLAG_MSG:
                // After a comment posts, the whole detail is requested again so the new comment
                // and count show up.
                SToast.showToast("评论成功");
                requestData();
                break;
            default:
                break;

        }

    }

    @Override
    public void onFailed(BaseResponseParams data, int flag) {
        // Every failure shows the server message, but only a failed detail load stops the refresh
        // spinner.
        SToast.showToast(data.getMsg());
        if (flag == FLAG_GET_DATA && refreshView != null) {
            refreshView.setRefreshing(false);
        }

    }
    @Override
    public void onBackPressed() {
        // Back does nothing while the countdown runs, since backBtn stays hidden until the handler
        // reaches zero.
        if (backBtn.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        }
    }
    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // A pull reloads the detail; the spinner is stopped in onSuccess or onFailed for
        // FLAG_GET_DATA.
        requestData();
    }
}
