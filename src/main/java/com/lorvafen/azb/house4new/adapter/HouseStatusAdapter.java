/*
 * Shows house status rows in a RecyclerView: each wrapper is one row of up to three room slots
 * (left, center, right) grouped under compound and floor or building headers. onBindViewHolder
 * compares each wrapper with the previous one to decide which headers show, then styles each slot
 * from its lease_mode, r_rental_status and show_eye codes. If the wrapper is open, it also fills a
 * bottom panel for the chosen slot through setBottomView. Slot taps go through one shared listener
 * to changeOpenStatus, which writes isOpen and openIndex into the shared wrapper list and rebinds
 * everything, so after a tap only the tapped row can remain open. Panel buttons open lease,
 * reservation or detail screens after permission checks, or delegate to
 * OnHouseStatusClickListener, and type (JZS or FSS) picks labels and targets throughout.
 */
package com.lorvafen.azb.house4new.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.house4new.HouseFSSDetailActy;
import com.lorvafen.azb.house4new.HouseLayoutEditActy;
import com.lorvafen.azb.house4new.bean.HouseStatus;
import com.lorvafen.azb.house4new.bean.JZSHouseStatusWrapper;
import com.lorvafen.azb.kn.sales.TenantsReservationAddActivity;
import com.lorvafen.azb.kn.sales.TenantsReservationDetailsActivity;
import com.lorvafen.azb.lease.LeaseAddEditActy;
import com.lorvafen.azb.lease.LeaseInfoActy;
import com.lorvafen.azb.utils.Utils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;

/**
 * One adapter position is one JZSHouseStatusWrapper. Its left, center and right fields feed the
 * three slots of that row, and its isOpen and openIndex fields decide whether the bottom panel
 * shows.
 */
public class HouseStatusAdapter extends RecyclerView.Adapter<HouseStatusAdapter.HouseStatusHolder> {
    /**
     * The two known values of type. An unknown value follows the non-JZS branches everywhere
     * except in setBottomView, which formats it like JZS.
     */
    public static final int JZS = 1;
    public static final int FSS = 2;

    private Context context;
    private ArrayList<JZSHouseStatusWrapper> wrappers;
    /**
     * This default is always replaced by the constructor argument.
     */
    private int type = JZS;
    /**
     * Optional. Both places that call it check for null first, so leaving it unset only makes the
     * manage and release actions do nothing.
     */
    private OnHouseStatusClickListener onHouseStatusClickListener;

    public HouseStatusAdapter(Context context, ArrayList<JZSHouseStatusWrapper> wrappers, int type) {
        this.context = context;
        // The caller's list itself is kept. changeOpenStatus writes isOpen and openIndex into its
        // elements, so the caller sees those flags change.
        this.wrappers = wrappers;
        this.type = type;
    }

    @NonNull
    @Override
    public HouseStatusHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed for layout params with attachToRoot false, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.house_fragment_list_item_layout, viewGroup, false);
        return new HouseStatusHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HouseStatusHolder holder, int position) {
        // Saved on the holder so the slot click handler can map a tapped view back to its row.
        holder.setPosition(position);
        JZSHouseStatusWrapper wrapper = wrappers.get(position);
        // Headers show only where the group changes from the previous row. For example, rows with
        // xiaoqu_id/building_no A/1, A/1, A/2, B/1 show both headers, no header, only the floor
        // header, then both headers. This works only when rows of one group sit next to each other
        // in the list.
        if (position == 0) {
            holder.apartment_ll.setVisibility(View.VISIBLE);
            holder.floor_rl.setVisibility(View.VISIBLE);
        } else {
            JZSHouseStatusWrapper wrapper_last = wrappers.get(position - 1);
            // equals is called on the previous row's ids, so xiaoqu_id and building_no must be
            // non-null on every row except the last.
            if (wrapper_last.xiaoqu_id.equals(wrapper.xiaoqu_id) && wrapper_last.building_no.equals(wrapper.building_no)) {
                holder.apartment_ll.setVisibility(View.GONE);
                holder.floor_rl.setVisibility(View.GONE);
            } else if (wrapper_last.xiaoqu_id.equals(wrapper.xiaoqu_id)) {
                holder.apartment_ll.setVisibility(View.GONE);
                holder.floor_rl.setVisibility(View.VISIBLE);
            } else {
                holder.apartment_ll.setVisibility(View.VISIBLE);
                holder.floor_rl.setVisibility(View.VISIBLE);
            }
        }
        // With no left slot, or an empty area_name, the header is just xiaoqu_name. Otherwise it
        // is area_name, a dash, then xiaoqu_name.
        String name = (wrapper.left == null || TextUtils.isEmpty(wrapper.left.area_name) ? "" : (wrapper.left.area_name + "-")) + wrapper.xiaoqu_name;
        holder.xiaoqu_name.setText(name);
        holder.xiaoqu_house_num.setText("(共" + wrapper.house_num + "间)");
        // Only the suffix after building_no depends on type.
        if (type == JZS) {
            holder.floor_name.setText(wrapper.building_no + "层");
        } else {
            holder.floor_name.setText(wrapper.building_no + "栋");
        }

        // A row whose left slot is missing or has no h_id hides the whole content area. The center
        // and right blocks below still run either way.
        if (wrapper.left == null || TextUtils.isEmpty(wrapper.left.h_id)) {
            holder.content_ll.setVisibility(View.GONE);
        } else {
            holder.content_ll.setVisibility(View.VISIBLE);
            holder.left_house_name.setText(wrapper.left.h_number);
            // lease_mode decides the name text. With '1' it is the number, plus the unit when type
            // is not JZS; with '2' it is unit, number and room name. Any other value keeps the raw
            // h_number set just above.
            if ("1".equals(wrapper.left.lease_mode)) { //整租
                if (type == JZS) {
                    String unit = (TextUtils.isEmpty(wrapper.left.h_number) || "0".equals(wrapper.left.h_number)) ? "" : wrapper.left.h_number;
                    holder.left_house_name.setText(unit);
                } else {
                    String unit = (TextUtils.isEmpty(wrapper.left.h_unit) || "0".equals(wrapper.left.h_unit)) ? "" : (wrapper.left.h_unit + "单元");
                    String number = (TextUtils.isEmpty(wrapper.left.h_number) || "0".equals(wrapper.left.h_number)) ? "" : ("" + wrapper.left.h_number);
                    holder.left_house_name.setText(unit + number);
                }
                holder.left_house_rent_type.setText("整租");
                holder.left_house_rent_type.setVisibility(View.VISIBLE);
            } else if ("2".equals(wrapper.left.lease_mode)) {// 合租
                // Parts that are empty or '0' are dropped. For example, h_unit '0', h_number '301'
                // and r_name 'B' give 301-B.
                String unit = (TextUtils.isEmpty(wrapper.left.h_unit) || "0".equals(wrapper.left.h_unit)) ? "" : (wrapper.left.h_unit + "单元");
                String number = (TextUtils.isEmpty(wrapper.left.h_number) || "0".equals(wrapper.left.h_number)) ? "" : ("" + wrapper.left.h_number);
                String rname = (TextUtils.isEmpty(wrapper.left.r_name) || "0".equals(wrapper.left.r_name)) ? "" : ("-" + wrapper.left.r_name);
                holder.left_house_name.setText(unit + number + rname);
                holder.left_house_rent_type.setText("合租");
                holder.left_house_rent_type.setVisibility(View.VISIBLE);
            } else {
                holder.left_house_rent_type.setVisibility(View.INVISIBLE);
            }
            // This runs after the lease_mode branch on purpose: JZS rows never show the rent type
            // tag, even when the branch just made it VISIBLE.
            if (type == JZS) {
                holder.left_house_rent_type.setVisibility(View.INVISIBLE);
            }
            // The rent is the default second line. Only the occupied branch below replaces it, and
            // only when lease_user is present.
            holder.left_renter_name.setText("￥" + Utils.cutDecimal(wrapper.left.r_rent));
            // Statuses '1' to '3' share one background and bar color and differ only in the status
            // icon. Every other value, including null, is treated as occupied and switches the
            // background, the bar color and the text.
            if ("1".equals(wrapper.left.r_rental_status)) {//空置
                holder.left_rent_status.setVisibility(View.VISIBLE);
                holder.left_rent_status.setImageResource(R.mipmap.state_kong);
                holder.left_ll.setBackgroundResource(R.drawable.house_status_unrent);
                holder.left_color_bar.setBackgroundColor(Color.parseColor("#2081DB"));
            } else if ("2".equals(wrapper.left.r_rental_status)) {//装修
                holder.left_rent_status.setVisibility(View.VISIBLE);
                holder.left_rent_status.setImageResource(R.mipmap.state_zhuangxiu);
                holder.left_ll.setBackgroundResource(R.drawable.house_status_unrent);
                holder.left_color_bar.setBackgroundColor(Color.parseColor("#2081DB"));
            } else if ("3".equals(wrapper.left.r_rental_status)) {//预订
                holder.left_rent_status.setVisibility(View.VISIBLE);
                holder.left_rent_status.setImageResource(R.mipmap.state_appoint);
                holder.left_ll.setBackgroundResource(R.drawable.house_status_unrent);
                holder.left_color_bar.setBackgroundColor(Color.parseColor("#2081DB"));
            } else {//租用
                // Falls back to the rent text when there is no tenant name.
                String txt = TextUtils.isEmpty(wrapper.left.lease_user) ? ("￥" + Utils.cutDecimal(wrapper.left.r_rent)) : wrapper.left.lease_user;
                holder.left_renter_name.setText(txt);
                holder.left_rent_status.setVisibility(View.INVISIBLE);
                holder.left_ll.setBackgroundResource(R.drawable.house_status_rented);
                holder.left_color_bar.setBackgroundColor(Color.parseColor("#FF9B19"));
            }
            // Both branches set visibility because holders are recycled; a holder may still show
            // the icon from the row it held earlier.
            if ("1".equals(wrapper.left.show_eye)) {
                holder.left_publish_status.setVisibility(View.VISIBLE);
            } else {
                holder.left_publish_status.setVisibility(View.INVISIBLE);
            }
        }
        // A missing center slot turns INVISIBLE rather than GONE, so it keeps its space. Unlike
        // the left slot, it is not hidden for an empty h_id.
        if (wrapper.center == null) {
            holder.center_ll.setVisibility(View.INVISIBLE);
        } else {
            holder.center_ll.setVisibility(View.VISIBLE);
            // The center block mirrors the left slot's name, rent type, status and publish rules
            // field for field. A change to one slot's rules has to be copied into the other two.
            holder.center_house_name.setText(wrapper.center.h_number);
            holder.center_renter_name.setText("￥" + Utils.cutDecimal(wrapper.center.r_rent));
            if ("1".equals(wrapper.center.lease_mode)) { //整租
                if (type == JZS) {
                    String unit = (TextUtils.isEmpty(wrapper.center.h_number) || "0".equals(wrapper.center.h_number)) ? "" : wrapper.center.h_number;
                    holder.center_house_name.setText(unit);
                } else {
                    String unit = (TextUtils.isEmpty(wrapper.center.h_unit) || "0".equals(wrapper.center.h_unit)) ? "" : (wrapper.center.h_unit + "单元");
                    String number = (TextUtils.isEmpty(wrapper.center.h_number) || "0".equals(wrapper.center.h_number)) ? "" : ("" + wrapper.center.h_number);
                    holder.center_house_name.setText(unit + number);
                }
                holder.center_house_rent_type.setText("整租");
                holder.center_house_rent_type.setVisibility(View.VISIBLE);
            } else if ("2".equals(wrapper.center.lease_mode)) {// 合租
                String unit = (TextUtils.isEmpty(wrapper.center.h_unit) || "0".equals(wrapper.center.h_unit)) ? "" : (wrapper.center.h_unit + "单元");
                String number = (TextUtils.isEmpty(wrapper.center.h_number) || "0".equals(wrapper.center.h_number)) ? "" : ("" + wrapper.center.h_number);
                String rname = (TextUtils.isEmpty(wrapper.center.r_name) || "0".equals(wrapper.center.r_name)) ? "" : ("-" + wrapper.center.r_name);
                holder.center_house_name.setText(unit + number + rname);
                holder.center_house_rent_type.setText("合租");
                holder.center_house_rent_type.setVisibility(View.VISIBLE);
            } else {
                holder.center_house_rent_type.setVisibility(View.INVISIBLE);
            }
            if (type == JZS) {
                holder.center_house_rent_type.setVisibility(View.INVISIBLE);
            }
            if ("1".equals(wrapper.center.r_rental_status)) {//空置
                holder.center_rent_status.setVisibility(View.VISIBLE);
                holder.center_rent_status.setImageResource(R.mipmap.state_kong);
                holder.center_ll.setBackgroundResource(R.drawable.house_status_unrent);
                holder.center_color_bar.setBackgroundColor(Color.parseColor("#2081DB"));
            } else if ("2".equals(wrapper.center.r_rental_status)) {//装修
                holder.center_rent_status.setVisibility(View.VISIBLE);
                holder.center_rent_status.setImageResource(R.mipmap.state_zhuangxiu);
                holder.center_ll.setBackgroundResource(R.drawable.house_status_unrent);
                holder.center_color_bar.setBackgroundColor(Color.parseColor("#2081DB"));
            } else if ("3".equals(wrapper.center.r_rental_status)) {//预订
                holder.center_rent_status.setVisibility(View.VISIBLE);
                holder.center_rent_status.setImageResource(R.mipmap.state_appoint);
                holder.center_ll.setBackgroundResource(R.drawable.house_status_unrent);
                holder.center_color_bar.setBackgroundColor(Color.parseColor("#2081DB"));
            } else {
                String txt = TextUtils.isEmpty(wrapper.center.lease_user) ? ("￥" + Utils.cutDecimal(wrapper.center.r_rent)) : wrapper.center.lease_user;
                holder.center_renter_name.setText(txt);
                holder.center_rent_status.setVisibility(View.INVISIBLE);
                holder.center_ll.setBackgroundResource(R.drawable.house_status_rented);
                holder.center_color_bar.setBackgroundColor(Color.parseColor("#FF9B19"));
            }
            if ("1".equals(wrapper.center.show_eye)) {
                holder.center_publish_status.setVisibility(View.VISIBLE);
            } else {
                holder.center_publish_status.setVisibility(View.INVISIBLE);
            }
        }

        // The right slot follows the same rules and the same INVISIBLE-on-null handling as the
        // center slot.
        if (wrapper.right == null) {
            holder.right_ll.setVisibility(View.INVISIBLE);
        } else {
            holder.right_ll.setVisibility(View.VISIBLE);
            holder.right_house_name.setText(wrapper.right.h_number);
            holder.right_renter_name.setText("￥" + Utils.cutDecimal(wrapper.right.r_rent));
            if ("1".equals(wrapper.right.lease_mode)) { //整租
                if (type == JZS) {
                    String unit = (TextUtils.isEmpty(wrapper.right.h_number) || "0".equals(wrapper.right.h_number)) ? "" : wrapper.right.h_number;
                    holder.right_house_name.setText(unit);
                } else {
                    String unit = (TextUtils.isEmpty(wrapper.right.h_unit) || "0".equals(wrapper.right.h_unit)) ? "" : (wrapper.right.h_unit + "单元");
                    String number = (TextUtils.isEmpty(wrapper.right.h_number) || "0".equals(wrapper.right.h_number)) ? "" : ("" + wrapper.right.h_number);
                    holder.right_house_name.setText(unit + number);
                }
                holder.right_house_rent_type.setText("整租");
                holder.right_house_rent_type.setVisibility(View.VISIBLE);
            } else if ("2".equals(wrapper.right.lease_mode)) {// 合租
                String unit = (TextUtils.isEmpty(wrapper.right.h_unit) || "0".equals(wrapper.right.h_unit)) ? "" : (wrapper.right.h_unit + "单元");
                String number = (TextUtils.isEmpty(wrapper.right.h_number) || "0".equals(wrapper.right.h_number)) ? "" : ("" + wrapper.right.h_number);
                String rname = (TextUtils.isEmpty(wrapper.right.r_name) || "0".equals(wrapper.right.r_name)) ? "" : ("-" + wrapper.right.r_name);
                holder.right_house_name.setText(unit + number + rname);
                holder.right_house_rent_type.setText("合租");
                holder.right_house_rent_type.setVisibility(View.VISIBLE);
            } else {
                holder.right_house_rent_type.setVisibility(View.INVISIBLE);
            }
            if (type == JZS) {
                holder.right_house_rent_type.setVisibility(View.INVISIBLE);
            }
            if ("1".equals(wrapper.right.r_rental_status)) {//空置
                holder.right_rent_status.setVisibility(View.VISIBLE);
                holder.right_rent_status.setImageResource(R.mipmap.state_kong);
                holder.right_ll.setBackgroundResource(R.drawable.house_status_unrent);
                holder.right_color_bar.setBackgroundColor(Color.parseColor("#2081DB"));
            } else if ("2".equals(wrapper.right.r_rental_status)) {//装修
                holder.right_rent_status.setVisibility(View.VISIBLE);
                holder.right_rent_status.setImageResource(R.mipmap.state_zhuangxiu);
                holder.right_ll.setBackgroundResource(R.drawable.house_status_unrent);
                holder.right_color_bar.setBackgroundColor(Color.parseColor("#2081DB"));
            } else if ("3".equals(wrapper.right.r_rental_status)) {//预订
                holder.right_rent_status.setVisibility(View.VISIBLE);
                holder.right_rent_status.setImageResource(R.mipmap.state_appoint);
                holder.right_ll.setBackgroundResource(R.drawable.house_status_unrent);
                holder.right_color_bar.setBackgroundColor(Color.parseColor("#2081DB"));
            } else {
                String txt = TextUtils.isEmpty(wrapper.right.lease_user) ? ("￥" + Utils.cutDecimal(wrapper.right.r_rent)) : wrapper.right.lease_user;
                holder.right_renter_name.setText(txt);
                holder.right_rent_status.setVisibility(View.INVISIBLE);
                holder.right_ll.setBackgroundResource(R.drawable.house_status_rented);
                holder.right_color_bar.setBackgroundColor(Color.parseColor("#FF9B19"));
            }
            if ("1".equals(wrapper.right.show_eye)) {
                holder.right_publish_status.setVisibility(View.VISIBLE);
            } else {
                holder.right_publish_status.setVisibility(View.INVISIBLE);
            }
        }

        // Each slot carries its holder as its tag, so the one shared listener can read
        // holder.position when the slot is tapped.
        holder.left_ll.setTag(holder);
        holder.center_ll.setTag(holder);
        holder.right_ll.setTag(holder);
        // Hidden first, then shown again below only when this row is open.
        holder.bottom_rl.setVisibility(View.GONE);
        holder.left_ll.setOnClickListener(onClickListener);
        holder.right_ll.setOnClickListener(onClickListener);
        holder.center_ll.setOnClickListener(onClickListener);
        // The manage button gets its position tag and listener only for JZS. For other types it is
        // GONE and gets no listener here.
        if (type == JZS) {
            //公寓管理
            holder.aparment_manage.setVisibility(View.VISIBLE);
            holder.aparment_manage.setTag(position);
            holder.aparment_manage.setOnClickListener(onClickListener);
            holder.layout_detail.setText("户型详情");
        } else {
            holder.aparment_manage.setVisibility(View.GONE);
            holder.layout_detail.setText("房源详情");
        }
        // openIndex 1 and 2 pick the left and center slot; any other value on an open row picks
        // the right slot. Only the chosen slot's triangle shows, and that slot's data goes to
        // setBottomView.
        if (wrapper.isOpen) {
            holder.bottom_rl.setVisibility(View.VISIBLE);
            if (wrapper.openIndex == 1) {
                holder.left_triangle.setVisibility(View.VISIBLE);
                holder.center_triangle.setVisibility(View.INVISIBLE);
                holder.right_triangle.setVisibility(View.INVISIBLE);
                setBottomView(holder, wrapper.left);
            } else if (wrapper.openIndex == 2) {
                holder.left_triangle.setVisibility(View.INVISIBLE);
                holder.center_triangle.setVisibility(View.VISIBLE);
                holder.right_triangle.setVisibility(View.INVISIBLE);
                setBottomView(holder, wrapper.center);
            } else {
                holder.left_triangle.setVisibility(View.INVISIBLE);
                holder.center_triangle.setVisibility(View.INVISIBLE);
                holder.right_triangle.setVisibility(View.VISIBLE);
                setBottomView(holder, wrapper.right);
            }
        } else {
            holder.bottom_rl.setVisibility(View.GONE);
        }
    }

    /**
     * One listener is shared by all rows and dispatches on view id. It takes the row from the
     * view's tag, so it follows whatever row the holder was last bound to.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Ignores taps on views that are not VISIBLE, such as an INVISIBLE empty slot.
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            switch (v.getId()) {
                case R.id.aparment_manage: /* 公寓管理 */
                    if (onHouseStatusClickListener != null) {
                        // The tag is the Integer position set during binding; the cast unboxes it.
                        int position = (int) v.getTag();
                        onHouseStatusClickListener.onManageApartment(position);
                    }
                    break;
                case R.id.left_ll:
                    HouseStatusHolder leftHolder = (HouseStatusHolder) v.getTag();
                    // The second argument numbers the slot (1 left, 2 center, 3 right), on the
                    // same scale openIndex uses.
                    changeOpenStatus(leftHolder.position, 1);
                    break;
                case R.id.center_ll:
                    HouseStatusHolder centerHolder = (HouseStatusHolder) v.getTag();
                    changeOpenStatus(centerHolder.position, 2);
                    break;
                case R.id.right_ll:
                    HouseStatusHolder rightHolder = (HouseStatusHolder) v.getTag();
                    changeOpenStatus(rightHolder.position, 3);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Closes every other row, then toggles the tapped one. Example: row 4 is open at slot 1.
     * Tapping slot 1 again closes it (openIndex 0). Tapping slot 3 keeps it open and moves the
     * panel to the right slot. A tap on a closed row opens it at the tapped slot.
     */
    private void changeOpenStatus(int position, int openIndex) {
        for (int i = 0; wrappers != null && i < wrappers.size(); i++) {
            if (i != position) {
                wrappers.get(i).isOpen = false;
                wrappers.get(i).openIndex = 0;
            }
        }
        JZSHouseStatusWrapper wrapper = wrappers.get(position);
        if (wrapper.openIndex == 0) {
            wrapper.isOpen = true;
            wrapper.openIndex = openIndex;
        } else {
            if (wrapper.openIndex == openIndex) {
                wrapper.isOpen = false;
                wrapper.openIndex = 0;
            } else {
                wrapper.isOpen = true;
                wrapper.openIndex = openIndex;
            }
        }
        // Rebinds every row, because the row that was open before may be anywhere in the list.
        notifyDataSetChanged();
    }

    /**
     * Fills the expanded panel for one slot. inner is dereferenced at once, so the chosen slot
     * must exist. Each call gives the three buttons inner as their tag and new click listeners.
     */
    private void setBottomView(HouseStatusHolder holder, HouseStatus.HouseStatusInner inner) {
        if (type == JZS) {
            // The JZS name keeps h_number as is and appends a dash and l_name only when l_name is
            // non-empty.
            String name = inner.h_number + (TextUtils.isEmpty(inner.l_name) ? "" : ("-" + inner.l_name));
            holder.bottom_name.setText(name);
        } else if (type == FSS) {
            // FSS drops an empty or '0' number and room name. For example, h_number '0' with
            // r_name 'A' gives -A.
            String number = (TextUtils.isEmpty(inner.h_number) || "0".equals(inner.h_number)) ? "" : ("" + inner.h_number);
            String rname = (TextUtils.isEmpty(inner.r_name) || "0".equals(inner.r_name)) ? "" : ("-" + inner.r_name);
            holder.bottom_name.setText(number + rname);
        } else {
            String name = inner.h_number + (TextUtils.isEmpty(inner.l_name) ? "" : ("-" + inner.l_name));
            holder.bottom_name.setText(name);
        }
        holder.bottom_money.setText("￥" + Utils.cutDecimal(inner.r_rent));
        if (!TextUtils.isEmpty(inner.lease_user)) {
            holder.bottom_renter_name.setText(inner.lease_user);
            holder.bottom_renter_name.setVisibility(View.VISIBLE);
        } else {
            holder.bottom_renter_name.setVisibility(View.GONE);
        }
        // 显示ADD_APPOINT按钮
        holder.add_appoint.setVisibility(View.VISIBLE);
        // add_appoint, made VISIBLE just above, gets its label from the status. The occupied case
        // hides it, which matches the click handler below having no branch for other statuses.
        if ("1".equals(inner.r_rental_status)) {//空置
            holder.bottom_status_iv.setVisibility(View.VISIBLE);
            holder.bottom_status_iv.setImageResource(R.mipmap.state_kong);
            String content = "当前已空置" + inner.vacant_days + "天";
            Utils.textSpanColor(holder.bottom_status_tv, content, inner.vacant_days, Color.parseColor("#FF2E47"));
            holder.bottom_status_tv.setVisibility(View.VISIBLE);
            holder.add_appoint.setText("添加预定");
        } else if ("2".equals(inner.r_rental_status)) {//装修
            holder.bottom_status_iv.setVisibility(View.VISIBLE);
            holder.bottom_status_iv.setImageResource(R.mipmap.state_zhuangxiu);
            holder.bottom_status_tv.setVisibility(View.INVISIBLE);
            holder.add_appoint.setText("解除装修");
        } else if ("3".equals(inner.r_rental_status)) {//预订
            holder.bottom_status_iv.setVisibility(View.VISIBLE);
            holder.bottom_status_iv.setImageResource(R.mipmap.state_appoint);
            holder.bottom_status_tv.setVisibility(View.INVISIBLE);
            holder.add_appoint.setText("查看预定");
        } else {//租用
            holder.add_appoint.setVisibility(View.GONE);
            holder.bottom_status_iv.setVisibility(View.INVISIBLE);
            holder.bottom_status_tv.setVisibility(View.INVISIBLE);
        }
        // A non-zero lease_id always offers viewing the lease. Without one, tenant registration is
        // offered for statuses '1' to '3', or for '4' when there is no lease_user. Anything else
        // hides the button.
        if (inner.lease_id != 0) {
            // 显示LEASE_ADD
            holder.lease_add.setVisibility(View.VISIBLE);
            holder.lease_add.setText("查看租约");
        } else if ("1".equals(inner.r_rental_status)
                || "3".equals(inner.r_rental_status)
                || "2".equals(inner.r_rental_status)
                || ("4".equals(inner.r_rental_status) && TextUtils.isEmpty(inner.lease_user))) {
            holder.lease_add.setText("租客登记");
            holder.lease_add.setVisibility(View.VISIBLE);
        } else {
            holder.lease_add.setVisibility(View.GONE);
        }
        // The click handlers read the slot data back from these tags rather than from the inner
        // parameter.
        holder.layout_detail.setTag(inner);
        holder.add_appoint.setTag(inner);
        holder.lease_add.setTag(inner);
        // These listeners replace the old ones on every call, so a recycled row's buttons act on
        // the slot it shows now.
        holder.lease_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseStatus.HouseStatusInner inner = (HouseStatus.HouseStatusInner) v.getTag();
                // With no lease, the user needs the add-lease permission; without it only a toast
                // appears. The address joins only the parts that are present. For example, an
                // empty h_unit gives the compound name, building, number and room name with no
                // unit part.
                if (inner.lease_id == 0) {//无租约
                    if (AppUserConfig.getInstance().getUserPermission().getAddLease()){
                        String xiaoqu = TextUtils.isEmpty(inner.xiaoqu_name) ? "" : inner.xiaoqu_name;
                        String building = TextUtils.isEmpty(inner.h_building) ? "" : inner.h_building + "栋";
                        String unit = TextUtils.isEmpty(inner.h_unit) ? "" : inner.h_unit + "单元";
                        String number = TextUtils.isEmpty(inner.h_number) ? "" : inner.h_number + "室";
                        String rname = TextUtils.isEmpty(inner.r_name) ? "" : "-" + inner.r_name;
                        LeaseAddEditActy.jumpIn(context, "", xiaoqu + building + unit + number + rname, inner.h_id, inner.r_id, 1);
                    }else{
                        ToastUtils.showShort(R.string.app_permission_tip);
                    }
                } else {//有租约
                    // Viewing an existing lease needs the view-lease permission and passes
                    // lease_id as a string.
                    if (AppUserConfig.getInstance().getUserPermission().getViewLease()){
                        LeaseInfoActy.jumpIn(context, inner.lease_id + "");
                    }else{
                        ToastUtils.showShort(R.string.app_permission_tip);
                    }

                }
            }
        });
        holder.layout_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseStatus.HouseStatusInner inner = (HouseStatus.HouseStatusInner) v.getTag();
                // JZS opens the layout edit screen by a_id and l_id. Other types open the FSS
                // detail screen with the whole slot object.
                if (type == JZS) {
                    HouseLayoutEditActy.jumpIn(context, inner.a_id, inner.l_id, 0);
                } else {
                    HouseFSSDetailActy.jumpIn(context, inner);
                }
            }
        });
        holder.add_appoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseStatus.HouseStatusInner inner = (HouseStatus.HouseStatusInner) v.getTag();
                // Each status gets the action its label offered. '1' opens the add-reservation
                // screen. '2' hands the slot to releaseZX on the listener. '3' opens the
                // reservation by reserve_id after a permission check.
                if ("1".equals(inner.r_rental_status)) {//空置
                    //跳转到添加预定页-TenantsReservationAddActivity
                    TenantsReservationAddActivity.Companion.open(context,inner);
                } else if ("2".equals(inner.r_rental_status)) {//装修
                    if (onHouseStatusClickListener != null) {
                        onHouseStatusClickListener.releaseZX(inner);
                    }
                } else if ("3".equals(inner.r_rental_status)) {//预订
                    //跳转到查看预定页
                    if (AppUserConfig.getInstance().getUserPermission().getView_reserve()){
                        TenantsReservationDetailsActivity.Companion.open(context, inner.reserve_id);
                    }else{
                        ToastUtils.showShort(R.string.app_permission_tip);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per wrapper, whatever the number of filled slots in it.
        return wrappers.size();
    }

    /**
     * Views are filled by ButterKnife.bind in the constructor. position is plain state that
     * onBindViewHolder rewrites on every bind.
     */
    public class HouseStatusHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.apartment_ll)
        LinearLayout apartment_ll;
        @BindView(R.id.floor_rl)
        RelativeLayout floor_rl;
        @BindView(R.id.xiaoqu_name)
        TextView xiaoqu_name;
        @BindView(R.id.xiaoqu_house_num)
        TextView xiaoqu_house_num;
        @BindView(R.id.aparment_manage)
        TextView aparment_manage;
        @BindView(R.id.floor_name)
        TextView floor_name;

        @BindView(R.id.bottom_rl)
        RelativeLayout bottom_rl;
        @BindView(R.id.left_triangle)
        ImageView left_triangle;
        @BindView(R.id.center_triangle)
        ImageView center_triangle;
        @BindView(R.id.right_triangle)
        ImageView right_triangle;

        @BindView(R.id.bottom_name)
        TextView bottom_name;
        @BindView(R.id.bottom_money)
        TextView bottom_money;
        @BindView(R.id.bottom_status_iv)
        ImageView bottom_status_iv;
        @BindView(R.id.bottom_status_tv)
        TextView bottom_status_tv;
        @BindView(R.id.layout_detail)
        TextView layout_detail;
        @BindView(R.id.add_appoint)
        TextView add_appoint;
        @BindView(R.id.lease_add)
        TextView lease_add;
        @BindView(R.id.bottom_renter_name)
        TextView bottom_renter_name;

        @BindView(R.id.left_house_name)
        TextView left_house_name;
        @BindView(R.id.center_house_name)
        TextView center_house_name;
        @BindView(R.id.right_house_name)
        TextView right_house_name;
        @BindView(R.id.left_renter_name)
        TextView left_renter_name;
        @BindView(R.id.center_renter_name)
        TextView center_renter_name;
        @BindView(R.id.right_renter_name)
        TextView right_renter_name;

        @BindView(R.id.left_house_rent_type)
        TextView left_house_rent_type;
        @BindView(R.id.center_house_rent_type)
        TextView center_house_rent_type;
        @BindView(R.id.right_house_rent_type)
        TextView right_house_rent_type;

        @BindView(R.id.left_rent_status)
        ImageView left_rent_status;
        @BindView(R.id.center_rent_status)
        ImageView center_rent_status;
        @BindView(R.id.right_rent_status)
        ImageView right_rent_status;

        @BindView(R.id.left_publish_status)
        ImageView left_publish_status;
        @BindView(R.id.center_publish_status)
        ImageView center_publish_status;
        @BindView(R.id.right_publish_status)
        ImageView right_publish_status;


        @BindView(R.id.content_ll)
        LinearLayout content_ll;
        @BindView(R.id.left_ll)
        LinearLayout left_ll;
        @BindView(R.id.center_ll)
        LinearLayout center_ll;
        @BindView(R.id.right_ll)
        LinearLayout right_ll;
        @BindView(R.id.left_color_bar)
        View left_color_bar;
        @BindView(R.id.center_color_bar)
        View center_color_bar;
        @BindView(R.id.right_color_bar)
        View right_color_bar;

        /**
         * Row index at the last bind, read by the shared slot click handler.
         */
        public int position;

        public void setPosition(int position) {
            this.position = position;
        }

        public HouseStatusHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Row-level actions handed to the host. onManageApartment receives the adapter position, and
     * releaseZX receives the slot data of a status '2' room.
     */
    public interface OnHouseStatusClickListener {
        void onManageApartment(int position);

        void releaseZX(HouseStatus.HouseStatusInner inner);
    }

    /**
     * Can be set at any time, because the handlers read the field on each click. Setting null
     * turns off both callbacks.
     */
    public void setOnHouseStatusClickListener(OnHouseStatusClickListener onHouseStatusClickListener) {
        this.onHouseStatusClickListener = onHouseStatusClickListener;
    }
}
