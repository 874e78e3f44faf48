/*
 * Runs the form for sending a red packet: it collects a description, a total amount, a packet
 * count, a range choice, an optional password and at least one picture. When pay is pressed,
 * onClick checks the inputs in a fixed order and calls commit, which joins the compressed pictures
 * and sends the order. onSuccess hands the returned PayInfoBean to Wechat2Pay. PayReceiver
 * finishes the activity when the "action_pay_succ" local broadcast arrives. The fields selectPics,
 * position, lat, lon, cityId, pwd and dialog are shared between these handlers and the activity
 * results that refill them.
 */
package com.obleria.redpacket.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;

import com.obleria.redpacket.R;
import com.obleria.redpacket.activity.ChoosePic2Act;
import com.obleria.redpacket.activity.ChoosePositionAct;
import com.obleria.redpacket.activity.ScanPicActivity;
import com.obleria.redpacket.adapter.HbDetailAdapter2;
import com.obleria.redpacket.bean.PicBean;
import com.obleria.redpacket.bean.response.BaseResponseParams;
import com.obleria.redpacket.bean.response.PayInfoBean;
import com.obleria.redpacket.listener.OnNetResultListener;
import com.obleria.redpacket.net.NetController;
import com.obleria.redpacket.util.NetUtil;
import com.obleria.redpacket.util.PopUtils;
import com.obleria.redpacket.util.PreferenceUtils;
import com.obleria.redpacket.util.SToast;
import com.obleria.redpacket.util.UtilClick;
import com.obleria.redpacket.util.Utils;
import com.obleria.redpacket.util.Wechat2Pay;
import com.obleria.redpacket.widget.AmountEditText;
import com.obleria.redpacket.widget.NestGridView;
import com.obleria.redpacket.widget.dialog.LoadingDialog;
import com.obleria.redpacket.widget.dialog.PwdDialg;

import java.io.IOException;
import java.util.ArrayList;

/**
 * desc:发广播frag
 */

public class FaguangboFrag extends BaseFragment implements View.OnClickListener, OnNetResultListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    /**
     * These view fields are filled by FaguangboFrag_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.descEt)
    EditText descEt;
    @BindView(R.id.priceEt)
    AmountEditText priceEt;
    @BindView(R.id.numEt)
    EditText numEt;
    @BindView(R.id.positionTv)
    TextView positionTv;
    @BindView(R.id.positionLayout)
    TableRow positionLayout;
    @BindView(R.id.pwdIv)
    ImageView pwdIv;
    @BindView(R.id.helpBtn)
    ImageButton helpBtn;
    @BindView(R.id.pwdLayout)
    TableRow pwdLayout;
    @BindView(R.id.payBtn)
    Button payBtn;
    @BindView(R.id.gridView)
    NestGridView gridView;

    /**
     * Pictures in grid order. The list stays null until the first picture result, and the grid
     * treats index size() as the add cell.
     */
    private ArrayList<PicBean> selectPics;
    private HbDetailAdapter2 adapter2;

    private TableRow.LayoutParams tlp = new TableRow.LayoutParams(Utils.dip2px(72), Utils.dip2px(72));

    /**
     * Holds choice code 2 until a location result arrives, then the mapped value 1000, 10000 or
     * 50000. commit maps a default 2 that was never replaced to 50000 as well.
     */
    private int position = 2; //2：全市
    private double lat;
    private double lon;
    /**
     * Seeded from preferences in init and replaced by each location result.
     */
    private String cityId;

    private PopupWindow pw;
    private LoadingDialog dialog;

    private PayReceiver payReceiver;
    /**
     * A null value means no password, and commit then sends "0" in its place.
     */
    private String pwd;
    private PwdDialg pwdDialg;

    /**
     * Stores the password and turns the check icon on. The next tap on the password row clears
     * both the password and the icon.
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
        pwdIv.setImageResource(R.drawable.abc_btn_check_to_on_mtrl_015);
    }

    @Override
    protected int getContentView() {
        return R.layout.frag_faguangbo;
    }

    /**
     * FLAG_ADD_PIC and FLAG_POSITION are activity request codes, and FLAG_PAY tags the network
     * call that comes back in onSuccess and onFailed.
     */
    private static final int FLAG_ADD_PIC = 291; //添加图片
    private static final int FLAG_POSITION = 292; //选择位置
    private static final int FLAG_PAY = 293; //支付

    @Override
    protected void init() {
        payReceiver = new PayReceiver();
        // This registration is paired with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(payReceiver, new IntentFilter("action_pay_succ"));
        mNetController = new NetController();
        positionLayout.setOnClickListener(this);
        pwdLayout.setOnClickListener(this);
        pwdIv.setOnClickListener(this);
        helpBtn.setOnClickListener(this);
        payBtn.setOnClickListener(this);

        tlp.leftMargin = Utils.dip2px(5);

        // Until the user picks a location, the order uses the position stored in preferences.
        lat = PreferenceUtils.getLat();
        lon = PreferenceUtils.getLon();
        cityId = PreferenceUtils.getCityId();

        // The adapter starts with no list, and refresh replaces it after each add or delete.
        adapter2 = new HbDetailAdapter2(getActivity(), null);
        gridView.setAdapter(adapter2);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);

        dialog = new LoadingDialog(getActivity(), "上传中...");
    }

    @Override
    public void onClick(View v) {
        // Taps that UtilClick reports as too fast are dropped before any branch runs.
        if (UtilClick.isFastClick()) return;
        switch (v.getId()) {
            case R.id.positionLayout: //位置
                startActivityForResult(new Intent(getActivity(), ChoosePositionAct.class), FLAG_POSITION);
                break;
            case R.id.pwdLayout: //设置口令
            case R.id.pwdIv: //设置口令
                // The row toggles: without a password it opens the dialog, which is built once and
                // reused, and with a password it clears it.
                if (pwd == null) {
                    if (pwdDialg == null) {
                        pwdDialg = new PwdDialg(getActivity(), this);
                    }
                    pwdDialg.show();
                } else {
                    pwd = null;
                    pwdIv.setImageResource(R.drawable.abc_000);
                }
                break;
            case R.id.helpBtn: //帮助
                showHelpPop();
                break;
            case R.id.payBtn: //付款
                // Each check shows a toast and returns at its first failure, so the order is sent
                // only when every check passes.
                if (Utils.isEmpty(descEt.getText().toString())) {
                    SToast.showToast("请填写红包描述！");
                    return;
                }
                if (Utils.isEmpty(priceEt.getText().toString())) {
                    SToast.showToast("请填写总金额");
                    return;
                }
                double price = Utils.string2double(priceEt.getText().toString());
                // The total is capped at 200000. For example, 200000.01 is rejected and 200000
                // passes.
                if (price > 200000) {
                    SToast.showToast("最大金额为200000元");
                    return;
                }
                if (Utils.isEmpty(numEt.getText().toString())) {
                    SToast.showToast("请填写红包个数");
                    return;
                }
                int num = Integer.parseInt(numEt.getText().toString());
                if (num > 10000) {
                    SToast.showToast("红包个数最大为10000");
                    return;
                }
                if (num <= 0) {
                    SToast.showToast("红包个数不能为0");
                    return;
                }
                // The average per packet must be at least 0.1. For example, 1.00 over 20 packets
                // gives 0.05 and is rejected, while 2.00 over 20 gives 0.1 and passes.
                if (Utils.string2double(priceEt.getText().toString()) / Utils.string2double(numEt.getText().toString()) < 0.1) {
                    SToast.showToast("单个红包金额不可低于0.1元");
                    return;
                }
                if (Utils.isEmpty(selectPics)) {
                    SToast.showToast("至少需要一张图片");
                    return;
                }

                commit(num);
                break;
        }
    }


    /**
     * 帮助弹窗
     */
    private void showHelpPop() {
        // The popup is kept in the field pw so that the "know" button's listener can dismiss it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_help, null);
        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pw.setFocusable(true);
        pw.setOutsideTouchable(false);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.showAtLocation(view, Gravity.CENTER, 0, 0);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopUtils.setBackgroundAlpha(1f, getActivity());
            }
        });
        // Dims the activity behind the popup, and the dismiss listener above restores full alpha.
        PopUtils.setBackgroundAlpha(0.5f, getActivity());

        TextView tvKnow = (TextView) view.findViewById(R.id.tv_know);

        //取消
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
    }


    /**
     * Shows the blocking dialog, encodes every selected picture and sends the order. The dialog
     * stays up until an unreadable picture, onSuccess, onFailed or the pay broadcast dismisses it.
     */
    private void commit(int num) {
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Collects the picture strings joined by "@". For example, pictures A, B and C give
        // "A@B@C", with no leading or trailing separator.
        StringBuilder sb = new StringBuilder();

        String destPath;
        for (PicBean pic : selectPics) {
            // Reset for each picture so that a failed compression never reuses the previous path.
            destPath = null;
            try {
                destPath = Utils.getCompressBitmap(pic.getPicUrl());
            } catch (IOException e) {
                e.printStackTrace();
                // An unreadable picture stops the order instead of sending it without that picture.
                dialog.dismiss();
                SToast.showToast("图片读取失败");
                return;
            }
            String encodedPic = Utils.FiletoString(destPath);
            if (sb.length() != 0) {
                sb.append("@");
            }
            sb.append(encodedPic);
        }

        // Covers the case where no location result ever arrived and the code 2 still holds.
        if (position == 2) {//全市
            position = 50000;
        }

        // The keys and values arrays are matched by index, so any change to one must keep the
        // other in the same order.
        String[] keys = NetUtil.getParams("SendMoney", "Openid", "SenText", "SendKilometre", "Number", "SendLatitude",
                "SendLongitude", "SendType", "SendImg", "AreaId", "SendPwd");
        String[] values = NetUtil.getParams(
                priceEt.getText().toString(),      //红包金额
                PreferenceUtils.getWxOpenid(),      //微信openid
                descEt.getText().toString(),      //红包描述
                position + "",     //位置
                num + "",     //红包个数
                lat + "",     //纬度
                lon + "",     //经度
                "1",        //红包类型
                sb.toString(),
                cityId,
                pwd == null ? "0" : pwd);
        // The reply is parsed as PayInfoBean from "NewSendRedBagResult" and comes back to
        // onSuccess or onFailed with FLAG_PAY.
        mNetController.requestNet("NewSendRedBag", keys, values, this, FLAG_PAY, "NewSendRedBagResult", PayInfoBean.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen leaves the current pictures and location unchanged.
        if (resultCode != Activity.RESULT_OK) return;
        // New picks are appended, so repeated adds build on the earlier ones.
        if (requestCode == FLAG_ADD_PIC) {
            if (selectPics == null) {
                selectPics = (ArrayList<PicBean>) data.getSerializableExtra("key_img");
            } else {
                selectPics.addAll((ArrayList<PicBean>) data.getSerializableExtra("key_img"));
            }
            adapter2.refresh(selectPics);
        } else {
            // A missing "position" extra counts as the whole-city choice, and missing coordinates
            // become 0.
            position = data.getIntExtra("position", 2);
            cityId = data.getStringExtra("cityId");
            lat = data.getDoubleExtra("lat", 0);
            lon = data.getDoubleExtra("lon", 0);
            //0：1公里 1：全区/县  2 : 全市(默认)
            String positionStr = "";
            // Converts the choice code into a label and a range value. For example, code 1 shows
            // 全区/县 and stores 10000. An unknown code leaves the label empty and keeps the code.
            switch (position) {
                case 0:
                    positionStr = "一公里";
                    position = 1000;
                    break;
                case 1:
                    positionStr = "全区/县";
                    position = 10000;
                    break;
                case 2:
                    positionStr = "全市";
                    position = 50000;
                    break;
            }
            positionTv.setText(positionStr);
        }
    }


    /**
     * 删除图片
     *
     * @param position
     */
    private void showPop(final int position) {
        // The parameter is the index of the picture to delete and hides the position field. The
        // popup follows the same dimming pattern as showHelpPop.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_exit, null);
        final PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pw.setFocusable(true);
        pw.setOutsideTouchable(false);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.showAtLocation(view, Gravity.CENTER, 0, 0);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopUtils.setBackgroundAlpha(1f, getActivity());
            }
        });
        PopUtils.setBackgroundAlpha(0.5f, getActivity());

        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText("是否删除该图片?");

        //取消
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                // Removes the picture by index and then refreshes the grid, so the add cell moves
                // up by one.
                selectPics.remove(position);
                adapter2.refresh(selectPics);
            }
        });
    }


    @Override
    public void onSuccess(BaseResponseParams data, int flag) {
        // The dialog closes before payment starts, and the payment result arrives later through
        // PayReceiver.
        switch (flag) {
            case FLAG_PAY:
                if (dialog != null) {
                    dialog.dismiss();
                }
                mPayInfo = (PayInfoBean) data;
                Wechat2Pay.getInstance().pay((PayInfoBean) data);
                break;
        }
    }

    private PayInfoBean mPayInfo;

    /**
     * Any failed request closes the dialog and shows the message from the reply.
     */
    @Override
    public void onFailed(BaseResponseParams data, int flag) {
        if (dialog != null) {
            dialog.dismiss();
        }
        SToast.showToast(data.getMsg());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(payReceiver);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cell at index size() is the add cell. For example, with 4 pictures the chooser is
        // offered at most 5 more.
        if (selectPics == null || position == selectPics.size()) { //添加图片
            startActivityForResult(new Intent(getActivity(), ChoosePic2Act.class)
                            .putExtra("max_num", 9 - (Utils.isEmpty(selectPics) ? 0 : selectPics.size())),
                    FLAG_ADD_PIC);
        } else {
            // Any other cell opens the full-screen viewer on the whole list, starting at the
            // tapped index.
            startActivity(new Intent(getActivity(), ScanPicActivity.class)
                    .putExtra("position", position)
                    .putExtra("img_list", selectPics));
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (selectPics != null && position < selectPics.size()) {
            showPop(position);
            // Consumed, so no item click (the preview) follows.
            return true;
        }
        // Returning false reports the long press on the add cell as not consumed.
        return false;
    }

    /**
     * Reacts to the local pay-success broadcast that init registers for.
     */
    class PayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast is ignored while this fragment is hidden.
            if ("action_pay_succ".equals(intent.getAction()) && !FaguangboFrag.this.isHidden()) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                SToast.showToast("支付成功");
                // Reports RESULT_OK to the screen that started this activity and then closes it.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }
    }
}
