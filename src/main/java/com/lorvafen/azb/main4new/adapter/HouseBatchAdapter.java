/*
 * Shows a RecyclerView list of houses in rows of up to three cells (left, center, right), grouped
 * by xiaoqu_id. The first row of each group carries a header, and selection works both per cell
 * and for a whole group. Each row is a HouseBatchWrapper in the shared wrappers list. Taps write
 * the isChecked flags and the header's selectedStatus straight into that list and then call
 * notifyDataSetChanged, so every bind recomputes group headers from the current flags. Grouping
 * relies on the rows of one xiaoqu_id being contiguous in the list. When detail editing is on,
 * each cell also shows a link that hands the cell's data to HouseFSSDetailActy.
 */
package com.lorvafen.azb.main4new.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvafen.azb.R;
import com.lorvafen.azb.house4new.HouseFSSDetailActy;
import com.lorvafen.azb.house4new.bean.HouseStatus;
import com.lorvafen.azb.main4new.beans.HouseBatch;
import com.lorvafen.azb.main4new.beans.HouseBatchWrapper;

import java.util.ArrayList;

public class HouseBatchAdapter extends RecyclerView.Adapter<HouseBatchAdapter.HouseBatchHolder> {
    private Context context;
    /**
     * Backing rows, held by reference. Selection changes are written into these objects, so the
     * caller's list sees them.
     */
    private ArrayList<HouseBatchWrapper> wrappers;
    /**
     * When true, each cell shows its divider line and detail link, and the group select-all
     * control is disabled. It is read during bind, so a change takes effect only when rows are
     * next bound.
     */
    private boolean canEditDetail = false;

    public HouseBatchAdapter(Context context, ArrayList<HouseBatchWrapper> wrappers) {
        this.context = context;
        this.wrappers = wrappers;
    }

    /**
     * Only stores the flag. Rows already on screen keep their look until the adapter rebinds them.
     */
    public void canEidtDetail(boolean canEditDetail) {
        this.canEditDetail = canEditDetail;
    }

    @NonNull
    @Override
    public HouseBatchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself. parent is
        // still passed so the item's layout params are resolved against it.
        View viewRoot = LayoutInflater.from(context).inflate(R.layout.house_batch_item_view, parent, false);
        return new HouseBatchHolder(viewRoot);
    }

    @Override
    public void onBindViewHolder(@NonNull HouseBatchHolder holder, final int position) {
        // A row shows title_ll only when it is the first row or its xiaoqu_id differs from the
        // previous row's. For such rows, calculateSelectStatus recomputes the group's
        // selectedStatus before the checkbox icon below is chosen from it. For example, rows with
        // ids A, A, B get headers on rows 0 and 2 only.
        HouseBatchWrapper data = wrappers.get(position);
        if (position == 0) {
            holder.title_ll.setVisibility(View.VISIBLE);
            holder.xiaoqu_name.setText(data.area_name + "-" + data.xiaoqu_name);
            calculateSelectStatus(position);
        } else {
            HouseBatchWrapper previous = wrappers.get(position - 1);
            if (previous.xiaoqu_id.equals(data.xiaoqu_id)) {
                holder.title_ll.setVisibility(View.GONE);

            } else {
                holder.title_ll.setVisibility(View.VISIBLE);
                calculateSelectStatus(position);
                holder.xiaoqu_name.setText(data.area_name + "-" + data.xiaoqu_name);
            }
        }
        // house_type "1" picks the first select-all label. Any other value, including null, picks
        // the second.
        if ("1".equals(data.house_type)) {
            holder.select_xiaoqu.setText("全选该小区");
        } else {
            holder.select_xiaoqu.setText("全选该公寓");
        }
        // The position travels in the tag, so the click handler reads the row from the most recent
        // bind.
        holder.select_xiaoqu.setTag(position);
        holder.select_xiaoqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                // Status "3" means every cell of the group has a lease_user, and select-all then
                // does nothing. Otherwise selectGroup both recounts and toggles the group.
                if (!"3".equals(wrappers.get(position).selectedStatus)) {
                    selectGroup(position, true);
                }
            }
        });
        // The icon follows selectedStatus: "2" means all checked, "1" not all checked, "3" all
        // leased. Any other value leaves whatever icon the recycled view already had.
        if ("2".equals(data.selectedStatus)) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.checkbox_all);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.select_xiaoqu.setCompoundDrawables(null, null, drawable, null);
        } else if ("1".equals(data.selectedStatus)) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.checkbox_unselected);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.select_xiaoqu.setCompoundDrawables(null, null, drawable, null);
        } else if ("3".equals(data.selectedStatus)) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.checkbox_disable);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.select_xiaoqu.setCompoundDrawables(null, null, drawable, null);
        }

        // The house count shown in the header comes from the left cell's house_num, so it is set
        // only when a left cell exists.
        if (data.left != null) {
            holder.xiaoqu_house_num.setText("(" + "共" + data.left.house_num + "间" + ")");

            if (canEditDetail) {
                holder.line_left.setVisibility(View.VISIBLE);
                holder.perfect_left.setVisibility(View.VISIBLE);
            } else {
                holder.line_left.setVisibility(View.GONE);
                holder.perfect_left.setVisibility(View.GONE);
            }
            holder.ll_left.setVisibility(View.VISIBLE);
            holder.left_tv.setText(data.left.house_info);
            // The checked flag picks the colours first. A non-empty lease_user then overrides the
            // background and text colour, so a leased cell looks disabled whether or not its flag
            // is set.
            if (data.left.isChecked) {
                holder.ll_left.setBackgroundResource(R.drawable.house_batch_item_selected);
                holder.left_tv.setTextColor(Color.parseColor("#00A1E9"));
                holder.line_left.setBackgroundColor(Color.parseColor("#00A1E9"));
                holder.perfect_left.setTextColor(Color.parseColor("#00A1E9"));
            } else {
                holder.ll_left.setBackgroundResource(R.drawable.house_batch_item_unselected);
                holder.left_tv.setTextColor(Color.parseColor("#666666"));
                holder.line_left.setBackgroundColor(Color.parseColor("#D6E2FD"));
                holder.perfect_left.setTextColor(Color.parseColor("#999999"));
            }
            if (!TextUtils.isEmpty(data.left.lease_user)) {
                holder.ll_left.setBackgroundResource(R.drawable.house_batch_item_disable);
                holder.left_tv.setTextColor(Color.parseColor("#bbbbbb"));
            }
            // Tapping a free cell flips isChecked and rebinds every row, which also refreshes the
            // group header status. A leased cell is forced unchecked without a redraw.
            holder.ll_left.setTag(position);
            holder.ll_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The visibility check keeps a click from acting on a slot that this bind hid.
                    if (v.getVisibility() == View.VISIBLE) {
                        int position = (int) v.getTag();
                        if (TextUtils.isEmpty(wrappers.get(position).left.lease_user)) {
                            wrappers.get(position).left.isChecked = !wrappers.get(position).left.isChecked;
                            notifyDataSetChanged();
                        } else {
                            wrappers.get(position).left.isChecked = false;
                        }
                    }
                }
            });
            holder.perfect_left.setTag(position);
            holder.perfect_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Detail link, shown only when canEditDetail is set. It passes this row's left
                    // cell to jumpToFSSDetail.
                    if (v.getVisibility() == View.VISIBLE) {
                        int position = (int) v.getTag();
                        jumpToFSSDetail(wrappers.get(position).left);
                    }
                }
            });

        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space in the row layout when a row
            // has fewer than three cells.
            holder.ll_left.setVisibility(View.INVISIBLE);
        }

        // The center cell follows the same rules as the left one, but does not touch the header
        // count.
        if (data.center != null) {
            if (canEditDetail) {
                holder.line_center.setVisibility(View.VISIBLE);
                holder.perfect_center.setVisibility(View.VISIBLE);
            } else {
                holder.line_center.setVisibility(View.GONE);
                holder.perfect_center.setVisibility(View.GONE);
            }
            holder.ll_center.setVisibility(View.VISIBLE);
            holder.center_tv.setText(data.center.house_info);
            if (data.center.isChecked) {
                holder.ll_center.setBackgroundResource(R.drawable.house_batch_item_selected);
                holder.center_tv.setTextColor(Color.parseColor("#00A1E9"));
                holder.line_center.setBackgroundColor(Color.parseColor("#00A1E9"));
                holder.perfect_center.setTextColor(Color.parseColor("#00A1E9"));
            } else {
                holder.ll_center.setBackgroundResource(R.drawable.house_batch_item_unselected);
                holder.center_tv.setTextColor(Color.parseColor("#666666"));
                holder.line_center.setBackgroundColor(Color.parseColor("#D6E2FD"));
                holder.perfect_center.setTextColor(Color.parseColor("#999999"));
            }
            if (!TextUtils.isEmpty(data.center.lease_user)) {
                holder.ll_center.setBackgroundResource(R.drawable.house_batch_item_disable);
                holder.center_tv.setTextColor(Color.parseColor("#bbbbbb"));
            }
            holder.ll_center.setTag(position);
            holder.ll_center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getVisibility() == View.VISIBLE) {
                        int position = (int) v.getTag();
                        if (TextUtils.isEmpty(wrappers.get(position).center.lease_user)) {
                            wrappers.get(position).center.isChecked = !wrappers.get(position).center.isChecked;
                            notifyDataSetChanged();
                        } else {
                            wrappers.get(position).center.isChecked = false;
                        }
                    }
                }
            });
            holder.perfect_center.setTag(position);
            holder.perfect_center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getVisibility() == View.VISIBLE) {
                        int position = (int) v.getTag();
                        jumpToFSSDetail(wrappers.get(position).center);
                    }
                }
            });

        } else {
            holder.ll_center.setVisibility(View.INVISIBLE);
        }

        // The right cell follows the same rules again, except that a leased right cell also greys
        // its divider line and detail link.
        if (data.right != null) {
            if (canEditDetail) {
                holder.line_right.setVisibility(View.VISIBLE);
                holder.perfect_right.setVisibility(View.VISIBLE);
            } else {
                holder.line_right.setVisibility(View.GONE);
                holder.perfect_right.setVisibility(View.GONE);
            }
            holder.ll_right.setVisibility(View.VISIBLE);
            holder.right_tv.setText(data.right.house_info);
            if (data.right.isChecked) {
                holder.ll_right.setBackgroundResource(R.drawable.house_batch_item_selected);
                holder.right_tv.setTextColor(Color.parseColor("#00A1E9"));
                holder.line_right.setBackgroundColor(Color.parseColor("#00A1E9"));
                holder.perfect_right.setTextColor(Color.parseColor("#00A1E9"));
            } else {
                holder.ll_right.setBackgroundResource(R.drawable.house_batch_item_unselected);
                holder.right_tv.setTextColor(Color.parseColor("#666666"));
                holder.line_right.setBackgroundColor(Color.parseColor("#D6E2FD"));
                holder.perfect_right.setTextColor(Color.parseColor("#999999"));
            }
            if (!TextUtils.isEmpty(data.right.lease_user)) {
                holder.ll_right.setBackgroundResource(R.drawable.house_batch_item_disable);
                holder.right_tv.setTextColor(Color.parseColor("#bbbbbb"));
                holder.line_right.setBackgroundColor(Color.parseColor("#bbbbbb"));
                holder.perfect_right.setTextColor(Color.parseColor("#bbbbbb"));
            }
            holder.ll_right.setTag(position);
            holder.ll_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getVisibility() == View.VISIBLE) {
                        int position = (int) v.getTag();
                        if (TextUtils.isEmpty(wrappers.get(position).right.lease_user)) {
                            wrappers.get(position).right.isChecked = !wrappers.get(position).right.isChecked;
                            notifyDataSetChanged();
                        } else {
                            wrappers.get(position).right.isChecked = false;
                        }
                    }
                }
            });
            holder.perfect_right.setTag(position);
            holder.perfect_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getVisibility() == View.VISIBLE) {
                        int position = (int) v.getTag();
                        jumpToFSSDetail(wrappers.get(position).right);
                    }
                }
            });

        } else {
            holder.ll_right.setVisibility(View.INVISIBLE);
        }
        // This block runs last so it overrides the icon set above. With detail editing on, the
        // select-all control is disabled and shows no icon.
        if (canEditDetail) {
            holder.select_xiaoqu.setEnabled(false);
            holder.select_xiaoqu.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Copies the location, room and lease fields of one cell into a new HouseStatusInner, the type
     * HouseFSSDetailActy.jumpIn takes. It then hands that object over together with the adapter's
     * context.
     */
    private void jumpToFSSDetail(HouseBatch.HouseBatchInner houseBatchInner) {
        HouseStatus.HouseStatusInner houseStatusInner = new HouseStatus.HouseStatusInner();
        houseStatusInner.area_id = houseBatchInner.area_id;
        houseStatusInner.area_name = houseBatchInner.area_name;
        houseStatusInner.xiaoqu_id = houseBatchInner.xiaoqu_id;
        houseStatusInner.xiaoqu_name = houseBatchInner.xiaoqu_name;
        houseStatusInner.h_id = houseBatchInner.h_id;
        houseStatusInner.r_id = houseBatchInner.r_id;
        houseStatusInner.h_building = houseBatchInner.h_building;
        houseStatusInner.h_unit = houseBatchInner.h_unit;
        houseStatusInner.h_number = houseBatchInner.h_number;
        houseStatusInner.r_name = houseBatchInner.r_name;
        houseStatusInner.lease_user = houseBatchInner.lease_user;
        houseStatusInner.lease_mode = houseBatchInner.lease_mode;
        houseStatusInner.r_rent = houseBatchInner.r_rent;
        houseStatusInner.r_rental_status = houseBatchInner.r_rental_status;
        houseStatusInner.r_sign_status = houseBatchInner.r_sign_status;
        HouseFSSDetailActy.jumpIn(context, houseStatusInner);
    }

    /**
     * Recounts and updates the header status of the group starting at title_position, without
     * changing any cell.
     */
    private void calculateSelectStatus(int title_position) {
        selectGroup(title_position, false);
    }

    /**
     * Walks forward from start while rows share the start row's xiaoqu_id, counting all cells
     * (total), checked cells and cells with a lease_user. indexEnd ends one past the group's last
     * row. For example, with ids A, A, B from 0, rows 0 and 1 are counted, the loop breaks at 2
     * and indexEnd is 2. A group that reaches the list end gets indexEnd equal to size. A start
     * inside a group counts only from there on.
     */
    private void selectGroup(int start, boolean isSelected) {
        HouseBatchWrapper title = wrappers.get(start);

        int total = 0;
        int checked = 0;
        int lease = 0;
        int index = start;
        int indexEnd = 0;
        while (index < wrappers.size()) {
            HouseBatchWrapper data = wrappers.get(index);
            if (title.xiaoqu_id.equals(data.xiaoqu_id)) {
                if (data.left != null) {
                    total++;
                    if (data.left.isChecked) {
                        checked++;
                    }
                    if (!TextUtils.isEmpty(data.left.lease_user)) {
                        lease++;
                    }
                }
                if (data.center != null) {
                    total++;
                    if (data.center.isChecked) {
                        checked++;
                    }
                    if (!TextUtils.isEmpty(data.center.lease_user)) {
                        lease++;
                    }
                }
                if (data.right != null) {
                    total++;
                    if (data.right.isChecked) {
                        checked++;
                    }
                    if (!TextUtils.isEmpty(data.right.lease_user)) {
                        lease++;
                    }
                }
                index++;
                indexEnd = index;
            } else {
                indexEnd = index;
                break;
            }
        }

        // "3" is set when every cell is leased and there is at least one cell. "1" is set when
        // some cell is unchecked. "2" is set otherwise, which includes a group with no cells. For
        // example, total 6, lease 2 and checked 6 gives "2", while checked 5 gives "1".
        if (lease == total && total > 0) {
            title.selectedStatus = "3";
        } else if (checked < total) {
            title.selectedStatus = "1";
        } else {
            title.selectedStatus = "2";
        }

        // Only the select-all path passes true. The counts just taken decide whether that tap
        // checks or clears the group.
        if (isSelected) {
            setCheckStatus(checked, total, start, indexEnd);
        }
    }

    /**
     * Toggles a whole group over rows start to indexEnd-1. If any cell is unchecked, every present
     * cell is checked and the header becomes "2". If all are checked, all are cleared and the
     * header becomes "1". For example, 4 cells with 1 checked become 4 checked. An empty group (0
     * of 0) takes the clearing branch. Every row is then rebound.
     */
    private void setCheckStatus(int checked, int total, int start, int indexEnd) {
        int index;
        if (checked < total) {
            for (index = start; index < indexEnd; index++) {
                HouseBatchWrapper data = wrappers.get(index);
                if (data.left != null) {
                    data.left.isChecked = true;
                }
                if (data.center != null) {
                    data.center.isChecked = true;
                }
                if (data.right != null) {
                    data.right.isChecked = true;
                }
            }
            wrappers.get(start).selectedStatus = "2";
        } else if (checked == total) {
            for (index = start; index < indexEnd; index++) {
                HouseBatchWrapper data = wrappers.get(index);
                if (data.left != null) {
                    data.left.isChecked = false;
                }
                if (data.center != null) {
                    data.center.isChecked = false;
                }
                if (data.right != null) {
                    data.right.isChecked = false;
                }
            }
            wrappers.get(start).selectedStatus = "1";
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null wrappers list counts as empty here. The other methods use the list without this
        // check.
        return wrappers == null ? 0 : wrappers.size();
    }

    /**
     * The fields are package-private, not private, so the HouseBatchHolder_ViewBinding class in
     * this package can assign them.
     */
    public class HouseBatchHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_ll)
        LinearLayout title_ll;
        @BindView(R.id.xiaoqu_name)
        TextView xiaoqu_name;
        @BindView(R.id.xiaoqu_house_num)
        TextView xiaoqu_house_num;
        @BindView(R.id.select_xiaoqu)
        TextView select_xiaoqu;

        @BindView(R.id.left_tv)
        TextView left_tv;
        @BindView(R.id.center_tv)
        TextView center_tv;
        @BindView(R.id.right_tv)
        TextView right_tv;

        @BindView(R.id.ll_left)
        LinearLayout ll_left;
        @BindView(R.id.ll_center)
        LinearLayout ll_center;
        @BindView(R.id.ll_right)
        LinearLayout ll_right;

        @BindView(R.id.line_left)
        View line_left;
        @BindView(R.id.line_center)
        View line_center;
        @BindView(R.id.line_right)
        View line_right;

        @BindView(R.id.perfect_left)
        TextView perfect_left;
        @BindView(R.id.perfect_center)
        TextView perfect_center;
        @BindView(R.id.perfect_right)
        TextView perfect_right;

        public HouseBatchHolder(View view) {
            super(view);
            // Fills the @BindView fields from view. A missing view therefore fails here, when the
            // holder is created, rather than later during bind.
            ButterKnife.bind(this, view);
        }
    }
}
