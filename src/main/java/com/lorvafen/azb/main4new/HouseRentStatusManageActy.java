/*
 * Shows four house status tabs, with one HouseRentStatusFragment at a time in the content area.
 * onCreate lays out the screen, wires the click listeners, then builds the four fragments and
 * shows the not-rented one first. Tapping a tab resets every tab to white with grey text, swaps
 * the matching fragment into R.id.content and highlights that tab. Each fragment reports its count
 * back through onLoadDataCount, which writes the count into the label whose status code matches.
 * The status codes given to getInstance and the ones checked there must therefore stay in step.
 */
package com.lorvafen.azb.main4new;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.house4new.fragments.HouseRentStatusFragment;
import com.cynovo.house.utils.TitleBarUtils;

/**
 * 房屋状态管理
 */
public class HouseRentStatusManageActy extends BaseActivity implements View.OnClickListener, HouseRentStatusFragment.OnLoadDataCountListener {
    /**
     * These package-private view fields, like those below, are assigned by id in
     * HouseRentStatusManageActy_ViewBinding, which needs write access to them.
     */
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.center_tv)
    TextView center_tv;

    @BindView(R.id.unrent_ll)
    LinearLayout unrent_ll;
    @BindView(R.id.rented_ll)
    LinearLayout rented_ll;
    @BindView(R.id.zhuangxiu_ll)
    LinearLayout zhuangxiu_ll;
    @BindView(R.id.appoint_ll)
    LinearLayout appoint_ll;

    @BindView(R.id.unrent_tv)
    TextView unrent_tv;
    @BindView(R.id.rented_tv)
    TextView rented_tv;
    @BindView(R.id.zhuangxiu_tv)
    TextView zhuangxiu_tv;
    @BindView(R.id.appoint_tv)
    TextView appoint_tv;

    /**
     * Kept so that changeTab can start a new replace transaction on every tab switch.
     */
    private FragmentManager fragmentManager;
    /**
     * Each fragment is created once and reused on every switch, so it keeps its listener and is
     * only swapped in and out of the container.
     */
    private HouseRentStatusFragment unrentFragment; // 未出租
    private HouseRentStatusFragment rentedFragment; // 已出租
    private HouseRentStatusFragment zxFragment; // 装修
    private HouseRentStatusFragment appointFragment; // 预定

    public static void jumpIn(Context ctx) {
        Intent it = new Intent(ctx, HouseRentStatusManageActy.class);
        ctx.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_rent_status_manage_acty);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        initView();
        initFragments();
    }

    /**
     * The number passed to getInstance is the status code the fragment echoes in onLoadDataCount,
     * not the tab index used by changeTab: rented is tab 2 but status 4, decoration is tab 3 but
     * status 2, booked is tab 4 but status 3.
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        unrentFragment = HouseRentStatusFragment.getInstance(1);
        unrentFragment.setOnLoadDataCountListener(this);
        rentedFragment = HouseRentStatusFragment.getInstance(4);
        rentedFragment.setOnLoadDataCountListener(this);
        zxFragment = HouseRentStatusFragment.getInstance(2);
        zxFragment.setOnLoadDataCountListener(this);
        appointFragment = HouseRentStatusFragment.getInstance(3);
        appointFragment.setOnLoadDataCountListener(this);

        // Only the fragment is placed here; the tab colours are untouched, so the first tab's look
        // comes from the layout until a tab is tapped.
        fragmentManager.beginTransaction().replace(R.id.content, unrentFragment).commit();
    }

    private void initView() {
        back_iv.setOnClickListener(this);
        center_tv.setText("批量管理");

        unrent_ll.setOnClickListener(this);
        rented_ll.setOnClickListener(this);
        zhuangxiu_ll.setOnClickListener(this);
        appoint_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                back();
                break;

            case R.id.unrent_ll:
                changeTab(1);
                break;

            case R.id.rented_ll:
                changeTab(2);
                break;

            case R.id.zhuangxiu_ll:
                changeTab(3);
                break;

            case R.id.appoint_ll:
                changeTab(4);
                break;
        }
    }

    /**
     * flag is the tab position in onClick order (1 not rented, 2 rented, 3 decoration, 4 booked).
     * All tabs are reset first so that exactly one ends highlighted. A flag outside 1 to 4 leaves
     * all four plain and the content unchanged.
     */
    private void changeTab(int flag) {
        unrent_ll.setBackgroundColor(Color.parseColor("#ffffff"));
        rented_ll.setBackgroundColor(Color.parseColor("#ffffff"));
        zhuangxiu_ll.setBackgroundColor(Color.parseColor("#ffffff"));
        appoint_ll.setBackgroundColor(Color.parseColor("#ffffff"));

        unrent_tv.setTextColor(Color.parseColor("#666666"));
        rented_tv.setTextColor(Color.parseColor("#666666"));
        zhuangxiu_tv.setTextColor(Color.parseColor("#666666"));
        appoint_tv.setTextColor(Color.parseColor("#666666"));

        switch (flag) {
            case 1:
                fragmentManager.beginTransaction().replace(R.id.content, unrentFragment).commit();
                unrent_ll.setBackgroundColor(Color.parseColor("#00A1E9"));
                unrent_tv.setTextColor(Color.parseColor("#00A1E9"));
                break;

            case 2:
                fragmentManager.beginTransaction().replace(R.id.content, rentedFragment).commit();
                rented_ll.setBackgroundColor(Color.parseColor("#00A1E9"));
                rented_tv.setTextColor(Color.parseColor("#00A1E9"));
                break;

            case 3:
                fragmentManager.beginTransaction().replace(R.id.content, zxFragment).commit();
                zhuangxiu_ll.setBackgroundColor(Color.parseColor("#00A1E9"));
                zhuangxiu_tv.setTextColor(Color.parseColor("#00A1E9"));
                break;
            case 4:
                fragmentManager.beginTransaction().replace(R.id.content, appointFragment).commit();
                appoint_ll.setBackgroundColor(Color.parseColor("#00A1E9"));
                appoint_tv.setTextColor(Color.parseColor("#00A1E9"));
                break;
        }
    }

    @Override
    public void onLoadDataCount(String count, String status) {
        if ("1".equals(status)) {
            unrent_tv.setText("未出租" + "(" + count + ")");
        } else if ("2".equals(status)) {
            zhuangxiu_tv.setText("装修中" + "(" + count + ")");
        } else if ("3".equals(status)) {
            appoint_tv.setText("已预定" + "(" + count + ")");
        } else if ("4".equals(status)) {
            rented_tv.setText("已出租" + "(" + count + ")");
        }
    }
}
