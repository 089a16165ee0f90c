/*
 * Lists banks in a RecyclerView with a letter header above each run of banks that share a letter,
 * and passes the position of a tapped bank name to an optional listener.
 */
package com.lorvafen.azb.kn.self.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvafen.azb.R;
import com.lorvafen.azb.kn.self.beans.Bank;

import java.util.List;

/**
 * Description:银行选择
 */
public class BankAdapter extends RecyclerView.Adapter<BankAdapter.BankHolder> {

    private Context context;
    private List<Bank> banks;

    public BankAdapter(Context context, List<Bank> banks) {
        this.context = context;
        this.banks = banks;
    }

    @NonNull
    @Override
    public BankHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bank_item_view, parent, false);
        return new BankHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BankHolder holder, int position) {
        Bank bank = banks.get(position);
        // The header shows on the first row and wherever letter changes from the previous row, so
        // banks must be grouped by letter, and letter must be non-null after position 0. For
        // example, letters A, A, B show headers on rows 0 and 2.
        if (position == 0) {
            holder.title_letter.setVisibility(View.VISIBLE);
        } else {
            Bank temp = banks.get(position - 1);
            if (bank.letter.equals(temp.letter)) {
                holder.title_letter.setVisibility(View.GONE);
            } else {
                holder.title_letter.setVisibility(View.VISIBLE);
            }
        }
        holder.title_letter.setText(bank.letter);
        holder.bank_name.setText(bank.name);

        // Only bank_name is clickable, and the click reports the position stored in its tag at the
        // latest bind.
        holder.bank_name.setTag(position);
        holder.bank_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    int pos = (int) v.getTag();
                    onItemClickListener.onItemClick(pos);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        return banks == null ? 0 : banks.size();
    }

    /**
     * Replaces the list only; the caller must call a notify method for the RecyclerView to redraw.
     */
    public void setData(List<Bank> banks) {
        this.banks = banks;
    }

    public class BankHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_letter)
        TextView title_letter;
        @BindView(R.id.bank_name)
        TextView bank_name;

        public BankHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
