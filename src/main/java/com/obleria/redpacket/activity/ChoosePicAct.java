/*
 * Lists the device's images in one list and lets the user switch to a single folder, take a photo
 * or crop a chosen picture. init starts a background thread that reads the image rows through
 * getAllPhoto, which also groups them by parent directory into dirMap. The thread then sorts the
 * overall list and each folder list, and posts to handler, which builds the list adapter on the
 * main thread. Row taps come back through the three-argument onClick: a null item starts the
 * camera after the storage permission check, and any other item starts cropping. onActivityResult
 * sorts returned results by request code into swapping the listed folder, cropping the new photo,
 * or reading the crop result.
 */
package com.obleria.redpacket.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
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

/**
 * 选择图片
 */
public class ChoosePicAct extends BaseActivity implements View.OnClickListener, IOnClickListener {

    @BindView(R.id.top_bar_backBtn)
    ImageButton topBarBackBtn;
    @BindView(R.id.top_bar_rightTextBtn)
    Button topBarRightTextBtn;
    @BindView(R.id.top_bar_titleTv)
    TextView topBarTitleTv;
    @BindView(R.id.top_bar_bgLayout)
    RelativeLayout topBarBgLayout;
    @BindView(R.id.act_choose_pic_picLv)
    ListView actChoosePicPicLv;

    /**
     * Built by handler, or by onActivityResult when it is still null there; after that it is only
     * refreshed with another list.
     */
    private ChoosePicAdapter picAdapter;
    @BindView(R.id.dirTv)
    TextView dirTv;
    /**
     * Request codes for startActivityForResult and requestPermissions. onActivityResult and
     * onRequestPermissionsResult tell results apart only by these values, so each must stay
     * distinct from the others of its kind.
     */
    private static final int FLAG_FOLDER = 292;//选择目录标志
    private static final int TAKE_PICTURE = 291;//拍照标志
    private static final int PRE_PICTURE = 293;//预览图片标志
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;//存储权限
    private static final int REQUEST_CODE_CROP_PICTURE = 5;//裁剪图片标志

    /**
     * Filled and reordered on the loader thread; the main thread uses it once handler's message
     * arrives.
     */
    public ArrayList<PicBean> allImgList;//所有图片
    /**
     * Keyed by each image's parent path, so two folders with the same display name stay separate.
     * It is created lazily in getAllPhoto and stays null when the query returns no rows or a null
     * cursor.
     */
    public HashMap<String, ChoosePicDirBean> dirMap;//所有图片目录

    /**
     * Set in setContentView and set back to null in onDestroy.
     */
    public static ChoosePicAct INSTANCE;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            picAdapter = new ChoosePicAdapter(ChoosePicAct.this, allImgList);
            picAdapter.setiOnClickListener(ChoosePicAct.this);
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
        topBarBackBtn.setOnClickListener(this);
        topBarTitleTv.setText("媒体专辑");
        topBarRightTextBtn.setVisibility(View.INVISIBLE);
        dirTv.setOnClickListener(this);

        // Created before the thread starts, so the loader thread always has a list to add to.
        if (allImgList == null) {
            allImgList = new ArrayList<>();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // getAllPhoto already returns rows newest-modified first, but the list is sorted
                // again with PicBeanComparator and reversed. The final order is therefore whatever
                // that comparator ranks highest, placed first.
                allImgList.addAll(getAllPhoto());
                //Collections.sort排序是从小到大，从最小数开始到最大数
                Collections.sort(allImgList, new PicBeanComparator());
                //Collections.reverse反转，放在sort之后使其倒序
                Collections.reverse(allImgList);
                // dirMap is null when no image row was read; then only the empty overall list is
                // shown.
                if (null != dirMap) {
                    Set<String> dirKeySet = dirMap.keySet();
                    Iterator<String> keys = dirKeySet.iterator();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        ChoosePicDirBean dirBean = dirMap.get(key);
                        Collections.sort(dirBean.getImgList(), new PicBeanComparator());
                        Collections.reverse(dirBean.getImgList());//list倒序

                        // Caches the count and uses the first image after the reversal as the
                        // folder's cover. For example, a folder of 3 images gets childCount 3 and
                        // the path of its top-ranked image.
                        dirBean.setChildCount(dirBean.getImgList().size());
                        if (dirBean.getImgList().size() > 0) {
                            //置第一条图片路径
                            dirBean.setPicUrl(dirBean.getImgList().get(0).getPicUrl());
                        }
                        // Putting an existing key back replaces only the value, so the key set
                        // does not change while it is being iterated.
                        dirMap.put(key, dirBean);
                    }
                }
                // Sent only after every sort has finished, so the adapter is built from the final
                // lists.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_backBtn:
                finish();
                break;
            case R.id.dirTv://切换目录
                // The folder picker reads allImgList and dirMap, which the loader thread fills
                // until handler has built the adapter.
                if (picAdapter != null) {
                    this.startActivityForResult(new Intent(this, ChooseDirAct.class), FLAG_FOLDER);
                }
                break;
        }
    }

    /**
     * 获取Images中的所有图片
     *
     * @return List<PicBean>
     */
    private ArrayList<PicBean> getAllPhoto() {
        ArrayList<PicBean> photos = new ArrayList<>();
        final String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.SIZE, MediaStore.MediaColumns.TITLE
        };

        // No selection, so every image row under the external content Uri is returned.
        // DATE_MODIFIED is stored in seconds since the epoch, so createTime holds seconds.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.Images.Media.DATE_MODIFIED + "  desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String filepath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));//图片地址
                String dirName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));//目录
                long createTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));//时间
                String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE)); //文件名
                long fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)); //文件大小
                // The parent directory becomes the grouping key; for example,
                // /sdcard/DCIM/Camera/a.jpg is grouped under /sdcard/DCIM/Camera.
                String parentPath = new File(filepath).getParent();//图片父路径

                PicBean fileItem = new PicBean(filepath);
                fileItem.setCreateTime(createTime);
                fileItem.setSize(fileSize);
                fileItem.setFileName(fileName);
                photos.add(fileItem);

                //根据父路径分类存放图片
                if (dirMap == null) {
                    dirMap = new HashMap<>();
                }
                // The same PicBean object goes into both photos and the folder's list, so a change
                // to it shows in both views.
                if (dirMap.containsKey(parentPath)) {
                    ChoosePicDirBean cpdBean = dirMap.get(parentPath);
                    cpdBean.setDirName(dirName);
                    cpdBean.setDirPath(parentPath);
                    cpdBean.getImgList().add(fileItem);
                } else {
                    ChoosePicDirBean cpdBean = new ChoosePicDirBean();
                    cpdBean.setDirName(dirName);
                    cpdBean.setDirPath(parentPath);
                    cpdBean.getImgList().add(fileItem);
                    dirMap.put(parentPath, cpdBean);
                }
            }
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
    public void onClick(View view, Object obj, int position) {
        // A null item takes the camera path; any other item is cast to PicBean.
        if (null == obj) {
            int permissionCheck = ContextCompat.checkSelfPermission(ChoosePicAct.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // requestPermissions is called only on API 16 and above; below that, a missing
                // grant does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            STORAGE_PERMISSIONS_REQUEST_CODE
                    );
                }
            } else {
                takePhoto();
            }
        } else {
            //裁剪图片
            PicBean picBean = (PicBean) obj;
            // The crop output sits beside the source with _1 appended; for example, /x/a.jpg
            // becomes /x/a.jpg_1.
            cropPicture(picBean.getPicUrl(), String.format("%s_1", picBean.getPicUrl()));
        }
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        // A null directory from FileUtils.getDir is reported to the user as missing external
        // storage.
        String filePath = FileUtils.getDir("camera");
        if (null == filePath) {
            SToast.showToast("SD卡不存在，请插入SD卡后重试", this);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String fileName = getFileName();
            // The name is saved so that onActivityResult can rebuild the output path when the
            // camera returns, because the camera result does not carry it.
            PreferenceUtils.setCameraFileName(fileName);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uriForFile = FileProvider.getUriForFile(this, "com.obleria.redpacket.fileprovider", new File(filePath, fileName));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath, fileName)));
            }
            startActivityForResult(intent, TAKE_PICTURE);
        }
    }

    private String getFileName() {
        // The name is img, then the local time down to the second, then .jpg, so it changes at
        // most once per second.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = dateFormat.format(new Date(System.currentTimeMillis()));
        return "img" + date + ".jpg";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a returned intent, the list currently shown stays as it is.
        if (requestCode == FLAG_FOLDER) {
            //判断切换哪个文件
            if (data != null) {
                String key = data.getStringExtra("key_folder");
                // An empty key stands for all photos; any other key is looked up in dirMap as a
                // parent path.
                if (Utils.isEmpty(key)) {
                    dirTv.setText("所有照片▼");
                    // The folder picker opens only once handler has built the adapter, so it is
                    // null here only if this activity was recreated meanwhile.
                    if (picAdapter == null) {
                        picAdapter = new ChoosePicAdapter(this, allImgList);
                        picAdapter.setiOnClickListener(this);
                        actChoosePicPicLv.setAdapter(picAdapter);
                    } else {
                        picAdapter.refresh(allImgList);
                    }
                } else {
                    dirTv.setText(String.format("%s▼", dirMap.get(key).getDirName()));
                    if (picAdapter == null) {
                        picAdapter = new ChoosePicAdapter(this, dirMap.get(key).getImgList());
                        picAdapter.setiOnClickListener(this);
                        actChoosePicPicLv.setAdapter(picAdapter);
                    } else {
                        picAdapter.refresh(dirMap.get(key).getImgList());
                    }
                }
            }
        } else if (requestCode == TAKE_PICTURE) {
            if (resultCode == Activity.RESULT_OK) { //拍完照片成功回调后
                // Rebuilds the same path takePhoto passed to the camera, from the saved name and
                // the camera directory.
                String fileName = PreferenceUtils.getCameraFileName();
                String filePath = FileUtils.getDir("camera");
                cropPicture(String.format("%s/%s", filePath, fileName), String.format("%s/%s_1", filePath, fileName));
            } else if(resultCode != Activity.RESULT_CANCELED){
                SToast.showToast("SD卡不存在，请插入SD卡后重试", this);
            }
        } else if (requestCode == REQUEST_CODE_CROP_PICTURE) {
            // A crop app that wrote to EXTRA_OUTPUT may return no intent.
            if (resultCode == Activity.RESULT_OK && data != null) {
                data.getData();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case STORAGE_PERMISSIONS_REQUEST_CODE:
                // An empty grantResults means the request was interrupted, so the camera opens
                // only after an explicit grant.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                }
                break;
        }
    }

    /**
     * 裁剪图片
     *
     * @param path        原图路径
     * @param outFileName 裁剪后图片保存路径
     */
    public void cropPicture(String path, String outFileName) {
        // Creates the source's parent directories if missing. Both callers put the output in the
        // same directory, so the crop app can write it there.
        File imgFile = new File(path);

        if (!imgFile.getParentFile().exists()) {
            imgFile.getParentFile().mkdirs();
        }

        Intent intent = new Intent("com.android.camera.action.CROP");

        Uri cropUri = null;
        Uri outFileUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The read grant lets the crop app open the content Uri built below.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropUri = FileProvider.getUriForFile(this, "com.obleria.redpacket.fileprovider", imgFile);

            File file = new File(outFileName);
            outFileUri = Uri.fromFile(file);
        } else {
            cropUri = Uri.fromFile(imgFile);
            outFileUri = Uri.fromFile(new File(outFileName));
        }
        // The extras ask the crop action for a square 300 by 300 JPEG, scaled, with face detection
        // off, written to outFileUri.
        intent.setDataAndType(cropUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// x:y=1:1
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);//图片分辨率
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outFileUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_CODE_CROP_PICTURE);
    }

}
