/*
 * Provides a form field that lets the user pick, describe, compress and upload several images, and
 * keeps its value as a comma-joined list of paths or URLs. Tapping the content text opens a
 * full-screen popup with a horizontal image list. The select button starts the photo picker and a
 * tap on an image starts the preview screen; both register this view on the shared
 * CustomObservable, whose update call brings back paths and descriptions tagged with this view's
 * UUID. Confirming copies the list into imagePaths, compresses every local entry on an IO thread
 * and uploads them once all are compressed. The returned URLs then replace the local paths, and
 * the uploading flag covers the whole compress-and-upload span.
 */
package com.lorvafen.azb.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.http.RequestImp;
import com.lorvafen.azb.http.RspBase;
import com.lorvafen.azb.http.response.RspUploadPic;
import com.lorvafen.azb.photopicker.SelectModel;
import com.lorvafen.azb.photopicker.intent.PhotoPickerIntent;
import com.lorvafen.azb.photopicker.intent.PhotoPreviewIntent;
import com.lorvafen.azb.utils.Utils;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;

public class ImageSelectView extends CustomView implements Observer {


    private TextView content;
    private ImageView ivMust;
    private LinearLayout pop_root;
    private ImageView img_model; //默认图片
    private LinearLayout model_iv_ll; //模版图片父布局
    private TextView confirm;
    private TextView cancel;
    private ImageView select_img;
    private PopupWindow popupWindow;
    private RecyclerView pics_list;
    private ImageAdapter imageAdapter;
    /**
     * Current value: local file paths and remote URLs (entries starting with "http"). It is
     * rebuilt from the adapter only on confirm, and a successful upload swaps its local entries
     * for the returned URLs.
     */
    private ArrayList<String> imagePaths;
    /**
     * Descriptions handed to the adapter. After construction, getDescriptions reads the adapter's
     * own list, which picker and preview results keep replacing.
     */
    private ArrayList<String> imageDes;
    private boolean showModelImg;
    private OnIdCardRecongnitionListener onIdCardRecongnitionListener;
    private boolean isIdCard = false;
    private boolean needDes = false;

    /**
     * Entries of imagePaths that don't start with "http", rebuilt on each confirm. The index of
     * each entry names the images/<index> folder it is compressed into and fixes its place in the
     * upload list.
     */
    private ArrayList<String> localImages = new ArrayList<>();

    public interface OnIdCardRecongnitionListener {
        void success(String name, String idNum);
    }

    public ImageSelectView(Context context) {
        super(context);
        init();
    }

    public ImageSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Field initializers, including listener and localImages, have already run when the
     * constructors call this, so initPop can attach listener. imagePaths has no initializer, so a
     * fresh empty list is created here unless one is already set.
     */
    private void init() {
        View localView = LayoutInflater.from(context).inflate(R.layout.image_select_view, null);
        name = localView.findViewById(R.id.name);
        ivMust = localView.findViewById(R.id.ivMust);
        content = localView.findViewById(R.id.content);
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the popup is refused while uploading is true, that is from the start of
                // compression until the upload response arrives or a compression fails.
                if (uploading) {
                    Toast.makeText(context, "正在上传图片，请稍后", Toast.LENGTH_SHORT).show();
                } else {
                    showPop();
                }
            }
        });
        initPop();

        if (imagePaths == null) imagePaths = new ArrayList<>();
        imageAdapter = new ImageAdapter(context, imagePaths);
        imageAdapter.setDesDatas(imageDes);
        imageAdapter.setOnPreviewListener(new ImageAdapter.OnPreviewListener() {
            @Override
            public void onPreview(int position) {
                // Registers before the preview starts so that update can take its result; update
                // removes this observer again after the first matching result.
                CustomObservable.getInstance().addObserver(ImageSelectView.this);
                PhotoPreviewIntent intent = new PhotoPreviewIntent(context);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(imageAdapter.getDatas());
                intent.putExtra("needDes", needDes);
                // The UUID travels with the intent so that update can ignore results meant for
                // other instances of this view.
                intent.putExtra("uuid", UUID);
                intent.putExtra("extra_photos_des", imageAdapter.getDesDatas());
                context.startActivity(intent);
            }
        });
        pics_list.setAdapter(imageAdapter);

        setModelView();
        addView(localView);
    }

    @Override
    public void setCanEdit(boolean canEdit) {
        super.setCanEdit(canEdit);
        if (canEdit) {
            select_img.setVisibility(VISIBLE);
        } else {
            select_img.setVisibility(GONE);
        }
        imageAdapter.setCanEdit(canEdit);
    }

    public void setNeedDes(boolean need) {
        this.needDes = need;
    }

    private void initPop() {
        View popContent = LayoutInflater.from(context).inflate(R.layout.image_select_pop, null);
        img_model = popContent.findViewById(R.id.img_model);
        pop_root = popContent.findViewById(R.id.pop_root);
        model_iv_ll = popContent.findViewById(R.id.model_iv_ll);
        select_img = popContent.findViewById(R.id.select_img);
        cancel = popContent.findViewById(R.id.cancel);
        confirm = popContent.findViewById(R.id.confirm);
        pics_list = popContent.findViewById(R.id.pics_list);
        pop_root.setOnClickListener(listener);
        select_img.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        confirm.setOnClickListener(listener);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pics_list.setLayoutManager(manager);

        // The popup fills the window; its content is inflated once here and reused by every
        // showPop.
        popupWindow = new PopupWindow(popContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Toggles the popup. Before showing it, the adapter is reset to imagePaths, so the list starts
     * from the last confirmed value. The context must be an Activity because its decor view
     * anchors the popup, and a BaseActivity also has its soft keyboard hidden.
     */
    private void showPop() {
        if (!popupWindow.isShowing()) {
            imageAdapter.setDatas(imagePaths);
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).hideInput();
            }
        } else {
            popupWindow.dismiss();
        }
    }


    /**
     * 设置是否显示模版图片
     *
     * @param showModelImg 无图片时是否显示模版图片
     */
    public void setModelImage(boolean showModelImg) {
        this.showModelImg = showModelImg;
        // Visibility is re-applied at once, because showModelImg only matters when the adapter is
        // empty.
        setModelView();
    }

    public void setDesList(ArrayList<String> descriptions) {
        this.imageDes = descriptions;
        if (imageAdapter != null) {
            imageAdapter.setDesDatas(imageDes);
        }
    }

    /**
     * Serialises the adapter's descriptions, not imageDes, as a JSON array. Entries a and b give
     * ["a","b"], and a null or empty list gives "[]".
     */
    public String getDescriptions() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; imageAdapter.getDesDatas() != null && i < imageAdapter.getDesDatas().size(); i++) {
            jsonArray.put(imageAdapter.getDesDatas().get(i));
        }
        return jsonArray.toString();
    }

    /**
     * 设置初始值
     */
    public void setSelectedPics(ArrayList<String> picList) {
        // Stores the list as given without refreshing the adapter; setValue and showPop push it to
        // the adapter.
        this.imagePaths = picList;
    }

    public ArrayList<String> getSelectedPics() {
        // Only warns while uploading. The returned list may still hold local paths until the
        // upload response replaces them.
        if (uploading) {
            Toast.makeText(context, "图片正在上传，请稍后", Toast.LENGTH_SHORT).show();
        }
        return imagePaths == null ? new ArrayList<String>() : imagePaths;
    }

    @Override
    public String getValue() {
        return getPicsStr();
    }

    @Override
    public void setValue(String value) {
        // A non-empty value is split on commas, so "u1,u2" gives two entries, which are shown in
        // the adapter and marked as uploaded. An empty value resets imagePaths to an empty list,
        // and the adapter picks that up on the next showPop.
        super.setValue(value);
        if (!TextUtils.isEmpty(value)) {
            setSelectedPics(Utils.splitStr(value, ','));
            imageAdapter.setDatas(imagePaths);
            setContent("上传完成");
        } else {
            setSelectedPics(new ArrayList<String>());
        }
        setModelView();
    }

    /**
     * 获取选择图片的字符串
     */
    public String getPicsStr() {

        // Joins imagePaths with commas and trims the last comma, so [a, b] gives "a,b" and a null
        // or empty list gives an empty string; setValue splits it back.
        if (uploading) {
            Toast.makeText(context, "图片正在上传，请稍后", Toast.LENGTH_SHORT).show();
        }

        String imagePathsStr = "";

        for (int i = 0; imagePaths != null && i < imagePaths.size(); i++) {
            imagePathsStr += imagePaths.get(i) + ",";
        }
        if (imagePathsStr.endsWith(",")) {
            imagePathsStr = imagePathsStr.substring(0, imagePathsStr.length() - 1);
        }

        return imagePathsStr;
    }


    /**
     * Upper limit of images handed to the photo picker in selectPic; default 9.
     */
    private int maxNum = 9;

    public void setMaxPics(int maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * Shared click handler for the popup's views, dispatched on view id; a click on pop_root
     * matches no branch and does nothing.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.select_img) {
                //选择图片

                selectPic();

            } else if (i == R.id.confirm) {
                //确定
                popupWindow.dismiss();
                // Confirm rebuilds imagePaths from the adapter and splits out the local entries.
                // Remote entries stay as they are, and only the local ones are compressed and
                // uploaded.
                ArrayList<String> images = imageAdapter.getDatas();
                if (images != null) {
                    if (imagePaths == null) {
                        imagePaths = new ArrayList<>();
                    }
                    imagePaths.clear();
                    localImages.clear();

                    for (int j = 0; j < images.size(); j++) {
                        imagePaths.add(images.get(j));
                        if (images.get(j) != null && !images.get(j).startsWith("http")) {
                            localImages.add(images.get(j));
                            Log.e("压缩前：", images.get(j));
                        }
                    }

                    // With no local entries this returns without touching uploading or the content
                    // text, so a list made only of URLs is accepted at once.
                    compressAndUpload(localImages);

                } else {
                    imagePaths = new ArrayList<>();
                }
            } else if (i == R.id.cancel) {
                //取消
                popupWindow.dismiss();
            }
        }
    };

    /**
     * True from the start of compression until the upload handler gets its response or a
     * compression fails. It blocks the popup and makes the getters show a warning.
     */
    private boolean uploading = false;

    /**
     * 选择图片
     */
    private void selectPic() {
        // Passing the adapter's current list preselects those images in the picker. Registering
        // after startActivity still comes in time, because the result can only reach update once
        // this method has returned.
        PhotoPickerIntent intent = new PhotoPickerIntent(context);
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(true); // 是否显示拍照
        intent.setMaxTotal(maxNum); // 最多选择照片数量，默认为9
        intent.setSelectedPaths(imageAdapter.getDatas()); // 已选中的照片地址， 用于回显选中状态
        intent.setUUID(UUID);
        intent.putExtra("needDes", needDes);
        intent.putExtra("extra_photos_des", imageAdapter.getDesDatas());
        context.startActivity(intent);

        CustomObservable.getInstance().addObserver(this);
    }


    /**
     * Setter methods ---------------
     */
    @Override
    public void setTitle(String titleValue) {
        if (titleValue == null) {
            titleValue = "";
        }
        name.setText(titleValue);
    }

    @Override
    public void setContent(String contentValue) {
        if (contentValue == null) {
            contentValue = "";
        }
        content.setText(contentValue);
    }

    @Override
    public void setHintStr(String hint) {
        super.setHintStr(hint);
        if (!TextUtils.isEmpty(hint)) {
            content.setText(hint);
        }
    }

    @Override
    public void setIsMust(boolean is_must) {
        super.setIsMust(is_must);
        if (is_must)
            ivMust.setVisibility(VISIBLE);
        else
            ivMust.setVisibility(INVISIBLE);
    }


    /**
     * Getter methods ---------------
     */
    @Override
    public String getTitle() {
        // Removes both ASCII spaces and full-width spaces (U+3000) anywhere in the title, not only
        // at its ends.
        String get_value = name.getText().toString().replaceAll(" ", "").replaceAll("　", "");
        if (TextUtils.isEmpty(get_value))
            get_value = "";

        return get_value;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof ObserveReturn) {
            ObserveReturn observeReturn = (ObserveReturn) arg;
            String UUID = observeReturn.uuid;
            if (this.UUID.equals(UUID)) {
                if (observeReturn.tag == 1) {
                    Intent result = observeReturn.intent;
                    ArrayList<String> stringArrayLists = (ArrayList<String>) result.getSerializableExtra("preview_result_des");
                    imageAdapter.setDesDatas(stringArrayLists);
                    CustomObservable.getInstance().deleteObserver(this);
                } else {
                    Intent result = observeReturn.intent;
                    ArrayList<String> stringArrayList = (ArrayList<String>) result.getSerializableExtra("select_result");
                    ArrayList<String> stringArrayLists = result.getStringArrayListExtra("preview_result_des");
                    imageAdapter.setDesDatas(stringArrayLists);
                    CustomObservable.getInstance().deleteObserver(this);

                    if (stringArrayList != null)
                        imageAdapter.setDatas(stringArrayList);
                    setModelView();
                }
            }
        }
    }

    /**
     * Shows the template image instead of the list only when the adapter holds no images and
     * showModelImg is set; otherwise the list is shown, even when it is empty.
     */
    private void setModelView() {
        if (imageAdapter != null && imageAdapter.getDatas() != null && imageAdapter.getDatas().size() > 0) {
            model_iv_ll.setVisibility(GONE);
            pics_list.setVisibility(VISIBLE);
        } else if (showModelImg) {
            model_iv_ll.setVisibility(VISIBLE);
            pics_list.setVisibility(GONE);
        } else {
            model_iv_ll.setVisibility(GONE);
            pics_list.setVisibility(VISIBLE);
        }
    }

    /**
     * Compressed file paths collected for the current batch; cleared at the start of each
     * compressAndUpload and kept free of duplicates by setCompressPaths.
     */
    ArrayList<String> compressPaths = new ArrayList<>();

    /**
     * Starts one compression per local file, each into its own cache folder images/<index>, so
     * files with the same name don't overwrite each other. Results arrive on the main thread in
     * any order and are counted by setCompressPaths. A failure resets uploading and shows an error
     * text, but the other compressions keep running.
     */
    private void compressAndUpload(final ArrayList<String> list) {
        if (list != null && list.size() > 0) {
            setContent("正在上传");
            uploading = true;

            compressPaths.clear();

            for (int i = 0; i < list.size(); i++) {
                File file = new File(list.get(i));
                new Compressor(context)
                        .setDestinationDirectoryPath(context.getCacheDir().getPath() + File.separator + "images" + File.separator + i)
                        .compressToFileAsFlowable(file)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<File>() {
                            @Override
                            public void accept(final File file) {
                                setCompressPaths(file.getAbsolutePath(), list.size());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                uploading = false;
                                setContent("压缩图片出错");
                                Log.e("压缩错误", "=============");
                            }
                        });
            }
        }
    }

    /**
     * Upload starts only when the number of distinct compressed paths equals size, the count of
     * local images in this batch, so with three images it is the third distinct result that
     * triggers it. The loop below then puts the paths back in localImages order.
     */
    private void setCompressPaths(String path, int size) {
        Log.e("压缩后：", path);
        if (!TextUtils.isEmpty(path)) {
            boolean added = false;
            for (int i = 0; compressPaths != null && i < compressPaths.size(); i++) {
                if (compressPaths.get(i).equals(path)) {
                    added = true;
                    break;
                }
            }
            if (!added) {
                compressPaths.add(path);
            }

            if (compressPaths.size() == size) {
                ArrayList<String> paths = new ArrayList<>();
                for (int i = 0; localImages != null && i < localImages.size(); i++) {
                    // Compressed files are matched to sources by file name without directory or
                    // extension, e.g. "/x/y/a1.jpg" gives "a1", and by their folder, images/<index>,
                    // which restores the order of localImages. Every path needs a '.' after its
                    // last '/', or substring throws. Two sources with the same base name compress
                    // into different folders.
                    String a = localImages.get(i).substring(localImages.get(i).lastIndexOf("/") + 1, localImages.get(i).lastIndexOf("."));
                    for (int j = 0; j < compressPaths.size(); j++) {
                        String b = compressPaths.get(j).substring(compressPaths.get(j).lastIndexOf("/") + 1, compressPaths.get(j).lastIndexOf("."));
                        if (a != null && b != null && a.equals(b)
                                && new File(compressPaths.get(j)).getParentFile().getName().equals(String.valueOf(i))) {
                            paths.add(compressPaths.get(j));
                            break;
                        }
                    }
                }
                upload(paths);
            }
        }
    }

    /**
     * 上传图片
     */
    private void upload(final ArrayList<String> list) {
        HashMap<String, String> params = new HashMap<>();
        // The "idcard" parameter is "1" when isIdCard is set and "0" otherwise.
        params.put("idcard", isIdCard ? "1" : "0");
        // new Handler() binds to the calling thread's looper. This code runs on the main thread,
        // because setCompressPaths is called from the observeOn(mainThread) callback, so
        // handleMessage can update views.
        RequestImp.uploadImage(list, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == RspBase.RSP_UPLOAD_PIC) {
                    RspUploadPic result = (RspUploadPic) msg.obj;
                    if (result.isSuccess) {
                        if (result.code == 1) {
                            // On success the remote entries already in imagePaths come first and
                            // the returned URLs follow them, so [U1, local L] with returned [U2]
                            // becomes [U1, U2]; local paths are dropped.
                            ArrayList<String> urls = result.backImageUrls;
                            ArrayList<String> existUrl = new ArrayList<>();
                            for (int i = 0; imagePaths != null && i < imagePaths.size(); i++) {
                                if (imagePaths.get(i) != null && imagePaths.get(i).startsWith("http")) {
                                    existUrl.add(imagePaths.get(i));
                                }
                            }

                            imagePaths.clear();

                            if (urls != null) {
                                existUrl.addAll(urls);
                            }

                            imagePaths.addAll(existUrl);

                            // Called on every successful upload while a listener is set, whatever
                            // the value of isIdCard, with the ID card fields the response holds.
                            if (onIdCardRecongnitionListener != null) {
                                onIdCardRecongnitionListener.success(result.id_card_name, result.id_card_no);
                            }
                            setContent("上传完成");
                        } else {
                            setContent("请重新上传");
                            Toast.makeText(context, result.msg == null ? "上传失败" : result.msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        setContent("请重新上传");
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                    // Reset only for upload responses; other message types leave uploading
                    // unchanged.
                    uploading = false;
                }
            }
        });
    }

    /**
     * getValue only warns during an upload, so callers can check this first to avoid reading local
     * paths.
     */
    public boolean uploadFinished() {
        return !uploading;
    }

    public void setIsIdCard(boolean isIdCard) {
        this.isIdCard = isIdCard;
    }

    public void setOnIdCardRecongnition(OnIdCardRecongnitionListener onIdCardRecongnitionListener) {
        this.onIdCardRecongnitionListener = onIdCardRecongnitionListener;
    }
}
