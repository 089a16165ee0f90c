/*
 * Shows one MessageInfo as a list row with a title, time, content and unread dot, and reports row
 * gestures through one shared callback. The outer holder keeps the item and the callback. The
 * inner ViewHolder binds the views, stores the current item in setData and routes clicks. A long
 * press asks for confirmation and then calls the callback with the row's layout position. A plain
 * click hides the dot and calls the callback with -11, so the receiver tells the two gestures
 * apart by the position argument.
 */
package com.lorvafen.azb.kn.msg.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvafen.azb.R;
import com.lorvafen.azb.net.bean.MessageInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.sum.lib.rvadapter.RecyclerDataHolder;
import com.sum.lib.rvadapter.RecyclerViewHolder;
import com.sum.lib.rvadapter.listener.RecycleViewCallBack;

public class MsgNoticeDataHolder extends RecyclerDataHolder<MessageInfo> {

    /**
     * May be null; both listeners check it before calling.
     */
    private RecycleViewCallBack<MessageInfo> callBack;

    public MsgNoticeDataHolder(MessageInfo data, RecycleViewCallBack<MessageInfo> callBack) {
        super(data);
        this.callBack = callBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(int position, RecyclerView.ViewHolder holder, MessageInfo data) {
        ((ViewHolder) holder).setData(data);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.msg_vh_item_notice_house;
    }

    class ViewHolder extends RecyclerViewHolder {

        @BindView(R.id.tv_msg_title)
        public TextView tv_msg_title;
        @BindView(R.id.tv_msg_time)
        public TextView tv_msg_time;
        @BindView(R.id.tv_msg_content)
        public TextView tv_msg_content;

        @BindView(R.id.view_read)
        public View view_read;

        MessageInfo mData;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the positive button calls back, with the current layout position. Returning
            // true consumes the long press, so no plain click follows it.
            itemView.setOnLongClickListener(v -> {
                new AlertDialog.Builder(v.getContext()).setTitle("删除提示").setMessage("您确定删除该条消息?")
                        .setPositiveButton("删除", (dialog, which) -> {


                    if (callBack != null && mData != null) {

                        callBack.onItemClick(getLayoutPosition(), mData);
                    }

                }).setNegativeButton("取消", null).show();
                return true;
            });
            itemView.setOnClickListener(v -> {
                // The dot is hidden before any check, so rows of type 6 or rows with no data also
                // lose it. Nothing here changes the item's read state.
                view_read.setVisibility(View.GONE);

                //红包消息 不允许点击
                if (mData != null) {
                    // Type 6 items never reach the callback on a plain click. Their content
                    // instead gets the copy listener that setData installs.
                    if (mData.mMsgType != 6) {

                        if (callBack != null) {

                            callBack.onItemClick(-11, mData);
                        }
                    }
                }
            });
        }


        public void setData(MessageInfo data) {
            this.mData = data;
            if (data == null) {
                return;
            }

            // The copy listener reads mData when clicked, not data at bind time, so it copies the
            // hb_content of whichever item is bound at that moment.
            if (data.mMsgType == 6) {


                tv_msg_content.setOnClickListener(view -> {
                    String temp = mData.getHb_content();
                    if (TextUtils.isEmpty(temp)) {
                        return;
                    }

                    // Empty or null hb_content returns early above, so the toast and the clipboard
                    // write happen only for non-empty text.
                    ToastUtils.showLong("“" + temp + "”" + " 口令复制成功");

                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cmb == null) return;
                    ClipData clip = ClipData.newPlainText(null, temp);
                    cmb.setPrimaryClip(clip);
                });
            }

            tv_msg_title.setText(data.getTitle());
            // A value of -1 means no tag icon. Any other value is used as a drawable resource on
            // the left of the title.
            if (data.mTagRes != -1) {
                tv_msg_title.setCompoundDrawablesWithIntrinsicBounds(data.mTagRes, 0, 0, 0);
            }


            tv_msg_time.setText(data.getTime());
            tv_msg_content.setText(data.getContent());

            // Visibility is recomputed from isRead on every bind, so a dot hidden by a click
            // reappears if the data still reports unread.
            if (data.isRead()) {
                view_read.setVisibility(View.GONE);
            } else view_read.setVisibility(View.VISIBLE);

        }
    }
}
