/*
 * Shows one lease's contract with its title, contract kind and period. An electronic contract
 * (sign_type "1") shows a preview row that opens sign_pdf in a web page; any other contract shows
 * a four-column photo grid filled from the comma-separated contractimgs. Adding or previewing a
 * photo opens a picker or preview screen and registers this view on CustomObservable; update
 * receives the result only when its UUID matches. After a pick, save splits the grid into remote
 * and local entries, compresses and uploads the local ones, swaps them for the returned URLs, and
 * jumpBack posts the joined list with ct_id and t_id to editPic. imagePaths, localImages and
 * compressPaths carry state between these steps, so they must run in that order.
 */
package com.lorvafen.azb.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvafen.azb.R;
import com.lorvafen.azb.house4new.adapter.AddPhotoAdapter;
import com.lorvafen.azb.house4new.utils.MyItemTouchHelperCallback;
import com.lorvafen.azb.http.RequestImp;
import com.lorvafen.azb.http.RspBase;
import com.lorvafen.azb.http.response.RspUploadPic;
import com.lorvafen.azb.kn.msg.WebActivity;
import com.lorvafen.azb.lease.beans.LeaseDetail;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.ResponseNoData;
import com.lorvafen.azb.photopicker.SelectModel;
import com.lorvafen.azb.photopicker.intent.PhotoPickerIntent;
import com.lorvafen.azb.photopicker.intent.PhotoPreviewIntent;
import com.lorvafen.azb.utils.Utils;
import com.blankj.utilcode.util.ToastUtils;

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
 * 租赁合同
 */
public class LeaseContractImageView extends CustomView implements Observer {

    private LeaseDetail lease;
    private String      title;

    private AddPhotoAdapter adapter;
    private ArrayList<String> imagePaths = new ArrayList<>();
    //需要压缩的图片地址
    private ArrayList<String> localImages = new ArrayList<>();

    /**
     * Does not call init, so no layout is inflated, lease stays null and adapter is never created.
     */
    public LeaseContractImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * bean must not be null, because init reads its period, sign type and image fields straight
     * away.
     */
    public LeaseContractImageView(Context context, LeaseDetail bean, String title) {
        super(context);
        this.lease = bean;
        this.title = title;
        init();
    }

    private void init() {
        View         view         = LayoutInflater.from(context).inflate(R.layout.lease_contract_image_view, this);
        RecyclerView recyclerView = view.findViewById(R.id.images);
        LinearLayout ll        = view.findViewById(R.id.e_contract_ll);
        LinearLayout contractPreview        = view.findViewById(R.id.contract_preview);
        contractPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing lease or an empty sign_pdf shows a toast instead of opening a page.
                if (lease != null && !TextUtils.isEmpty(lease.sign_pdf)) {
                    WebActivity.Companion.open(context, lease.sign_pdf, "合同");
                }else {
                    ToastUtils.showShort("没有合同");
                }
            }
        });
        TextView     signNo       = view.findViewById(R.id.sign_no);
        TextView     contractInfo = view.findViewById(R.id.contract_info);
        signNo.setText(title);
        // The two period values are joined with "-" and appended after the contract kind, e.g.
        // "纸质合同" + "2020.1-2021.1".
        String date = lease.periodstart + "-" + lease.periodend;
        if ("1".equals(lease.sign_type)) {
            ll.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
            contractInfo.setText("电子合同" + date);
        } else {
            ll.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
            contractInfo.setText("纸质合同" + date);
        }
        // This list object is handed to the adapter and then refilled in place from contractimgs,
        // so the adapter sees the saved images.
        ArrayList<String> list = new ArrayList<>();
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setHasFixedSize(true);
        adapter = new AddPhotoAdapter(context, list);
        // Attaches MyItemTouchHelperCallback to the grid for touch gestures on the adapter's
        // items.
        MyItemTouchHelperCallback myItemTouchHelperCallback = new MyItemTouchHelperCallback(adapter);
        ItemTouchHelper           itemTouchHelper           = new ItemTouchHelper(myItemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnAddPhotoListener(new AddPhotoAdapter.OnAddPhotoListener() {
            @Override
            public void onAddPhoto() {
                selectPic();
            }
        });
        adapter.setOnPreviewPhotoListener(new AddPhotoAdapter.OnPreviewPhotoListener() {
            @Override
            public void onPreviewPhoto(int position) {
                // Registering before the preview starts lets update receive the edited
                // descriptions; the "uuid" extra lets update tell this view's result from others.
                CustomObservable.getInstance().addObserver(LeaseContractImageView.this);
                PhotoPreviewIntent intent = new PhotoPreviewIntent(context);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(adapter.getDatas());
                intent.putExtra("uuid", UUID);
                intent.putExtra("extra_photos_des", adapter.getDesDatas());
                context.startActivity(intent);
            }
        });
        // An empty contractimgs leaves the grid with no saved images.
        if (!TextUtils.isEmpty(lease.contractimgs)) {
            ArrayList<String> a = Utils.splitStr(lease.contractimgs, ',');
            list.clear();
            list.addAll(a);
            adapter.setDatas(list);
            adapter.notifyDataSetChanged();
        }
    }

    //保存
    private void save() {
        ArrayList<String> list = adapter.getDatas();
        if (list != null) {
            if (imagePaths == null) {
                imagePaths = new ArrayList<>();
            }
            imagePaths.clear();
            localImages.clear();
            for (int i = 0; i < list.size(); i++) {
                imagePaths.add(list.get(i));
                if (list.get(i) != null && !list.get(i).startsWith("http")) {
                    localImages.add(list.get(i));
                    Log.e("压缩前：", list.get(i));
                }
            }
            if (localImages.size() > 0) {
                compressAndUpload(localImages);
            } else {
                jumpBack();
            }
        } else {
            imagePaths = new ArrayList<>();
            jumpBack();
        }
    }

    //压缩后的图片地址
    ArrayList<String>       compressPaths = new ArrayList<>();

    /**
     * 图片压缩并上传
     *
     * @param data
     */
    private void compressAndUpload(final ArrayList<String> data) {
        // Starts one compression per file, each writing into cacheDir/images/<i> so that the
        // folder name records the file's index in localImages. Results arrive on the main thread
        // and are counted by setCompressPaths against data.size(). The batch is cleared first so
        // leftovers from an earlier save are not counted.
        if (null != data && data.size() > 0) {
            Toast.makeText(context, "正在上传", Toast.LENGTH_SHORT).show();
            compressPaths.clear();
            for (int i = 0; i < data.size(); i++) {
                File file = new File(data.get(i));
                new Compressor(context)
                        .setDestinationDirectoryPath(context.getCacheDir().getPath() + File.separator + "images" + File.separator + i)
                        .compressToFileAsFlowable(file)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<File>() {
                            @Override
                            public void accept(File file) {
                                // Passing the batch size lets setCompressPaths know when the last
                                // file has finished.
                                setCompressPaths(file.getAbsolutePath(), data.size());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // A failed file adds no path, so the count never reaches the batch
                                // size and this batch is not uploaded.
                                Toast.makeText(context, "压缩图片出错", Toast.LENGTH_SHORT).show();
                                Log.e("压缩错误", "=============");
                            }
                        });
            }
        }
    }

    /**
     * Adds each new compressed path once, ignoring repeats and empty paths, and calls upload only
     * when the count equals the number of local files.
     */
    private void setCompressPaths(String path, int size) {
        Log.e("压缩后：", path);
        if (!TextUtils.isEmpty(path)) {
            boolean isHave = false;
            if (compressPaths != null) {
                for (int i = 0; i < compressPaths.size(); i++) {
                    if (compressPaths.get(i).equals(path)) {
                        isHave = true;
                        break;
                    }
                }
            }
            if (!isHave) {
                compressPaths.add(path);
            }
            // Results arrive in completion order, so they are matched back to localImages by file
            // stem and by the folder images/<index> they were compressed into, to keep the
            // original order. For example, "/d/IMG_1.jpg" has the stem "IMG_1". Every path needs a
            // "." after its last "/". A local file with no matching result is left out.
            if (compressPaths.size() == size) {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; localImages != null && i < localImages.size(); i++) {
                    String a = localImages.get(i).substring(localImages.get(i).lastIndexOf("/") + 1, localImages.get(i).lastIndexOf("."));
                    for (int j = 0; j < compressPaths.size(); j++) {
                        String b = compressPaths.get(j).substring(compressPaths.get(j).lastIndexOf("/") + 1, compressPaths.get(j).lastIndexOf("."));
                        // Two local files both named IMG.jpg at indexes 0 and 2 land in images/0
                        // and images/2, so the folder check keeps each result in its own slot.
                        if (a != null && b != null && a.equals(b)
                                && new File(compressPaths.get(j)).getParentFile().getName().equals(String.valueOf(i))) {
                            list.add(compressPaths.get(j));
                            break;
                        }
                    }
                }
                upload(list);
            }
        }
    }

    /**
     * The Handler is created on the thread that calls upload; setCompressPaths runs on the main
     * thread, so replies are handled there too. params is sent empty.
     */
    private void upload(ArrayList<String> toUpload) {
        HashMap<String, String> params = new HashMap<>();
        RequestImp.uploadImage(toUpload, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // RSP_UPLOAD_PIC carries the RspUploadPic result. Other message codes are ignored.
                if (msg.what == RspBase.RSP_UPLOAD_PIC) {
                    RspUploadPic rsp = (RspUploadPic) msg.obj;
                    // isSuccess is checked first; a failed request shows "网络错误" and a response
                    // with a code other than 1 shows the server message or "上传失败". In both cases
                    // imagePaths keeps its local paths and nothing is posted.
                    if (rsp.isSuccess) {
                        if (rsp.code == 1) {
                            ArrayList<String> backimages = rsp.backImageUrls;
                            // Rebuilt in display order, each local entry replaced by the next
                            // returned URL.
                            ArrayList<String> remotePaths = new ArrayList<>();
                            int k = 0;
                            for (int i = 0; imagePaths != null && i < imagePaths.size(); i++) {
                                if (imagePaths.get(i) != null && imagePaths.get(i).startsWith("http")) {
                                    remotePaths.add(imagePaths.get(i));
                                } else if (imagePaths.get(i) != null && backimages != null && k < backimages.size()) {
                                    remotePaths.add(backimages.get(k++));
                                }
                            }
                            imagePaths.clear();
                            // Returned URLs that were not used to replace a local entry are
                            // appended after the rebuilt list.
                            if (backimages != null && k < backimages.size()) {
                                remotePaths.addAll(backimages.subList(k, backimages.size()));
                            }
                            imagePaths.addAll(remotePaths);
                            Toast.makeText(context, "上传完成", Toast.LENGTH_SHORT).show();
                            jumpBack();
                        } else {
                            Toast.makeText(context, rsp.msg == null ? "上传失败" : rsp.msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    //提交合同图片地址
    private void jumpBack() {
        // Joins imagePaths with commas and drops the trailing one, e.g. ["u1", "u2"] becomes
        // "u1,u2".
        String urls = "";
        for (int i = 0; imagePaths != null && i < imagePaths.size(); i++) {
            String a = imagePaths.get(i);
            urls += a + ",";
        }
        if (urls.endsWith(",")) {
            urls = urls.substring(0, urls.length() - 1);
        }
        // An empty list sends no request, so contractimgs is never posted as an empty value.
        if (TextUtils.isEmpty(urls)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("ct_id", lease.ct_id);
        map.put("t_id", lease.t_id);
        map.put("contractimgs", urls);
        // Only the success message is shown here; error handling is left to BaseObserver.
        HttpImp.editPic(map, new BaseObserver<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData data) {
                ToastUtils.showShort(data.getMsg());
            }
        });
    }

    /**
     * Ignores arguments that are not ObserveReturn and results whose uuid is not this view's UUID.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof ObserveReturn) {
            ObserveReturn ob  = (ObserveReturn) arg;
            String        uuid = ob.uuid;
            if (UUID.equals(uuid)) {
                // Deregisters on the first matching result, so each registration handles exactly
                // one result.
                CustomObservable.getInstance().deleteObserver(this);
                // tag 1 is the preview result and only changes descriptions; any other tag is
                // treated as a picker result.
                if (ob.tag == 1) {
                    ArrayList<String> des = (ArrayList<String>) ob
                            .intent
                            .getSerializableExtra("preview_result_des");
                    adapter.setDesDatas(des);
                } else {
                    Intent        data          = ob.intent;
                    ArrayList<String> selected      = (ArrayList<String>) data.getSerializableExtra("select_result");
                    ArrayList<String> desDatas      = data.getStringArrayListExtra("preview_result_des");
                    adapter.setDesDatas(desDatas);
                    // A null selection keeps the current grid, and save still runs on whatever the
                    // adapter holds.
                    if (selected != null) {
                        adapter.setDatas(selected);
                    }
                    save();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Opens the multi-select picker with the camera shown, at most 5 photos in total, and the
     * current grid entries marked as selected. The UUID set on the intent comes back in the
     * result, and adding this view as an observer lets update receive it.
     */
    private void selectPic() {
        PhotoPickerIntent intent = new PhotoPickerIntent(context);
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(true); // 是否显示拍照
        intent.setMaxTotal(5); // 最多选择照片数量
        intent.setSelectedPaths(adapter.getDatas()); // 已选中的照片地址， 用于回显选中状态
        intent.setUUID(UUID);
        intent.putExtra("extra_photos_des", adapter.getDesDatas());
        context.startActivity(intent);
        CustomObservable.getInstance().addObserver(this);
    }
}
