/*
 * Shows a withdrawal record list whose title works as a drop-down menu of five category buttons.
 * Tapping the title opens btnLayout, choosing a category renames the title and name label and
 * moves the highlight, and tapping bgView closes the menu without a choice. Highlight state lives
 * only in lastSelectPosition, which handleBtn reads to restyle the old button before the click
 * handler records the new one. The filter button creates one ShaixuanDialog lazily, passing this
 * activity in, and several otherwise unregistered ids route back into onClick to dismiss it.
 */
package com.obleria.redpacket.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obleria.redpacket.R;
import com.obleria.redpacket.adapter.TixianJiluAdapter;
import com.obleria.redpacket.widget.dialog.ShaixuanDialog;

public class TixianJiluAct extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.top_bar_backBtn) ImageButton topBarBackBtn;
    @BindView(R.id.top_bar_titleTv) TextView topBarTitleTv;
    @BindView(R.id.top_bar_bgLayout) RelativeLayout topBarBgLayout;
    @BindView(R.id.nameTv) TextView nameTv;
    @BindView(R.id.priceTv) TextView priceTv;
    @BindView(R.id.contentLv) ListView contentLv;
    @BindView(R.id.refreshView) SwipeRefreshLayout refreshView;
    @BindView(R.id.gujiazhiBtn) Button gujiazhiBtn;
    @BindView(R.id.gushuBtn) Button gushuBtn;
    @BindView(R.id.gujiaBtn) Button gujiaBtn;
    @BindView(R.id.fahongbaoBtn) Button fahongbaoBtn;
    @BindView(R.id.jiluBtn) Button jiluBtn;
    @BindView(R.id.btnLayout) LinearLayout btnLayout;
    @BindView(R.id.stateTv) TextView stateTv;
    @BindView(R.id.bgView) View bgView;
    @BindView(R.id.shaixuanBtn) Button shaixuanBtn;
    /**
     * Null until the first filter tap, then kept and reused for later taps.
     */
    private ShaixuanDialog shaixuanDialog;
    /**
     * Position of the highlighted category: 1 gujiazhiBtn, 2 gushuBtn, 3 gujiaBtn, 4 fahongbaoBtn,
     * 5 jiluBtn. Starting at 5 means the first category choice resets jiluBtn's style.
     */
    private int lastSelectPosition=5;

    @Override protected void setContentView() {
        setContentView(R.layout.act_tixianjilu);
    }

    /**
     * Registers this activity as the one click listener for every tappable view, so all clicks
     * meet in onClick and are told apart by view id.
     */
    @Override protected void init() {
        // The adapter gets this activity as context, and no data is passed to it here.
        contentLv.setAdapter(new TixianJiluAdapter(TixianJiluAct.this));

        topBarBackBtn.setOnClickListener(TixianJiluAct.this);
        topBarTitleTv.setOnClickListener(TixianJiluAct.this);
        bgView.setOnClickListener(TixianJiluAct.this);
        gujiazhiBtn.setOnClickListener(TixianJiluAct.this);
        gushuBtn.setOnClickListener(TixianJiluAct.this);
        gujiaBtn.setOnClickListener(TixianJiluAct.this);
        fahongbaoBtn.setOnClickListener(TixianJiluAct.this);
        jiluBtn.setOnClickListener(TixianJiluAct.this);
        shaixuanBtn.setOnClickListener(TixianJiluAct.this);
    }

    /**
     * Each branch keys on the clicked view's id, and an id with no case is ignored.
     */
    @Override public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_bar_backBtn:
                finish();
                break;
            case R.id.top_bar_titleTv:
                // Opening the menu flips the arrow to ▲, and every path that closes it sets ▼
                // again, so the arrow always matches btnLayout's visibility.
                btnLayout.setVisibility(View.VISIBLE);
                stateTv.setText("▲");
                break;
            case R.id.gujiazhiBtn:
                topBarTitleTv.setText("链通证价值");
                nameTv.setText("链通证价值");
                // handleBtn must run before lastSelectPosition is overwritten, since it resets
                // whichever button the old value names. For example, with 5 stored, tapping
                // gujiazhiBtn greys jiluBtn, stores 1, then whitens gujiazhiBtn. Tapping the
                // already chosen button greys it and highlights it again, leaving it unchanged.
                handleBtn();
                lastSelectPosition=1;
                gujiazhiBtn.setBackgroundResource(R.drawable.bg_tixian);
                gujiazhiBtn.setTextColor(getResources().getColor(R.color.white));
                btnLayout.setVisibility(View.GONE);
                stateTv.setText("▼");
                break;
            case R.id.gushuBtn:
                handleBtn();
                topBarTitleTv.setText("链通证数");
                nameTv.setText("链通证数");
                lastSelectPosition=2;
                gushuBtn.setTextColor(getResources().getColor(R.color.white));
                gushuBtn.setBackgroundResource(R.drawable.bg_tixian);
                btnLayout.setVisibility(View.GONE);
                stateTv.setText("▼");
                break;
            case R.id.gujiaBtn:
                handleBtn();
                topBarTitleTv.setText("链通证价");
                nameTv.setText("链通证价");
                lastSelectPosition=3;
                gujiaBtn.setTextColor(getResources().getColor(R.color.white));
                gujiaBtn.setBackgroundResource(R.drawable.bg_tixian);
                btnLayout.setVisibility(View.GONE);
                stateTv.setText("▼");
                break;
            case R.id.fahongbaoBtn:
                handleBtn();
                topBarTitleTv.setText("发红包");
                nameTv.setText("发红包");
                lastSelectPosition=4;
                fahongbaoBtn.setTextColor(getResources().getColor(R.color.white));
                fahongbaoBtn.setBackgroundResource(R.drawable.bg_tixian);
                btnLayout.setVisibility(View.GONE);
                stateTv.setText("▼");
                break;
            case R.id.jiluBtn:
                handleBtn();
                topBarTitleTv.setText("提现记录");
                nameTv.setText("提现记录");
                lastSelectPosition=5;
                jiluBtn.setTextColor(getResources().getColor(R.color.white));
                jiluBtn.setBackgroundResource(R.drawable.bg_tixian);
                btnLayout.setVisibility(View.GONE);
                stateTv.setText("▼");
                break;
            // The background overlay only closes the menu, and the title, label and highlight stay
            // as they were.
            case R.id.bgView:
                btnLayout.setVisibility(View.GONE);
                stateTv.setText("▼");
                break;
            case R.id.shaixuanBtn:
                // Creating the dialog only here means the dismiss cases below need this branch to
                // have run first, or shaixuanDialog is still null.
                if (shaixuanDialog == null) {
                    shaixuanDialog = new ShaixuanDialog(TixianJiluAct.this, TixianJiluAct.this);
                }
                shaixuanDialog.show();
                break;
            // None of these six ids is registered in init, so they reach onClick only from views
            // handed this activity as listener elsewhere. Each one just dismisses the filter
            // dialog.
            case R.id.chengzhuBtn:
                shaixuanDialog.dismiss();
                break;
            case R.id.guzengzhiBtn:
                shaixuanDialog.dismiss();
                break;
            case R.id.getHongbaoBtn:
                shaixuanDialog.dismiss();
                break;
            case R.id.jiangliBtn:
                shaixuanDialog.dismiss();
                break;
            case R.id.allBtn:
                shaixuanDialog.dismiss();
                break;
            case R.id.tixianBtn:
                shaixuanDialog.dismiss();
                break;
        }
    }

    /**
     * Gives the button named by lastSelectPosition the unselected look, bg_tixian_2 with colour
     * c_474747. A value outside 1 to 5 matches no case and leaves every button unchanged.
     */
    private void handleBtn(){
        switch (lastSelectPosition){
            case 1:
                gujiazhiBtn.setBackgroundResource(R.drawable.bg_tixian_2);
                gujiazhiBtn.setTextColor(getResources().getColor(R.color.c_474747));
                break;
            case 2:
                gushuBtn.setBackgroundResource(R.drawable.bg_tixian_2);
                gushuBtn.setTextColor(getResources().getColor(R.color.c_474747));
                break;
            case 3:
                gujiaBtn.setBackgroundResource(R.drawable.bg_tixian_2);
                gujiaBtn.setTextColor(getResources().getColor(R.color.c_474747));
                break;
            case 4:
                fahongbaoBtn.setBackgroundResource(R.drawable.bg_tixian_2);
                fahongbaoBtn.setTextColor(getResources().getColor(R.color.c_474747));
                break;
            case 5:
                jiluBtn.setBackgroundResource(R.drawable.bg_tixian_2);
                jiluBtn.setTextColor(getResources().getColor(R.color.c_474747));
                break;
        }
    }
}
