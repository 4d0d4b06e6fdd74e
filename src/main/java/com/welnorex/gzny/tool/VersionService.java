/*
 * Runs an app update: each start command takes a download address and a message from the intent
 * extras, opens VersionInfoActivity and waits for its answer as a broadcast on the class name plus
 * "DIALOG". An answer with cancel set to false downloads the file into the app files directory,
 * showing progress in notification 225; dismissing that notification broadcasts the class name,
 * which CancelReceiver turns into a cancel. A finished file is installed only when its package
 * name and signatures match the running app, and each outcome ends in stopSelf, after which
 * onDestroy removes the notification and both receivers.
 */
package com.welnorex.gzny.tool;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.welnorex.gzny.R;
import com.welnorex.gzny.activity.VersionInfoActivity;
import com.welnorex.gzny.tool.tools.MiscUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.welnorex.gzny.tool.tools.LogUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/**
 * @Description: 版本更新服务
 */
public class VersionService extends Service {

    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    private com.lidroid.xutils.http.HttpHandler<File> downloadHandle;
    private boolean isDownloading = false;
    private String downloadUrl;
    private String message;
    /**
     * Empty until a download is accepted; cancelDownload builds its path from it, and with the
     * empty value that path is the files directory itself, which the isFile check keeps from being
     * deleted.
     */
    private String fileName = "";
    private CancelReceiver cancelReceiver = null;
    private DialogReceiver dialogReceiver = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            downloadUrl = intent.getStringExtra("url");
            message = intent.getStringExtra("msg");
            // Each start re-reads both extras and re-opens the screen, and the dialog receiver
            // registered there replaces any earlier one.
            showUpdateDialog(message);
            LogUtils.e("debug","版本更新: " + downloadUrl + "," + message);
        }
        // 2 is Service.START_NOT_STICKY: if the process is killed, the service is not recreated
        // until a new start command arrives.
        return 2;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void showUpdateDialog(String message) {
        registerDialogReceiver();
        Intent intent = new Intent(this, VersionInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("msg",message);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        if (notificationManager != null) {
            // 225 is the id used by every notify call here, so this removes the download progress
            // notification.
            notificationManager.cancel(225);
            notificationManager = null;
        }
        if (cancelReceiver != null) {
            unregisterReceiver(cancelReceiver);
            cancelReceiver = null;
        }
        if (dialogReceiver != null) {
            unregisterReceiver(dialogReceiver);
            dialogReceiver = null;
        }
        super.onDestroy();
    }

    private void showDownloadNotification() {
        registerCancelReceiver();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The delete intent fires when the user dismisses the notification; its action is the
        // class name, the same action registerCancelReceiver listens for, so dismissal cancels the
        // download.
        notificationBuilder = new NotificationCompat.Builder(this)
                .setTicker("正在下载新版本...")
                .setSmallIcon(R.mipmap.app_logo)
                .setContentTitle("正在下载安装包...")
                .setContentText("已下载：0.00%(移除通知停止下载)")
                .setDeleteIntent(PendingIntent.getBroadcast(this, 0, new Intent(getClass().getName()), 0));
        notificationManager.notify(225, notificationBuilder.build());
    }

    private void downloadApk(final String url, final String dir, String fileName) {
        showDownloadNotification();

        // The file is written to dir + "/" + fileName, the same path onSuccess and cancelDownload
        // rebuild from the fileName field; this holds because DialogReceiver stores the name in
        // that field before passing it here.
        downloadHandle = new com.lidroid.xutils.HttpUtils().download(url, dir + "/" + fileName, true, true, new com.lidroid.xutils.http.callback.RequestCallBack<File>() {
            @Override
            public void onStart() {
                if (notificationBuilder != null && notificationManager != null) {
                    notificationBuilder.setContentText("已下载：0.00%(移除通知停止下载)");
                    notificationManager.notify(225, notificationBuilder.build());
                } else {
                    // A null builder or manager means onDestroy has already torn the notification
                    // down, so the transfer is stopped rather than left running.
                    cancelDownload();
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (notificationBuilder != null && notificationManager != null) {
                    // Percentage from bytes: 512 of 2048 gives 0.25 * 100 = 25, formatted with the
                    // "0.00" pattern.
                    notificationBuilder.setContentText("已下载:" + MiscUtils.formatDecimal((float) current / total * 100f, "0.00") + "%(移除通知停止下载)");
                    notificationManager.notify(225, notificationBuilder.build());
                } else {
                    cancelDownload();
                }
            }

            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<File> fileResponse) {
                if (notificationBuilder != null && notificationManager != null) {
                    notificationBuilder.setContentTitle("");
                    notificationBuilder.setContentText("下载完成");
                    notificationManager.notify(225, notificationBuilder.build());
                    String apkPath = AppUtils.getInstance().getAppFilesDir(VersionService.this).getAbsolutePath()
                            + "/" + VersionService.this.fileName;
                    // A file that cannot be parsed, names another package or carries different
                    // signers is deleted and reported as a failed download instead of being
                    // installed.
                    if (isSignedAsThisApp(apkPath)) {
                        AppUtils.getInstance().installApk(VersionService.this, apkPath);
                    } else {
                        File apkFile = new File(apkPath);
                        if (apkFile.exists() && apkFile.isFile()) {
                            apkFile.delete();
                        }
                        ToastUtils.show(VersionService.this, "很抱歉,网络不稳定,下载失败了");
                    }
                    stopSelf();
                } else {
                    stopSelf();
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                ToastUtils.show(VersionService.this, "很抱歉,网络不稳定,下载失败了");
                stopSelf();
            }

        });
    }

    public void registerCancelReceiver() {
        // Unregistering the old receiver first keeps one registration per service, so the single
        // unregister call in onDestroy releases it.
        if (cancelReceiver != null) {
            unregisterReceiver(cancelReceiver);
            cancelReceiver = null;
        }
        cancelReceiver = new CancelReceiver();
        IntentFilter cancelFilter = new IntentFilter();
        cancelFilter.addAction(getClass().getName());
        registerReceiver(cancelReceiver, cancelFilter);
    }

    public void registerDialogReceiver() {
        if (dialogReceiver != null) {
            unregisterReceiver(dialogReceiver);
            dialogReceiver = null;
        }
        dialogReceiver = new DialogReceiver();
        IntentFilter dialogFilter = new IntentFilter();
        dialogFilter.addAction(getClass().getName() + "DIALOG");
        registerReceiver(dialogReceiver, dialogFilter);
    }

    private boolean isSignedAsThisApp(String apkPath) {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // A null archive means the file could not be read as a package; an empty or absent
            // signature list or a different package name also fails the check.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            // Comparing as sets ignores order and duplicates, so the archive must be signed by
            // exactly the same set of signers as the installed app.
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void cancelDownload() {
        // The toast and cancel only apply once a download has started; the partial file is removed
        // either way and the service stops.
        if (downloadHandle != null) {
            ToastUtils.show(this, "已取消下载");
            downloadHandle.cancel();
        }
        File tempFile = new File(AppUtils.getInstance().getAppFilesDir(this).getAbsolutePath() + "/" + fileName);
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
        stopSelf();
    }

    private class DialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A missing extra defaults to true, so only an explicit false starts the download;
                // anything else just stops the service.
                boolean isCancel = intent.getBooleanExtra("cancel", true);
                if (isCancel) {
                    stopSelf();
                } else {
                    int index = downloadUrl.lastIndexOf("/");
                    // The name is what follows the last slash: ".../files/app.apk" gives
                    // "app.apk", and an address with no slash gives index -1 and so the whole
                    // string.
                    fileName = downloadUrl.substring(index + 1);
                    File tempFile = new File(AppUtils.getInstance().getAppFilesDir(VersionService.this).getAbsolutePath() + "/" + fileName);
                    // Any leftover file with that name is removed so the download starts from an
                    // empty target.
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                    downloadApk(downloadUrl,AppUtils.getInstance().getAppFilesDir(VersionService.this).getAbsolutePath(), fileName);
                }
            }
        }
    }

    private class CancelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Removes the progress notification, then discards the partial download and stops
                // the service.
                notificationManager.cancel(225);
                cancelDownload();
            }
        }
    }
}
