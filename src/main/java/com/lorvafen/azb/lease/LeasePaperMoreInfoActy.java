/*
 * Lets the user edit a contract's extra photos and note, then hands the result back to the caller.
 * The comma-joined image list from the launching intent fills a four-column grid. The picker and
 * preview screens report changes through the shared CustomObservable, and each report is matched
 * by this instance's UUID. On save, every entry that does not start with http is compressed off
 * the main thread. setCompressPaths collects the results until all files are done, uploads them in
 * one request, and merges the returned URLs back into imagePaths in place. jumpBack then joins
 * imagePaths with commas and sends it, with the note, through EventBus, CustomObservable and the
 * activity result.
 */
package com.lorvafen.azb.lease;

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
import android.widget.EditText;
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
import com.lorvafen.azb.lease.events.LeasePaperMoreEvent;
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

import org.greenrobot.eventbus.EventBus;

public class LeasePaperMoreInfoActy extends BaseActivity implements View.OnClickListener, Observer {
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.center_tv)
    TextView center_tv;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Random key for this instance, passed to the picker and preview screens. update ignores any
     * ObserveReturn whose uuid differs, so notifications sent to other screens sharing the
     * observable are dropped here.
     */
    public final String UUID = java.util.UUID.randomUUID().toString();
    /**
     * Backing list handed to AddPhotoAdapter when it is created, seeded from the orignalImgs
     * extra.
     */
    private ArrayList<String> images = new ArrayList<String>();
    private boolean isEdit = false;
    /**
     * Upper bound on the total number of photos, passed to the picker.
     */
    private int maxNum = 5;
    private boolean needDes = false;//是否需要描述
    private AddPhotoAdapter adapter;

    /**
     * Entries of the current list that are not http URLs, in display order. It is rebuilt on each
     * save, and setCompressPaths later uses it to order the compressed files.
     */
    private ArrayList<String> localImages = new ArrayList<>();//本地图片地址
    /**
     * Snapshot of every adapter entry, local and remote, taken at save time. upload replaces its
     * local entries with the returned URLs, and jumpBack serializes it.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Compressed file paths in the order they finish, without duplicates. Compression is complete
     * once its size reaches the number of local images.
     */
    ArrayList<String> compressPaths = new ArrayList<String>();//压缩后地址

    @BindView(R.id.edit_pic_tips)
    TextView edit_pic_tips;

    @BindView(R.id.save)
    TextView save;

    @BindView(R.id.other_items)
    EditText other_items;

    private String orignalImgs;
    private String other_extra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_paper_more_info_acty);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        orignalImgs = getIntent().getStringExtra("orignalImgs");
        other_extra = getIntent().getStringExtra("other_extra");
        // The caller passes the images as one comma-joined string, the same shape that jumpBack
        // produces for the result.
        ArrayList<String> paths = Utils.splitStr(orignalImgs, ',');
        images.addAll(paths);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Removes this screen from the shared observable, so a late picker or preview result does
        // not reach a destroyed activity.
        CustomObservable.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    /**
     * Starts the screen with the current comma-joined images and note. No uuid extra is set here,
     * so the ObserveReturn that jumpBack sends carries a null uuid when the screen is launched
     * this way.
     */
    public static void jumpIn(Context context, String orignalImgs, String other_extra) {
        Intent intent = new Intent(context, LeasePaperMoreInfoActy.class);
        intent.putExtra("orignalImgs", orignalImgs);
        intent.putExtra("other_extra", other_extra);
        context.startActivity(intent);
    }

    private void initData() {
        if (!TextUtils.isEmpty(other_extra)) {
            other_items.setText(other_extra);
        }
    }

    private void initView() {
        back_iv.setOnClickListener(this);
        center_tv.setText("更多合同信息");

        save.setOnClickListener(this);

        // Four-column photo grid. The ItemTouchHelper is built on MyItemTouchHelperCallback
        // wrapping the same adapter, so touch-move behavior is decided in that callback.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setHasFixedSize(true);
        adapter = new AddPhotoAdapter(context, images);
        ItemTouchHelper.Callback callback = new MyItemTouchHelperCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerview);
        recyclerview.setAdapter(adapter);

        adapter.setCanDel(true);
        adapter.setOnAddPhotoListener(new AddPhotoAdapter.OnAddPhotoListener() {

            @Override
            public void onAddPhoto() {
                selectPic();
            }
        });

        adapter.setOnPreviewPhotoListener(new AddPhotoAdapter.OnPreviewPhotoListener() {

            @Override
            public void onPreviewPhoto(int position) {
                // Registers just before opening the preview. update removes the observer once a
                // matching result arrives, so each round trip needs its own registration.
                CustomObservable.getInstance().addObserver(LeasePaperMoreInfoActy.this);
                PhotoPreviewIntent intent = new PhotoPreviewIntent(context);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(adapter.getDatas());
                // The preview gets the current paths, the descriptions and the UUID it must echo
                // back in its ObserveReturn.
                intent.putExtra("needDes", needDes);
                intent.putExtra("uuid", UUID);
                intent.putExtra("extra_photos_des", adapter.getDesDatas());
                context.startActivity(intent);
            }
        });
    }


    /**
     * Opens the multi-select picker preloaded with the current paths, so they show as already
     * selected. The picker's returned selection then replaces the adapter's whole list in update.
     */
    private void selectPic() {
        PhotoPickerIntent intent = new PhotoPickerIntent(context);
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(true); // 是否显示拍照
        intent.setMaxTotal(maxNum); // 最多选择照片数量
        intent.setSelectedPaths(adapter.getDatas()); // 已选中的照片地址， 用于回显选中状态
        intent.setUUID(UUID);
        intent.putExtra("needDes", needDes);
        intent.putExtra("extra_photos_des", adapter.getDesDatas());
        context.startActivity(intent);

        CustomObservable.getInstance().addObserver(LeasePaperMoreInfoActy.this);
    }


    /**
     * Receives picker and preview results. Tag 1 means only the descriptions changed. Any other
     * tag also carries a selection in select_result, which replaces the adapter's paths. In both
     * branches the descriptions are replaced, the observer unregisters itself and the grid is
     * redrawn.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof ObserveReturn) {
            ObserveReturn observeReturn = (ObserveReturn) arg;
            String uuid = observeReturn.uuid;
            if (UUID.equals(uuid)) {
                if (observeReturn.tag == 1) { // 只更新图片描述
                    Intent intent = observeReturn.intent;
                    ArrayList<String> selectedPhotoDes = (ArrayList<String>) intent.getSerializableExtra("preview_result_des");
                    adapter.setDesDatas(selectedPhotoDes);
                    CustomObservable.getInstance().deleteObserver(LeasePaperMoreInfoActy.this);
                } else {
                    Intent intent = observeReturn.intent;
                    ArrayList<String> selectedPhotos = (ArrayList<String>) intent.getSerializableExtra("select_result");
                    ArrayList<String> selectedPhotoDes = intent.getStringArrayListExtra("preview_result_des");
                    adapter.setDesDatas(selectedPhotoDes);
                    CustomObservable.getInstance().deleteObserver(LeasePaperMoreInfoActy.this);
                    // If select_result is missing, the current paths are kept rather than the grid
                    // being cleared.
                    if (selectedPhotos != null) {
                        adapter.setDatas(selectedPhotos);
                    }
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

            case R.id.save:
                // Takes a snapshot of the adapter's entries. Remote entries are kept as they are,
                // and anything that does not start with http is treated as a local file to upload.
                ArrayList<String> imgs = adapter.getDatas();
                if (imgs != null) {//原来有图片
                    if (imagePaths == null) {
                        imagePaths = new ArrayList<>();
                    }
                    imagePaths.clear();
                    localImages.clear();
                    for (int i = 0; i < imgs.size(); i++) {
                        imagePaths.add(imgs.get(i));
                        // Example: a local /dcim/a.jpg plus one remote URL gives two entries in
                        // imagePaths and one in localImages, so a single file is compressed and
                        // uploaded.
                        if (imgs.get(i) != null && !imgs.get(i).startsWith("http")) {
                            localImages.add(imgs.get(i));
                            Log.e("压缩前：", imgs.get(i));
                        }
                    }

                    // With no local files there is nothing to upload, so the snapshot is returned
                    // directly.
                    if (localImages.size() > 0) {
                        compressAndUpload(localImages);
                    } else {
                        jumpBack();
                    }
                } else {
                    imagePaths = new ArrayList<>();
                    jumpBack();
                }
                break;
        }
    }

    /**
     * Starts one asynchronous compression per path on the io scheduler and delivers each result on
     * the main thread. Each file goes into its own cache folder, images/<index>, which
     * setCompressPaths uses to match it back to its position. If a compression fails, only a toast
     * and a log entry are produced. That file never reaches compressPaths, so the count stays
     * short and no upload starts.
     */
    private void compressAndUpload(ArrayList<String> paths) {
        if (paths != null && paths.size() > 0) {
            Toast.makeText(context, "正在上传", Toast.LENGTH_SHORT).show();
            // Cleared before starting, so files from an earlier save attempt do not count toward
            // this run's total.
            compressPaths.clear();
            for (int i = 0; i < paths.size(); i++) {
                File file = new File(paths.get(i));
                new Compressor(context)
                        .setDestinationDirectoryPath(context.getCacheDir().getPath() + File.separator + "images" + File.separator + i)
                        .compressToFileAsFlowable(file)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<File>() {
                            @Override
                            public void accept(File file) {
                                setCompressPaths(file.getAbsolutePath(), paths.size());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Toast.makeText(context, "压缩图片出错", Toast.LENGTH_SHORT).show();
                                Log.e("压缩错误", "=============");
                            }
                        });
            }
        }
    }

    /**
     * Called on the main thread once for each finished compression. A path is added only once.
     * When the count equals totalsize, the compressed files are put in localImages order and
     * uploaded. Example: with two local images, the first result only stores its path, and the
     * second brings the size to 2 and triggers the upload.
     */
    private void setCompressPaths(String compressPath, int totalsize) {
        Log.e("压缩后：", compressPath);
        if (!TextUtils.isEmpty(compressPath)) {
            boolean has = false;
            for (int i = 0; compressPaths != null && i < compressPaths.size(); i++) {
                if (compressPaths.get(i).equals(compressPath)) {
                    has = true;
                    break;
                }
            }

            if (!has) {
                compressPaths.add(compressPath);
            }

            if (compressPaths.size() == totalsize) {//最终压缩完成
                ArrayList<String> upLoadPaths = new ArrayList<>();
                for (int i = 0; localImages != null && i < localImages.size(); i++) {
                    // Compressed files are paired with their source by base file name and by the
                    // folder images/<index> they were compressed into. For example, /dcim/IMG_1.jpg
                    // at index 0 compresses to /cache/images/0/IMG_1.jpg, and both give IMG_1. This
                    // keeps upLoadPaths in the same order as localImages, whatever order the
                    // compressions finish in.
                    String localName = localImages.get(i).substring(localImages.get(i).lastIndexOf("/") + 1, localImages.get(i).lastIndexOf("."));
                    for (int j = 0; j < compressPaths.size(); j++) {
                        String compressedName = compressPaths.get(j).substring(compressPaths.get(j).lastIndexOf("/") + 1, compressPaths.get(j).lastIndexOf("."));
                        if(localName != null && compressedName != null && localName.equals(compressedName)
                                && new File(compressPaths.get(j)).getParentFile().getName().equals(String.valueOf(i))){
                            upLoadPaths.add(compressPaths.get(j));
                            break;
                        }
                    }
                }
                // A local image with no compressed file matching both its name and its folder
                // index is left out of upLoadPaths.
                upload(upLoadPaths);
            }
        }
    }

    /**
     * Sends all compressed files in one request. The reply arrives as a Message on the Handler
     * created here, keyed by msg.what.
     */
    private void upload(ArrayList<String> paths) {
        HashMap<String, String> params = new HashMap<>();
        RequestImp.uploadImage(paths, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only RSP_UPLOAD_PIC is handled; any other what value is ignored.
                if (msg.what == RspBase.RSP_UPLOAD_PIC) {
                    RspUploadPic rspUploadPic = (RspUploadPic) msg.obj;
                    // When isSuccess is false, the user is told there is a network error. A
                    // success with a code other than 1 shows the server's message, or a default
                    // failure text, and the screen stays open.
                    if (rspUploadPic.isSuccess) {
                        if (rspUploadPic.code == 1) {
                            ArrayList<String> backImageUrls = rspUploadPic.backImageUrls;
                            // The rebuilt list keeps existing remote URLs and replaces each local
                            // entry in place with its uploaded URL, keeping the on-screen order:
                            // [local, http] becomes [uploaded, http].
                            ArrayList<String> oldPics = new ArrayList<>();
                            int k = 0;
                            for (int i = 0; imagePaths != null && i < imagePaths.size(); i++) {
                                if (imagePaths.get(i) != null && imagePaths.get(i).startsWith("http")) {
                                    oldPics.add(imagePaths.get(i));
                                } else if (imagePaths.get(i) != null && backImageUrls != null && k < backImageUrls.size()) {
                                    oldPics.add(backImageUrls.get(k++));
                                }
                            }

                            // Clearing and refilling the same list means jumpBack reads the merged
                            // result from imagePaths.
                            imagePaths.clear();

                            if (backImageUrls != null) {
                                // Any returned URLs beyond the number of local entries are
                                // appended at the end rather than dropped.
                                oldPics.addAll(backImageUrls.subList(k, backImageUrls.size()));
                            }

                            imagePaths.addAll(oldPics);

                            Toast.makeText(context, "上传完成", Toast.LENGTH_SHORT).show();
                            jumpBack();
                        } else {
                            String msgstr = rspUploadPic.msg;
                            if (msgstr == null) {
                                msgstr = "上传失败";
                            }
                            Toast.makeText(context, msgstr, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Builds the comma-joined result; for example, [u1, u2] gives u1,u2, and an empty list gives
     * an empty string. It sends this, with the note, three ways: a LeasePaperMoreEvent on
     * EventBus, a CustomObservable notification and the activity result, and then leaves the
     * screen.
     */
    private void jumpBack() {
        String picIds = "";
        for (int i = 0; imagePaths != null && i < imagePaths.size(); i++) {
            picIds += imagePaths.get(i) + ",";
        }

        // Removes the trailing separator that the loop adds after the last entry.
        if (picIds.endsWith(",")) {
            picIds = picIds.substring(0, picIds.length() - 1);
        }

        // 将图片和备注信息传回上一界面
        LeasePaperMoreEvent leasePaperMoreEvent = new LeasePaperMoreEvent();
        leasePaperMoreEvent.picIds = picIds;
        leasePaperMoreEvent.note = other_items.getText().toString();
        EventBus.getDefault().post(leasePaperMoreEvent);

        Intent intent = new Intent();
        intent.putExtra("picIds", picIds);
        intent.putExtra("picList", imagePaths);
        ObserveReturn ob = new ObserveReturn();
        // 调用方传来的uuid
        ob.uuid = getIntent().getStringExtra("uuid");
        ob.intent = intent;
        // Observers that filter by uuid see the caller's value from the launching intent, not this
        // screen's own UUID.
        CustomObservable.getInstance().notifyObservers(ob);
        setResult(RESULT_OK, intent);
        back();
    }
}
