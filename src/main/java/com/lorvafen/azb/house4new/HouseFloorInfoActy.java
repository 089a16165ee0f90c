/*
 * Shows and edits the floors and rooms of one apartment, identified by the id passed in the
 * intent. getData fetches the floor info and replaces the contents of floors, the list the adapter
 * renders. Adding a floor or a room re-fetches the whole list on success, while deleting removes
 * the item locally. Adapter callbacks store the tapped positions in the pos* fields and then open
 * a confirm or input dialog, and that dialog's button later reads those fields. The edit toggle is
 * guarded by a user permission. back posts the current floor count on EventBus before leaving.
 */
package com.lorvafen.azb.house4new;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.house4new.adapter.HouseFloorInfoAdapter;
import com.lorvafen.azb.house4new.adapter.HouseInfoRoomAdapter;
import com.lorvafen.azb.house4new.bean.HouseAddHouse;
import com.lorvafen.azb.house4new.bean.HouseAddOneFloor;
import com.lorvafen.azb.house4new.bean.HouseFloorInfo;
import com.lorvafen.azb.house4new.event.FloorInfoEdit;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.net.response.ResponseList;
import com.lorvafen.azb.net.response.ResponseNoData;
import com.lorvafen.azb.view.MyAlertDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.cynovo.house.utils.TitleBarUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Floor information of an apartment, opened with the apartment id (a_id).
 */
public class HouseFloorInfoActy extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private HouseFloorInfoAdapter adapter;

    /**
     * Owned here and shared with the adapter. getData clears and refills it, and the delete
     * callbacks remove entries from it.
     */
    private ArrayList<HouseFloorInfo.FloorDetail> floors = new ArrayList();

    private String apartmentId;

    /**
     * Edit mode flag
     */
    private boolean isEdit = false;

    /**
     * Each pos* field is written by an adapter callback and read later, when the dialog button
     * fires. All of them start at -1.
     */
    private int posDeleteFloor = -1;
    private int posDeleteRoom = -1;
    private int posDeleteRoomParent = -1;
    private int posAddRoomParent = -1;

    /**
     * Input dialog for the room number, opened by the add-room callback. Its confirm button sends
     * addRoomRequest.
     */
    private MyAlertDialog myAlertDialog;

    public static void jumpIn(Context context, String apartmentId) {
        Intent intent = new Intent(context, HouseFloorInfoActy.class);
        intent.putExtra("apartmentId", apartmentId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        setContentView(R.layout.house_floor_info_acty);

        //apartment id
        apartmentId = getIntent().getStringExtra("apartmentId");
        initAlertDialog();
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                back();
                break;

            case R.id.right_tv://toggle edit / done
                // Without the edit permission, isEdit stays unchanged and only a toast is shown.
                if (AppUserConfig.getInstance().getUserPermission().getEdit_apart()){
                    // The flag is flipped, then both the button label and the adapter are updated
                    // to match it.
                    isEdit = !isEdit;
                    setView();
                    adapter.setIsEdit(isEdit);
                }else {
                    ToastUtils.showShort(R.string.app_permission_tip);
                }
                break;

            default:
                break;
        }
    }

    private void initView() {
        back_iv.setOnClickListener(this);
        center_tv.setText("\u697c\u5c42\u4fe1\u606f");
        right_tv.setText("\u7f16\u8f91");
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setOnClickListener(this);

        myAlertDialog = new MyAlertDialog(context, "", "", MyAlertDialog.TYPE_INPUT, new MyAlertDialog.MyAlertDialogListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.button1:
                        // The input is read, then cleared right away, so the next opening starts
                        // empty even if the request below rejects the value.
                        String input = myAlertDialog.getInput();
                        myAlertDialog.setInput("");
                        addRoomRequest(input);
                        myAlertDialog.dismiss();
                        break;
                    case R.id.button2:
                        myAlertDialog.dismiss();
                        break;
                }
            }
        });
        myAlertDialog.setTitleOrientation(1);
        //room number
        myAlertDialog.setInputTitle("\u623f\u95f4\u53f7");

        LinearLayoutManager manager = new LinearLayoutManager(context);
        //vertical layout, which is also the default
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        //set the layout manager
        recyclerview.setLayoutManager(manager);

        adapter = new HouseFloorInfoAdapter(context, floors);

        adapter.setOnDeleteFloorListener(new HouseFloorInfoAdapter.OnDeleteFloorListener() {
            @Override
            public void deleteFloor(int position) {
                // The chosen floor index is kept so that delFloor can use it after the user
                // confirms.
                posDeleteFloor = position;
                setDialogTextAndListener("\u63d0\u793a", "\u60a8\u786e\u5b9a\u5220\u9664\u6b64\u697c\u5c42\u5417\uff1f\n\u5220\u9664\u540e\u6570\u636e\u4e0d\u53ef\u6062\u590d\uff01", "\u53d6\u6d88", "\u786e\u5b9a", onDeleteFloorListener);
                showDialog();
            }
        });

        adapter.setOnDeleteRoomListener(new HouseFloorInfoAdapter.OnDeleteRoomListener() {
            @Override
            public void deleteRoom(int position, int parentPosition) {
                // Room index and floor index are both kept, because delRoom looks the room up
                // inside its floor.
                posDeleteRoom = position;
                posDeleteRoomParent = parentPosition;
                setDialogTextAndListener("\u63d0\u793a", "\u60a8\u786e\u5b9a\u5220\u9664\u6b64\u623f\u95f4\u5417\uff1f\n\u5220\u9664\u540e\u6570\u636e\u4e0d\u53ef\u6062\u590d\uff01", "\u53d6\u6d88", "\u786e\u5b9a", onDeleteRoomListener);
                showDialog();
            }
        });

        adapter.setOnAddRoomListener(new HouseInfoRoomAdapter.OnAddRoomListener() {
            @Override
            public void addRoom(int adapterPosition) {
                // This position is later used as an index into floors to pick the floor_no for the
                // new room.
                posAddRoomParent = adapterPosition;
                myAlertDialog.show();
            }
        });

        adapter.setOnAddFloorListener(new HouseFloorInfoAdapter.OnAddFloorListener() {
            @Override
            public void addFloor() {
                addFloorRequest();
            }
        });

        // The adapter starts in view mode, since isEdit is false until right_tv is tapped.
        adapter.setIsEdit(isEdit);

        recyclerview.setAdapter(adapter);

        // First load of the floor list. Later changes also call getData again.
        getData();
    }

    /**
     * Add a floor
     */
    private void addFloorRequest() {
        // Only a_id is sent, so the server decides which floor is added. On success the whole list
        // is re-fetched instead of being changed locally.
        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("a_id", apartmentId);

        HttpImp.addOneFloor(hashMap, new BaseObserver<ResponseList<HouseAddOneFloor>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(ResponseList<HouseAddOneFloor> houseAddOneFloorResponseList) {
                if (houseAddOneFloorResponseList != null) {
                    getData();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Add a room to a floor
     */
    private void addRoomRequest(String roomNumber) {
        // A null or empty room number shows a toast and returns without any request.
        if (TextUtils.isEmpty(roomNumber)) {
            ToastUtils.showShort("\u623f\u95f4\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("a_id", apartmentId);
        // The new room goes onto the floor stored by the add-room callback, identified by its
        // floor_no.
        hashMap.put("floor_no", floors.get(posAddRoomParent).floor_no);
        hashMap.put("h_number", roomNumber);

        HttpImp.addOneHouse(hashMap, new BaseObserver<Response<HouseAddHouse>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Response<HouseAddHouse> response) {
                if (response != null) {
                    // The list is refreshed only when isOK is true. The server message is shown
                    // either way.
                    if (response.isOK()) {
                        //refresh the data
                        getData();
                    }
                    ToastUtils.showShort(response.getMsg());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void delRoom() {
        HashMap<String, String> hashMap = new HashMap<>();

        // Sends the r_id of the single room chosen in the confirm dialog as r_ids.
        String allRoomIds = floors.get(posDeleteRoomParent).floor_house.get(posDeleteRoom).r_id;
        hashMap.put("r_ids", allRoomIds);

        HttpImp.deleteHouse(hashMap, new BaseObserver<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(ResponseNoData responseNoData) {
                if (responseNoData != null && responseNoData.isOK()) {
                    floors.get(posDeleteRoomParent).floor_house.remove(posDeleteRoom);
                    // After the removal, a floor left with exactly one entry whose r_id is empty
                    // is also dropped. For example, a floor holding [room with r_id "12", entry
                    // with empty r_id] loses index 0 and then disappears from floors.
                    if (floors.get(posDeleteRoomParent).floor_house.size() == 1 && TextUtils.isEmpty(floors.get(posDeleteRoomParent).floor_house.get(0).r_id))
                        floors.remove(posDeleteRoomParent);
                    adapter.notifyDataSetChanged();
                }
                Toast.makeText(context, responseNoData.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void delFloor() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("a_id", apartmentId);
        // The floor is identified to the server by a_id plus the floor_no at the stored position.
        hashMap.put("floor_no", floors.get(posDeleteFloor).floor_no);

        HttpImp.deleteFloor(hashMap, new BaseObserver<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(ResponseNoData responseNoData) {
                if (responseNoData != null && responseNoData.isOK()) {
                    // On success the floor is removed locally by index, with no re-fetch.
                    floors.remove(posDeleteFloor);
                    adapter.notifyDataSetChanged();
                }
                Toast.makeText(context, responseNoData.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Shared confirm dialog handler for room deletion. The right button starts the asynchronous
     * request and then dismisses at once, without waiting for the result.
     */
    private View.OnClickListener onDeleteRoomListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_left:
                    dismissDialog();
                    break;

                case R.id.dialog_right:
                    delRoom();
                    dismissDialog();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Same pattern as room deletion, but it calls delFloor with the stored floor position.
     */
    private View.OnClickListener onDeleteFloorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_left:
                    dismissDialog();
                    break;

                case R.id.dialog_right:
                    delFloor();
                    dismissDialog();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The label switches between two texts depending on isEdit.
     */
    private void setView() {
        if (isEdit) {
            right_tv.setText("\u5b8c\u6210");
        } else
            right_tv.setText("\u7f16\u8f91");
    }

    /**
     * Fetches the floor info for a_id. A non-null response clears floors first, so a refresh
     * replaces the list instead of appending to it.
     */
    private void getData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("a_id", apartmentId);
        HttpImp.floorInfo(hashMap, new BaseObserver<Response<HouseFloorInfo>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(Response<HouseFloorInfo> houseFloorInfoResponse) {
                if (houseFloorInfoResponse != null) {
                    floors.clear();
                    HouseFloorInfo floorInfo = houseFloorInfoResponse.getData();
                    // Floors are copied and the adapter notified only when the response carries a
                    // non-null floor list.
                    if (floorInfo.floors != null) {
                        floors.addAll(floorInfo.floors);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The event carries floors.size() at the moment of leaving, after any local deletions.
     */
    @Override
    public void back() {
        //notify via EventBus so the floor data gets refreshed after edits
        EventBus.getDefault().post(new FloorInfoEdit(floors.size()));
        super.back();
    }
}
