/*
 * Shows search tags as one flat list. initParams reads a list of sections and toPage from the
 * arguments, collects every section's catalog entries in order, and hands them to
 * HouseSearchTagAdapter on a white list background.
 */
package com.lorvafen.azb.kn.sales.fragment

import android.graphics.Color
import android.support.v7.widget.RecyclerView

import com.lorvafen.azb.R
import com.lorvafen.azb.kn.base.BaseAppFragment
import com.lorvafen.azb.kn.sales.hoder.HouseSearchTagAdapter
import com.lorvafen.azb.kn.sales.hoder.SearchHouseTagContentDataHolder
import com.lorvafen.azb.net.bean.SaleHouseSearch

class HouseSearchTagRoomFragment : BaseAppFragment() {

    override fun initViews(): Int = R.layout.sale_frament_kn_house_search

    override fun initParams() {

        initRefreshRecyclerView()
        mRecyclerView.setBackgroundColor(Color.WHITE)

        var mutableList = arguments?.run {
            getSerializable("data")
        }
        // The "data" argument must be an ArrayList of SectionBean, or this cast throws.
        mutableList = mutableList as ArrayList<SaleHouseSearch.SectionBean>
        val toPage = arguments?.run {
            getInt("toPage")
        } as Int
        val mList = mutableListOf<Any>()
        val listCatalog = mutableListOf<SaleHouseSearch.SectionBean.CatalogBean>()
        // Two sections with 2 and 3 catalog entries give a flat list of 5, with section order
        // kept.
        for (i in 0 until mutableList.size) {
            for (catalogBean in mutableList[i].catalog) {
                listCatalog.add(catalogBean)
            }

        }
        for (i in 0 until listCatalog.size) {
            mList.add(SearchHouseTagContentDataHolder(listCatalog[i], toPage))
        }

        val tagAdapter = HouseSearchTagAdapter(mContext, ArrayList(listCatalog), toPage)


        mRecyclerView.adapter = tagAdapter

    }

}
