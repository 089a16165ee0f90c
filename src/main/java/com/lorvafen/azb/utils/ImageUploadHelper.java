/*
 * Compresses a batch of local images and uploads them in one request. start clears compressPaths
 * and fires one Compressor job per path on the io scheduler. Each result is delivered on the main
 * thread to setCompressPaths, which collects it and, once the count equals the input count,
 * restores input order and calls upload. The upload reply reaches a Handler that calls the
 * listener with the returned URLs and their comma-joined form. The setters return this for
 * chaining and must run before start.
 */
package com.lorvafen.azb.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorvafen.azb.http.RequestImp;
import com.lorvafen.azb.http.RspBase;
import com.lorvafen.azb.http.response.RspUploadPic;
import com.blankj.utilcode.util.ToastUtils;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图片上传工具
 */
public class ImageUploadHelper {

    /**
     * Filled in completion order, not input order; each start clears it.
     */
    private List<String> compressPaths = new ArrayList<>();       // 需要上传的图片
    /**
     * Only grows: paths added for an earlier start are compressed and uploaded again by the next
     * one.
     */
    private List<String> mLocal = new ArrayList<>();              // 本地需要上传的图片
    private UploadListener mListener;                             // 图片上传监听
    private boolean mNeedToast = true;                            // 是否需要弹出提示

    // 设置监听
    public ImageUploadHelper setListener(UploadListener listener){
        this.mListener = listener;
        return this;
    }

    // 设置是否弹出提示
    public ImageUploadHelper setNeedToast(boolean needToast){
        this.mNeedToast = needToast;
        return this;
    }

    // 设置本地文件路径
    public ImageUploadHelper setLocalFile(List<String> paths){
        mLocal.addAll(paths);
        return this;
    }

    // 添加一张本地文件
    public ImageUploadHelper addSingle(String path){
        mLocal.add(path);
        return this;
    }

    // 开始上传
    public void start(){
        // Without a listener nothing starts, since the later callbacks call mListener without a
        // null check.
        if(mListener != null){
            compressPaths.clear();
            uploadLocalFile(mLocal);
        }
    }

    // 上传本地文件(压缩之后上传)
    private void uploadLocalFile(List<String> paths){
        // A null or empty list gives no toast, no upload and no callback.
        if(paths != null && paths.size() > 0){
            if(mNeedToast){
                ToastUtils.showShort("正在上传");
            }
            for (int i = 0; i < paths.size(); i++) {
                File file = new File(paths.get(i));
                // Each input index gets its own cache subfolder images/<i>, so two inputs with the
                // same name do not overwrite each other's output.
                new Compressor(com.blankj.utilcode.util.Utils.getApp())
                        .setDestinationDirectoryPath(com.blankj.utilcode.util.Utils.getApp().getCacheDir().getPath() + File.separator + "images" + File.separator + i)
                        .compressToFileAsFlowable(file)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(compressed -> {
                            // observeOn delivers this on the main thread, so compressPaths is
                            // touched from only one thread.
                            setCompressPaths(compressed.getAbsolutePath(),paths);
                        }, throwable -> {
                            // Each failed image calls onError; the total count is then never
                            // reached, so the batch is never uploaded.
                            if(mNeedToast){
                                ToastUtils.showShort("压缩图片出错");
                            }
                            mListener.onError();
                        });
            }
        }
    }

    private void setCompressPaths(String path,List<String> paths){
        // An empty path is dropped and never counted, which also keeps the batch from uploading.
        if(TextUtils.isEmpty(path)){
            return;
        }
        // Duplicate outputs are counted only once.
        boolean isContains = false;
        for (int i = 0; i < compressPaths.size(); i++) {
            if(compressPaths.get(i).equals(path)){
                isContains = true;
                break;
            }
        }
        if(!isContains){
            compressPaths.add(path);
        }
        // Example: inputs 0, 1 and 2 that finish in the order 2, 0, 1 trigger the reorder on the
        // third callback, and the outputs from images/0, images/1 and images/2 are uploaded in
        // that order.
        if(compressPaths.size() == paths.size()){
            // 按原始顺序排列压缩后的文件
            ArrayList<String> newPaths = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                // Matches by the name between the last '/' and the last '.', e.g. /a/b/IMG_1.jpg
                // gives IMG_1, and by the folder images/<index> it was compressed into, so inputs
                // that share a name map to distinct compressed files.
                String name = paths.get(i).substring(paths.get(i).lastIndexOf("/")+1,paths.get(i).lastIndexOf("."));
                for (int j = 0; j < compressPaths.size(); j++) {
                    String s = compressPaths.get(j);
                    String compressedName = s.substring(s.lastIndexOf("/")+1,s.lastIndexOf("."));
                    if(name.equals(compressedName) && new File(s).getParentFile().getName().equals(String.valueOf(i))){
                        // An input with no matching output is left out, so newPaths can be shorter
                        // than paths.
                        newPaths.add(compressPaths.get(j));
                        break;
                    }
                }
            }
            upload(newPaths);
        }
    }


    // Interface
    public interface UploadListener{
        /**
         * changeUrls holds the same URLs joined with commas.
         */
        void onSuccess(ArrayList<String> urls,String changeUrls);
        void onError();
    }

    // 一般上传方法
    private void upload(ArrayList<String> list){
        // A no-argument Handler binds to the calling thread's looper, which is the main thread
        // here because upload runs from the observeOn callback.
        RequestImp.uploadImage(list, new HashMap<>(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Only RSP_UPLOAD_PIC is handled. Other messages are ignored.
                    case RspBase.RSP_UPLOAD_PIC:
                        RspUploadPic rspUploadPic = (RspUploadPic) msg.obj;
                        if (rspUploadPic.isSuccess) {
                            // isSuccess false means the request itself failed; a code other than 1
                            // means the server refused the upload.
                            if (rspUploadPic.code == 1) {
                                //图片上传成功
                                ArrayList<String> backUrls = rspUploadPic.backImageUrls;
                                // The listener runs before the completion toast.
                                mListener.onSuccess(backUrls,changeUrls(backUrls));
                                if(mNeedToast){
                                    ToastUtils.showShort("上传完成");
                                }
                            } else {
                                mListener.onError();
                                if(mNeedToast){
                                    ToastUtils.showShort("上传失败");
                                }
                            }
                        } else {
                            mListener.onError();
                            if(mNeedToast){
                                ToastUtils.showShort("网络异常,请稍后再试");
                            }
                        }
                        break;
                }
            }
        });
    }

    // 转换url
    private String changeUrls(List<String> list){
        // Example: [a, b] becomes "a,b", and null or an empty list gives "".
        if(list != null && list.size() > 0){
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                builder.append(list.get(i));
                builder.append(",");
            }
            //去掉末尾的","
            return builder.substring(0, builder.length() - 1);

        }
        return "";
    }
}
