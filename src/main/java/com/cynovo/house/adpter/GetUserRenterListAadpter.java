/*
 * Feeds a ListView with renter orders, one row per item in the given list, and lets the host react
 * to taps on a row's edit view. getView recycles rows through a ViewHolder kept in the row's tag
 * and fills in name, phone, rent and address. It also maps the numeric order status to a label, a
 * text color and a background. For statuses 3, 11 and 12 it shows the edit view only when the row
 * allows user edits and belongs to the logged-in user. Taps go to the listener given to
 * setOnEditClickListener, with the row position read back from the edit view's tag.
 */
package com.cynovo.house.adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AppUserConfig;
import com.cynovo.house.bean.GetUserRenterListBean;
import com.cynovo.house.utils.IntUtils;

import java.util.List;

public class GetUserRenterListAadpter extends BaseAdapter {

    /**
     * Held by reference, not copied. getCount and getView read it directly, so it must not be
     * null, and edits to it show up after notifyDataSetChanged.
     */
    private List<GetUserRenterListBean.Data> mList;

    private Context context;

    public GetUserRenterListAadpter(Context context, List<GetUserRenterListBean.Data> mList) {

        this.mList = mList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GetUserRenterListBean.Data data = mList.get(position);
        ViewHolder holder = null;
        // A null convertView means no row is free for reuse, so item_fragment_all is inflated and
        // a new holder is bound. The holder is saved in the tag so later reuse skips the view
        // lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_fragment_all, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(data.getRentername());

        // Integer.valueOf throws NumberFormatException if the status string is not a whole number.
        // Values that match no case leave the state and edit views untouched.
        int orderstatus = Integer.valueOf(data.getOrderstatus());
        switch (orderstatus) {
            case -1:
                holder.state.setText("禁止通过");
                holder.edit.setVisibility(View.GONE);
                holder.state.setTextColor(Color.parseColor("#7996da"));
                holder.state.setBackgroundResource(R.drawable.shape_done);
                break;
            case 1:
                holder.state.setText("待审核");
                holder.edit.setVisibility(View.GONE);
                holder.state.setTextColor(Color.parseColor("#31acd5"));
                holder.state.setBackgroundResource(R.drawable.shape_zc);
                break;
            case 2:
                holder.state.setText("审核通过");
                holder.edit.setVisibility(View.GONE);
                holder.state.setTextColor(Color.parseColor("#31acd5"));
                holder.state.setBackgroundResource(R.drawable.shape_zc);
                break;
            case 3:
                // Here, and in cases 11 and 12, edit visibility depends on the row. Edit is shown
                // only when getUser_apply_edit is "1" and the row uid equals the logged-in uid;
                // writing "1".equals also sends a null flag down the GONE path. For example, flag
                // "1" with matching uids gives VISIBLE, while flag "0" gives GONE whatever the
                // uids are.
                holder.state.setText("驳回修改");
                //非同一个人没有权限修改
                if (!"1".equals(data.getUser_apply_edit())) {
                    holder.edit.setVisibility(View.GONE);
                } else if (AppUserConfig.getInstance().getUserInfo().getUid().equals(data.getUid())) {
                    holder.edit.setVisibility(View.VISIBLE);
                } else
                    holder.edit.setVisibility(View.GONE);
                holder.state.setTextColor(Color.parseColor("#ff668c"));
                holder.state.setBackgroundResource(R.drawable.shape_yc);
                break;
            case 4:
                holder.state.setText("驳回修改");
                holder.edit.setVisibility(View.GONE);
                holder.state.setTextColor(Color.parseColor("#ff668c"));
                holder.state.setBackgroundResource(R.drawable.shape_yc);
                break;
            case 5:
                holder.state.setText("正常还款");
                holder.edit.setVisibility(View.GONE);
                holder.state.setTextColor(Color.parseColor("#31acd5"));
                holder.state.setBackgroundResource(R.drawable.shape_zc);
                break;
            case 6:
                holder.state.setText("逾期");
                holder.edit.setVisibility(View.GONE);
                holder.state.setTextColor(Color.parseColor("#ff668c"));
                holder.state.setBackgroundResource(R.drawable.shape_yc);
                break;
            case 7:
                holder.state.setText("违约");
                holder.edit.setVisibility(View.GONE);
                holder.state.setTextColor(Color.parseColor("#7996da"));
                holder.state.setBackgroundResource(R.drawable.shape_done);
                break;
            case 8:
                holder.state.setText("提前结清");
                holder.edit.setVisibility(View.GONE);
                holder.state.setTextColor(Color.parseColor("#7996da"));
                holder.state.setBackgroundResource(R.drawable.shape_done);
                break;
            case 9:
                holder.state.setText("违约结清");
                holder.edit.setVisibility(View.GONE);
                holder.state.setTextColor(Color.parseColor("#7996da"));
                holder.state.setBackgroundResource(R.drawable.shape_done);
                break;
            case 10:
                holder.state.setText("还款完成");
                holder.edit.setVisibility(View.GONE);
                holder.state.setTextColor(Color.parseColor("#31acd5"));
                holder.state.setBackgroundResource(R.drawable.shape_zc);
                break;
            case 11://租客未扫码
                // Edit visibility follows the same flag-and-owner rule as status 3.
                holder.state.setText("租客未扫码");
                //非同一个人没有权限修改
                if (!"1".equals(data.getUser_apply_edit())) {
                    holder.edit.setVisibility(View.GONE);
                } else if (AppUserConfig.getInstance().getUserInfo().getUid().equals(data.getUid())) {
                    holder.edit.setVisibility(View.VISIBLE);
                } else
                    holder.edit.setVisibility(View.GONE);
                holder.state.setTextColor(Color.parseColor("#31acd5"));
                holder.state.setBackgroundResource(R.drawable.shape_zc);
                break;
            case 12://租客申请中
                holder.state.setText("租客申请中");
                //非同一个人没有权限修改
                if (!"1".equals(data.getUser_apply_edit())) {
                    holder.edit.setVisibility(View.GONE);
                } else if (AppUserConfig.getInstance().getUserInfo().getUid().equals(data.getUid())) {
                    holder.edit.setVisibility(View.VISIBLE);
                } else
                    holder.edit.setVisibility(View.GONE);
                holder.state.setTextColor(Color.parseColor("#31acd5"));
                holder.state.setBackgroundResource(R.drawable.shape_zc);
                break;
            case 88://清退
                holder.state.setText("清退");
                holder.edit.setVisibility(View.GONE);
                holder.state.setTextColor(Color.parseColor("#7996da"));
                holder.state.setBackgroundResource(R.drawable.shape_done);
                break;
        }

        holder.phone.setText(data.getMobile());
        // Adding "" turns the number into a String; an int passed to setText would be treated as a
        // string resource id.
        holder.date.setText(IntUtils.getInt(data.getRental()) + "");

        // The tag is rewritten on every bind, so a recycled row's edit view always reports the
        // position it currently shows.
        holder.edit.setTag(position);

        holder.address.setText(data.h_info);
        // A fresh listener replaces the previous one on each bind. setOnEditClickListener must
        // have been called before the first tap.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                onEditClickListener.onEditClick(tag);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views. ButterKnife.bind fills the fields through the matching
     * view-binding class, so the field names and ids here must stay in step with it.
     */
    public static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView name;
        @BindView(R.id.tv_state)
        TextView state;
        @BindView(R.id.tv_phone)
        TextView phone;
        @BindView(R.id.tv_date)
        TextView date;
        @BindView(R.id.tv_edit)
        TextView edit;
        @BindView(R.id.edit_info_ll)
        LinearLayout edit_info_ll;
        @BindView(R.id.address)
        TextView address;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Set by the host after construction and null until then.
     */
    private OnEditClickListener onEditClickListener;

    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        this.onEditClickListener = onEditClickListener;
    }

    /**
     * Receives the list position of the row whose edit view was tapped.
     */
    public interface OnEditClickListener {
        public void onEditClick(int position);
    }
}
