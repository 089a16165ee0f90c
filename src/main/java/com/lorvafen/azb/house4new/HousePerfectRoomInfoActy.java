/*
 * Collects one room's details (name, area, orientation, rent, deposit, payment terms, optional
 * floor price) and either saves them to the server or hands them back to the page that opened it.
 * The launcher used decides the path: jumpIn with a house id makes submit post the room through
 * saveRoom. The uuid variant can pass an existing HouseRoom to prefill the form, and makes submit
 * return the new HouseRoom through CustomObservable tagged with that uuid. onCreate reads the
 * extras before initView and parseJson, since the title and the prefill depend on them.
 */
package com.lorvafen.azb.house4new;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.house4new.bean.HouseAddHouse;
import com.lorvafen.azb.house4new.bean.HouseRoom;
import com.lorvafen.azb.house4new.utils.HouseUtils;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.view.BlankTextView;
import com.lorvafen.azb.view.CustomObservable;
import com.lorvafen.azb.view.ObserveReturn;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;
import com.blankj.utilcode.util.ToastUtils;
import com.cynovo.house.utils.TitleBarUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * ================================================
 * <p>
 * 房间信息填写
 * <p>
 * ================================================
 */

public class HousePerfectRoomInfoActy extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.center_tv)
    TextView center_tv;
    /*房间名称*/
    @BindView(R.id.room_name)
    SingleTextView room_name;
    /*房间面积*/
    @BindView(R.id.mianji)
    BlankTextView mianji;
    /*房间朝向*/
    @BindView(R.id.orientation)
    WheelSelectView orientation;
    /*月租金*/
    @BindView(R.id.rent_money)
    BlankTextView rent_money;
    /*房屋押金*/
    @BindView(R.id.yajin)
    BlankTextView yajin;
    /*付款方式*/
    @BindView(R.id.pay_type)
    WheelSelectView pay_type;
    /*出房底价*/
    @BindView(R.id.bottom_price)
    SingleTextView bottom_price;
    /*保存按钮*/
    @BindView(R.id.save)
    TextView save;
    /**
     * Set only by the houseId launcher; when non-empty, submit saves to the server instead of
     * returning the room to the opener.
     */
    private String h_id;
    private String title;
    /**
     * Used to prefill the name only when no HouseRoom extra was passed.
     */
    private String roomName;

    /**
     * Room passed by the uuid launcher for editing; null for a new room.
     */
    private HouseRoom houseRoom;

    public static void jumpIn(Context context, String houseId) {
        Intent intent = new Intent(context, HousePerfectRoomInfoActy.class);
        intent.putExtra("houseId", houseId);
        context.startActivity(intent);
    }

    /**
     * Edit/return launcher: it carries no houseId, so the form result goes back through
     * CustomObservable keyed by uuid rather than to the server; room may be null to start with an
     * empty form.
     */
    public static void jumpIn(Context context, String uuid, String roomName, String title, HouseRoom room) {
        Intent intent = new Intent(context, HousePerfectRoomInfoActy.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("room", room);
        intent.putExtra("roomName", roomName);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_perfect_room_info_acty);
        TitleBarUtils.setColor(HousePerfectRoomInfoActy.this, R.color.color_title_bar);

        h_id = getIntent().getStringExtra("houseId");
        title = getIntent().getStringExtra("title");
        roomName = getIntent().getStringExtra("roomName");
        // initView must run first: it installs the wheel options and the default orientation,
        // which parseJson then overrides with the stored room's values.
        initView();

        parseJson();
    }

    private void initView() {
        back_iv.setOnClickListener(this);
        // Falls back to the add-room title when no title extra is given, as with the houseId
        // launcher.
        center_tv.setText(!TextUtils.isEmpty(title) ? title : "添加房间");

        room_name.setTitle("房间名称");

        mianji.setTitle("房间面积");
        mianji.setContentDes2("㎡");
        mianji.setContentDes1("");
        mianji.setInputType(BlankTextView.NUMBER);

        orientation.setTitle("房间朝向");

        rent_money.setTitle("月租金");
        rent_money.setContentDes1("");
        rent_money.setContentDes2("元");
        rent_money.setInputType(BlankTextView.DECIMAL);

        yajin.setTitle("房屋押金");
        yajin.setContentDes1("");
        yajin.setContentDes2("元");
        yajin.setInputType(BlankTextView.DECIMAL);

        pay_type.setTitle("付款方式");

        bottom_price.setTitle("出房底价");
        bottom_price.setInputType(SingleTextView.DECIMAL);

        HouseUtils.setPayType(pay_type);
        HouseUtils.setOrientation(orientation);
        // A new room starts with the 南 option, value "3", selected.
        orientation.setFirstSelectedItem(new Config("南", "3"));
        save.setOnClickListener(this);
    }

    private void parseJson() {
        houseRoom = (HouseRoom) getIntent().getSerializableExtra("room");
        // Prefills from the stored room; each Config carries only the stored id, with a blank
        // label.
        if (houseRoom != null) {
            //房间名称
            room_name.setValue(houseRoom.r_name);
            //房间面积
            mianji.setValue(houseRoom.r_acreage);
            //房间朝向
            orientation.setFirstSelectedItem(new Config("", houseRoom.r_orientation_id));
            //月租金
            rent_money.setValue(houseRoom.r_rent);
            //房屋押金
            yajin.setValue(houseRoom.r_deposit);
            //付款方式
            Config payConfig = new Config("", houseRoom.r_pay);
            Config betConfig = new Config("", houseRoom.r_bet);
            // The payment wheel has two columns: the first holds r_bet and the second r_pay,
            // matching how submit reads them back.
            pay_type.setFirstSelectedItem(betConfig);
            pay_type.setSecondSelectedItem(payConfig);
        } else if (!TextUtils.isEmpty(roomName)) {
            room_name.setValue(roomName);
        }
    }

    /**
     * Checks fields top to bottom and stops at the first blocking gap with a toast. Area,
     * orientation, rent, deposit and r_pay are mandatory, while a missing name, r_bet or floor
     * price only clears isComplished. Each accepted value goes into both the HouseRoom and the
     * request map under the same key.
     */
    private void submit() {
        boolean isComplished = true;
        HashMap<String, String> map = new HashMap<>();
        HouseRoom room = new HouseRoom();
        String value = room_name.getValue();
        if (!TextUtils.isEmpty(value)) {
            room.r_name = value;
            map.put("r_name", value);
        } else {
            // A missing name does not block here; it blocks only later, on the server path.
            isComplished = false;
        }

        value = mianji.getValue();
        if (!TextUtils.isEmpty(value)) {
            room.r_acreage = value;
            map.put("r_acreage", value);
        } else {
            ToastUtils.showShort("请填写" + mianji.getTitle());
            return;
        }

        value = orientation.getFirstItemValue();
        if (!TextUtils.isEmpty(value)) {
            room.r_orientation_id = value;
            map.put("r_orientation_id", value);
        } else {
            ToastUtils.showShort("请填写" + orientation.getTitle());
            return;
        }

        value = rent_money.getValue();
        if (!TextUtils.isEmpty(value)) {
            if (!isNumber(value)) {
                ToastUtils.showShort("请填写正确的" + rent_money.getTitle());
                return;
            }
            // The upper bound is inclusive: "100000" passes, while "100000.01" is rejected with a
            // toast.
            if (Float.parseFloat(value) > 100000) {
                ToastUtils.showShort("租金不能超过10万");
                return;
            }
            room.r_rent = value;
            map.put("r_rent", value);
        } else {
            ToastUtils.showShort("请填写" + rent_money.getTitle());
            return;
        }

        value = yajin.getValue();
        if (!TextUtils.isEmpty(value)) {
            if (!isNumber(value)) {
                ToastUtils.showShort("请填写正确的" + yajin.getTitle());
                return;
            }
            if (Float.parseFloat(value) > 100000) {
                ToastUtils.showShort("押金不能超过10万");
                return;
            }
            room.r_deposit = value;
            map.put("r_deposit", value);
        } else {
            ToastUtils.showShort("请填写" + yajin.getTitle());
            return;
        }

        value = pay_type.getSecondItemValue();
        if (!TextUtils.isEmpty(value)) {
            room.r_pay = value;
            map.put("r_pay", value);
        } else {
            ToastUtils.showShort("请填写" + pay_type.getTitle());
            return;
        }

        value = pay_type.getFirstItemValue();
        if (!TextUtils.isEmpty(value)) {
            room.r_bet = value;
            map.put("r_bet", value);
        } else {
            isComplished = false;
        }

        // The floor price is collected only when the user's account has the minimum-price limit
        // enabled; otherwise r_low_rent is left out of both the room and the map.
        if (AppUserConfig.getInstance().getUserInfo().isLimitMinPrice()) {
            if (!TextUtils.isEmpty(bottom_price.getValue())) {
                room.r_low_rent = bottom_price.getValue();
                map.put("r_low_rent", bottom_price.getValue());
            } else {
                isComplished = false;
            }
        }

        // 已有房源id时直接保存房间，否则把房间信息返回给上一页
        if (!TextUtils.isEmpty(h_id)) {
            // Server saves need a name, so an empty name blocks here even though the return path
            // accepts it.
            if (TextUtils.isEmpty(room_name.getValue())) {
                ToastUtils.showShort("请填写" + room_name.getTitle());
                return;
            }
            saveRoom(map);
        } else {
            // Incomplete rooms are still returned; the opener gets the flag along with whichever
            // fields were filled.
            room.isComplished = isComplished;
            Intent intent = new Intent();
            intent.putExtra("room", room);
            ObserveReturn observeReturn = new ObserveReturn();
            observeReturn.uuid = getIntent().getStringExtra("uuid");
            observeReturn.intent = intent;
            // Observers match the result by uuid, so it must be the uuid the opener passed in.
            CustomObservable.getInstance().notifyObservers(observeReturn);
            back();
        }
    }

    /**
     * 保存/更新房间信息
     */
    private void saveRoom(HashMap<String, String> map) {
        // h_id is added to the map so the server knows which house the room belongs to.
        map.put("h_id", h_id);
        HttpImp.addRoom(map, new BaseObserver<Response<HouseAddHouse>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<HouseAddHouse> response) {
                // Any non-null response shows its message and closes the page; a null response
                // leaves the page open.
                if (response != null) {
                    Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                    back();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * True when Float.parseFloat accepts the text, so forms such as "12.5" and "1e3" both count as
     * numbers.
     */
    private static boolean isNumber(String value) {
        try {
            Float.parseFloat(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                back();
                break;
            case R.id.save:
                submit();
                break;
        }
    }
}
