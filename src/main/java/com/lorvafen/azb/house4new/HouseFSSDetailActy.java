/*
 * Shows the detail screen for one house or room passed in through the intent, fetches its full
 * record from the server, and lets the user change rental and display status, edit photos, delete
 * the entry, or move on to lease and reservation screens. onCreate builds the popup menu first,
 * then reads the intent in initView, then calls getHouseDetail, whose callback fills roomDetail
 * and sets every selector, label and menu item from the returned status codes. The fields house,
 * roomDetail, imageUrls, imgs and leaseId are shared by the click handlers and server callbacks.
 * Any successful change sets isModify, and back() posts that flag in a FssHouseDetail event so the
 * previous screen can refresh. A rental-status change, or a return from an edit screen, fetches
 * the detail again.
 */
package com.lorvafen.azb.house4new;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.house4new.adapter.ImagePagerAdapter;
import com.lorvafen.azb.house4new.bean.HouseRoomDetail;
import com.lorvafen.azb.house4new.bean.HouseStatus;
import com.lorvafen.azb.house4new.event.FssHouseDetail;
import com.lorvafen.azb.house4new.utils.HouseUtils;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.kn.sales.TenantsReservationAddActivity;
import com.lorvafen.azb.kn.sales.TenantsReservationDetailsActivity;
import com.lorvafen.azb.lease.LeaseAddEditActy;
import com.lorvafen.azb.lease.LeaseInfoActy;
import com.lorvafen.azb.lease.events.MainActionEvent;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.net.response.ResponseNoData;
import com.lorvafen.azb.view.BlankTextView;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.Solve7PopupWindow;
import com.lorvafen.azb.view.WheelSelectView;
import com.blankj.utilcode.util.ToastUtils;
import com.cynovo.house.utils.TitleBarUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HouseFSSDetailActy extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed to AddPhotoActy; onActivityResult matches it to read the "picIds" extra
     * back into imageUrls.
     */
    public static final int TO_SELECT_PIC = 100;
    /**
     * Request code for both edit screens; a result with this code always sets isModify and reloads
     * the detail, whatever the resultCode.
     */
    public static final int TO_EDIT_HOUSE = 101;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.pic_index)
    TextView pic_index;
    @BindView(R.id.edit_pic)
    TextView edit_pic;
    @BindView(R.id.have_pic_rl)
    RelativeLayout have_pic_rl;

    @BindView(R.id.no_pic_rl)
    RelativeLayout no_pic_rl;
    @BindView(R.id.add_photo)
    TextView add_photo;

    @BindView(R.id.house_info)
    LinearLayout house_info;

    @BindView(R.id.house_num)
    SingleTextView house_num;
    @BindView(R.id.rent_money)
    BlankTextView rent_money;
    @BindView(R.id.bottom_price)
    BlankTextView bottom_price;
    @BindView(R.id.yanjin)
    BlankTextView yanjin;
    @BindView(R.id.pay_type)
    WheelSelectView pay_type;
    @BindView(R.id.rent_status)
    WheelSelectView rent_status;
    @BindView(R.id.display)
    WheelSelectView display;

    @BindView(R.id.add_lease)
    TextView add_lease;


    /**
     * Zero means no lease. addLease uses it to choose between registering a lease and viewing one.
     * It is first taken from the intent and then replaced by the server value in getHouseDetail.
     */
    private int leaseId;

    /**
     * Image URLs shown by the pager. checkImages replaces this list with a new one rather than
     * changing it, and Arrays.asList yields a fixed-size list.
     */
    private List<String> imgs = new ArrayList<>();
    /**
     * Comma-separated image string. It is handed to AddPhotoActy and saved back to the server as
     * r_list_images.
     */
    private String imageUrls;
    private ImagePagerAdapter imageAdapter;

    /**
     * Entry from the intent; its r_id is the key for the detail, delete and status requests.
     */
    private HouseStatus.HouseStatusInner house;
    /**
     * Stays null until getHouseDetail succeeds; the house_info click and saveChangeImages check it
     * first.
     */
    private HouseRoomDetail roomDetail;
    /**
     * The value "1" selects the whole-house title and edit screen; any other value selects the
     * room variants.
     */
    private String lease_mode;

    /**
     * Set by any successful change and never cleared, so one change is enough for back() and
     * toPageBaseMain to report true.
     */
    private boolean isModify = false;

    /**
     * With no lease, this builds an address label from the non-empty parts, each followed by its
     * suffix, and opens the lease form. For example, xiaoqu "A", building "3", empty unit, number
     * "201" and empty r_name give "A3栋201室". The room name is added here whatever lease_mode is.
     * With a lease, it opens the lease view. Each path first checks its own permission and shows
     * the permission toast when that is denied.
     */
    @OnClick(R.id.add_lease)
    public void addLease() {
        if (leaseId == 0) {
            if (AppUserConfig.getInstance().getUserPermission().getAddLease()) {
                String xiaoquName = "";
                String buildStr = "";
                String unitStr = "";
                String roomStr = "";
                String roomName = "";

                if (!TextUtils.isEmpty(house.xiaoqu_name)) {
                    xiaoquName = house.xiaoqu_name;
                }
                if (!TextUtils.isEmpty(house.h_building)) {
                    buildStr = house.h_building + "栋";
                }
                if (!TextUtils.isEmpty(house.h_unit)) {
                    unitStr = house.h_unit + "单元";
                }
                if (!TextUtils.isEmpty(house.h_number)) {
                    roomStr = house.h_number + "室";
                }
                if (!TextUtils.isEmpty(house.r_name)) {
                    roomName = "-" + house.r_name;
                }
                LeaseAddEditActy.jumpIn(context, "", xiaoquName + buildStr + unitStr + roomStr + roomName, house.h_id, house.r_id, 1);
            } else {
                ToastUtils.showShort(R.string.app_permission_tip);
            }
        } else {
            if (AppUserConfig.getInstance().getUserPermission().getViewLease()) {
                // leaseId is converted to a string for the lease view.
                LeaseInfoActy.jumpIn(context, leaseId + "");
            } else {
                ToastUtils.showShort(R.string.app_permission_tip);
            }
        }
    }

    /**
     * 静态启动方法
     */
    public static void jumpIn(Context context, HouseStatus.HouseStatusInner housestatus) {
        // initView reads this extra back under the same "house" key, so the activity expects it to
        // be present.
        Intent intent = new Intent(context, HouseFSSDetailActy.class);
        intent.putExtra("house", housestatus);
        context.startActivity(intent);
    }

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.right_iv)
    ImageView right_iv;

    /**
     * The more icon opens the popup; showPop ignores the tap while the popup is already showing.
     */
    @OnClick(R.id.right_iv)
    public void onMore() {
        showPop();
    }

    /**
     * The popup and its three items are created in initPop. initView and getHouseDetail later set
     * their text and visibility.
     */
    private Solve7PopupWindow popupWindow;
    private TextView add_appoint;
    private TextView add_room;
    private TextView delete_house;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_fss_detail_acty);

        // Registration lets toPageBaseMain receive MainActionEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);

        TitleBarUtils.setColor(this, R.color.color_title_bar);

        // Must run before initView, because initView writes to delete_house and add_room, which
        // initPop creates.
        initPop();
        initView();

        initPermission();

        getHouseDetail();
    }


    /**
     * Sets the rental and display selectors to editable or read-only from the edit_house
     * permission. getHouseDetail calls it again before applying its status locks, so each refresh
     * starts from this permission baseline.
     */
    private void initPermission() {
        if (!AppUserConfig.getInstance().getUserPermission().getEdit_house()) {
            rent_status.setCanEdit(false);
            display.setCanEdit(false);
        } else {
            rent_status.setCanEdit(true);
            display.setCanEdit(true);
        }
    }

    private void initView() {
        house = (HouseStatus.HouseStatusInner) getIntent().getSerializableExtra("house");

        // lease_mode is copied once from the intent and is not updated by later fetches.
        lease_mode = house.lease_mode;

        right_iv.setImageResource(R.mipmap.dot_more);
        right_iv.setVisibility(View.VISIBLE);

        // These four views use this activity's onClick; the others are wired through ButterKnife
        // @OnClick.
        back_iv.setOnClickListener(this);
        add_photo.setOnClickListener(this);
        edit_pic.setOnClickListener(this);
        house_info.setOnClickListener(this);

        house_num.setTitle("门牌号");
        house_num.setCanEdit(false);

        rent_money.setTitle("月租金");
        rent_money.setCanEdit(false);
        rent_money.setContentDes1("");
        rent_money.setContentDes2("元");

        bottom_price.setTitle("出房底价");
        bottom_price.setCanEdit(false);
        bottom_price.setContentDes1("");
        bottom_price.setContentDes2("元/月");

        yanjin.setTitle("房屋押金");
        yanjin.setCanEdit(false);
        yanjin.setContentDes1("");
        yanjin.setContentDes2("元");

        pay_type.setTitle("付款方式");
        pay_type.setCanEdit(false);

        rent_status.setTitle("出租状态");
        display.setTitle("对外展示");
        // Picking a value sends the change at once. A rental change reloads the detail on success;
        // a display change does not.
        rent_status.setOnWheelSelectedListener(new WheelSelectView.OnWheelSelectedListener() {
            @Override
            public void onSelected() {
                changeRentalStatus(rent_status.getFirstItemValue());
            }
        });
        display.setOnWheelSelectedListener(new WheelSelectView.OnWheelSelectedListener() {
            @Override
            public void onSelected() {
                changePublishStatus(display.getFirstItemValue());
            }
        });

        /** 初始化付款方式 */
        HouseUtils.setPayType(pay_type);

        // Address parts get a suffix each, and empty parts are dropped: building "3", unit "2" and
        // an empty number give "3栋2单元".
        String buildStr = "";
        String unitStr = "";
        String roomStr = "";
        String roomName = "";
        if (!TextUtils.isEmpty(house.h_building)) {
            buildStr = house.h_building + "栋";
        }
        if (!TextUtils.isEmpty(house.h_unit)) {
            unitStr = house.h_unit + "单元";
        }
        if (!TextUtils.isEmpty(house.h_number)) {
            roomStr = house.h_number + "室";
        }

        // For lease_mode "1" the title is the house number, the popup offers house deletion and
        // add_room is hidden. Otherwise the room name is appended with a dash, the title is the
        // room name and add_room is shown.
        if ("1".equals(lease_mode)) {
            center_tv.setText(house.h_number);
            delete_house.setText("删除房源");
            add_room.setVisibility(View.GONE);

            house_num.setValue(buildStr + unitStr + roomStr);
        } else {
            if (!TextUtils.isEmpty(house.r_name)) {
                roomName = "-" + house.r_name;
            }
            house_num.setValue(buildStr + unitStr + roomStr + roomName);
            center_tv.setText(house.r_name);
            delete_house.setText("删除房间");
            add_room.setVisibility(View.VISIBLE);
        }

        // Kept hidden until the detail loads, so its text always reflects the server's lease_id.
        add_lease.setVisibility(View.GONE);
        leaseId = house.lease_id;

        imageAdapter = new ImagePagerAdapter(context, imgs);
        viewpager.setAdapter(imageAdapter);
        // Keeps up to four pages on each side of the current one alive.
        viewpager.setOffscreenPageLimit(4);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The position is zero-based and shown one-based, so position 0 of 3 images reads
                // "1/3".
                pic_index.setText(position + 1 + "/" + imgs.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // A single dialog is set up for deletion with this activity as listener; onClick handles
        // its dialog_left and dialog_right ids.
        initAlertDialog();
        setDialogTextAndListener("提示", "您确定删除房源吗？\n删除后数据不可恢复", "取消", "确定", this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                back();
                break;

            case R.id.dialog_left:
                dismissDialog();
                break;
            // The dialog is dismissed before the delete request is sent.
            case R.id.dialog_right:
                dismissDialog();
                deleteHouse();
                break;

            // add_photo (shown when there are no images) and edit_pic (shown when there are
            // images) open the same picker with the current imageUrls.
            case R.id.add_photo:
                if (AppUserConfig.getInstance().getUserPermission().getEdit_house()) {
                    AddPhotoActy.jumpIn(context, imageUrls, TO_SELECT_PIC);
                } else {
                    ToastUtils.showShort(R.string.app_permission_tip);
                }
                break;
            case R.id.edit_pic:
                if (AppUserConfig.getInstance().getUserPermission().getEdit_house()) {
                    AddPhotoActy.jumpIn(context, imageUrls, TO_SELECT_PIC);
                } else {
                    ToastUtils.showShort(R.string.app_permission_tip);
                }
                break;

            // The edit screen is chosen by lease_mode and needs the loaded roomDetail, otherwise a
            // toast is shown.
            case R.id.house_info:
                if (roomDetail != null) {
                    if ("1".equals(lease_mode)) {
                        HouseEditZZActy.jumpIn(context, roomDetail, TO_EDIT_HOUSE);
                    } else {
                        HouseEditHZRoomActy.jumpIn(context, roomDetail, TO_EDIT_HOUSE);
                    }
                } else {
                    Toast.makeText(context, "房源信息不存在", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TO_SELECT_PIC) {
            // Without result data the current images stay as they are. With data, the pager is
            // updated first and then the server is asked to save.
            if (data != null) {
                imageUrls = data.getStringExtra("picIds");
                checkImages();
                saveChangeImages();
            }
        } else if (requestCode == TO_EDIT_HOUSE) {
            // Reloads after any return from an edit screen, with or without data.
            isModify = true;
            getHouseDetail();
        }
    }

    /**
     * Replaces the room's whole r_list_images on the server with the current string. It does
     * nothing before the detail has loaded.
     */
    private void saveChangeImages() {
        if (roomDetail == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("r_id", roomDetail.r_id);
        map.put("r_list_images", imageUrls);
        HttpImp.editHouseImg(map, new BaseObserver<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseNoData data) {
                if (data != null) {
                    isModify = true;
                    Toast.makeText(context, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * A null imageUrls keeps the previous list. An empty string is mapped to an empty list because
     * "".split(",") returns one empty item. For example, "a,b" gives two images and the label
     * "1/2".
     */
    private void checkImages() {
        if (imageUrls != null) {
            imgs = imageUrls.isEmpty() ? new ArrayList<String>() : Arrays.asList(imageUrls.split(","));
        }

        if (imgs == null || imgs.size() == 0) {
            no_pic_rl.setVisibility(View.VISIBLE);
            have_pic_rl.setVisibility(View.GONE);
        } else {
            no_pic_rl.setVisibility(View.GONE);
            have_pic_rl.setVisibility(View.VISIBLE);
            pic_index.setText("1/" + imgs.size());
        }

        // The adapter needs the new list, since imgs has been replaced rather than changed in
        // place.
        imageAdapter.setDatas(imgs);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * 房源详情接口
     */
    private void getHouseDetail() {
        if (house == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("r_id", house.r_id);
        HttpImp.roomDetail(map, new BaseObserver<Response<HouseRoomDetail>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Adds the request to compositeDisposable, which the base activity holds.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Response<HouseRoomDetail> data) {
                if (data == null) {
                    return;
                }

                roomDetail = data.getData();

                if (roomDetail == null) {
                    return;
                }

                // Both lists are fetched on each call as local copies, and displayStatus may have
                // an item removed below.
                ArrayList<Config> displayStatus = LoginGlobal.getInstance().getSignStatus(false);
                ArrayList<Config> rentStatus = LoginGlobal.getInstance().getRentStatus(false);

                // Resets editability before the status rules below lock selectors.
                initPermission();

                imageUrls = roomDetail.r_list_images;
                checkImages();

                rent_money.setValue(roomDetail.r_rent);
                bottom_price.setValue(roomDetail.r_low_rent);
                yanjin.setValue(roomDetail.r_deposit);

                // The pay selector takes two selections, built from r_bet and r_pay, each wrapped
                // in a Config with an empty first argument.
                Config pay_type_bet = new Config("", roomDetail.r_bet);
                Config pay_type_pay = new Config("", roomDetail.r_pay);

                pay_type.setFirstSelectedItem(pay_type_bet);
                pay_type.setSecondSelectedItem(pay_type_pay);
                // Sign status "3" makes display read-only. Status "2" removes the first entry with
                // fieldNo "3" from the display choices.
                if ("3".equals(roomDetail.r_sign_status)) {
                    display.setCanEdit(false);
                } else if ("2".equals(roomDetail.r_sign_status)) {
                    for (int i = 0; i < displayStatus.size(); i++) {
                        if ("3".equals(displayStatus.get(i).fieldNo)) {
                            displayStatus.remove(i);
                            break;
                        }
                    }
                }

                // The label is reset on each refresh; only rental status "3" changes it.
                add_appoint.setText("添加预定");
                rent_status.setFirstItems(rentStatus);
                Config rent_status_bet = new Config("", roomDetail.r_rental_status);
                rent_status.setFirstSelectedItem(rent_status_bet);

                // Hidden by default. Each known status branch decides whether to show it, so any
                // other status leaves the menu icon hidden.
                right_iv.setVisibility(View.GONE);
                // Rental status "3" switches the popup to viewing the reservation, locks the
                // rental selector and hides deletion.
                if ("3".equals(roomDetail.r_rental_status)) {
                    add_appoint.setText("查看预定");
                    rent_status.setCanEdit(false);
                    delete_house.setVisibility(View.GONE);
                    add_appoint.setVisibility(View.VISIBLE);
                    right_iv.setVisibility(View.VISIBLE);
                } else if ("4".equals(roomDetail.r_rental_status)) {
                    delete_house.setVisibility(View.GONE);
                    add_appoint.setVisibility(View.GONE);
                    if (add_room.getVisibility() == View.GONE) {
                        right_iv.setVisibility(View.GONE);
                    } else {
                        right_iv.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(roomDetail.lease_user)) {
                        rent_status.setCanEdit(false);
                        display.setCanEdit(false);
                    } else {
                        rent_status.removeFirstSelectableItem(new Config("", "2"));
                        rent_status.removeFirstSelectableItem(new Config("", "3"));
                        rent_status.removeFirstSelectableItem(new Config("", "4"));
                    }
                } else if ("2".equals(roomDetail.r_rental_status)) {
                    delete_house.setVisibility(View.VISIBLE);
                    add_appoint.setVisibility(View.GONE);
                    right_iv.setVisibility(View.VISIBLE);
                    rent_status.removeFirstSelectableItem(new Config("", "4"));
                    rent_status.removeFirstSelectableItem(new Config("", "3"));
                    rent_status.removeFirstSelectableItem(new Config("", "2"));
                } else if ("1".equals(roomDetail.r_rental_status)) {
                    delete_house.setVisibility(View.VISIBLE);
                    add_appoint.setVisibility(View.VISIBLE);
                    right_iv.setVisibility(View.VISIBLE);
                    rent_status.removeFirstSelectableItem(new Config("", "1"));
                    rent_status.removeFirstSelectableItem(new Config("", "3"));
                }

                // The display list is set only after the sign-status removal above, so the removed
                // option never appears.
                display.setFirstItems(displayStatus);
                Config display_status_bet = new Config("", roomDetail.r_sign_status);
                display.setFirstSelectedItem(display_status_bet);

                // The server lease_id replaces the intent value, and the button label follows it:
                // view the lease when it is non-zero, register a tenant when it is zero.
                leaseId = roomDetail.lease_id;
                add_lease.setVisibility(View.VISIBLE);

                if (leaseId != 0) {
                    add_lease.setText("查看租约");
                } else {
                    add_lease.setText("租客登记");
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 删除房间
     */
    private void deleteHouse() {
        HashMap<String, String> map = new HashMap<>();
        map.put("r_ids", house.r_id);
        HttpImp.deleteHouse(map, new BaseObserver<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseNoData data) {
                isModify = true;
                Toast.makeText(context, data.getMsg(), Toast.LENGTH_SHORT).show();
                back();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 修改出租状态
     */
    private void changeRentalStatus(String status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("r_ids", house.r_id);
        map.put("r_rental_status", status);
        HttpImp.changeRentalStatus(map, new BaseObserver<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseNoData data) {
                if (data != null) {
                    isModify = true;
                    Toast.makeText(context, data.getMsg(), Toast.LENGTH_SHORT).show();

                    getHouseDetail();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 修改对外展示
     */
    private void changePublishStatus(String status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("r_ids", house.r_id);
        map.put("r_sign_status", status);
        HttpImp.changePublishStatus(map, new BaseObserver<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseNoData data) {
                if (data != null) {
                    isModify = true;
                    Toast.makeText(context, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void back() {
        // Posts before leaving so the previous screen gets the flag, including false when nothing
        // changed.
        EventBus.getDefault().post(new FssHouseDetail(isModify));
        super.back();
    }

    /**
     * Builds the more-menu popup once. A transparent background together with outside-touchable
     * and focusable lets a tap outside close it.
     */
    private void initPop() {
        View layout = LayoutInflater.from(context).inflate(R.layout.house_detail_layout_more_pop, null);
        popupWindow = new Solve7PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(colorDrawable);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        add_appoint = (TextView) layout.findViewById(R.id.add_appoint);
        add_appoint.setOnClickListener(popClickListener);
        add_room = (TextView) layout.findViewById(R.id.add_room);
        add_room.setOnClickListener(popClickListener);
        delete_house = (TextView) layout.findViewById(R.id.delete_house);
        delete_house.setOnClickListener(popClickListener);
    }

    /**
     * The reservation item acts on the rental value currently selected in rent_status, not on
     * roomDetail. "3" opens the reservation by reserve_id, "1" opens the add form, and "2" shows a
     * toast. Every item click closes the popup.
     */
    private View.OnClickListener popClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add_appoint:
                    if ("3".equals(rent_status.getFirstItemValue())) {
                        if (AppUserConfig.getInstance().getUserPermission().getView_reserve()) {
                            TenantsReservationDetailsActivity.Companion.open(context, roomDetail.reserve_id);
                        } else {
                            ToastUtils.showShort(R.string.app_permission_tip);
                        }
                    } else if ("1".equals(rent_status.getFirstItemValue())) {
                        if (AppUserConfig.getInstance().getUserPermission().getAdd_reserve()) {
                            TenantsReservationAddActivity.Companion.open(context, house);
                        } else {
                            ToastUtils.showShort(R.string.app_permission_tip);
                        }
                    } else if ("2".equals(rent_status.getFirstItemValue())) {
                        ToastUtils.showShort("装修中不可添加预定");
                    }
                    dismissPop();
                    break;
                case R.id.add_room:
                    // Opens the add-room screen for the parent house id.
                    HousePerfectRoomInfoActy.jumpIn(context, house.h_id);
                    dismissPop();
                    break;
                case R.id.delete_house:
                    // Deletion only opens the confirm dialog; the request is sent from onClick
                    // when the right button is pressed.
                    if (AppUserConfig.getInstance().getUserPermission().getDel_house()) {
                        showDialog();
                    } else {
                        ToastUtils.showShort(R.string.app_permission_tip);
                    }
                    dismissPop();
                    break;

                default:
                    break;
            }
        }
    };

    private void showPop() {
        // Does nothing if the popup is missing or already showing, then anchors it below right_iv.
        if (popupWindow == null || popupWindow.isShowing()) {
            return;
        }
        popupWindow.showAsDropDown(right_iv);
    }

    private void dismissPop() {
        // Mirrors showPop, so dismissing a popup that is not showing is a no-op.
        if (popupWindow == null || !popupWindow.isShowing()) {
            return;
        }
        popupWindow.dismiss();
    }

    /**
     * 重新打开本页并进入租约详情
     */
    @Subscribe(priority = 2, threadMode = ThreadMode.POSTING)
    public void toPageBaseMain(MainActionEvent event) {
        if (1 == event.action && event.bundle != null) {

            isModify = true;

            //向上通知刷新门牌数据
            EventBus.getDefault().post(new FssHouseDetail(isModify));
            Intent intent = new Intent(this, HouseFSSDetailActy.class);
            // CLEAR_TOP removes any activities above an existing instance of this screen in the
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("house", house);
            startActivity(intent);
            String leaseId = event.bundle.getString("contractId");
            LeaseInfoActy.jumpInSingleTask(context, leaseId, null);

            EventBus.getDefault().cancelEventDelivery(event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so a destroyed screen no longer receives MainActionEvent.
        EventBus.getDefault().unregister(this);
    }
}
