/*
 * Checks a server for a newer Android build and, if one exists, offers and downloads it. compare
 * fetches version info, parses the server's version code as a double and compares it with the
 * installed versionCode; a higher server value leads to showAlertDialog, whose update button calls
 * downloadFile. downloadFile saves the APK to external storage and checks its package name and
 * signatures against the installed app. It then opens the system installer and ends the process.
 * The listener stored by compare is shared state that later callbacks report to, with true only
 * when the user chooses to update.
 */
package com.cynovo.house.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cynovo.house.bean.GetVersionInfoBean;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 版本升级
 */

public class DownLoad {
    /**
     * Server's version name, kept so the dialog title can append it.
     */
    private String versionName;
    /**
     * Server version code parsed from a string; a missing code becomes 0, which never exceeds an
     * installed code, so no update is offered.
     */
    private double version;

    /**
     * Root of external storage with a trailing separator; the APK is saved here as azn.apk.
     */
    private String BASE_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator;
    /**
     * Created fresh by each downloadFile call and shown on the first progress update.
     */
    private ProgressDialog progressDialog;

    public DownLoad() {
    }



    /**
     * Shorthand with no listener; results then reach the user only through toasts and dialogs.
     */
    public void compare(final Context context, boolean isAuto) {
        compare(context, isAuto, null);
    }

    /**
     * The listener is stored in a field before the request, so a later compare call replaces it
     * for any dialog still open from an earlier one.
     */
    public void compare(final Context context, final boolean isAuto, final OnCompareListener listener) {
        this.listener = listener;
        RequestParams params = new RequestParams(UrlUtils.getVersionInfo());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only a result of 1 is processed; any other value ends here without calling
                    // the listener.
                    if (object.getInt("result") == 1) {
                        GetVersionInfoBean versionBean = new Gson().fromJson(result, GetVersionInfoBean.class);
                        versionName = versionBean.getData().getAndroidversion();
                        // Example: androidvcode "12" becomes 12.0; if the installed versionCode is
                        // 11, then 11 < 12 and the update dialog is shown.
                        version = Double.parseDouble(versionBean.getData().getAndroidvcode() == null ? "0" : versionBean.getData().getAndroidvcode());


//      上面是服务器的版本的vcode
//      获取当前app的版本号
                        PackageManager manager;
                        // Left at 0 if the package lookup fails, in which case any positive server
                        // code counts as newer.
                        double code = 0;

                        try {
                            manager = context.getPackageManager();
                            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                            code = info.versionCode;//获取当前包的版本号

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        if (code < version) {

                            showAlertDialog(versionBean.getData().getUpdateTitle(),
                                    versionBean.getData().getVersionNote(),
                                    versionBean.getData().getAndroidapkFileUrl(),
                                    BASE_PATH + "azn.apk",
                                    versionBean.getData().getIsForced(), context);

                        } else if (!isAuto) {
                            if (listener != null) {
                                listener.onCompared(false);
                            }
                            Toast.makeText(context, "当前已是最新版本！", Toast.LENGTH_SHORT).show();
                        } else {
                            if (listener != null) {
                                listener.onCompared(false);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON is reported to the listener as no new version.
                    if (listener != null) {
                        listener.onCompared(false);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (listener != null) {
                    listener.onCompared(false);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                if (listener != null) {
                    listener.onCompared(false);
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Set by compare and read by the HTTP and dialog callbacks; may be null.
     */
    private OnCompareListener listener;

    /**
     * Receives false when there is no newer build, on request errors, cancellation, bad JSON or a
     * declined dialog, and true once the user taps update.
     */
    public interface OnCompareListener {
        void onCompared(boolean hasNewVersion);
    }

    /**
     * 显示弹出框
     *
     * @param title
     * @param message
     * @param url
     * @param path
     * @param isForced
     * @param context
     */
    private void showAlertDialog(String title, String message,
                                 final String url, final String path, int isForced, final Context context) {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
        localBuilder.setTitle(title + versionName);
        localBuilder.setMessage("\n" + message + "\n");

        // isForced 0 gives an optional prompt with a "later" button; any other value makes the
        // dialog non-cancelable with only the update button.
        if (isForced == 0) {
            localBuilder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    downloadFile(url, path, context);
                    if (listener != null) {
                        listener.onCompared(true);
                    }
                }
            });
            localBuilder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCompared(false);
                    }
                }
            });

            localBuilder.show();
            // The shared ShowDialog flag is cleared once the prompt is shown.
            ShowDialog.setFlag(false);
        } else {
            localBuilder.setCancelable(false);
            localBuilder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    downloadFile(url, path, context);
                    if (listener != null) {
                        listener.onCompared(true);
                    }
                }
            });
            localBuilder.show();
            ShowDialog.setFlag(false);
        }
    }


    /**
     * Downloads url to path with a progress bar, then verifies the file and hands it to the
     * installer.
     */
    private void downloadFile(final String url, final String path, final Context context) {
        progressDialog = new ProgressDialog(context);

        RequestParams params = new RequestParams(url);

        params.setSaveFilePath(path);

        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File file) {
                // A file whose package name or signature set differs from the installed app's is
                // deleted and reported as a failed download, so the installer is never opened for
                // it.
                if (!isSignedLikeInstalledApp(context, file)) {
                    file.delete();
                    Toast.makeText(context, "下载失败，请检查网络和SD卡", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    return;
                }
                Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();


                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // Uses a file URI with the APK MIME type so the system package installer handles
                // it.
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // Ends this app's process immediately after handing off to the installer.
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                Toast.makeText(context, "下载失败，请检查网络和SD卡", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Style, message and show are reapplied on every progress tick; sizes are cast to
                // int for the dialog's max and progress.
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMessage("亲，努力下载中。。。");
                progressDialog.show();


                progressDialog.setMax((int) total);
                progressDialog.setProgress((int) current);
            }
        });


    }

    /**
     * Returns true only if the file exists, parses as an APK with this app's package name, and has
     * a non-empty signature set equal to the installed app's. Comparing HashSets ignores order, so
     * the same certificates in any order match; any failed lookup returns false.
     */
    private boolean isSignedLikeInstalledApp(Context context, File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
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


}
