/*
 * Lists catalog entries as room rows grouped under a heading, where the heading text is shown only
 * on the first row of each run of equal cala values. Clicking a room opens one of two screens
 * chosen by toPage and passes the entry's title, hid and rid. Any other toPage value makes the
 * click do nothing.
 */
package com.lorvafen.azb.kn.sales.hoder;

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
import com.lorvafen.azb.kn.sales.TenantsReservationAddActivity;
import com.lorvafen.azb.lease.LeaseAddEditActy;
import com.lorvafen.azb.net.bean.SaleHouseSearch;

import java.util.ArrayList;

public class HouseSearchTagAdapter extends RecyclerView.Adapter<HouseSearchTagAdapter.HouseSearchTagHolder> {

    private Context context;
    private ArrayList<SaleHouseSearch.SectionBean.CatalogBean> datas;
    /**
     * 0 opens TenantsReservationAddActivity and 1 opens LeaseAddEditActy. The -1 default is always
     * replaced by the constructor argument.
     */
    private int toPage = -1;//0带看，1租房

    public HouseSearchTagAdapter(final Context context, ArrayList<SaleHouseSearch.SectionBean.CatalogBean> list, int toPageType) {
        this.context = context;
        this.datas = list;
        this.toPage = toPageType;
    }

    @NonNull
    @Override
    public HouseSearchTagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sale_vh_item_search_house_tag_content, parent, false);
        return new HouseSearchTagHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HouseSearchTagHolder holder, int position) {
        SaleHouseSearch.SectionBean.CatalogBean catalogBean = datas.get(position);

        //显示  building  或者  部位
        if (position == 0) {
            //第一条数据，
            holder.tv_room_index.setVisibility(View.VISIBLE);
        } else {
            //不是第一条数据，判断是否与上一条数据相同
            //如果相同，不显示  building   或者  部位
            SaleHouseSearch.SectionBean.CatalogBean lastCatalogBean = datas.get(position - 1);
            // Headings show only where cala changes. Example: calas A, A, B show headings at
            // positions 0 and 2. The list must already be ordered by cala for this grouping to
            // hold, and getCala must not return null here.
            if (catalogBean.getCala().equals(lastCatalogBean.getCala())) {
                holder.tv_room_index.setVisibility(View.GONE);
            } else holder.tv_room_index.setVisibility(View.VISIBLE);
        }

        // The text is set even on hidden headings, so visibility alone decides what shows.
        holder.tv_room_index.setText(catalogBean.getCala());
        holder.tv_room_name.setText(catalogBean.getTitle());
        // The listener looks the entry up again through this tag when clicked, so it uses whatever
        // datas holds at that index at click time.
        holder.tv_room_name.setTag(position);
        holder.tv_room_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                SaleHouseSearch.SectionBean.CatalogBean catalogBean = datas.get(index);
                if (toPage == 0) TenantsReservationAddActivity.Companion.open(context, catalogBean.getTitle(), catalogBean.getHid(), catalogBean.getRid());
                else if (toPage == 1) LeaseAddEditActy.jumpIn(context, null, catalogBean.getTitle(), catalogBean.getHid(), catalogBean.getRid(),1);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return datas == null ? 0 : datas.size();
    }

    public class HouseSearchTagHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_room_index)
        TextView tv_room_index;
        @BindView(R.id.tv_room_name)
        TextView tv_room_name;

        public HouseSearchTagHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
