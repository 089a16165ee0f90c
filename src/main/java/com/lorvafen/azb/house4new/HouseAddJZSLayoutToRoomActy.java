/*
 * Lets the user pick rooms on each floor of an apartment and either attach them to a layout or
 * remove them from it, depending on the "from" mode in the launching Intent. onCreate reads the
 * extras and sets the titles for that mode. It then builds the floor list and the help popup, and
 * getData loads floors into the shared floors list that the adapter renders. submit joins the
 * checked house ids from that same list and sends them through chooseHouse or deleteRoom. A
 * successful call sets isModify, which back() returns to the caller.
 */
package com.lorvafen.azb.house4new;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.house4new.adapter.HouseFloorAdapter;
import com.lorvafen.azb.house4new.bean.HouseAddLayout;
import com.lorvafen.azb.house4new.bean.HouseChooseHouse;
import com.lorvafen.azb.house4new.bean.HouseFloorInfo;
import com.lorvafen.azb.main.MainActivity;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.net.response.ResponseNoData;
import com.lorvafen.azb.utils.Utils;
import com.cynovo.house.utils.TitleBarUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 户型选择房间
 */

public class HouseAddJZSLayoutToRoomActy extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.center_tv)
    TextView  center_tv;
    @BindView(R.id.right_iv)
    ImageView right_iv;
    @BindView(R.id.next)
    TextView  next;

    @BindView(R.id.title_info)
    TextView title_info;
    @BindView(R.id.rv)
    RecyclerView rv;

    private String apartmentId;
    private String apartmentName;
    private String layoutId;

    private HouseAddLayout   layout;
    private HouseFloorAdapter adapter;
    /**
     * Count of houses still without a layout, as returned by chooseHouse; a non-zero value
     * triggers the "add a new layout" dialog.
     */
    private String           no_layout_num;
    //传递的数据集
    private ArrayList<HouseFloorInfo.FloorDetail> floors = new ArrayList<>();
    private PopupWindow                           popupWindow;
    /**
     * Mode values carried in the "from" extra; they pick the titles, the request parameters and
     * the endpoint used on submit.
     */
    public static final int LAYOUT_SELECT_ROOM = 1;
    public static final int LAYOUT_DELETE_ROOM = 2;
    public static final int LAYOUT_ADD_ROOM    = 3;
    private             int from               = LAYOUT_SELECT_ROOM;

    /**
     * Becomes true only after a successful add or delete response; back() reports it through the
     * "isModify" result extra.
     */
    private boolean isModify = false;

    /**
     * Passes the whole layout object and the room name under the "roomNum" key. Uses plain
     * startActivity, so the result set in back() never reaches this caller. A non-empty roomNum
     * later sends the alert's right button to MainActivity.
     */
    public static void jumpIn(Context context, HouseAddLayout layout, String apartmentName, String apartmentId, int from, String roomName) {
        Intent intent = new Intent(context, HouseAddJZSLayoutToRoomActy.class);
        intent.putExtra("layout", layout);
        intent.putExtra("apartmentId", apartmentId);
        intent.putExtra("apartmentName", apartmentName);
        intent.putExtra("from", from);
        intent.putExtra("roomNum", roomName);
        context.startActivity(intent);
    }

    /**
     * 利用户型添加房间
     */
    public static void jumpIn(Context context, String layoutId, String aName, String aId, int type, int requestCode) {
        // The context is cast to Activity, so it must be one. No layout object is passed here, and
        // onCreate reads layout.l_id only when layoutId is empty, so this path needs a non-empty
        // layoutId.
        Intent intent = new Intent(context, HouseAddJZSLayoutToRoomActy.class);
        intent.putExtra("layoutId", layoutId);
        intent.putExtra("apartmentId", aId);
        intent.putExtra("apartmentName", aName);
        intent.putExtra("from", type);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        setContentView(R.layout.house_add_jzs_layout_to_room_acty);
        layout = (HouseAddLayout) getIntent().getSerializableExtra("layout");
        apartmentName = getIntent().getStringExtra("apartmentName");
        layoutId = getIntent().getStringExtra("layoutId");
        apartmentId = getIntent().getStringExtra("apartmentId");
        // Default 1 equals LAYOUT_SELECT_ROOM.
        from = getIntent().getIntExtra("from", 1);
        // The first jumpIn passes no layoutId, so the id is taken from the layout object instead.
        if (TextUtils.isEmpty(layoutId)) {
            layoutId = layout.l_id;
        }
        // initView must run before getData, because getData's callback calls notifyDataSetChanged
        // on the adapter that initView creates.
        initView();
        initAlertDialog();
        initPop();
        getData();
    }

    /**
     * Every mode sends a_id and l_id; delete mode also sends is_delete=1. A mode value other than
     * 1, 2 or 3 sends only a_id.
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("a_id", apartmentId);
        if (from == LAYOUT_SELECT_ROOM || from == LAYOUT_ADD_ROOM) {
            params.put("l_id", layoutId);
        } else if (from == LAYOUT_DELETE_ROOM) {
            params.put("l_id", layoutId);
            params.put("is_delete", "1");
        }
        HttpImp.floorInfo(params, new BaseObserver<Response<HouseFloorInfo>>() {
            @Override
            public void onNext(Response<HouseFloorInfo> info) {
                if (info == null) return;
                HouseFloorInfo data = info.getData();
                // Example: name "A", 2 rooms, 1 hall, 1 toilet, 80 ㎡ and rent 2000 give
                // "A(2室1厅1卫/80㎡起/2000元起)".
                title_info.setText(data.l_name + "(" + data.l_room + "室" + data.l_hall + "厅" + data.l_toilet + "卫/" + data.l_acreage + "㎡起/" + data.l_rent + "元起)");
                if (data.floors != null) {
                    // Appends to the list that the adapter holds, so the notify is needed for the
                    // rows to appear.
                    floors.addAll(data.floors);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    private void initView() {
        back_iv.setOnClickListener(this);
        // Any mode other than 1 or 3 gets the batch-delete title.
        if (LAYOUT_SELECT_ROOM == from) {
            center_tv.setText("户型选择房间(4/4)");
            next.setText("提交");
        } else if (LAYOUT_ADD_ROOM == from) {
            center_tv.setText("添加房间");
            next.setText("确定");
        } else {
            center_tv.setText("批量删除房间");
            next.setText("确定");
        }
        right_iv.setImageResource(R.mipmap.jzs_title_question);
        right_iv.setVisibility(View.VISIBLE);
        right_iv.setOnClickListener(this);
        next.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        adapter = new HouseFloorAdapter(context, floors);
        rv.setAdapter(adapter);
        // When a floor's rooms are expanded, the list scrolls to that floor's position.
        adapter.setOnRoomsOpenListener(new HouseFloorAdapter.OnRoomsOpenListener() {
            @Override
            public void onRoomOpen(int p) {
                rv.scrollToPosition(p);
            }
        });
    }


    /**
     * The popup fills the screen and ignores outside touches, so it closes only through its close
     * icon or through onBackPressed.
     */
    private void initPop() {
        View v = LayoutInflater.from(context).inflate(R.layout.house_status_desc_pop_layotu, null);
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(false);
        v.findViewById(R.id.notice_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The activity also passes itself as the listener for the discard dialog, so dialog_left
        // and dialog_right clicks arrive here too.
        switch (v.getId()) {
            case R.id.right_iv:
                if (popupWindow == null || popupWindow.isShowing()) return;
                // The negative y offset of the back icon's height moves the popup up so it starts
                // at the top of the title bar instead of below it.
                popupWindow.showAsDropDown(back_iv, 0, 0 - back_iv.getMeasuredHeight());
                break;
            case R.id.back_iv:
                // Add mode leaves without asking; the other modes first confirm that edits will be
                // discarded.
                if (LAYOUT_ADD_ROOM == from) {
                    back();
                } else {
                    setDialogTextAndListener("提示", "是否放弃对页面的编辑？", "取消", "确定", this);
                    showDialog();
                }
                break;
            case R.id.dialog_left:
                dismissDialog();
                break;
            case R.id.dialog_right:
                dismissDialog();
                back();
                break;
            case R.id.next:
                submit();
                break;
        }
    }

    /**
     * Walks every floor and its houses and joins the checked h_ids with commas. For example,
     * checked "11" and "15" give "11,15," and then "11,15". If nothing is checked, a toast is
     * shown and no request is sent.
     */
    private void submit() {
        StringBuilder sp    = new StringBuilder();
        String        hList;
        String        hId;
        for (int i = 0; i < floors.size(); i++) {
            for (int j = 0; j < floors.get(i).floor_house.size(); j++) {
                if (floors.get(i).floor_house.get(j).checked) {
                    hId = floors.get(i).floor_house.get(j).h_id;
                    sp.append(hId + ",");
                }
            }
        }
        hList = sp.toString();
        if (hList.endsWith(",")) {
            hList = hList.substring(0, hList.lastIndexOf(","));
        }
        if (TextUtils.isEmpty(hList)) {
            Toast.makeText(context, "请先选择房间", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Re-read from the Intent; this is the same extra that onCreate stored in apartmentId.
        params.put("a_id", getIntent().getStringExtra("apartmentId"));
        params.put("l_id", layoutId);
        params.put("h_ids", hList);
        // Add and select modes both use chooseHouse; delete mode uses deleteRoom.
        if (from == LAYOUT_ADD_ROOM || from == LAYOUT_SELECT_ROOM) {
            chooseHouse(params);
        } else if (from == LAYOUT_DELETE_ROOM) {
            deleteRoom(params);
        }
    }

    /**
     * 添加房间
     */
    private void chooseHouse(HashMap<String, String> params) {
        // In add mode, success shows the server message and returns. In select mode, the reply's
        // no_layout_num decides between the new-layout dialog and MainActivity.
        HttpImp.chooseHouse(params, new BaseObserver<Response<HouseChooseHouse>>() {
            @Override
            public void onNext(Response<HouseChooseHouse> data) {
                if (data == null) return;
                isModify = true;
                HouseChooseHouse chooseHouse = data.getData();
                if (LAYOUT_ADD_ROOM == from) {
                    Toast.makeText(context, data.getMsg(), Toast.LENGTH_SHORT).show();
                    back();
                } else {
                    no_layout_num = chooseHouse.no_layout_num;
                    // For example, "3" opens the dialog with "3" shown in red. An empty value or
                    // "0" goes straight to MainActivity.
                    if (!TextUtils.isEmpty(no_layout_num) && Integer.parseInt(no_layout_num) != 0) {
                        String msg = "房间录入成功！\n还有" + no_layout_num + "间房源未选择模板\n请添加模板并完善房间信息";
                        // The content is set empty here because textSpanColor then writes msg into
                        // the dialog's content view, coloring the count.
                        setDialogTextAndListener("添加新的户型模板", "", "立即添加", "暂不添加", alertClickListener);
                        Utils.textSpanColor(getContentTextView(), msg, "" + no_layout_num, Color.parseColor("#FF2B2B"));
                        showDialog();
                    } else {
                        MainActivity.jumpInSingleTask(context, 1, 1);
                    }
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    /**
     * 批量删除房间
     */
    private void deleteRoom(HashMap<String, String> params) {
        // On success, shows the server message and returns the result with isModify set.
        HttpImp.delLayoutHouse(params, new BaseObserver<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData data) {
                isModify = true;
                Toast.makeText(context, data.getMsg(), Toast.LENGTH_SHORT).show();
                back();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    // 剩余房间未选模板时的提示框：左键添加新户型，右键返回
    private View.OnClickListener alertClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The left button opens HouseAddJZSLayoutActy to create a layout. The right button
            // goes to MainActivity when a roomNum extra exists, otherwise to the apartment
            // management screen.
            switch (v.getId()) {
                case R.id.dialog_left:
                    HouseAddJZSLayoutActy.jumpIn(context, getIntent().getStringExtra("roomNum"), apartmentName, apartmentId);
                    dismissDialog();
                    break;
                case R.id.dialog_right:
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("roomNum"))) {
                        MainActivity.jumpInSingleTask(context, 1, 1);
                    } else {
                        Intent intent = ManageApartmentActy.framentJumpIn(context, apartmentId);
                        // CLEAR_TOP finishes any activities above an existing instance of that
                        // screen in the task instead of stacking a new copy on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    dismissDialog();
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // An open popup is closed first. Otherwise the same rule as the back icon applies.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else if (LAYOUT_ADD_ROOM == from) {
            back();
        } else {
            setDialogTextAndListener("提示", "是否放弃对页面的编辑？", "取消", "确定", this);
            showDialog();
        }
    }

    @Override
    public void back() {
        // Always sets RESULT_OK. Only the startActivityForResult path of jumpIn receives it.
        Intent intent = new Intent();
        intent.putExtra("isModify", isModify);
        setResult(RESULT_OK, intent);
        finish();
    }
}
