/*
 * Builds a folder list for the image pickers and returns the chosen folder's path to the caller.
 * It reads allImgList and dirMap straight from the live ChoosePicAct or ChoosePic2Act through
 * their static INSTANCE fields, so one of those activities must still exist when this one starts.
 * The first entry sums all images and each later entry is one folder bean from dirMap. Tapping a
 * row sets RESULT_OK with the path under "key_folder", and tapping topView finishes with no result
 * data.
 */
package com.obleria.redpacket.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.obleria.redpacket.R;
import com.obleria.redpacket.adapter.FolderAdapter;
import com.obleria.redpacket.bean.ChoosePicDirBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class ChooseDirAct extends BaseActivity implements AdapterView.OnItemClickListener{

	/**
	 * Tapping this view closes the screen without calling setResult, so the caller gets a null
	 * Intent and its selection stays unchanged.
	 */
	@BindView(R.id.act_choose_pic_dir_topView)
	View						topView;
	@BindView(R.id.act_choose_pic_dir_folderLv)
	ListView					folderLv;

	private FolderAdapter		adapter;
	private ArrayList<ChoosePicDirBean>	data;

	@Override
	protected void setContentView() {
		setContentView(R.layout.act_choose_pic_dir);
	}

	@Override
	protected void init() {
		topView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Entries from both pickers go into this one list, and whichever block runs last sets the
		// adapter.
		if (data == null) {
			data = new ArrayList<>();
		}
		if (ChoosePicAct.INSTANCE != null) {
			if (ChoosePicAct.INSTANCE.allImgList != null) {
				ChoosePicDirBean allDirBean = new ChoosePicDirBean();
				// A null element in allImgList is not counted, so a list of 5 holding one null
				// gives a count of 4.
				allDirBean.setChildCount(ChoosePicAct.INSTANCE.allImgList.size() - (ChoosePicAct.INSTANCE.allImgList.contains(null) ? 1 : 0));
				allDirBean.setDirName("所有照片");
				// Index 1 supplies the cover, so a list with only one element leaves the
				// all-photos entry without a picture.
				if (ChoosePicAct.INSTANCE.allImgList.size() > 1) {
					allDirBean.setPicUrl(ChoosePicAct.INSTANCE.allImgList.get(1).getPicUrl());
				}
				// This entry never gets a dir path, and the caller treats an empty key as "all
				// photos".
				data.add(allDirBean);
			}
			// Folders are appended in HashMap iteration order, so their order in the list is not
			// fixed.
			if (ChoosePicAct.INSTANCE.dirMap != null && ChoosePicAct.INSTANCE.dirMap.size() > 0) {
				Set<String> dirKeySet = ChoosePicAct.INSTANCE.dirMap.keySet();
				Iterator<String> keys = dirKeySet.iterator();
				while (keys.hasNext()) {
					String key = keys.next();
					ChoosePicDirBean dirBean = ChoosePicAct.INSTANCE.dirMap.get(key);
					data.add(dirBean);
				}
			}
			adapter = new FolderAdapter(data);
			folderLv.setAdapter(adapter);
			folderLv.setOnItemClickListener(this);
		}
		// Same construction as above, reading ChoosePic2Act's shared lists.
		if (ChoosePic2Act.INSTANCE != null) {
			if (ChoosePic2Act.INSTANCE.allImgList != null) {
				ChoosePicDirBean allDirBean = new ChoosePicDirBean();
				allDirBean.setChildCount(ChoosePic2Act.INSTANCE.allImgList.size() - (ChoosePic2Act.INSTANCE.allImgList.contains(null) ? 1 : 0));
				allDirBean.setDirName("所有照片");
				if (ChoosePic2Act.INSTANCE.allImgList.size() > 1) {
					allDirBean.setPicUrl(ChoosePic2Act.INSTANCE.allImgList.get(1).getPicUrl());
				}
				data.add(allDirBean);
			}
			if (ChoosePic2Act.INSTANCE.dirMap != null && ChoosePic2Act.INSTANCE.dirMap.size() > 0) {
				Set<String> dirKeySet = ChoosePic2Act.INSTANCE.dirMap.keySet();
				Iterator<String> keys = dirKeySet.iterator();
				while (keys.hasNext()) {
					String key = keys.next();
					ChoosePicDirBean dirBean = ChoosePic2Act.INSTANCE.dirMap.get(key);
					data.add(dirBean);
				}
			}
			adapter = new FolderAdapter(data);
			folderLv.setAdapter(adapter);
			folderLv.setOnItemClickListener(this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// Position indexes the adapter built from data, so row 0 returns the all-photos entry's
		// unset path.
		intent.putExtra("key_folder", adapter.getItem(position).getDirPath());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
