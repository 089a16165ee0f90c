/*
 * Second of three steps for adding a house (the title reads 2/3): collects building, unit, room
 * number, layout, floor, total floors and area for the community passed in the launch Intent, then
 * checks them and passes them on. onCreate reads the xiaoqu and add_type extras, and initView sets
 * up the title and inputs from them. onNewIntent can replace both extras and blank the inputs. On
 * next, submit checks required inputs and numeric limits, builds a parameter map and either hands
 * it to HouseFSSRoomInfoActy or posts it through HttpImp.addHouse and opens HouseAddZZInfoActy.
 * The back arrow and the back key both go through a confirm dialog whose buttons report to
 * onClick.
 */
package com.lorvafen.azb.house4new;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.house4new.bean.HouseAddHouse;
import com.lorvafen.azb.house4new.bean.HouseXiaoqu;
import com.lorvafen.azb.house4new.utils.HouseUtils;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.view.BlankTextView;
import com.lorvafen.azb.view.CustomView;
import com.lorvafen.azb.view.FloorTextView;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;
import com.blankj.utilcode.util.ToastUtils;
import com.cynovo.house.utils.TitleBarUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 分散式第二步添加房源基础信息
 */
public class HouseFSSAddInfoActy extends BaseActivity implements View.OnClickListener {

    /**
     * HouseFSSAddInfoActy_ViewBinding writes these fields directly, so they must stay non-private,
     * and they are null again after unbind.
     */
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.xiaoqu_name)
    TextView xiaoqu_name;
    @BindView(R.id.building)
    SingleTextView building;
    @BindView(R.id.unit)
    SingleTextView unit;
    @BindView(R.id.room)
    SingleTextView room;
    @BindView(R.id.layout)
    WheelSelectView layout;
    @BindView(R.id.floor)
    FloorTextView floor;
    @BindView(R.id.mianji)
    BlankTextView mianji;
    /**
     * Parent whose direct CustomView children submit scans for empty required inputs; an input
     * placed outside it is not checked.
     */
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.next)
    TextView next;

    /**
     * Community the house belongs to, read from the "xiaoqu" extra; submit stops with a toast
     * while it is null.
     */
    private HouseXiaoqu xiaoqu;
    /**
     * 101 selects one title in initView, and 102 makes submit forward the form instead of calling
     * addHouse; a missing extra gives 0, which takes the other title and the addHouse path.
     */
    private int add_type;

    /**
     * onCreate reads "xiaoqu" as a Serializable HouseXiaoqu and "add_type" as an int, so both
     * launchers must put these two keys.
     */
    public static void jumpIn(Context context, HouseXiaoqu xiaoqu, int add_type) {
        Intent intent = new Intent(context, HouseFSSAddInfoActy.class);
        intent.putExtra("xiaoqu", xiaoqu);
        intent.putExtra("add_type", add_type);
        context.startActivity(intent);
    }

    /**
     * Same extras as jumpIn, plus FLAG_ACTIVITY_CLEAR_TOP so activities above an existing instance
     * of this screen in the task are cleared.
     */
    public static void jumpInSingleTop(Context context, HouseXiaoqu xiaoqu, int add_type) {
        Intent intent = new Intent(context, HouseFSSAddInfoActy.class);
        intent.putExtra("xiaoqu", xiaoqu);
        intent.putExtra("add_type", add_type);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_fss_add_info_acty);
        TitleBarUtils.setColor(this, R.color.color_title_bar);

        xiaoqu = (HouseXiaoqu) getIntent().getSerializableExtra("xiaoqu");
        add_type = getIntent().getIntExtra("add_type", 0);

        initView();
        // The activity is its own dialog listener, so clicks on the dialog's dialog_left and
        // dialog_right arrive in onClick alongside back_iv and next.
        initAlertDialog();
        setDialogTextAndListener("提示", "是否放弃对页面的编辑？", "取消", "确定", this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both extras must be present, otherwise the current community, type and inputs are kept;
        // only the inputs are reset here, since initView is not run again.
        if (intent != null && intent.hasExtra("xiaoqu") &&
                intent.hasExtra("add_type")) {
            xiaoqu = (HouseXiaoqu) intent.getSerializableExtra("xiaoqu");
            add_type = intent.getIntExtra("add_type", 0);
            clearData();
        }
    }

    /**
     * Blanks every input, including all three layout wheel selections, so a reused screen starts
     * empty.
     */
    private void clearData() {

        building.setValue("");
        unit.setValue("");
        room.setValue("");
        layout.setFirstSelectedItem(null);
        layout.setSecondSelectedItem(null);
        layout.setThirdSelectedItem(null);
        floor.setFloorValue("");
        floor.setFloorTotal("");
        mianji.setValue("");

    }

    private void initView() {
        back_iv.setOnClickListener(this);
        next.setOnClickListener(this);
        if (add_type == 101) {
            center_tv.setText("整租房源基础信息(2/3)");
        } else {
            center_tv.setText("合租房源基础信息(2/3)");
        }

        building.setTitle("楼栋号");
        building.setIsMust(true);
        // Building, unit and room are each capped at four characters.
        building.setMaxLength(4);
        unit.setTitle("单元号(选填)");
        unit.setMaxLength(4);
        room.setTitle("房号");
        room.setMaxLength(4);
        room.setIsMust(true);
        layout.setTitle("户型");
        layout.setIsMust(true);
        floor.setTitle("楼层");
        floor.setIsMust(true);
        // Signed input lets a below-ground floor such as -1 be entered; submit compares it as an
        // int, so -1 against a total of 8 passes.
        floor.setInputType(FloorTextView.NUMBER_SIGNED);
        mianji.setTitle("建筑面积");
        mianji.setIsMust(true);
        mianji.setInputType(BlankTextView.NUMBER);
        mianji.setContentDes2("㎡");
        mianji.setContentDes1("");

        HouseUtils.setLayoutTemplateData(layout);

        if (xiaoqu != null) {
            xiaoqu_name.setText(xiaoqu.xiaoqu_name);
        }

    }

    /**
     * Stops at the first failed check with a toast, in this order: community present, required
     * inputs filled, area limit, floor order; only then is anything sent or opened.
     */
    private void submit() {
        if (xiaoqu == null) {
            Toast.makeText(context, "小区为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Values are read before validation; the required-input loop below reads each CustomView
        // child again through getValue.
        String _building = building.getValue();
        String _unit = unit.getValue();
        String _room = room.getValue();
        String _floor = floor.getFloorValue();
        String _floor_alltogether = floor.getFloorTotal();
        String _mianji = mianji.getValue();

        // Stops at the first required child with empty text, in layout order, and names it in the
        // toast by its title.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof CustomView) {
                CustomView customView = (CustomView) content.getChildAt(i);
                if (customView.isMust) {
                    if (TextUtils.isEmpty(customView.getValue())) {
                        Toast.makeText(context, "请输入" + customView.getTitle(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }

        // The isEmpty check keeps parseInt away from an empty area; for example "1200" parses to
        // 1200, exceeds 1000, and ends submission.
        if (!TextUtils.isEmpty(_mianji) && Integer.parseInt(_mianji) > 1000) {
            ToastUtils.showShort("面积不得大于1000");
            return;
        }

        // Runs only when both floor values are present: a floor of "12" with a total of "8" is
        // rejected, while equal values pass.
        if (!TextUtils.isEmpty(_floor) && !TextUtils.isEmpty(_floor_alltogether)
                && Integer.parseInt(_floor) > Integer.parseInt(_floor_alltogether)) {
            ToastUtils.showShort("当前楼层不得大于总楼层");
            return;
        }

        // One map serves both paths below; the layout wheels supply room, hall and toilet from
        // their first, second and third selections.
        HashMap<String, String> params = new HashMap<>();
        params.put("xiaoqu_id", xiaoqu.xiaoqu_id);
        params.put("xiaoqu_name", xiaoqu.xiaoqu_name);
        params.put("h_building", _building);
        params.put("h_unit", _unit);
        params.put("h_number", _room);
        params.put("room", layout.getFirstItemValue());
        params.put("hall", layout.getSecondItemValue());
        params.put("toilet", layout.getThirdItemValue());
        params.put("acreage", _mianji);
        params.put("floor_low", _floor);
        params.put("floor_altogether", _floor_alltogether);

        // For 102 nothing is sent from here; the map and the community go to HouseFSSRoomInfoActy
        // for the next step.
        if (add_type == 102) {
            HouseFSSRoomInfoActy.jumpIn(context, params, xiaoqu);
            return;
        }

        // Navigation happens only in onNext with a non-null response, and this screen stays on the
        // back stack beneath HouseAddZZInfoActy.
        HttpImp.addHouse(params, new BaseObserver<Response<HouseAddHouse>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<HouseAddHouse> value) {
                if (value != null) {
                    HouseAddHouse addHouse = value.getData();
                    Intent intent = new Intent(HouseFSSAddInfoActy.this.context, HouseAddZZInfoActy.class);
                    intent.putExtra("house", addHouse);
                    intent.putExtra("xiaoqu", xiaoqu);
                    startActivity(intent);
                }
            }

            @Override
            public void onComplete() {

            }
        });


    }

    @Override
    public void onClick(View view) {
        // The back arrow only opens the confirm dialog; dialog_right dismisses it and then leaves
        // through back(), while dialog_left only dismisses it.
        switch (view.getId()) {
            case R.id.back_iv:
                showDialog();
                break;
            case R.id.dialog_right:
                dismissDialog();
                back();
                break;
            case R.id.dialog_left:
                dismissDialog();
                break;
            case R.id.next:
                submit();
                break;
        }
    }

    /**
     * Does not call super, so the back key can only leave this screen through the dialog's
     * dialog_right button.
     */
    @Override
    public void onBackPressed() {
        showDialog();
    }
}
