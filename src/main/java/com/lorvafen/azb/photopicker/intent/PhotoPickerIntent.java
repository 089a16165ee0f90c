/*
 * Intent preset to open PhotoPickerActivity. Its setters store each picker option as an extra
 * under a fixed key, and start() launches it from the context given to the constructor. Options
 * must be set before start, because the activity reads its extras only when it is launched.
 */
package com.lorvafen.azb.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.lorvafen.azb.photopicker.ImageConfig;
import com.lorvafen.azb.photopicker.PhotoPickerActivity;
import com.lorvafen.azb.photopicker.SelectModel;

import java.util.ArrayList;

/**
 * This is a Intent tool class<br></br>
 * 此Intent工具类，封装了一些参数<br></br>
 * 直接使用PhotoPickerIntent的实例对象进行参数的设置<br></br>
 */
public class PhotoPickerIntent extends Intent {


    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
        mContext = context;
    }

    private Context mContext;

    /**
     * 设置是否显示拍照
     *
     * @param show
     */
    public void setShowCarema(boolean show) {
        this.putExtra("show_camera", show);
    }
    /**
     * 最大照片数量
     *
     * @param count
     */
    public void setMaxTotal(int count) {
        this.putExtra("max_select_count", count);
    }
    /**
     * 设置照片选择模式
     *
     * @param model
     */
    public void setSelectModel(SelectModel model) {
        // The mode's toString must be a decimal number; any other text makes Integer.parseInt
        // throw NumberFormatException.
        this.putExtra("select_count_mode", Integer.parseInt(model.toString()));
    }
    /**
     * 已选照片地址
     *
     * @param paths
     */
    public void setSelectedPaths(ArrayList<String> paths) {
        this.putStringArrayListExtra("default_result", paths);
    }
    /**
     * 设置图片加载配置
     *
     * @param imageConfig
     */
    public void setImageConfig(ImageConfig imageConfig) {
        this.putExtra("image_config", imageConfig);
    }
    /**
     * 设置UUID
     *
     * @param uuid
     */
    public void setUUID(String uuid) {
        this.putExtra("uuid", uuid);
    }

    /**
     * 执行请求
     * 注意：请确保是在Activity中执行此方法
     */
    public void start() {
        // A non-Activity context has no task to launch into, and Android then rejects
        // startActivity without FLAG_ACTIVITY_NEW_TASK.
        mContext.startActivity(this);
    }
}
