/*
 * Shows a list of furniture items, each with a quantity changed by minus and plus buttons or by
 * typing, and writes every change straight back into the Furniture objects of the list passed in.
 * Rows sharing a des value are grouped under one title on the first row of each run. The buttons
 * change num and rebind the row; the rebind sets the text, and a per-holder text watcher then
 * clamps the value to 0..20 and stores it. canEdit gates only the two buttons, not the text field.
 */
package com.lorvafen.azb.lease.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvafen.azb.R;
import com.lorvafen.azb.http.beans.Furniture;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;

public class LeaseFurnitureAdapter extends RecyclerView.Adapter<LeaseFurnitureAdapter.LeaseFurnitureHolder> {

    private Context context;
    private ArrayList<Furniture> datas;
    /**
     * Defaults to true, so rows stay editable until setCanEdit(false) is called; a change only
     * shows on the next bind.
     */
    private boolean canEdit = true;

    public LeaseFurnitureAdapter(Context context, ArrayList<Furniture> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setCanEdit(boolean canEdit) {

        this.canEdit = canEdit;
    }

    @NonNull
    @Override
    public LeaseFurnitureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lease_furniture_item_view, parent, false);
        return new LeaseFurnitureHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LeaseFurnitureHolder holder, int position) {
        Furniture furniture = datas.get(position);

        // A title shows on the first row and wherever des differs from the row above, so des
        // values A, A, B give titles on rows 0 and 2 only; equal des values must sit next to each
        // other to form one group.
        if (position == 0) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(furniture.des);
        } else {
            if (furniture.des.equals(datas.get(position - 1).des)) {
                holder.title.setVisibility(View.GONE);
            } else {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(furniture.des);
            }
        }


        holder.name.setText(furniture.name);
        // The position goes into a tag and is read back at click time, so the listener, replaced
        // on every bind of a recycled holder, always acts on the row currently shown.
        holder.decrease.setTag(position);
        holder.decrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                // There is no lower bound here: from 0 this writes -1, and the rebind's setText
                // sends "-1" through the watcher, which resets both the text and num to 0.
                int count = datas.get(pos).num;
                datas.get(pos).num = count - 1;
                notifyItemChanged(pos);
            }
        });
        holder.add_iv.setTag(position);
        holder.add_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                int count = datas.get(pos).num;
                datas.get(pos).num = count + 1;
                notifyItemChanged(pos);
            }
        });

        holder.num_et.setTag(position);
        // Each holder gets one watcher, added once, because holders are recycled and adding one
        // per bind would stack listeners. The watcher finds its row through the num_et tag, so
        // that tag must be set before the setText below.
        if (holder.watcher == null) {
            holder.watcher = new MyTextWatcher(holder);
            holder.num_et.addTextChangedListener(holder.watcher);
        }
        // setText fires afterTextChanged at once, which validates the value and may rewrite both
        // the text and furniture.num.
        holder.num_et.setText(furniture.num + "");
        holder.add_iv.setEnabled(canEdit);
        holder.decrease.setEnabled(canEdit);
    }

    @Override
    public int getItemCount() {

        return datas == null ? 0 : datas.size();
    }

    public class LeaseFurnitureHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.decrease)
        ImageView decrease;
        @BindView(R.id.num_et)
        EditText num_et;
        @BindView(R.id.add_iv)
        ImageView add_iv;
        MyTextWatcher watcher;

        public LeaseFurnitureHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private class MyTextWatcher implements TextWatcher {
        private LeaseFurnitureHolder holder;

        public MyTextWatcher(LeaseFurnitureHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            int pos = (int) holder.num_et.getTag();
            if (!TextUtils.isEmpty(str)) {
                int count;
                try {
                    count = Integer.parseInt(str);
                } catch (NumberFormatException e) {
                    // Non-empty text that is not an int: a leading minus maps to -1 and so to 0,
                    // anything else, such as an overflowing digit string, maps to 21 and so to the
                    // cap of 20.
                    count = str.startsWith("-") ? -1 : 21;
                }
                if (count == 0) {
                    holder.decrease.setEnabled(false);
                    datas.get(pos).num = 0;
                } else if (count < 0) {
                    holder.decrease.setEnabled(false);
                    // Rewriting the text re-enters this method with "0", which then takes the
                    // count == 0 branch.
                    holder.num_et.setText("0");
                    datas.get(pos).num = 0;
                } else if (count > 20) {
                    datas.get(pos).num = 20;
                    // Setting "20" re-runs the watcher, which takes the last branch, enables
                    // decrease and stores 20 again.
                    holder.num_et.setText("20");
                    ToastUtils.showShort("不能大于20");
                } else {
                    holder.decrease.setEnabled(true);
                    datas.get(pos).num = count;
                }
            } else {
                holder.decrease.setEnabled(false);
                holder.num_et.setText("0");
                datas.get(pos).num = 0;
            }
        }
    }
}
