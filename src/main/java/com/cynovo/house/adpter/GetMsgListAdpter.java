/*
 * Feeds a list of message records to a ListView, one row per record in list order. getView reuses
 * a recycled row and takes its ViewHolder from the view's tag, or else inflates
 * item_fragment_message and builds a holder whose constructor binds the views. It then fills the
 * icon, sender, date and text from the record. msgtype is fixed at construction and picks whether
 * the sender shows a fixed label or the record's username. The list is kept by reference and read
 * on each call, so changes to it appear once the ListView asks again.
 */
package com.cynovo.house.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvafen.azb.R;
import com.cynovo.house.bean.GetmsgListBean;
import com.cynovo.house.utils.TimeUtils;

import java.util.List;

public class GetMsgListAdpter extends BaseAdapter {
    private List<GetmsgListBean.Data> mList;
    private Context context;

    public GetMsgListAdpter(Context context, List<GetmsgListBean.Data> list, int msgtype) {
        this.mList = list;
        this.context = context;
        this.msgtype = msgtype;
    }

    /**
     * 0 shows the fixed platform name and hides the renter title; any other value shows the
     * record's username and the title.
     */
    private int msgtype;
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
        // The row ID is just the position, so it does not follow a record if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GetmsgListBean.Data mBean = mList.get(position);
        ViewHolder holder;
        // Only a fresh row is inflated and given a holder. The holder is kept as the view's tag so
        // that reuse skips the ID lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_fragment_message, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //判断图标
        if ("0".equals(mBean.getIco_color()))
            holder.icon.setImageResource(R.mipmap.msg_normal);
        else if ("1".equals(mBean.getIco_color()))
            holder.icon.setImageResource(R.mipmap.msg_tip);
        else if ("2".equals(mBean.getIco_color()))
            holder.icon.setImageResource(R.mipmap.msg_remind);
        // Both branches set visibility explicitly, because a recycled row may still carry the
        // other state from its previous record.
        if(msgtype == 0) {
            holder.name.setText("示例平台");
            holder.renter_title.setVisibility(View.GONE);
        }else {
            holder.name.setText(mBean.getUsername());
            holder.renter_title.setVisibility(View.VISIBLE);
        }
        // addtime is joined with "" to turn it into a String before it is formatted.
        holder.date.setText(TimeUtils.TimeUtils(mBean.getAddtime() + ""));
        holder.message.setText(mBean.getMsg());

        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.message)
        TextView message;
        @BindView(R.id.renter_title)
        TextView renter_title;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
