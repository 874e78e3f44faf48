/*
 * Image picker that loads every image from MediaStore on a background thread and groups the images
 * by parent directory into dirMap. It then hands off to the main thread, where handler builds the
 * list adapter. Taps arrive through the IOnClickListener callback: a null item starts the camera
 * after a storage-permission check, and a PicBean toggles selection, capped at maxNum.
 * ChooseDirAct reads INSTANCE, allImgList and dirMap to offer folders and returns a folder key
 * that swaps the list contents. The done button returns selectPics as "key_img". INSTANCE lives
 * from setContentView until onDestroy.
 */
package com.obleria.redpacket.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obleria.redpacket.R;
import com.obleria.redpacket.adapter.ChoosePicAdapter;
import com.obleria.redpacket.bean.ChoosePicDirBean;
import com.obleria.redpacket.bean.PicBean;
import com.obleria.redpacket.bean.PicBeanComparator;
import com.obleria.redpacket.listener.IOnClickListener;
import com.obleria.redpacket.util.FileUtils;
import com.obleria.redpacket.util.PreferenceUtils;
import com.obleria.redpacket.util.SToast;
import com.obleria.redpacket.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ChoosePic2Act extends BaseActivity implements View.OnClickListener, IOnClickListener {

	@BindView(R.id.top_bar_backBtn)
	ImageButton				topBarBackBtn;
	@BindView(R.id.top_bar_rightTextBtn)
	Button					topBarRightTextBtn;
	@BindView(R.id.top_bar_titleTv)
	TextView				topBarTitleTv;
	@BindView(R.id.top_bar_bgLayout)
	RelativeLayout			topBarBgLayout;
	@BindView(R.id.act_choose_pic_picLv)
	ListView				actChoosePicPicLv;
	@BindView(R.id.dirTv)
	TextView				dirTv;
	private ChoosePicAdapter picAdapter;
	private ArrayList<PicBean>	selectPics;
	/**
	 * Cap on selections, replaced in init by the "max_num" extra, which also defaults to 9.
	 */
	private int				maxNum = 9;

	/**
	 * Request codes that tell onActivityResult whether the camera or the folder picker is
	 * reporting back.
	 */
	private static final int TAKE_PICTURE = 291;
	private static final int FLAG_FOLDER = 292;
	private static final int PRE_PICTURE = 293;
	private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04;

	/**
	 * Shared with ChooseDirAct so it can read this picker's lists; it is set in setContentView and
	 * cleared in onDestroy.
	 */
	public static ChoosePic2Act INSTANCE;

	/**
	 * Filled by the loader thread, then used by the adapter and by ChooseDirAct on the main
	 * thread.
	 */
	public ArrayList<PicBean> allImgList;
	/**
	 * Keyed by parent directory path; created lazily inside getAllPhoto, so it stays null when the
	 * query returns no rows.
	 */
	public HashMap<String, ChoosePicDirBean> dirMap;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A photo taken before the list was loaded (this activity was recreated meanwhile)
			// comes first, selected.
			allImgList.addAll(0, selectPics);
			picAdapter = new ChoosePicAdapter(ChoosePic2Act.this, allImgList, true);
			picAdapter.setiOnClickListener(ChoosePic2Act.this);
			actChoosePicPicLv.setAdapter(picAdapter);
		}
	};

	@Override
	protected void setContentView() {
		setContentView(R.layout.act_choose_pic);
		INSTANCE = this;
	}

	@Override
	protected void init() {
		maxNum = getIntent().getIntExtra("max_num", 9);
		// The 9 here is only an initial capacity; the actual limit is maxNum.
		selectPics = new ArrayList<>(9);
		topBarBackBtn.setOnClickListener(this);
		topBarTitleTv.setText("媒体专辑");
		topBarRightTextBtn.setText("完成");
		dirTv.setOnClickListener(this);
		topBarRightTextBtn.setOnClickListener(this);
		if (allImgList == null) {
			allImgList = new ArrayList<>();
		}
		// The MediaStore query and sorting run off the main thread, and the adapter is built only
		// after the message below.
		new Thread(new Runnable() {
			@Override
			public void run() {
				allImgList.addAll(getAllPhoto());
				// The final order is the reverse of PicBeanComparator's order.
				Collections.sort(allImgList, new PicBeanComparator());
				Collections.reverse(allImgList);
				if (dirMap != null) {
					Set<String> dirKeySet = dirMap.keySet();
					Iterator<String> keys = dirKeySet.iterator();
					while (keys.hasNext()) {
						String key = keys.next();
						ChoosePicDirBean dirBean = dirMap.get(key);
						// Each folder list gets the same ordering; its count and cover then come
						// from the sorted list, and the first item becomes the cover.
						Collections.sort(dirBean.getImgList(), new PicBeanComparator());
						Collections.reverse(dirBean.getImgList());
						dirBean.setChildCount(dirBean.getImgList().size());
						if (dirBean.getImgList().size() > 0) {
							dirBean.setPicUrl(dirBean.getImgList().get(0).getPicUrl());
						}
						// Putting an existing key back replaces only the value, which is not a
						// structural change, so the keySet iterator stays valid.
						dirMap.put(key, dirBean);
					}
				}
				// Handing off to handler moves adapter creation onto the main thread.
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dirTv:
				// The folder picker reads allImgList and dirMap, which the loader thread fills
				// until handler has built the adapter.
				if (picAdapter != null) {
					startActivityForResult(new Intent(this, ChooseDirAct.class), FLAG_FOLDER);
				}
				break;
			case R.id.top_bar_backBtn:
				finish();
				break;
			case R.id.top_bar_rightTextBtn:
				// The ArrayList is passed through the Serializable putExtra overload, with items
				// in the order they were selected.
				setResult(Activity.RESULT_OK, new Intent().putExtra("key_img", selectPics));
				finish();
				break;
		}
	}

	/**
	 * Returns one PicBean per MediaStore image row, and also adds each one to dirMap under its
	 * folder; a null cursor yields an empty list and leaves dirMap unchanged.
	 */
	private ArrayList<PicBean> getAllPhoto() {// 获取所有图片的路径
		ArrayList<PicBean> photos = new ArrayList<>();
		String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.SIZE,
				MediaStore.Images.Media.TITLE};
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
				null, MediaStore.Images.Media.DATE_MODIFIED + "  desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				String dirName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
				long createTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
				String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.TITLE));
				long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
				// The folder key is the file's parent path, so "/sdcard/DCIM/Camera/a.jpg" is
				// grouped under "/sdcard/DCIM/Camera".
				String dirPath = new File(filePath).getParent();
				PicBean fileItem = new PicBean(filePath);
				fileItem.setCreateTime(createTime);
				fileItem.setSize(size);
				fileItem.setFileName(fileName);
				photos.add(fileItem);
				if (dirMap == null) {
					dirMap = new HashMap<>();
				}
				// For a known folder, the name and path are rewritten with the same values and the
				// image is appended.
				if (dirMap.containsKey(dirPath)) {
					dirMap.get(dirPath).setDirName(dirName);
					dirMap.get(dirPath).setDirPath(dirPath);
					dirMap.get(dirPath).getImgList().add(fileItem);
				} else {
					ChoosePicDirBean cpdBean = new ChoosePicDirBean();
					cpdBean.setDirName(dirName);
					cpdBean.setDirPath(dirPath);
					cpdBean.getImgList().add(fileItem);
					dirMap.put(dirPath, cpdBean);
				}
			}
			// The cursor is closed only after every row has been read.
			cursor.close();
		}
		return photos;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		INSTANCE = null;
	}

	@Override
	public void onClick(View view, Object obj, int position) {// 选择图片回调
		// A null item is the camera entry, and the limit is checked here because the photo is
		// added as selected when the camera returns.
		if (obj == null) {
			if (selectPics.size() >= maxNum) {
				SToast.showToast("您只能选择" + maxNum + "张图片");
				return;
			}
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

				// ask for permission
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					ActivityCompat.requestPermissions(this,
							new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
							STORAGE_PERMISSIONS_REQUEST_CODE);

				}

			} else {
				takePhoto();
			}
		} else {
			PicBean picBean = (PicBean) obj;
			// Deselecting is always allowed, and only a new selection is blocked at the limit:
			// with maxNum 3 and 3 selected, an unselected tap shows the toast while a selected tap
			// drops the count to 2.
			if (!picBean.isSelected && selectPics.size() >= maxNum) {
				SToast.showToast("您只能选择" + maxNum + "张图片");
			} else {
				picBean.isSelected = !picBean.isSelected;
				picAdapter.refresh(position, picBean);
				if (picBean.isSelected) {
					selectPics.add(picBean);
				} else {
					// Removal uses PicBean equality, and the adapter row is refreshed before the
					// list changes.
					selectPics.remove(picBean);
				}
			}
		}
	}

	/**
	 * The generated file name is saved in preferences so that onActivityResult can rebuild the
	 * photo path even if this instance was recreated while the camera was open.
	 */
	public void takePhoto() {
		String dir = FileUtils.getDir("camera");
		// A null camera dir is treated as missing external storage.
		if (dir == null) {
			SToast.showToast("SD卡不存在，请插入SD卡后重试", this);
		} else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String cameraFileName = getFileName();
			PreferenceUtils.setCameraFileName(cameraFileName);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 如果在Android7.0以上,使用FileProvider获取Uri
				Uri contentUri = FileProvider.getUriForFile(this, "com.obleria.redpacket.fileprovider",
						new File(dir, cameraFileName));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);

			} else {    //否则使用Uri.fromFile(file)方法获取Uri
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, cameraFileName)));
			}
			startActivityForResult(intent, TAKE_PICTURE);
		}
	}

	private String getFileName() {
		// The name is "img" followed by the local time to the second and ".jpg".
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String time = format.format(new Date(System.currentTimeMillis()));
		return "img" + time + ".jpg";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == FLAG_FOLDER) {
			// Data is null when ChooseDirAct closed through its top view, and nothing changes in
			// that case.
			if (data != null) {
				String folderKey = data.getStringExtra("key_folder");
				// An empty key means the all-photos entry was chosen.
				if (Utils.isEmpty(folderKey)) {
					dirTv.setText("所有照片▼");
					if (picAdapter == null) {
						picAdapter = new ChoosePicAdapter(ChoosePic2Act.this, allImgList, true);
						picAdapter.setiOnClickListener(this);
						actChoosePicPicLv.setAdapter(picAdapter);
					} else {
						picAdapter.refresh(allImgList);
					}
				} else {
					// A non-empty key is a directory path, used to look up the folder in dirMap.
					dirTv.setText(String.format("%s▼", dirMap.get(folderKey).getDirName()));
					if (picAdapter == null) {
						picAdapter = new ChoosePicAdapter(ChoosePic2Act.this, dirMap.get(folderKey).getImgList(), true);
						picAdapter.setiOnClickListener(this);
						actChoosePicPicLv.setAdapter(picAdapter);
					} else {
						picAdapter.refresh(dirMap.get(folderKey).getImgList());
					}
				}
			}
		} else if (requestCode == TAKE_PICTURE) {  // 拍照后刷新相册
			if (resultCode == Activity.RESULT_OK) {
				String fileName = PreferenceUtils.getCameraFileName();
				// Rebuilds the same dir and file name that takePhoto handed to the camera.
				String dir = FileUtils.getDir("camera");
				// The photo is added already selected without checking maxNum here; the limit was
				// checked before the camera was launched. Before the list is loaded, handler adds it.
				PicBean pic = new PicBean(String.format("%s/%s", dir, fileName));
				pic.isSelected = true;
				if (picAdapter != null) {
					picAdapter.add(pic);
				}
				selectPics.add(pic);
			} else if (resultCode == Activity.RESULT_CANCELED) {

			} else {
				// Any result code other than OK or CANCELED is reported as missing storage.
				SToast.showToast("SD卡不存在，请插入SD卡后重试", this);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case STORAGE_PERMISSIONS_REQUEST_CODE:
				// The camera opens only if the first result is a grant; a denial or an empty
				// result does nothing.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					takePhoto();
				}
				break;
			default:
				break;
		}
	}

}
