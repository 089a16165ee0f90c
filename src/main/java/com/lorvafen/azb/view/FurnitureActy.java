/*
 * A screen that lists household appliances and furniture as public-area and in-room items, and
 * returns the edited list to the field that opened it. onCreate reads the edit flag and any
 * earlier selection from the intent, initView attaches the adapter to the shared furnitures list,
 * and getData fetches the catalogue and refills that list in place. Each item carries a section
 * label in des. onConfirm splits the list back into room and public lists by that label and
 * publishes them through CustomObservable, tagged with the caller's uuid, before leaving the
 * screen.
 */
package com.lorvafen.azb.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.http.beans.Furniture;
import com.lorvafen.azb.lease.adapter.LeaseFurnitureAdapter;
import com.lorvafen.azb.lease.beans.FurnitureWrapper;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.cynovo.house.utils.TitleBarUtils;

import java.util.ArrayList;

/**
 * 家电家具界面
 */
public class FurnitureActy extends BaseActivity implements View.OnClickListener {

    /**
     * Stored in Furniture.des by getData and compared by onConfirm, so these strings decide which
     * list each item is returned in.
     */
    private static final String PUBLIC_TAG = "公共区域家具清单";

    private static final String ROOM_TAG = "房间内家具清单";

    @BindView(R.id.back_iv)
    ImageView back_iv;

    @BindView(R.id.center_tv)
    TextView center_tv;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.confirm)
    TextView confirm;

    private LeaseFurnitureAdapter adapter;

    private ArrayList<Furniture> roomFurnitrue;

    private ArrayList<Furniture> publics;

    /**
     * The adapter is built on this list object in initView, so getData clears and refills it in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<Furniture> furnitures = new ArrayList<>();

    /**
     * Defaults to true when the launching intent has no "canEdit" extra.
     */
    private boolean canEdit = true;

    @OnClick(R.id.confirm)
    public void onConfirm() {
        // Fresh lists are built on every confirm, so the lists the caller passed in are not reused
        // as the result containers.
        roomFurnitrue = new ArrayList<>();
        publics = new ArrayList<>();
        for (int j = 0; furnitures != null && j < furnitures.size(); j++) {
            Furniture fee = furnitures.get(j);
            // Only an exact ROOM_TAG match counts as a room item; any other des, including null,
            // is returned among the public items.
            if (ROOM_TAG.equals(fee.des)) {
                roomFurnitrue.add(fee);
            }else {
                publics.add(fee);
            }
        }
        ObserveReturn observeReturn = new ObserveReturn();
        // The launching view's uuid is echoed back so the observer that opened this screen can
        // tell the result is meant for it.
        observeReturn.uuid = getIntent().getStringExtra("uuid");
        Intent intent = new Intent();
        intent.putExtra("rooms", roomFurnitrue);
        intent.putExtra("publics", publics);
        observeReturn.intent = intent;
        // The result goes through the shared observable, not an activity result, and it is sent
        // before back() is called.
        CustomObservable.getInstance().notifyObservers(observeReturn);
        back();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renter_fee_acty);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        canEdit = getIntent().getBooleanExtra("canEdit", true);
        // Unchecked casts; either list is null when the caller did not pass it.
        roomFurnitrue = (ArrayList<Furniture>) getIntent().getSerializableExtra("rooms");
        publics = (ArrayList<Furniture>) getIntent().getSerializableExtra("publics");
        // initView must run first, because the network callback calls
        // adapter.notifyDataSetChanged.
        initView();
        getData();
    }

    private void getData() {
        HttpImp.getFurniture(new BaseObserver<Response<FurnitureWrapper>>() {
            @Override
            public void onNext(Response<FurnitureWrapper> response) {
                FurnitureWrapper wrapper = response.getData();
                ArrayList<Furniture> room = wrapper.room;
                ArrayList<Furniture> pub = wrapper.pub;
                // Cleared before refilling, so a repeated response replaces the list instead of
                // adding to it.
                furnitures.clear();
                // With an earlier public selection, only those entries are shown, keeping their
                // num, and each takes its name from the catalogue item with the same id. For
                // example, publics [{id a, num 2}] and pub [{a, Sofa}, {b, Desk}] show a single
                // entry a named Sofa with num 2, and b is not listed.
                if (publics != null && publics.size() > 0) {
                    for (int i = 0; publics != null && i < publics.size(); i++) {
                        for (int m = 0; pub != null && m < pub.size(); m++) {
                            // Stops at the first catalogue item with a matching id; an entry with
                            // no match keeps its own name.
                            if (pub.get(m).id.equals(publics.get(i).id)) {
                                publics.get(i).name = pub.get(m).name;
                                break;
                            }
                        }
                        publics.get(i).des = PUBLIC_TAG;
                        furnitures.add(publics.get(i));
                    }
                } else {
                    //把选中数量赋于到家具清单上
                    for (int i = 0; pub != null && i < pub.size(); i++) {
                        for (int j = 0; publics != null && j < publics.size(); j++) {
                            if (pub.get(i).id.equals(publics.get(j).id)) {
                                pub.get(i).num = publics.get(j).num;
                            }
                        }
                        pub.get(i).des = PUBLIC_TAG;
                        furnitures.add(pub.get(i));
                    }
                }
                // Room items repeat the public logic and are appended after the public ones, so
                // the adapter always lists public items first.
                if (roomFurnitrue != null && roomFurnitrue.size() > 0) {
                    for (int i = 0; roomFurnitrue != null && i < roomFurnitrue.size(); i++) {
                        for (int m = 0; room != null && m < room.size(); m++) {
                            if (room.get(m).id.equals(roomFurnitrue.get(i).id)) {
                                roomFurnitrue.get(i).name = room.get(m).name;
                                break;
                            }
                        }
                        roomFurnitrue.get(i).des = ROOM_TAG;
                        furnitures.add(roomFurnitrue.get(i));
                    }
                } else {
                    //把选中数量赋于到家具清单上
                    for (int i = 0; room != null && i < room.size(); i++) {
                        for (int j = 0; roomFurnitrue != null && j < roomFurnitrue.size(); j++) {
                            if (room.get(i).id.equals(roomFurnitrue.get(j).id)) {
                                room.get(i).num = roomFurnitrue.get(j).num;
                            }
                        }
                        room.get(i).des = ROOM_TAG;
                        furnitures.add(room.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        back_iv.setOnClickListener(this);
        center_tv.setText("家电家具清单");
        adapter = new LeaseFurnitureAdapter(context, furnitures);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);
        // With editing off, the confirm button is hidden, so onConfirm cannot run and nothing is
        // returned.
        confirm.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        adapter.setCanEdit(canEdit);
    }


    @Override
    public void onClick(View v) {
        // Only the back icon is routed here; confirm is wired separately through the generated
        // binding.
        switch (v.getId()) {
            case R.id.back_iv:
                back();
                break;
        }
    }

}
