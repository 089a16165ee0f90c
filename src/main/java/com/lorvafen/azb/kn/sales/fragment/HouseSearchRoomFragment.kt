/*
 * Runs a live room search as the user types. init supplies the query field, initParams reads
 * toPage and hooks a text watcher onto that field, and each edit stores the trimmed text and
 * refreshes. loadData posts the query through saleReserveRoomSearch, and the shared observer puts
 * the total count and a rebuilt holder list into the adapter. showFragment shows or hides this
 * fragment through its fragment manager.
 */
package com.lorvafen.azb.kn.sales.fragment

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText

import android.support.v7.widget.RecyclerView

import com.lorvafen.azb.R
import com.lorvafen.azb.kn.base.BaseAppFragment
import com.lorvafen.azb.kn.sales.hoder.SearchHouseDataHolder
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.bean.SaleSearchModel
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.response.Response
import com.lorvafen.azb.net.response.TotalRsp
import com.blankj.utilcode.util.KeyboardUtils

class HouseSearchRoomFragment : BaseAppFragment() {

    private var toPage = 0
    /**
     * Starts true, so a first showFragment(true) commits nothing; the flag keeps repeated calls
     * from committing redundant transactions.
     */
    private var mHasShowFragment = true
    private var mSearch = ""
    private var edit_query: EditText? = null
    private val mHashMap = HashMap<String, String>()
    private val mObserver = object : BaseObserver<Response<TotalRsp<SaleSearchModel>>>() {
        override fun onNext(t: Response<TotalRsp<SaleSearchModel>>) {
            setTotalSize(t.data.count)
            showData(t.data.list)
        }
    }


    override fun initViews(): Int = R.layout.sale_frament_kn_house_search

    override fun initParams() {
        setEmptyImgRes(R.mipmap.sale_icon_nodata)
        initRefreshRecyclerView()
        // The arguments must hold an Int under "toPage"; a null bundle makes this cast throw.
        toPage = arguments?.getInt("toPage") as Int

        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//滚动状态
                    KeyboardUtils.hideSoftInput(activity)
                }
            }
        })
        // init(editText) must run before this point, or edit_query is null and no watcher is
        // attached.
        initData()
    }

    fun init(editText: EditText) {
        edit_query = editText
    }

    /**
     * 显示或隐藏本fragment
     */
    fun showFragment(show: Boolean) {
        if (show && !mHasShowFragment) {
            mHasShowFragment = true
            fragmentManager!!.beginTransaction().show(this).commitAllowingStateLoss()
        } else if (!show && mHasShowFragment) {
            mHasShowFragment = false
            fragmentManager!!.beginTransaction().hide(this).commitAllowingStateLoss()
        }
    }

    private fun initData() {
        edit_query?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    mSearch = s.toString().trim()
                    onRefreshTop()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })
        }

    }


    override fun loadData() {
        // An empty query sends no request and leaves the current list as it is.
        if (!TextUtils.isEmpty(mSearch)) {
            mObserver.cancelRequest()
            mHashMap["title"] = mSearch
            // Always asks for the first 100 results; no later pages are requested.
            mHashMap["count"] = "100"
            mHashMap["offset"] = "0"
            // mHashMap is reused across calls, so "from" stays set once it has been added.
            if (1 == toPage) {
                mHashMap["from"] = "1"
            }

            HttpImp.saleReserveRoomSearch(mHashMap, mObserver)
        }
    }


    private fun showData(data: List<SaleSearchModel>) {
        val list = mutableListOf<SearchHouseDataHolder>()
        for (datum in data) {
            // Each holder also gets toPage, and the new list replaces the adapter's previous
            // holders.
            list.add(SearchHouseDataHolder(datum, toPage))
        }
        mAdapter.setDataHolders(list)
    }
}
