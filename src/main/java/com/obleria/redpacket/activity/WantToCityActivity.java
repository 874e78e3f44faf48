/*
 * Shows the price and current holder of one area and lets the user pick another area or go on to
 * pay for it. A handler starts one background thread that reads a three-level area tree from a
 * local SQLite database into data1, data2 and data3, then marks the tree loaded and opens the
 * picker if the user is already waiting on the loading dialog. On every resume or pull-to-refresh,
 * and after each pick, the area names for cityId are looked up in the same database and a
 * "Currentcity" request is sent. Its result fills the price, head image and name.
 */
package com.obleria.redpacket.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obleria.redpacket.R;
import com.obleria.redpacket.bean.AddrBean;
import com.obleria.redpacket.bean.CurrentcityBean;
import com.obleria.redpacket.bean.response.BaseResponseParams;
import com.obleria.redpacket.listener.OnNetResultListener;
import com.obleria.redpacket.net.NetController;
import com.obleria.redpacket.util.DbUtil;
import com.obleria.redpacket.util.NetUtil;
import com.obleria.redpacket.util.PreferenceUtils;
import com.obleria.redpacket.util.SToast;
import com.obleria.redpacket.util.Utils;
import com.obleria.redpacket.widget.area.bean.JsonBean;
import com.obleria.redpacket.widget.area.view.OptionsPickerView;
import com.obleria.redpacket.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;

public class WantToCityActivity extends BaseActivity implements OnNetResultListener, SwipeRefreshLayout.OnRefreshListener {

	@BindView(R.id.relativeLayout)
	LinearLayout titleBar;
	public ImmersionBar mImmersionBar;
	private String area;
	private String province;
	private String city;
	private String county;
	@BindView(R.id.tv_city)
	TextView tv_city;
	/**
	 * Message codes for mHandler: load starts the parsing thread, success marks the tree ready,
	 * failed shows a toast.
	 */
	private static final int MSG_LOAD_DATA = 0x0001;
	private static final int MSG_LOAD_SUCCESS = 0x0002;
	private static final int MSG_LOAD_FAILED = 0x0003;
	/**
	 * Kept so that a repeated load message never starts a second parsing thread.
	 */
	private Thread thread;
	private boolean isLoaded = false;
	private ArrayList<JsonBean> options1Items = new ArrayList<>();
	private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
	private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
	@BindView(R.id.tv_area)
	TextView tvArea;
	@BindView(R.id.tv_price)
	TextView tvPrice;
	@BindView(R.id.refreshView)
	SwipeRefreshLayout refreshView;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.img_head)
	ImageView imgHead;
	/**
	 * Starts as the "Area" intent extra and is replaced by the county id of each picker choice;
	 * both the lookup and the request use it.
	 */
	private String cityId = null;
	private LoadingDialog dialog;
	/**
	 * Parallel levels of the area tree: data2.get(i) holds the children of data1.get(i), and
	 * data3.get(i).get(j) holds the children of data2.get(i).get(j).
	 */
	private ArrayList<AddrBean> data1 = new ArrayList<>(34);
	private ArrayList<ArrayList<AddrBean>> data2 = new ArrayList<>(34);
	private ArrayList<ArrayList<ArrayList<AddrBean>>> data3 = new ArrayList<>(34);
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_LOAD_DATA:
					if (thread == null) {//如果已创建就不再重新创建子线程了
						thread = new Thread(new Runnable() {
							@Override
							public void run() {
								// 写子线程中的操作,解析省市区数据
								initJsonData();
							}
						});
						thread.start();
					}
					break;

				// The picker opens here only if the user tapped "other" before loading ended;
				// otherwise isLoaded lets the next tap open it at once.
				case MSG_LOAD_SUCCESS:
					isLoaded = true;
					if (dialog != null && dialog.isShowing()) {
						showPickerView();
						dialog.dismiss();
					}
					break;

				case MSG_LOAD_FAILED:
					Toast.makeText(WantToCityActivity.this, "Parse Failed", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};

	@Override
	protected void setContentView() {
		setContentView(R.layout.act_wanttocity);
	}

	@Override
	protected void init() {
		initImmersionBar();
		ImmersionBar.setTitleBar(this, titleBar);
		mHandler.sendEmptyMessage(MSG_LOAD_DATA);
		cityId = getIntent().getStringExtra("Area");
		setListener();

	}

	private void setListener() {
		refreshView.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED);
		refreshView.setDistanceToTriggerSync(300);
		refreshView.setProgressBackgroundColorSchemeColor(Color.WHITE);
		refreshView.setSize(SwipeRefreshLayout.LARGE);
		refreshView.setOnRefreshListener(this);
	}

	/**
	 * Reads the row for cityId, then its parent row, and shows parent name plus own name, e.g.
	 * parent "A" and area "B" give "AB". If several rows match, the last one wins.
	 */
	private void initData() {
		String areaName = null;
		String pName = null;
		String parentId = null;
		String dbPath = DbUtil.getAreaDbPath(this);
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dbPath), null);
		String sqlStr1 = "SELECT *" +
				" FROM " + "t_areas" +
				" WHERE " + "area_id" + " = ?;";
		Cursor cursor = db.rawQuery(sqlStr1, new String[]{String.valueOf(cityId)});
		while (cursor.moveToNext()) {
			areaName = cursor.getString(cursor.getColumnIndex("area_name"));
			parentId = cursor.getString(cursor.getColumnIndex("parent_id"));
		}
		cursor.close();
		String sqlStr2 = "SELECT *" +
				" FROM " + "t_areas" +
				" WHERE " + "area_id" + " = ?;";
		cursor = db.rawQuery(sqlStr2, new String[]{String.valueOf(parentId)});
		while (cursor.moveToNext()) {
			pName = cursor.getString(cursor.getColumnIndex("area_name"));
		}
		tvArea.setText(pName + areaName);
		cursor.close();
		db.close();
		toData(cityId);
	}

	/**
	 * Sends the cityId field, not the parameter. Keys and values pair by position (Openid with the
	 * stored openid, AreaId with cityId). This activity is the listener with flag 0.
	 */
	private void toData(String area) {
		mNetController = new NetController();
		String[] key = NetUtil.getParams("Openid", "AreaId");
		String[] value = NetUtil.getParams(PreferenceUtils.getWxOpenid(), cityId);
		mNetController.requestNet("Currentcity", key, value , this, 0, "CurrentcityResult", CurrentcityBean.class);
	}


	@OnClick({R.id.img_back, R.id.img_tocity, R.id.tv_transaction, R.id.btn_other, R.id.btn_want2city})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.tv_transaction:
				Intent rule = new Intent(this, WebActivity.class);
				rule.putExtra("TYPE", 2);
				startActivity(rule);
				break;
			case R.id.btn_other:
				// Until the background load finishes, a loading dialog is shown instead; the
				// success message then opens the picker and dismisses it.
				if (isLoaded) {
					showPickerView();
				} else {
					if (dialog == null) {
						dialog = new LoadingDialog(WantToCityActivity.this, "搜索中，请稍后...");
					}
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				}
				break;
			case R.id.btn_want2city:
				Intent pay = new Intent(WantToCityActivity.this, CityPayActivity.class);
				// The price passed on is the text currently shown, so it is whatever the last
				// successful response set.
				pay.putExtra("MONEY", tvPrice.getText().toString());
				pay.putExtra("AREAID", cityId);
				startActivity(pay);
				break;

		}
	}


	private void showPickerView() {// 弹出选择器

		OptionsPickerView pvOptions = new OptionsPickerView.Builder(this,
				new OptionsPickerView.OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int options2, int options3, View v) {
						//返回的分别是三个级别的选中位置
						area = data1.get(options1).toString()
								+ data2.get(options1).get(options2).toString()
								+ data3.get(options1).get(options2).get(options3).toString();
						province = data1.get(options1).toString();
						city = data2.get(options1).get(options2).toString();
						county = data3.get(options1).get(options2).get(options3).toString();
						cityId = data3.get(options1).get(options2).get(options3).getId();
						// Only the city and county go into the view. The logged area string also
						// includes the province.
						tvArea.setText(data2.get(options1).get(options2).toString()
								+ data3.get(options1).get(options2).get(options3).toString());
						Log.d("TAG", area + "   " + cityId);

						toData(cityId);

					}
				})

				.setTitleText("城市选择")
				.setDividerColor(Color.BLACK)
				.setTextColorCenter(Color.BLACK) //设置选中项文字颜色
				.setContentTextSize(20)
				.build();

		pvOptions.setPicker(data1, data2, data3);
		pvOptions.show();
	}

	/**
	 * Runs on the background thread. If the database path is empty, all three lists stay empty.
	 */
	private void initDbData() {
		String dbPath = DbUtil.getAreaDbPath(this);
		if (!Utils.isEmpty(dbPath)) {
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dbPath), null);
			String sql = "SELECT *" +
					" FROM " + "t_areas" +
					" WHERE " + "level" + " =  " + 1 + " ORDER BY sort;";
			Cursor cursor = db.rawQuery(sql, null);
			// Level 1 rows ordered by sort become the provinces.
			while (cursor.moveToNext()) {
				data1.add(new AddrBean(cursor.getString(cursor.getColumnIndex("area_id")),
						cursor.getString(cursor.getColumnIndex("area_name"))));
			}
			cursor.close();
			// One level 2 query per province, added even when empty, keeps data2 the same size as
			// data1 so picker indices line up.
			for (int i = 0; i < data1.size(); i++) {
				String sql1 = "SELECT *" +
						" FROM " + "t_areas" +
						" WHERE " + "level" + " =  " + 2 + " AND " + "parent_id" + " =  " + data1.get(i).getId() + " ORDER BY sort;";
				cursor = db.rawQuery(sql1, null);
				ArrayList<AddrBean> data2List = new ArrayList<>(data1.size());
				while (cursor.moveToNext()) {
					data2List.add(new AddrBean(cursor.getString(cursor.getColumnIndex("area_id")),
							cursor.getString(cursor.getColumnIndex("area_name"))));
				}
				data2.add(data2List);
				cursor.close();

			}
			// Same for level 3: each city gets one county list, even an empty one, so
			// data3.get(i).size() equals data2.get(i).size().
			for (int i = 0; i < data2.size(); i++) {
				ArrayList<ArrayList<AddrBean>> data3List1 = new ArrayList<>(data2.size());
				for (int j = 0; j < data2.get(i).size(); j++) {
					String sql1 = "SELECT *" +
							" FROM " + "t_areas" +
							" WHERE " + "level" + " =  " + 3 + " AND " + "parent_id" + " =  " + data2.get(i).get(j).getId() + " ORDER BY sort;";
					cursor = db.rawQuery(sql1, null);
					ArrayList<AddrBean> data3List2 = new ArrayList<>(data2.get(i).size());
					while (cursor.moveToNext()) {
						data3List2.add(new AddrBean(cursor.getString(cursor.getColumnIndex("area_id")),
								cursor.getString(cursor.getColumnIndex("area_name"))));
					}
					cursor.close();
					data3List1.add(data3List2);
				}
				data3.add(data3List1);
			}
			cursor.close();
			db.close();
		}
	}

	private void initJsonData() {//解析数据
		initDbData();
		// Posted only after initDbData returns, so the UI thread reads the lists only once they
		// are complete.
		mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

	}

	protected void initImmersionBar() {
		mImmersionBar = ImmersionBar.with(this);
		mImmersionBar.init();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the bar state set up by initImmersionBar in init.
		mImmersionBar.destroy();

	}

	@Override
	public void onSuccess(BaseResponseParams data, int flag) {
		// Both callbacks stop the refresh spinner, whether the request came from a pull, a resume
		// or a pick.
		if (refreshView != null) {
			refreshView.setRefreshing(false);
		}
		CurrentcityBean bean = (CurrentcityBean) data;
		tvPrice.setText(bean.getMoney());
		// The head image and name are shown only when getIsMaster() is 1. Otherwise the image
		// falls back to the launcher icon and the name is cleared.
		if (bean.getIsMaster() == 1) {
			ImageLoader.getInstance().displayImage(bean.getHeadImg(), imgHead);
			tvName.setText(bean.getNickName());
		} else {
			imgHead.setImageResource(R.mipmap.ic_launcher);
			tvName.setText("");
		}
	}

	@Override
	public void onFailed(BaseResponseParams data, int flag) {
		if (refreshView != null) {
			refreshView.setRefreshing(false);
		}
		SToast.showToast(data.getMsg());
	}

	@Override
	public void onRefresh() {
		this.initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here means the price and holder are refreshed each time the screen returns to
		// the front, e.g. after the payment screen.
		this.initData();
	}
}
