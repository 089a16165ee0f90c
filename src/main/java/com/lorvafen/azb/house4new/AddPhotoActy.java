/*
 * Lets the user build an ordered photo list for a house listing, starting from a comma-separated
 * string of paths or URLs, and returns it both as a comma string and as a list. Picking and
 * previewing run in other screens, and their results come back through the shared
 * CustomObservable. update() accepts only notifications carrying this instance's UUID. On save,
 * entries not starting with "http" are compressed into the cache, matched back to their original
 * order and uploaded, and the returned URLs replace those entries before jumpBack() delivers the
 * result. The uploading flag keeps a second save from starting while compression or upload is
 * running.
 */
package com.lorvafen.azb.house4new;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.house4new.adapter.AddPhotoAdapter;
import com.lorvafen.azb.house4new.utils.MyItemTouchHelperCallback;
import com.lorvafen.azb.http.RequestImp;
import com.lorvafen.azb.http.RspBase;
import com.lorvafen.azb.http.response.RspUploadPic;
import com.lorvafen.azb.photopicker.SelectModel;
import com.lorvafen.azb.photopicker.intent.PhotoPickerIntent;
import com.lorvafen.azb.photopicker.intent.PhotoPreviewIntent;
import com.lorvafen.azb.utils.Utils;
import com.lorvafen.azb.view.CustomObservable;
import com.lorvafen.azb.view.ObserveReturn;
import com.cynovo.house.utils.TitleBarUtils;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * 发房源-添加照片
 */

public class AddPhotoActy extends BaseActivity implements View.OnClickListener, Observer {

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.center_tv)
    TextView center_tv;

    @BindView(R.id.right_tv)
    TextView right_tv;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.edit_pic_tips)
    TextView edit_pic_tips;

    @BindView(R.id.save)
    TextView save;

    /**
     * Random per instance and passed to the picker and preview screens, so update() can ignore
     * notifications meant for other observers of the shared CustomObservable, such as another open
     * instance of this screen.
     */
    public final String UUID = java.util.UUID.randomUUID().toString();

    /**
     * Seeded in onCreate from the "orignalImgs" string and handed to the adapter as its data.
     */
    private ArrayList<String> images = new ArrayList<>();

    private boolean isEdit = false;

    /**
     * Upper limit on the total photo count passed to the picker. The second jumpIn overload sets
     * it; otherwise onCreate falls back to 10.
     */
    private int maxNum = 10;

    /**
     * Passed unchanged as the "needDes" extra to both the picker and the preview screens.
     */
    private boolean needDes = false;

    private AddPhotoAdapter adapter;

    private String orignalImgs;

    private ArrayList<String> localImages = new ArrayList<>();//本地图片

    private ArrayList<String> imagePaths = new ArrayList<>();//最终返回的图片，本地图片和服务器上图片的集合

    /**
     * Launches for a result, so context must be an Activity or the cast throws. No "uuid" extra is
     * set, so the notification sent by jumpBack carries a null uuid and the caller reads the
     * outcome in onActivityResult.
     */
    public static void jumpIn(Context context, String orignalImgs, int requestCode) {

        Intent intent = new Intent(context, AddPhotoActy.class);
        intent.putExtra("orignalImgs", orignalImgs);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Plain launch, so the caller gets no onActivityResult. It receives the outcome through
     * CustomObservable instead, tagged with the UUID given here, which jumpBack copies into the
     * notification.
     */
    public static void jumpIn(Context context, String orignalImgs, String UUID, int maxNum) {

        Intent intent = new Intent(context, AddPhotoActy.class);
        intent.putExtra("orignalImgs", orignalImgs);
        intent.putExtra("uuid", UUID);
        intent.putExtra("maxNum", maxNum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_photo_acty);
        TitleBarUtils.setColor(this, R.color.color_title_bar);

        orignalImgs = getIntent().getStringExtra("orignalImgs");
        // When launched by the first jumpIn overload there is no "maxNum" extra, so the limit is
        // 10.
        maxNum = getIntent().getIntExtra("maxNum", 10);
        // Each comma-separated entry becomes one photo, either an "http" URL or a local file path.
        ArrayList<String> list = Utils.splitStr(orignalImgs, ',');

        images.addAll(list);

        initView();
    }

    @Override
    protected void onDestroy() {
        // Removes this screen from the shared singleton, so a later notification is not delivered
        // to a destroyed activity.
        CustomObservable.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    private void initView() {
        back_iv.setOnClickListener(this);
        center_tv.setText("添加照片");

        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("调整");
        right_tv.setOnClickListener(this);

        save.setOnClickListener(this);

        // Four photos per row. The ItemTouchHelper built from MyItemTouchHelperCallback handles
        // touch gestures on the grid items through the adapter.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        recyclerview.setLayoutManager(manager);
        recyclerview.setHasFixedSize(true);
        adapter = new AddPhotoAdapter(context, images);

        MyItemTouchHelperCallback callback = new MyItemTouchHelperCallback(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerview);

        recyclerview.setAdapter(adapter);
        adapter.setOnAddPhotoListener(new AddPhotoAdapter.OnAddPhotoListener() {
            @Override
            public void onAddPhoto() {
                selectPic();
            }
        });

        adapter.setOnPreviewPhotoListener(new AddPhotoAdapter.OnPreviewPhotoListener() {
            @Override
            public void onPreviewPhoto(int position) {

                // Registered before the preview starts, so the descriptions it returns with tag 1
                // reach update(), which then removes the observer again.
                CustomObservable.getInstance().addObserver(AddPhotoActy.this);
                PhotoPreviewIntent intent = new PhotoPreviewIntent(context);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(adapter.getDatas());
                intent.putExtra("needDes", needDes);
                intent.putExtra("uuid", UUID);
                intent.putExtra("extra_photos_des", adapter.getDesDatas());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Opens the multi-select picker with the current photos preselected, so maxNum caps the whole
     * list rather than only the new picks. The observer added here is removed in update() once a
     * matching result arrives.
     */
    private void selectPic() {
        PhotoPickerIntent intent = new PhotoPickerIntent(context);
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(true);
        intent.setMaxTotal(maxNum);
        intent.setSelectedPaths(adapter.getDatas());
        intent.setUUID(UUID);
        intent.putExtra("needDes", needDes);
        intent.putExtra("extra_photos_des", adapter.getDesDatas());
        context.startActivity(intent);
        CustomObservable.getInstance().addObserver(this);
    }

    /**
     * Tag 1 is the preview result and carries only descriptions. Any other tag is the picker
     * result, which can also replace the photo list. Notifications with another uuid or another
     * argument type are ignored and leave the observer registered.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof ObserveReturn) {
            ObserveReturn observeReturn = (ObserveReturn) arg;

            String uuid = observeReturn.uuid;
            if (UUID.equals(uuid)) {
                if (observeReturn.tag == 1) {
                    ArrayList<String> desList = (ArrayList<String>) observeReturn.intent.getSerializableExtra("preview_result_des");
                    adapter.setDesDatas(desList);
                    CustomObservable.getInstance().deleteObserver(this);
                } else {

                    Intent intent = observeReturn.intent;
                    ArrayList<String> list = (ArrayList<String>) intent.getSerializableExtra("select_result");
                    ArrayList<String> desList = intent.getStringArrayListExtra("preview_result_des");
                    adapter.setDesDatas(desList);
                    CustomObservable.getInstance().deleteObserver(this);
                    // A null "select_result" keeps the current photos and only updates the
                    // descriptions.
                    if (list != null)
                        adapter.setDatas(list);
                }

                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                back();
                break;

            case R.id.right_tv:
                // Toggles edit mode on the adapter. The title button text and the tip under the
                // grid follow the new state.
                isEdit = !isEdit;
                adapter.setIsEdit(isEdit);
                adapter.setCanDel(isEdit);
                adapter.notifyDataSetChanged();

                if (isEdit) {
                    right_tv.setText("完成");
                    edit_pic_tips.setVisibility(View.VISIBLE);
                } else {
                    right_tv.setText("调整");
                    edit_pic_tips.setVisibility(View.GONE);
                }

                break;

            case R.id.save: //完成点击
                // Ignores taps while a compression or upload started by an earlier tap is still
                // running.
                if (uploading)
                    break;
                ArrayList<String> images = adapter.getDatas();
                if (images != null) {
                    if (imagePaths == null)
                        imagePaths = new ArrayList<String>();
                    imagePaths.clear();
                    localImages.clear();
                    for (int i = 0; i < images.size(); i++) {
                        imagePaths.add(images.get(i));
                        if (images.get(i) != null) {
                            if (!images.get(i).startsWith("http")) {
                                localImages.add(images.get(i));
                                Log.e("压缩前：", images.get(i));
                            }
                        }
                    }
                    // With only URLs there is nothing to upload, so the list is returned as it
                    // stands.
                    if (localImages.size() > 0) {
                        compressAndUpload(localImages);
                    } else {
                        jumpBack();
                    }

                } else {
                    // With no adapter data, an empty string and an empty list are returned.
                    imagePaths = new ArrayList<String>();
                    jumpBack();
                }
                break;
        }
    }

    /**
     * Set when compression starts. Cleared on a compression error or on any RSP_UPLOAD_PIC reply,
     * whether it reports success or failure.
     */
    private boolean uploading = false;
    /**
     * Collects compressed file paths as they arrive, in completion order rather than list order.
     */
    ArrayList<String> compressPaths = new ArrayList<>();

    /**
     * 上传之前，先把图片进行压缩
     */
    private void compressAndUpload(final ArrayList<String> list) {
        // Here list is localImages itself, so its size is the count setCompressPaths waits for
        // before uploading.
        if (list == null || list.size() <= 0)
            return;

        Toast.makeText(context, "正在上传", Toast.LENGTH_SHORT).show();
        uploading = true;
        compressPaths.clear();
        for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i));
            // Each image is compressed into its own folder, images/<index>, under the cache dir.
            // Two originals with the same file name therefore don't overwrite each other, and
            // setCompressPaths can tell them apart by folder. Compression runs on the io scheduler
            // and results arrive on the main thread, so compressPaths and uploading are only
            // touched there.
            new Compressor(context)
                    .setDestinationDirectoryPath(context.getCacheDir().getPath() + File.separator + "images" + File.separator + i)
                    .compressToFileAsFlowable(file)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<File>() {
                        @Override
                        public void accept(File file) {
                            setCompressPaths(file.getAbsolutePath(), list.size());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Clearing the flag lets Save be tapped again. compressPaths is
                            // cleared at the start of the next attempt.
                            uploading = false;
                            Toast.makeText(context, "压缩图片出错", Toast.LENGTH_SHORT).show();
                            Log.e("压缩错误", "=============");
                        }
                    });


        }


    }

    /**
     * Called once per compressed file. A path already in compressPaths is not counted twice, and
     * the upload starts only when the number of distinct paths equals size, e.g. on the third
     * result for three local images.
     */
    private void setCompressPaths(String path, int size) {
        Log.e("压缩后：", path);
        if (!TextUtils.isEmpty(path)) {
            boolean contain = false;
            for (int i = 0; compressPaths != null && i < compressPaths.size(); i++) {
                if (compressPaths.get(i).equals(path)) {
                    contain = true;
                    break;
                }
            }
            if (!contain)
                compressPaths.add(path);
            if (compressPaths.size() == size) {
                // 按原图顺序，以文件名匹配压缩后的图片
                ArrayList<String> uploadList = new ArrayList<>();
                // Builds uploadList in localImages order, because compression results may finish
                // in any order.
                for (int i = 0; localImages != null && i < localImages.size(); i++) {
                    // Matches on the base name without extension, e.g. "/sdcard/DCIM/IMG_1.jpg"
                    // gives "IMG_1", and on the folder images/<index> it was compressed into. Each
                    // path needs a "." after its last "/" or substring throws. A local image with
                    // no compressed file of the same base name and index is left out.
                    String orignalPath = localImages.get(i).substring(localImages.get(i).lastIndexOf("/") + 1, localImages.get(i).lastIndexOf("."));
                    for (int j = 0; j < compressPaths.size(); j++) {
                        String compressPath = compressPaths.get(j).substring(compressPaths.get(j).lastIndexOf("/") + 1, compressPaths.get(j).lastIndexOf("."));
                        if (orignalPath != null && compressPath != null && orignalPath.equals(compressPath)
                                && new File(compressPaths.get(j)).getParentFile().getName().equals(String.valueOf(i))) {
                            uploadList.add(compressPaths.get(j));
                            break;
                        }
                    }

                }
                upload(uploadList);
            }
        }
    }

    /**
     * 上传图片
     */
    private void upload(ArrayList<String> list) {
        // upload is reached from the main-thread compression callback, so this Handler is created
        // on the main thread and handleMessage runs there too. The extra params map is empty.
        RequestImp.uploadImage(list, new HashMap<String, String>(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only RSP_UPLOAD_PIC messages are handled. Others leave the state unchanged.
                if (msg.what == RspBase.RSP_UPLOAD_PIC) {
                    RspUploadPic rspUploadPic = (RspUploadPic) msg.obj;
                    // Success needs both isSuccess and code 1. Otherwise a toast is shown and
                    // imagePaths keeps the local paths, and the next Save rebuilds it from the
                    // adapter and tries again.
                    if (rspUploadPic.isSuccess) {
                        if (rspUploadPic.code == 1) {
                            ArrayList<String> backList = rspUploadPic.backImageUrls;
                            ArrayList<String> net = new ArrayList<>();
                            // Rebuilt in display order, each local entry replaced by the next
                            // returned URL. For example, [local A, http B] becomes [url of A, B].
                            int k = 0;
                            // Null entries are dropped from the rebuilt list.
                            for (int i = 0; imagePaths != null && i < imagePaths.size(); i++) {
                                if (imagePaths.get(i) != null && imagePaths.get(i).startsWith("http")) {
                                    net.add(imagePaths.get(i));
                                } else if (imagePaths.get(i) != null && backList != null && k < backList.size()) {
                                    net.add(backList.get(k++));
                                }
                            }
                            imagePaths.clear();
                            // Any returned URLs beyond the number of local entries are appended at
                            // the end.
                            if (backList != null && k < backList.size())
                                net.addAll(backList.subList(k, backList.size()));
                            imagePaths.addAll(net);
                            Toast.makeText(context, "上传完成", Toast.LENGTH_SHORT).show();
                            jumpBack();

                        } else {
                            Toast.makeText(context, rspUploadPic.msg == null ? "上传失败" : rspUploadPic.msg, Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                    // Reset after every upload reply, so Save works again after a failure.
                    uploading = false;
                }
            }
        });
    }

    /**
     * Joins imagePaths with commas: [a, b] gives "a,b" and an empty list gives "". The result is
     * sent both through CustomObservable, tagged with the caller's "uuid" extra rather than this
     * screen's UUID, and through setResult, so either jumpIn overload receives it.
     */
    private void jumpBack() {
        String images = "";
        for (int i = 0; imagePaths != null && i < imagePaths.size(); i++) {
            images += imagePaths.get(i) + ",";
        }
        if (images.endsWith(","))
            images = images.substring(0, images.length() - 1);
        Intent intent = new Intent();
        intent.putExtra("picIds", images);
        intent.putExtra("picList", imagePaths);
        ObserveReturn observeReturn = new ObserveReturn();
        observeReturn.uuid = getIntent().getStringExtra("uuid");
        observeReturn.intent = intent;
        CustomObservable.getInstance().notifyObservers(observeReturn);
        setResult(Activity.RESULT_OK, intent);
        back();
    }
}
