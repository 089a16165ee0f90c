/*
 * Checks the server for a newer build and installs it. checkUpdate sends a version request whose
 * reply comes back to the shared handler. If androidvcode is higher than the installed
 * versionCode, the update dialog opens; tapping update creates a progress dialog and downloads to
 * filesDir plus nfd.apk, and progress and outcome are posted to the same handler. On success the
 * file is installed only if its package name and signing certificates match the installed app, and
 * then the process is killed. The listener hears true when the user accepts an update, and false
 * for every other outcome except a failed download.
 */
package com.lorvafen.azb.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorvafen.azb.http.RequestImp;
import com.lorvafen.azb.http.RequestManager;
import com.lorvafen.azb.http.RspBase;
import com.lorvafen.azb.http.beans.VersionInfo;
import com.lorvafen.azb.http.response.RspVersionInfo;

import java.io.File;
import java.util.Arrays;

/**
 * 检查更新
 */
@SuppressWarnings("ALL")
public class CheckAndUpdateAPK {

    private Context context;
    /**
     * Stays 0 when the lookup of this app's own package fails, so any positive server code then
     * triggers the update dialog.
     */
    private int versionCode;
    private ProgressDialog progressDialog;
    /**
     * Chosen in the constructor; downloadFile and installAPK both append nfd.apk to it, so the
     * download target and the install source are always the same file.
     */
    String filesDir = "";
    /**
     * These are the what codes the download posts to the handler; RspBase.RSP_GET_VERSION_INFO
     * must differ from 0, 1 and 2, or the switch would not compile with duplicate case labels.
     */
    public static final int DOWNLOAD_FAILED = 0;
    public static final int DOWNLOAD_SUCCESS = 1;
    public static final int DOWNLOAD_PROGRESS = 2;

    private OnUpdateListener onUpdateListener;

    /**
     * Every callback arrives here: download states 0 to 2 and the version reply with what
     * RSP_GET_VERSION_INFO. A no-argument Handler binds to the looper of the thread that builds
     * this object, so construct it on the main thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOAD_FAILED:
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    // The progress dialog exists only after downloadFile has run, hence the null
                    // check.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;
                case DOWNLOAD_SUCCESS:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Runs on the handler's thread after the dialog closes; installAPK may end the
                    // process.
                    installAPK();
                    break;
                case DOWNLOAD_PROGRESS:
                    // arg1 is measured against setMax(100), e.g. 45 fills the bar to 45 of 100;
                    // the dialog first appears with the first progress message, not when the
                    // download starts.
                    int progress = msg.arg1;
                    if (progressDialog != null) {
                        progressDialog.setProgress(progress);
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                    }
                    break;
                case RspBase.RSP_GET_VERSION_INFO:
                    // The cast requires that the request layer posts an RspVersionInfo under this
                    // code.
                    RspVersionInfo versionRsp = (RspVersionInfo) msg.obj;
                    // isSuccess false is reported as a network error, while a successful reply
                    // lacking versionInfo is reported with the server's msg, or a generic
                    // server-error text when msg is empty.
                    if (versionRsp.isSuccess) {
                        VersionInfo vresionInfo = versionRsp.versionInfo;
                        if (vresionInfo != null) {
                            // The comparison is strict, so equal codes count as current: installed
                            // 12 with server 12 gives the up-to-date toast, and server 13 gives
                            // the dialog.
                            if (versionCode < vresionInfo.androidvcode) {
                                showUpdateDialog(vresionInfo);

                            } else {
                                if (onUpdateListener != null) {
                                    onUpdateListener.needUpdate(false);
                                }
                                if (needTip) {
                                    Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            if (onUpdateListener != null) {
                                onUpdateListener.needUpdate(false);
                            }
                            if (needTip) {
                                Toast.makeText(context, TextUtils.isEmpty(versionRsp.msg) ? "服务器返回错误" : versionRsp.msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        if (onUpdateListener != null) {
                            onUpdateListener.needUpdate(false);
                        }
                        if (needTip) {
                            Toast.makeText(context, "网络错误，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Gates only the toasts for the up-to-date and error outcomes; the update dialog and the
     * download-failure toast appear regardless.
     */
    private boolean needTip = false;

    public CheckAndUpdateAPK(Context context, boolean needTip) {
        this.context = context;
        this.needTip = needTip;
        PackageManager pm = context.getPackageManager();

        try {
            versionCode = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        // 如果存在SD卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            filesDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "appDownload" + File.separator;
        } else {
            // 内部路径
            filesDir = context.getFilesDir().getAbsolutePath() + File.separator + "appDownload" + File.separator;
        }

        // Creates the appDownload folder up front so the download has a directory to write into.
        File fileDir = new File(filesDir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
    }

    private void showUpdateDialog(final VersionInfo versionInfo) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The title is updateTitle directly followed by androidversion with no separator, e.g.
        // Update and 2.1 give Update2.1; the note gets a blank line above and below.
        builder.setTitle(versionInfo.updateTitle + versionInfo.androidversion);
        builder.setMessage("\n" + versionInfo.versionNote + "\n");
        // Any value other than "2", including null, takes the forced branch.
        if ("2".equals(versionInfo.isForced)) { // 2不强制更新
            builder.setCancelable(false); // 按返回键不取消
            builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dialog buttons close the dialog automatically, so the download runs with
                    // only the progress dialog on screen.
                    downloadFile(versionInfo.androidapkFileUrl);
                    if (onUpdateListener != null) {
                        onUpdateListener.needUpdate(true);
                    }
                }
            });
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (onUpdateListener != null) {
                        onUpdateListener.needUpdate(false);
                    }
                }
            });
            builder.show();

        } else { // 强制更新

            // Back cannot close this dialog and it has no negative button, so the only way out is
            // to download.
            builder.setCancelable(false); // 按返回键不取消
            builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    downloadFile(versionInfo.androidapkFileUrl);
                    if (onUpdateListener != null) {
                        onUpdateListener.needUpdate(true);
                    }
                }
            });
            builder.show();
        }

    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        // Asynchronous: nothing is returned here, and the result arrives in handler as
        // RSP_GET_VERSION_INFO.
        RequestImp.getVersionInfo(handler);
    }

    private void downloadFile(String downloadURL) {
        // Built once per instance and reused across downloads; it ignores back and outside taps,
        // so the user cannot dismiss it mid-download.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("努力下载中...");
            progressDialog.setMax(100);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Always uses the same file name, so installAPK can find the file without being told the
        // path.
        RequestManager.download(downloadURL, filesDir + "nfd.apk", handler);
    }

    private void installAPK() {
        File apkFile = new File(filesDir + "nfd.apk");
        // A file whose package name or certificates differ from this app is deleted and reported
        // as a failed download instead of being installed.
        if (!hasSameSignature(apkFile)) {
            apkFile.delete();
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile),
                "application/vnd.android.package-archive");
        // Needed because context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 关键代码
        context.startActivity(intent);
        // Ends this app right after handing the file to the installer, so no code after installAPK
        // runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private boolean hasSameSignature(File apkFile) {
        PackageManager pm = context.getPackageManager();
        // Parses the downloaded file; the result is null when the file is not a readable package.
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same certificates in the same order and count; a single
            // differing certificate makes it false.
            return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If this app's own package cannot be found, that counts as a mismatch.
            return false;
        }
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    public interface OnUpdateListener {
        /**
         * Receives true only from the update button, and false from the up-to-date, error and
         * later paths.
         */
        void needUpdate(boolean need);
    }
}
