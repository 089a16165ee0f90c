/*
 * Collects the rent, floor price, deposit, payment type and rental status for the house passed in
 * through the intent, plus an optional photo list, and posts them to the server. The house and
 * xiaoqu extras are read in onCreate before initView runs, because initView uses house for the
 * title. Photos come back from AddPhotoActy through onActivityResult as a comma-separated id
 * string; that string is kept in imageUrls and feeds both the pager and the submitted parameters.
 * The two submit buttons set needContinue before calling submit, and the success callback reads it
 * later to either show the continue popup or return to MainActivity. The back icon and the system
 * back key both open a confirm dialog whose buttons are routed back into onClick.
 */
package com.lorvafen.azb.house4new;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.house4new.adapter.ImagePagerAdapter;
import com.lorvafen.azb.house4new.bean.HouseAddHouse;
import com.lorvafen.azb.house4new.bean.HouseXiaoqu;
import com.lorvafen.azb.house4new.utils.HouseUtils;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.main.MainActivity;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.view.CustomView;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;
import com.cynovo.house.utils.TitleBarUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 填写资料（整租）
 */
public class HouseAddZZInfoActy extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.add_photo)
    TextView add_photo;
    @BindView(R.id.zujin)
    SingleTextView zujin;
    @BindView(R.id.bottom_price)
    SingleTextView bottom_price;
    @BindView(R.id.yajin)
    SingleTextView yajin;
    @BindView(R.id.pay_type)
    WheelSelectView pay_type;
    @BindView(R.id.rent_status)
    WheelSelectView rent_status;
    @BindView(R.id.continue_input)
    TextView continue_input;
    @BindView(R.id.complish)
    TextView complish;
    @BindView(R.id.no_pic_rl)
    RelativeLayout no_pic_rl;
    @BindView(R.id.have_pic_rl)
    RelativeLayout have_pic_rl;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.pic_index)
    TextView pic_index;
    @BindView(R.id.edit_pic)
    TextView edit_pic;
    @BindView(R.id.content)
    LinearLayout content;

    /**
     * Bound by the generated binding class; shows the same discard-confirmation dialog as
     * onBackPressed.
     */
    @OnClick(R.id.back_iv)
    public void onBackClick() {
        showDialog();
    }

    /**
     * Ids shown by the pager. onActivityResult replaces the whole list instead of changing it in
     * place, since Arrays.asList gives a fixed-size list.
     */
    private List<String> imgs = new ArrayList<>();
    private ImagePagerAdapter imageAdapter;
    /**
     * Comma-separated photo id string from AddPhotoActy. It is sent unchanged as r_list_images and
     * handed back to the picker when editing; an empty string means no photos.
     */
    private String imageUrls = "";
    /**
     * Request code for AddPhotoActy; onActivityResult only handles results that carry this code.
     */
    public static final int TO_SELECT_PIC = 100;
    private PopupWindow popupWindow;
    /**
     * Written by the continue and finish buttons just before submit(), and read only when the
     * server reply arrives.
     */
    private boolean needContinue = false;
    /**
     * Passed on to HouseFSSAddInfoActy when the user picks same_xiaoqu in the popup.
     */
    private HouseXiaoqu xiaoqu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_add_zz_info_acty);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        xiaoqu = (HouseXiaoqu) getIntent().getSerializableExtra("xiaoqu");
        house = (HouseAddHouse) getIntent().getSerializableExtra("house");
        initView();
        initAlertDialog();
        // The dialog buttons use this activity as their listener, so their clicks arrive in
        // onClick as dialog_left and dialog_right.
        setDialogTextAndListener("提示", "是否放弃对页面的编辑？", "取消", "确定", this);
        initPop();
    }

    /**
     * submit stops with a toast unless this is non-null with a non-empty h_id; its h_number is
     * used as the title.
     */
    private HouseAddHouse house;

    private void initView() {
        if (house != null) {
            center_tv.setText(house.h_number);
        }
        right_tv.setVisibility(View.GONE);
        zujin.setTitle("月租金(元)");
        zujin.setInputType(SingleTextView.DECIMAL);
        zujin.setIsMust(true);
        bottom_price.setTitle("出房底价");
        bottom_price.setInputType(SingleTextView.DECIMAL);
        // The floor price is required only under this user setting, and submit sends r_low_rent
        // under the same condition.
        if (AppUserConfig.getInstance().getUserInfo().isLimitMinPrice()){
            bottom_price.setIsMust(true);
        }
        yajin.setTitle("房屋押金(元)");
        yajin.setIsMust(true);
        yajin.setInputType(SingleTextView.DECIMAL);
        pay_type.setTitle("付款方式");
        pay_type.setIsMust(true);
        rent_status.setTitle("出租状态");
        rent_status.setIsMust(true);
        HouseUtils.setPayType(pay_type);
        HouseUtils.setRentStatus(rent_status, false);
        // Drops the status with value "3" from the choices and preselects value "1", so the form
        // opens with that status already chosen.
        rent_status.removeFirstSelectableItem(new Config("", "3"));
        rent_status.setFirstSelectedItem(new Config("未出租", "1"));

        right_tv.setOnClickListener(this);
        add_photo.setOnClickListener(this);
        continue_input.setOnClickListener(this);
        complish.setOnClickListener(this);
        edit_pic.setOnClickListener(this);

        // imgs is still empty here, so the no-photo panel shows; onActivityResult repeats this
        // branch after the photos change.
        if (imgs == null || imgs.size() == 0) {
            no_pic_rl.setVisibility(View.VISIBLE);
            have_pic_rl.setVisibility(View.GONE);
        } else {
            no_pic_rl.setVisibility(View.GONE);
            have_pic_rl.setVisibility(View.VISIBLE);
            pic_index.setText(1 + "/" + imgs.size());
        }
        imageAdapter = new ImagePagerAdapter(context, imgs);
        viewpager.setAdapter(imageAdapter);
        viewpager.setOffscreenPageLimit(4);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based and is shown one-based, e.g. the third of five pages
                // shows "3/5".
                pic_index.setText(position + 1 + "/" + imgs.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Full-screen popup shown after a successful continue submit. Focusable with a background
     * drawable so outside touches and the back key can dismiss it.
     */
    private void initPop() {
        View view = LayoutInflater.from(context).inflate(R.layout.continue_add_zz_house, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        view.findViewById(R.id.same_xiaoqu).setOnClickListener(popClickListener);
        view.findViewById(R.id.another_xiaoqu).setOnClickListener(popClickListener);
        view.findViewById(R.id.cancle).setOnClickListener(popClickListener);
    }

    /**
     * Each choice dismisses the popup before navigating. Same xiaoqu reopens the info screen for
     * the stored xiaoqu, another xiaoqu opens the xiaoqu list (both with request code 101), and
     * cancel returns to MainActivity.
     */
    private View.OnClickListener popClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.same_xiaoqu:
                    dismissPop();
                    HouseFSSAddInfoActy.jumpInSingleTop(context, xiaoqu, 101);
                    break;
                case R.id.another_xiaoqu:
                    dismissPop();
                    HouseAddFSSXiaoquListActy.jumpInSingleTop(context, 101);
                    break;
                case R.id.cancle:
                    dismissPop();
                    MainActivity.jumpInSingleTask(context, 1, 2);
                    break;
            }
        }
    };

    /**
     * The isShowing guard keeps a repeated success callback from showing the popup twice.
     */
    private void showPop() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAsDropDown(getWindow().getDecorView());
        }
    }

    private void dismissPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Checks the house id, then the required fields, then builds the form parameters and posts
     * them; navigation happens only in the success callback.
     */
    private void submit() {
        if (house == null || TextUtils.isEmpty(house.h_id)) {
            Toast.makeText(context, "房源id为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only direct children of content that are CustomView are checked. The first required one
        // with an empty value stops submission with a toast naming its title, so later gaps are
        // reported one at a time.
        for (int i = 0; content != null && i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof CustomView) {
                CustomView view = (CustomView) content.getChildAt(i);
                if (TextUtils.isEmpty(view.getValue()) && view.isMust) {
                    Toast.makeText(context, "请填写" + view.getTitle(), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("h_id", house.h_id);
        params.put("r_list_images", imageUrls);
        params.put("r_rent", zujin.getValue());
        if (AppUserConfig.getInstance().getUserInfo().isLimitMinPrice()){
            params.put("r_low_rent", bottom_price.getValue());
        }
        params.put("r_deposit", yajin.getValue());
        // The payment wheel holds two values: the second is sent as r_pay and the first as r_bet.
        params.put("r_pay", pay_type.getSecondItemValue());
        params.put("r_bet", pay_type.getFirstItemValue());
        params.put("r_rental_status", rent_status.getFirstItemValue());
        HttpImp.perfectHouse(params, new BaseObserver<Response<HouseAddHouse>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // Any non-null response is handled as success: a toast, then either the popup or
            // MainActivity depending on needContinue.
            @Override
            public void onNext(Response<HouseAddHouse> responseResponse) {
                if (responseResponse == null) {
                    return;
                }
                HouseAddHouse houseAddHouse = responseResponse.getData();
                String msg = responseResponse.getMsg();
                Toast.makeText(context, "录入成功", Toast.LENGTH_SHORT).show();
                if (needContinue) {// 继续录入出房
                    showPop();
                } else {// 录入全部完成,正常返回首页
                    MainActivity.jumpInSingleTask(context, 1, 2);
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_photo:
                // A new selection starts from an empty id string, while edit_pic passes the
                // current ids so the picker opens with them.
                AddPhotoActy.jumpIn(context, "", TO_SELECT_PIC);
                break;
            case R.id.edit_pic:
                AddPhotoActy.jumpIn(context, imageUrls, TO_SELECT_PIC);
                break;
            case R.id.continue_input:
                // Must be set before submit(), because the network callback reads it later.
                needContinue = true;
                submit();
                break;
            case R.id.complish:
                needContinue = false;
                submit();
                break;
            // These ids belong to the alert dialog set up in onCreate; the right button confirms
            // the discard and returns to MainActivity.
            case R.id.dialog_left:
                dismissDialog();
                break;
            case R.id.dialog_right:
                dismissDialog();
                MainActivity.jumpInSingleTask(context, 1, 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When data is null nothing changes, so the current photos stay.
        if (requestCode == TO_SELECT_PIC && data != null) {
            imageUrls = data.getStringExtra("picIds");
            if (imageUrls != null) {
                // For example "12,34" gives ["12","34"]. An empty string gives an empty list,
                // because splitting it would give one empty element and show a page with no photo.
                // A null string leaves imgs as it was.
                imgs = imageUrls.isEmpty() ? new ArrayList<String>() : Arrays.asList(imageUrls.split(","));
            }
            if (imgs == null || imgs.size() == 0) {
                no_pic_rl.setVisibility(View.VISIBLE);
                have_pic_rl.setVisibility(View.GONE);
            } else {
                no_pic_rl.setVisibility(View.GONE);
                have_pic_rl.setVisibility(View.VISIBLE);
                pic_index.setText(1 + "/" + imgs.size());
            }
            // The adapter receives the new list object, because imgs was reassigned and not
            // changed in place.
            imageAdapter.setDatas(imgs);
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The system back key shows the discard-confirmation dialog instead of finishing at once.
     */
    @Override
    public void onBackPressed() {
        showDialog();
    }
}
