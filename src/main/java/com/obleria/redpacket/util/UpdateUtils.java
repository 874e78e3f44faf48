/*
 * Downloads a new APK into a fixed external-storage folder and shows progress in notification id
 * 0. It then checks the file's package name and signing certificates against the installed app
 * and, if they match, starts the system installer. One singleton holds the context from the first
 * getInstance call, the HTTP client, and a single notification builder that every download
 * callback reuses. Callers call update(url, version); every stage updates the same notification.
 */
package com.obleria.redpacket.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.obleria.redpacket.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class UpdateUtils {
	private static UpdateUtils updateUtils;
	private Context context;
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;
	private FinalHttp http;

	/**
	 * Posts the notification during construction, so the first getInstance call already shows it.
	 */
	private UpdateUtils(Context context) {
		this.context = context;
		http = new FinalHttp();
		notificationInit();
	}

	/**
	 * Uses double-checked creation. A context passed on any later call is ignored, so the first
	 * caller's context is kept for the life of the process.
	 */
	public static UpdateUtils getInstance(Context context) {
		if (updateUtils == null) {
			synchronized (UpdateUtils.class) {
				if (updateUtils == null) {
					updateUtils = new UpdateUtils(context);
				}
			}
		}
		return updateUtils;
	}

	@SuppressLint("InlinedApi")
	protected void notificationInit() {
		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder = new NotificationCompat.Builder(context);
		// The content intent wraps an Intent with no action or component, passed with flags 0.
		mBuilder.setTicker("开始下载").setContentIntent(getDefalutIntent(0)).setWhen(System.currentTimeMillis())
				.setPriority(NotificationCompat.PRIORITY_DEFAULT).setOngoing(false).setSmallIcon(R.mipmap.ic_launcher);
		mNotificationManager.notify(0, mBuilder.build());
	}

    // 设置默认的点击意图
    public PendingIntent getDefalutIntent(int flags) {

        // Uses request code 1 together with the caller's flags.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, new Intent(), flags);
        return pendingIntent;
    }

	public void update(String apkUrl, final String version) {
		/**
		 * 1.判断sdcard状态
		 */
		if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			/**
			 * 2.文件夹是否存在，不存在则创建，存在则清空旧文件
			 */
			final String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lsh/version";
			// Only reached when external storage is mounted; otherwise update returns without any
			// notice.
			File f = new File(sdDir);
			if (!f.exists()) {
				f.mkdirs();
			} else {
				if (f.isDirectory()) {
					// Deletes only the plain files directly inside the folder, not its subfolders.
					// For example, an old lsh.1.0.apk is removed before lsh.1.1.apk is fetched.
					String[] flist = f.list();
					for (int i = 0; i < flist.length; i++) {
						File fdel = new File(sdDir + "//" + flist[i]);
						if (!fdel.isDirectory()) {
							fdel.delete();
						}
					}
				}
			}
			/**
			 * 3.下载更新
			 */
			String target = sdDir + "/lsh." + version + ".apk";
			// The target name contains the version; for example, version "2.3" gives
			// .../lsh/version/lsh.2.3.apk.
			http.download(apkUrl, target, new AjaxCallBack<File>() {

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
					mBuilder.setContentText("下载失败").setProgress(0, 0, false).setOngoing(false).setDefaults(Notification.DEFAULT_SOUND);
					mNotificationManager.notify(0, mBuilder.build());
				}

				@Override
				public void onLoading(long count, long current) {
					super.onLoading(count, current);
                    // The multiplication is done in long before the cast to int. For example,
                    // current 512000 of count 2048000 gives 25.
                    int value = (int) ((current *100) / count);
                    mBuilder.setContentTitle("正在下载客户端").setOngoing(true)
                            .setContentText("进度:" + String.valueOf(value) + "%")
                            .setTicker("开始下载")
                            .setVibrate(null);
                    // Max and current are byte counts cast to int, and the progress bar shows
                    // their ratio.
                    mBuilder.setProgress((int) count, (int) current, false);
                    mNotificationManager.notify(0, mBuilder.build());

				}

				@Override
				public void onSuccess(File t) {
					super.onSuccess(t);
					// The file is installed only if its package name and signer set match the
					// installed app. Otherwise it is deleted and the same failure notice as
					// onFailure is shown.
					if (t == null || !hasSameSignature(t)) {
						if (t != null) {
							t.delete();
						}
						Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
						mBuilder.setContentText("下载失败").setProgress(0, 0, false).setOngoing(false).setDefaults(Notification.DEFAULT_SOUND);
						mNotificationManager.notify(0, mBuilder.build());
						return;
					}
                    mBuilder.setContentTitle("链生活").setContentText("下载完成,准备自动安装")
                            .setDefaults(Notification.DEFAULT_SOUND).setProgress(0, 0, false).setOngoing(false);
                    mNotificationManager.notify(0, mBuilder.build());
					installApk(t);

				}

			});
		}

	}
	
	/**
	 * Compares the two signer sets as HashSets, so order does not matter but every certificate
	 * must appear on both sides. An unreadable archive, an empty signature list or a different
	 * package name all return false.
	 */
	private boolean hasSameSignature(File apk) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			// Reads this app's own signatures; NameNotFoundException is treated as a mismatch.
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void installApk(File apkFile) {
		/**
		 *4.安装新版本APK
		 */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			//Android 7.0
			Uri apkUri = FileProvider.getUriForFile(context, "com.obleria.redpacket.fileprovider", apkFile);
			// On API 24 and above, a file Uri cannot be handed to another app, so a FileProvider
			// content Uri is used. Its authority string must match the provider the app declares.
			Intent install = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK is needed because the stored context may not be an Activity.
			install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);   //添加这一句表示对目标应用临时授权该Uri所代表的文件

			install.setDataAndType(apkUri, "application/vnd.android.package-archive");
			context.startActivity(install);
		} else {
			// Below API 24, the plain file Uri is passed directly to the installer.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(apkFile),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
		}
	}

}
