/*
 * A full-screen picture viewer. init takes a serializable "img_list" of PicBean and a start
 * "position" from the intent, builds a ScanNetAdapter and opens the pager at that index with an
 * "n/total" counter. onPageSelected keeps the position and counter in step with swipes. The
 * adapter's tap callback toggles the overlay layout, and the back button finishes the activity.
 */
package com.obleria.redpacket.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obleria.redpacket.R;
import com.obleria.redpacket.adapter.ScanNetAdapter;
import com.obleria.redpacket.bean.PicBean;
import com.obleria.redpacket.listener.IOnClickListener;
import com.obleria.redpacket.widget.HackyViewPager;

import java.util.List;

public class ScanPicActivity extends BaseActivity implements View.OnClickListener ,ViewPager.OnPageChangeListener ,IOnClickListener{
	private TextView  backBtn;
	private HackyViewPager vp;
	private TextView titleTv;
	private RelativeLayout topLayout;
	private List<PicBean> imgList;
	private ScanNetAdapter<PicBean> adapter = null;
	/**
	 * A zero-based page index that is shown plus one; index 2 of 5 pictures reads "3/5".
	 */
	protected int position;
	@Override
	public void onClick(View v) {
		finish();
	}
	@Override
	public void onPageScrollStateChanged(int state) {

	}
	@Override
	public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {

	}
	@Override
	public void onPageSelected(int selected) {
		this.position = selected;
		titleTv.setText((selected+1)+"/"+adapter.getCount());
	}
	@Override
	public void onClick(View v, Object object, int postion) {
		if(topLayout.getVisibility()==View.VISIBLE){
			topLayout.setVisibility(View.GONE);
		}else{
			topLayout.setVisibility(View.VISIBLE);
		}
	}
	@Override
	protected void setContentView() {
		setContentView(R.layout.scan_pic_main);
	}
	@Override
	protected void init() {
        backBtn = (TextView)findViewById(R.id.closeBtn_1);
        titleTv = (TextView)findViewById(R.id.numTv);
		vp = (HackyViewPager) findViewById(R.id.scan_pic_main_vp);
		topLayout = (RelativeLayout)findViewById(R.id.bottomLayout);
		imgList = (List<PicBean>) getIntent().getSerializableExtra("img_list");
		 position = getIntent().getIntExtra("position", 0);
		backBtn.setOnClickListener(this);
		// With a null or empty list no adapter is created, so the pager stays empty and the
		// counter keeps its layout text; the page listener is still attached.
		if(imgList!=null&&imgList.size()>0){
			titleTv.setText((position+1)+"/"+imgList.size());
			adapter = new ScanNetAdapter<PicBean>(imgList,true);
		}
		if(adapter!=null){
			adapter.setOnIClickListener(this);
    		vp.setAdapter(adapter);
    		vp.setCurrentItem(position);
		}
		vp.setOnPageChangeListener(this);
	}
}
