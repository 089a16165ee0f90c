/*
 * Shows a single-choice filter list: subclasses supply the items through getShowData and receive
 * the clicked item through clickItemFilter. initParams wraps each item in a holder and marks the
 * item whose key equals the "key" argument; a click resets the selection, then dispatches.
 */
package com.lorvafen.azb.kn.sales.fragment

import android.os.Bundle
import com.lorvafen.azb.R
import com.lorvafen.azb.kn.sales.hoder.SingleFilterDataHolder
import com.lorvafen.azb.kn.sales.model.FilterModel
import com.sum.lib.rvadapter.listener.RecycleViewCallBack

/**
 * 绑定数据
 * 列表的点击事件
 * 结果的分发
 */
abstract class SingleBaseFilterFragment : BaseFilterFragment(), RecycleViewCallBack<FilterModel> {
    /**
     * Kept so that updateState clears the flags on the same objects the holders display.
     */
    private var mData:List<FilterModel>?=null

    override fun initParams() {
        super.initRefreshRecyclerView()
        val key = arguments?.getString("key")?:0
        val list= ArrayList<Any>()
        mData = getShowData()
        mData?.forEach {
            list.add(SingleFilterDataHolder(it,this))
            //要找到上次选择的item的位置
            if (key == it.key)
                it.isSelected = true
        }
        mAdapter.dataHolders = list
    }


    fun createDefault():FilterModel{return FilterModel("", "全部")}

    private fun updateState(selected: FilterModel?){
        ////更新选中状态 数据item都要去掉状态,点击的要设置状态
        mData?.forEach { it.isSelected  =false }
        selected?.isSelected = true
        mAdapter.notifyDataSetChanged()
    }

    override fun onItemClick(position: Int, model: FilterModel?) {
        // A null model still clears every selection but dispatches nothing.
        updateState(model)
        model?.let { clickItemFilter(it) }//点击结果分发
    }

    abstract  fun clickItemFilter(filter: FilterModel)

    override fun initViews() = R.layout.sale_frament_filter_single

    abstract fun getShowData():List<FilterModel>
}
