/*
 * Second step of adding an apartment: builds an editable list of floors from the numeric range and
 * per-floor room count in the launching intent's "params" map, lets the user add or delete floors
 * and type a one-character room-number prefix, then posts everything to the server. initData must
 * run before initView, because the adapter is built on the floors list that initData fills. The
 * screen and the adapter share that one list object, so each change to it is followed by a notify
 * call. On a successful reply, control moves to HouseAddJZSLayoutActy with the apartment data the
 * server returns.
 */
package com.lorvafen.azb.house4new;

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
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.house4new.adapter.HouseAddFloorAdapter;
import com.lorvafen.azb.house4new.bean.HouseAddApartment;
import com.lorvafen.azb.house4new.bean.HouseAddFloor;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.view.SingleTextView;
import com.google.gson.Gson;
import com.cynovo.house.utils.TitleBarUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类功能：完善楼层分布(2/4)
 */

public class HouseAddJZSFloorConfigActy extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.apartment_name)
    TextView apartment_name;
    @BindView(R.id.add_floor)
    ImageView add_floor;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.pre_fix)
    SingleTextView pre_fix;

    /**
     * Holds a reference to the floors list itself, so any change made here only shows after a
     * notify call.
     */
    private HouseAddFloorAdapter adapter;
    /**
     * Lowest floor number from params; also the number given to a new floor once the list has been
     * emptied.
     */
    private int floorStart = 0;
    private int floorEnd = 0;
    /**
     * Room count from params, given to every floor built in initData or added with the add button.
     */
    private int countPerFloor = 0;
    private String apartmentName;
    private ArrayList<HouseAddFloor> floors = new ArrayList<>();
    /**
     * The launching intent's params; all its entries are copied into the request in
     * perfectFloorInfo.
     */
    private HashMap<String, String> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_add_jzs_floor_config_acty);

        TitleBarUtils.setColor(this, R.color.color_title_bar);

        initData();

        initView();

        initAlertDialog();
        // Passing this as listener makes the dialog's buttons arrive in onClick as dialog_left and
        // dialog_right.
        setDialogTextAndListener("提示", "是否放弃对页面的编辑？", "取消", "确定", this);


    }





    private void initData() {
        // floor_low, floor_high and house_num must each hold an integer string, or
        // Integer.parseInt throws NumberFormatException.
        map = (HashMap<String, String>) getIntent().getSerializableExtra("params");
        floorStart = Integer.parseInt(map.get("floor_low"));
        floorEnd = Integer.parseInt(map.get("floor_high"));
        countPerFloor = Integer.parseInt(map.get("house_num"));
        apartmentName = map.get("a_name");

        floors.clear();
        // One floor per number in the inclusive range: floor_low 3, floor_high 5 and house_num 4
        // give floors 3, 4 and 5 with 4 rooms each. A low value above the high value leaves the
        // list empty.
        for (int i = floorStart; i <= floorEnd; i++) {
            HouseAddFloor floor = new HouseAddFloor();
            floor.floor_no = i;
            floor.house_num = countPerFloor;
            floors.add(floor);
        }
    }

    private void initView() {
        back_iv.setOnClickListener(this);
        center_tv.setText("完善楼层分布(2/4)");
        next.setOnClickListener(this);
        add_floor.setOnClickListener(this);
        apartment_name.setText(apartmentName);

        pre_fix.setTitle("房间号前缀");
        pre_fix.setMaxLength(1);
        pre_fix.setHintStr("请输入1位字母或数字");
        pre_fix.setNumberDefault();

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        adapter = new HouseAddFloorAdapter(context, floors);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemDeleteListener(new HouseAddFloorAdapter.OnItemDeleteListener() {
            @Override
            public void onDelete(int position) {
                // Removes from the shared list by adapter position; notifyDataSetChanged redraws
                // all rows, so positions match again after the shift.
                floors.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                showDialog();
                break;
            case R.id.add_floor: {
                HouseAddFloor floor = new HouseAddFloor();
                // A new floor takes the number after the last row, not after the highest one. With
                // floors 3, 4 and 5, deleting 5 and adding gives 5 again. An empty list restarts
                // at floorStart.
                if (floors.size() > 0) {
                    floor.floor_no = (floors.get(floors.size() - 1).floor_no) + 1;
                    floor.house_num = countPerFloor;
                } else {
                    floor.floor_no = floorStart;
                    floor.house_num = countPerFloor;
                }
                floors.add(floor);
                adapter.notifyDataSetChanged();
                recyclerview.smoothScrollToPosition(floors.size() - 1);
            }
            break;
            case R.id.next:
                perfectFloorInfo();
                break;

            case R.id.dialog_left:
                dismissDialog();
                break;

            case R.id.dialog_right:
                dismissDialog();
                back();
                break;
        }
    }

    private void perfectFloorInfo() {
        if (floors == null || floors.size() == 0) {
            Toast.makeText(context, "请添加楼层", Toast.LENGTH_SHORT).show();
            return;
        }

        for (int i = 0; i < floors.size(); i++) {
            if (floors.get(i).house_num < 0 || floors.get(i).floor_no < 0) {
                Toast.makeText(context, "不能存在所在楼层或房间数为空的楼层", Toast.LENGTH_LONG).show();
                return;
            }
        }

        String prefix = pre_fix.getValue();
        // Gson turns the whole list into one JSON string, sent as the single floors entry.
        String floorStr = new Gson().toJson(floors);

        // A fresh map leaves the intent's params untouched, so a retry sends the original entries
        // plus the current floors.
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.putAll(map);
        stringStringHashMap.put("floors", floorStr);
        // no_pre_str is sent only when a prefix was typed.
        if (!TextUtils.isEmpty(prefix)) {
            stringStringHashMap.put("no_pre_str", prefix);
        }

        HttpImp.addApartment(stringStringHashMap, new BaseObserver<Response<HouseAddApartment>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<HouseAddApartment> addApartmentResponse) {
                // Result 1 is the success code; any other result shows the server's message.
                if (addApartmentResponse != null && addApartmentResponse.getResult() == 1) {
                    HouseAddJZSLayoutActy.jumpIn(context, addApartmentResponse.getData().house_num,
                            addApartmentResponse.getData().a_name, addApartmentResponse.getData().a_id);
                } else {
                    Toast.makeText(context, addApartmentResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void onBackPressed() {
        // Hardware back shows the same confirm dialog as the back icon instead of closing at once.
        showDialog();
    }
}
