/*
 * Shows one catalog entry as a room-title row. A tap opens a reservation screen or a lease screen
 * chosen by toPage, passing the entry's title, hid and rid. It mirrors the row click of
 * HouseSearchTagAdapter without the grouping heading.
 */
package com.lorvafen.azb.kn.sales.hoder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.kn.sales.TenantsReservationAddActivity;
import com.lorvafen.azb.lease.LeaseAddEditActy;
import com.lorvafen.azb.net.bean.SaleHouseSearch;
import com.sum.lib.rvadapter.RecyclerDataHolder;
import com.sum.lib.rvadapter.RecyclerViewHolder;

public class SearchHouseTagContentDataHolder extends RecyclerDataHolder<SaleHouseSearch.SectionBean.CatalogBean> {

    /**
     * 0 opens TenantsReservationAddActivity and 1 opens LeaseAddEditActy; other values, including
     * the -1 default, do nothing on tap.
     */
    private int toPage = -1;//0带看，1租房

    public SearchHouseTagContentDataHolder(SaleHouseSearch.SectionBean.CatalogBean data, int toPage) {
        super(data);

        this.toPage = toPage;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(int position, RecyclerView.ViewHolder holder, final SaleHouseSearch.SectionBean.CatalogBean data) {

        // The view is found anew on each bind because the holder keeps no fields; the click
        // listener is reinstalled every time too.
        TextView room = holder.itemView.findViewById(R.id.tv_room_name);
        room.setText(data.getTitle());

        room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the captured data of this bind and the TextView's own context to start the
                // chosen screen.
                if (toPage == 0) TenantsReservationAddActivity.Companion.open(room.getContext(), data.getTitle(), data.getHid(), data.getRid());
                else if (toPage == 1) LeaseAddEditActy.jumpIn(room.getContext(), null, data.getTitle(), data.getHid(), data.getRid(),1);
            }
        });

    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.sale_vh_item_search_house_tag_content;
    }

}
