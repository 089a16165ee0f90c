/*
 * Starts each server call through RequestManager and turns its outcome into a typed RspBase
 * subclass that is delivered to the caller's Handler. Most methods follow one pattern: build the
 * URL from HttpConfig and pass an anonymous RequestCallBack. In the callback they create a fresh
 * response object, set isSuccess, let parseResult read the body, and hand the object to
 * postResult. postResult posts it as a Message whose what is rspType() and whose obj is the
 * object. downloadImage differs: it writes the body to a file, registers the file with the media
 * store, and reports through a bare Message carrying RSP_DOWNLOAD_IMAGE, with arg1 as the outcome.
 */
package com.lorvafen.azb.http;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lorvafen.azb.http.response.RspAddLeaseContract;
import com.lorvafen.azb.http.response.RspAddOtherFee;
import com.lorvafen.azb.http.response.RspContract;
import com.lorvafen.azb.http.response.RspContractPreview;
import com.lorvafen.azb.http.response.RspDeleteContract;
import com.lorvafen.azb.http.response.RspDownloadImage;
import com.lorvafen.azb.http.response.RspEditContract;
import com.lorvafen.azb.http.response.RspFeeTypeList;
import com.lorvafen.azb.http.response.RspFindPwd;
import com.lorvafen.azb.http.response.RspGetAuthCode;
import com.lorvafen.azb.http.response.RspGetCharge;
import com.lorvafen.azb.http.response.RspRenterList;
import com.lorvafen.azb.http.response.RspSaveCharge;
import com.lorvafen.azb.http.response.RspSignResult;
import com.lorvafen.azb.http.response.RspStoreList;
import com.lorvafen.azb.http.response.RspUploadPic;
import com.lorvafen.azb.http.response.RspVersionInfo;
import com.lorvafen.azb.http.response.RspXiaoqu;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Holds only static methods and no state, so each call is independent; the Handler passed in
 * decides which thread receives the result.
 */
public class RequestImp {

    /**
     * 上传图片
     *
     * @param files
     */
    public static void uploadImage(ArrayList<String> files, HashMap<String, String> param, final Handler handler) {
        // Sends the paths in files together with the param fields to the upload endpoint;
        // whichever callback fires posts one RspUploadPic.
        RequestManager.upload(HttpConfig.uploadPic(), files, param, new RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a transport failure an unparsed object with isSuccess false is posted, so the
                // receiver must not rely on its parsed fields.
                RspUploadPic rsp = new RspUploadPic();
                rsp.isSuccess = false;
                postResult(handler, rsp);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                RspUploadPic rsp = new RspUploadPic();
                // Unlike the other calls, this one marks success for any response it receives,
                // whatever the HTTP status, and leaves reading the body to parseResult.
                rsp.isSuccess = true;

                // When response is null, parseResult is skipped, yet the object is still posted
                // with isSuccess true and nothing parsed.
                if (response != null) {
                    // string() reads the whole body into memory, and a body can be consumed only
                    // once, so it is read here a single time and passed on.
                    String result = response.body().string();
                    rsp.parseResult(result);
                }

                postResult(handler, rsp);
            }
        });
    }

    /**
     * 下载图片
     *
     * @param context
     * @param url
     * @param handler
     */
    public static void downloadImage(final Context context, final String url, final String pathDir, final Handler handler) {
        // Fetches url and saves it under pathDir. On success it also adds the file to the system
        // image store and asks the media scanner to index it. Success and local errors are
        // reported with a bare Message instead of through postResult.
        RequestManager.download(url, new RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                // This network-failure path goes through postResult, so the receiver gets the
                // object's rspType() code with an RspDownloadImage in obj. The paths below send
                // RSP_DOWNLOAD_IMAGE with no obj and arg1 set.
                RspDownloadImage rsp = new RspDownloadImage();
                rsp.isSuccess = false;
                postResult(handler, rsp);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                RspDownloadImage rsp = new RspDownloadImage();
                rsp.isSuccess = true;

                // A null response ends the call without posting anything, so the receiver gets no
                // reply for it.
                if (response == null) {
                    return;
                }

                // _index is the last dot anywhere in url and _lastIndex is the last slash. For a
                // url ending in /img/cat.png, suffix becomes png and fileName becomes cat.png.
                int _index = url.lastIndexOf(".");
                int _lastIndex = url.lastIndexOf("/");
                // If url has no dot, or nothing follows its last dot, the method also returns
                // without posting anything.
                if (_index > -1) {
                    String suffix = url.substring(_index + 1);
                    if (!TextUtils.isEmpty(suffix)) {
                        try {
                            // Fallback name made of the current time in milliseconds plus the
                            // suffix; it is kept only when url contains no slash.
                            String fileName = System.currentTimeMillis() + "" + "." + suffix;
                            if (_lastIndex > -1) {
                                // The name after the last slash wins whenever a slash exists. Two
                                // urls ending in the same file name therefore write the same file,
                                // and the later download replaces the earlier one.
                                fileName = url.substring(_lastIndex + 1);
                            }

                            File dir = new File(pathDir);
                            // mkdirs also creates missing parent folders. A directory that cannot
                            // be made shows up as an exception from FileOutputStream, which the
                            // catch below reports.
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }

                            File file = new File(pathDir + File.separator + fileName);
                            FileOutputStream fos = new FileOutputStream(file);

                            InputStream inputStream = response.body().byteStream();
                            // Copies the body in 1024-byte chunks. len is the count read on each
                            // pass, so the last partial chunk is written at its true length rather
                            // than the full buffer size.
                            byte[] bytess = new byte[1024];
                            int len = 0;
                            while ((len = inputStream.read(bytess)) != -1) {
                                fos.write(bytess, 0, len);
                            }

                            // Flushing and closing before the media-store step make sure the file
                            // on disk is complete when it is inserted and scanned.
                            fos.flush();
                            fos.close();
                            inputStream.close();

                            try {

                                // Inserts the saved file into the system image collection under
                                // fileName. A FileNotFoundException here is only logged, and the
                                // scan broadcast and success message still follow.
                                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            // Broadcasts a media-scan request for the saved file's URI so that
                            // apps reading the media store can index it.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

                            intent.setData(Uri.fromFile(file));

                            context.sendBroadcast(intent);

                            // Success message: what is RSP_DOWNLOAD_IMAGE, arg1 is 1 and obj is
                            // left empty. The handler is used directly here, so unlike with
                            // postResult it must not be null.
                            Message message = handler.obtainMessage();
                            message.what = RspBase.RSP_DOWNLOAD_IMAGE;
                            message.arg1 = 1;
                            handler.sendMessage(message);

                        } catch (Exception e) {
                            // Any other exception from naming, writing, inserting or broadcasting
                            // lands here and is reported as arg1 0 with the same what code.
                            Message message = handler.obtainMessage();
                            message.what = RspBase.RSP_DOWNLOAD_IMAGE;
                            message.arg1 = 0;
                            handler.sendMessage(message);
                        }
                    }
                }

            }
        });
    }

    /**
     * 获取验证码
     */
    public static void getAuthCode(HashMap<String, String> paramsMap, final Handler handler) {
        // Posts paramsMap to the auth-code endpoint. The false and null arguments are passed to
        // okHttpPost in the same form by every POST call in this class.
        RequestManager.okHttpPost(HttpConfig.getAuthCode(), false, null, paramsMap, new RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                RspGetAuthCode rsp = new RspGetAuthCode();
                rsp.isSuccess = false;
                postResult(handler, rsp);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                RspGetAuthCode rsp = new RspGetAuthCode();
                // isSuccess is true only for a non-null response with a 2xx status. Any other
                // status, such as 500, is posted as a failure with nothing parsed.
                if (response != null && response.isSuccessful()) {
                    rsp.isSuccess = true;
                    String result = response.body().string();
                    rsp.parseResult(result);
                } else {
                    rsp.isSuccess = false;
                }
                // One result is posted per callback, whichever branch ran.
                postResult(handler, rsp);
            }
        });
    }

    /**
     * 找回密码
     */
    public static void findPwd(HashMap<String, String> paramsMap, final Handler handler) {
        // Same request and result flow as getAuthCode, sent to the find-password endpoint and
        // delivering an RspFindPwd.
        RequestManager.okHttpPost(HttpConfig.findPwd(), false, null, paramsMap, new RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                RspFindPwd rsp = new RspFindPwd();
                rsp.isSuccess = false;
                postResult(handler, rsp);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                RspFindPwd rsp = new RspFindPwd();
                if (response != null && response.isSuccessful()) {
                    rsp.isSuccess = true;
                    String result = response.body().string();
                    rsp.parseResult(result);
                } else {
                    rsp.isSuccess = false;
                }
                postResult(handler, rsp);
            }
        });
    }

    /**
     * The only call here that uses okHttpGet, so paramsMap goes down RequestManager's GET path
     * instead of the POST one. Results follow the usual 2xx rule.
     */
    public static void sign_result(HashMap<String, String> paramsMap, final Handler handler) {
        RequestManager.okHttpGet(HttpConfig.sign_result(), null, paramsMap, new RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                RspSignResult rsp = new RspSignResult();
                rsp.isSuccess = false;
                postResult(handler, rsp);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                RspSignResult rsp = new RspSignResult();
                if (response != null && response.isSuccessful()) {
                    rsp.isSuccess = true;
                    String result = response.body().string();
                    rsp.parseResult(result);
                } else {
                    rsp.isSuccess = false;
                }
                postResult(handler, rsp);
            }
        });
    }

    /**
     * 获取版本信息
     */
    public static void getVersionInfo(final Handler handler) {
        // Sends no parameters: null is passed where other calls pass paramsMap, and the handler
        // receives an RspVersionInfo.
        RequestManager.okHttpPost(HttpConfig.getVersionInfo(), false, null, null, new RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                RspVersionInfo rsp = new RspVersionInfo();
                rsp.isSuccess = false;
                postResult(handler, rsp);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                RspVersionInfo rsp = new RspVersionInfo();
                if (response != null && response.isSuccessful()) {
                    rsp.isSuccess = true;
                    String result = response.body().string();
                    rsp.parseResult(result);
                } else {
                    rsp.isSuccess = false;
                }

                postResult(handler, rsp);
            }
        });
    }

    /**
     * 获取公寓列表
     */
    public static void getApartmentList(HashMap<String, String> paramsMap, final Handler handler) {
        // The result type is RspStoreList, so the handler recognises this reply by that class's
        // rspType() rather than by the method name.
        RequestManager.okHttpPost(HttpConfig.getApartmentList(), false, null, paramsMap, new RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                RspStoreList rsp = new RspStoreList();
                rsp.isSuccess = false;
                postResult(handler, rsp);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                RspStoreList rsp = new RspStoreList();
                if (response != null && response.isSuccessful()) {
                    rsp.isSuccess = true;
                    String result = response.body().string();
                    rsp.parseResult(result);
                } else {
                    rsp.isSuccess = false;
                }
                postResult(handler, rsp);
            }
        });
    }

    /**
     * 获取小区列表
     */
    public static void getXiaoquList(HashMap<String, String> paramsMap, final Handler handler) {
        // Posts paramsMap to the getXiaoquList endpoint and delivers an RspXiaoqu; failures and
        // non-2xx replies arrive with isSuccess false.
        RequestManager.okHttpPost(HttpConfig.getXiaoquList(), false, null, paramsMap, new RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                RspXiaoqu rsp = new RspXiaoqu();
                rsp.isSuccess = false;
                postResult(handler, rsp);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                RspXiaoqu rsp = new RspXiaoqu();
                if (response != null && response.isSuccessful()) {
                    rsp.isSuccess = true;
                    String result = response.body().string();
                    rsp.parseResult(result);
                } else {
                    rsp.isSuccess = false;
                }
                postResult(handler, rsp);
            }
        });
    }

    /**
     * 获取租客列表
     */
    public static void getRenterByCt(HashMap<String, String> paramsMap, final Handler handler) {
        // Same flow as getAuthCode against the getRenterByCt path, producing an RspRenterList.
        RequestManager.okHttpPost(HttpConfig.getRenterByCt(), false, null, paramsMap, new RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                RspRenterList rsp = new RspRenterList();
                rsp.isSuccess = false;
                postResult(handler, rsp);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                RspRenterList rsp = new RspRenterList();
                if (response != null && response.isSuccessful()) {
                    rsp.isSuccess = true;
                    String result = response.body().string();
                    rsp.parseResult(result);
                } else {
                    rsp.isSuccess = false;
                }
                postResult(handler, rsp);
            }
        });
    }

    /**
     * 费用类型列表
     */
    public static void getOtherCharges(final Handler handler) {
        // Like getVersionInfo, this takes no parameters and passes null in their place; the reply
        // is parsed by RspFeeTypeList.
        RequestManager.okHttpPost(HttpConfig.getOtherCharges(), false, null, null, new RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                RspFeeTypeList rsp = new RspFeeTypeList();
                rsp.isSuccess = false;
                postResult(handler, rsp);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                RspFeeTypeList rsp = new RspFeeTypeList();
                if (response != null && response.isSuccessful()) {
                    rsp.isSuccess = true;
                    String result = response.body().string();
                    rsp.parseResult(result);
                } else {
                    rsp.isSuccess = false;
                }
                postResult(handler, rsp);
            }
        });
    }

    /**
     * 其他费用添加
     */
    public static void addOtherFee(HashMap<String, String> paramsMap, final Handler handler) {
        // isSuccess reflects only the HTTP status. Any outcome the server reports is available
        // only through what parseResult extracts from the body.
        RequestManager.okHttpPost(HttpConfig.addOtherFee(), false, null, paramsMap, new RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                RspAddOtherFee rsp = new RspAddOtherFee();
                rsp.isSuccess = false;
                postResult(handler, rsp);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                RspAddOtherFee rsp = new RspAddOtherFee();
                if (response != null && response.isSuccessful()) {
                    rsp.isSuccess = true;
                    String result = response.body().string();
                    rsp.parseResult(result);
                } else {
                    rsp.isSuccess = false;
                }
                postResult(handler, rsp);
            }
        });
    }

    /**
     * 获取水电费用
     */
    public static void getcharge(HashMap<String, String> paramsMap, final Handler handler) {
        // The endpoint name is the lower-case getcharge, matching HttpConfig; the reply becomes an
        // RspGetCharge.
        RequestManager.okHttpPost(HttpConfig.getcharge(), false, null, paramsMap, new RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                RspGetCharge rsp = new RspGetCharge();
                rsp.isSuccess = false;
                postResult(handler, rsp);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                RspGetCharge rsp = new RspGetCharge();
                if (response != null && response.isSuccessful()) {
                    rsp.isSuccess = true;
                    String result = response.body().string();
                    rsp.parseResult(result);
                } else {
                    rsp.isSuccess = false;
                }
                postResult(handler, rsp);
            }
        });
    }

    /**
     * 保存水电费用
     */
    public static void saveCharge(HashMap<String, String> paramsMap, final Handler handler) {
        // Posts paramsMap to saveCharge and returns an RspSaveCharge under the same 2xx rule.
        RequestManager.okHttpPost(HttpConfig.saveCharge(), false, null, paramsMap, new RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                RspSaveCharge rsp = new RspSaveCharge();
                rsp.isSuccess = false;
                postResult(handler, rsp);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                RspSaveCharge rsp = new RspSaveCharge();
                if (response != null && response.isSuccessful()) {
                    rsp.isSuccess = true;
                    String result = response.body().string();
                    rsp.parseResult(result);
                } else {
                    rsp.isSuccess = false;
                }
                postResult(handler, rsp);
            }
        });
    }

    /**
     * 添加合同
     */
    public static void addLeaseContract(HashMap<String, String> paramsMap, final Handler handler) {
        // Posts paramsMap to addLeaseContract; the reply type RspAddLeaseContract decides the what
        // code the handler sees.
        RequestManager.okHttpPost(HttpConfig.addLeaseContract(), false, null, paramsMap, new RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                RspAddLeaseContract rsp = new RspAddLeaseContract();
                rsp.isSuccess = false;
                postResult(handler, rsp);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                RspAddLeaseContract rsp = new RspAddLeaseContract();
                if (response != null && response.isSuccessful()) {
                    rsp.isSuccess = true;
                    String result = response.body().string();
                    rsp.parseResult(result);
                } else {
                    rsp.isSuccess = false;
                }
                postResult(handler, rsp);
            }
        });
    }

    /**
     * 合同详情
     */
    public static void getLeaseContract(HashMap<String, String> paramsMap, final Handler handler) {
        // Uses POST like every call here except sign_result, and the reply is an RspContract.
        RequestManager.okHttpPost(HttpConfig.getLeaseContract(), false, null, paramsMap, new RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                RspContract rsp = new RspContract();
                rsp.isSuccess = false;
                postResult(handler, rsp);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                RspContract rsp = new RspContract();
                if (response != null && response.isSuccessful()) {
                    rsp.isSuccess = true;
                    String result = response.body().string();
                    rsp.parseResult(result);
                } else {
                    rsp.isSuccess = false;
                }
                postResult(handler, rsp);
            }
        });
    }

    /**
     * 修改合同
     */
    public static void editLeaseContract(HashMap<String, String> paramsMap, final Handler handler) {
        // Posts paramsMap to editLeaseContract and delivers an RspEditContract.
        RequestManager.okHttpPost(HttpConfig.editLeaseContract(), false, null, paramsMap, new RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                RspEditContract rsp = new RspEditContract();
                rsp.isSuccess = false;
                postResult(handler, rsp);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                RspEditContract rsp = new RspEditContract();
                if (response != null && response.isSuccessful()) {
                    rsp.isSuccess = true;
                    String result = response.body().string();
                    rsp.parseResult(result);
                } else {
                    rsp.isSuccess = false;
                }
                postResult(handler, rsp);
            }
        });
    }

    /**
     * 删除合同
     */
    public static void deleteLease(HashMap<String, String> paramsMap, final Handler handler) {
        // The result class is RspDeleteContract, although the endpoint is named deleteLease.
        RequestManager.okHttpPost(HttpConfig.deleteLease(), false, null, paramsMap, new RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                RspDeleteContract rsp = new RspDeleteContract();
                rsp.isSuccess = false;
                postResult(handler, rsp);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                RspDeleteContract rsp = new RspDeleteContract();
                if (response != null && response.isSuccessful()) {
                    rsp.isSuccess = true;
                    String result = response.body().string();
                    rsp.parseResult(result);
                } else {
                    rsp.isSuccess = false;
                }
                postResult(handler, rsp);
            }
        });
    }

    /**
     * 合同预览
     */
    public static void preview(HashMap<String, String> paramsMap, final Handler handler) {
        // Posts paramsMap to preview and delivers an RspContractPreview.
        RequestManager.okHttpPost(HttpConfig.preview(), false, null, paramsMap, new RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                RspContractPreview rsp = new RspContractPreview();
                rsp.isSuccess = false;
                postResult(handler, rsp);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                RspContractPreview rsp = new RspContractPreview();
                if (response != null && response.isSuccessful()) {
                    rsp.isSuccess = true;
                    String result = response.body().string();
                    rsp.parseResult(result);
                } else {
                    rsp.isSuccess = false;
                }
                postResult(handler, rsp);
            }
        });
    }

    /**
     * Shared delivery step: a null handler drops the result silently, so callers that pass null
     * make fire-and-forget requests. Otherwise the message carries the response object in obj and
     * its rspType() in what. It is queued to the handler's thread, where handleMessage can switch
     * on what and cast obj.
     */
    private static void postResult(final Handler handler, final RspBase rspBase) {
        if (handler == null) {
            return;
        }

        // obtainMessage takes a Message from the global pool with its target already set to this
        // handler.
        Message message = handler.obtainMessage();
        message.obj = rspBase;
        message.what = rspBase.rspType();
        handler.sendMessage(message);
    }
}
