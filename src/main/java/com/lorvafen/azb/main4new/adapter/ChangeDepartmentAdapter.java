/*
 * Turns a list of departments into RecyclerView rows. onCreateViewHolder inflates one row layout
 * per holder, and onBindViewHolder writes the department's depname into it and attaches a click
 * handler. That handler passes the tapped row's position to the listener given through
 * setOnDepartmentClickListener. The constructor keeps the caller's list itself, so after changing
 * that list the caller must call a notify method.
 */
package com.lorvafen.azb.main4new.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.main4new.beans.ChangeDepartment;

import java.util.ArrayList;

/**
 * One department name per row; a tap reports the row's position in the caller's list.
 */
public class ChangeDepartmentAdapter extends RecyclerView.Adapter<ChangeDepartmentAdapter.DepartmentHolder> {
    private Context context;
    private ArrayList<ChangeDepartment.Department> departments;
    private OnDepartmentClickListener onDepartmentClickListener;

    public interface OnDepartmentClickListener {
        void onDepartmentClick(int position);
    }

    public ChangeDepartmentAdapter(Context context, ArrayList<ChangeDepartment.Department> departments) {
        this.context = context;
        this.departments = departments;
    }

    public void setOnDepartmentClickListener(OnDepartmentClickListener onDepartmentClickListener) {
        this.onDepartmentClickListener = onDepartmentClickListener;
    }

    @NonNull
    @Override
    public DepartmentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.change_department_item, parent, false);
        return new DepartmentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DepartmentHolder holder, int position) {
        holder.name.setText(departments.get(position).depname);
        // Each bind attaches a new click handler, so a recycled holder never reports the row it
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be set or replaced after rows are bound, because it is read at
                // tap time.
                if (onDepartmentClickListener != null) {
                    // getAdapterPosition is read at click time instead of capturing position, so
                    // the index is still right after inserts or removals have moved the row. While
                    // a layout is pending it can be RecyclerView.NO_POSITION (-1).
                    onDepartmentClickListener.onDepartmentClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return departments == null ? 0 : departments.size();
    }

    static class DepartmentHolder extends RecyclerView.ViewHolder {
        TextView name;

        DepartmentHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
