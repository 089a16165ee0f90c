/*
 * Shows a paged list of viewing appointments, with three filter tabs that open cached filter
 * panels over the list. Tab clicks go through changeTab, which shows the panel registered for that
 * button. A panel reports back through onFilterClick, which merges its fields into mQueryData and
 * reloads from the first page. loadData sends mQueryData with paging fields to HttpImp, and
 * showData either replaces or appends adapter rows based on mPageIndex. An event-bus message only
 * marks the list stale, and the reload happens on the next onResume.
 */
package com.lorvafen.azb.kn.sales

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import com.lorvafen.azb.R
import com.lorvafen.azb.base.AppUserConfig
import com.lorvafen.azb.base.LoginGlobal
import com.lorvafen.azb.kn.base.BaseAppActivity
import com.lorvafen.azb.kn.sales.fragment.BaseFilterFragment
import com.lorvafen.azb.kn.sales.fragment.LAppointmentStateFilterFragment
import com.lorvafen.azb.kn.sales.fragment.LookStateFilterFragment
import com.lorvafen.azb.kn.sales.fragment.MoreFilterFragment
import com.lorvafen.azb.kn.sales.hoder.LookHouseDataHolder
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.bean.SaleLookHouseInfo
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.response.Response
import com.lorvafen.azb.net.response.ResponseNoData
import com.lorvafen.azb.net.response.TotalRsp
import com.lorvafen.azb.utils.FragmentCacheManager
import com.lorvafen.azb.view.MultiRadioButton
import com.blankj.utilcode.util.ToastUtils
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LookHouseActivity : BaseAppActivity(), View.OnClickListener, BaseFilterFragment.OnFilterClickListener {

    private lateinit var mCacheManager: FragmentCacheManager
    /**
     * Set by onReloadList and read in onResume, so a reload requested while the screen is hidden
     * is deferred until it is visible again.
     */
    private var mNeedRefresh = false
    private var mCurRb: MultiRadioButton? = null
    private var mCurFragment: BaseFilterFragment? = null
    /**
     * -1 means no filter panel is open, and 1 to 3 match the three filter buttons.
     */
    private var mCurTabIndex = -1
    /**
     * Filter values accumulate here across all panels, because putAll only overwrites matching
     * keys. loadData also writes count and offset into this map on every request.
     */
    private val mQueryData = HashMap<String, String>()

    override fun getLayoutId(): Int {
        return R.layout.sale_activity_kn_look_house
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with unregister in onDestroy, so onReloadList only fires
        // while the activity exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onClick(v: View?) {
        when {
            v?.id == R.id.mb_filter_1 -> {
                val mb_filter_1: MultiRadioButton = findViewById(R.id.mb_filter_1)
                changeTab(1, mb_filter_1)
            }
            v?.id == R.id.mb_filter_2 -> {
                val mb_filter_2: MultiRadioButton = findViewById(R.id.mb_filter_2)
                changeTab(2, mb_filter_2)
            }
            v?.id == R.id.mb_filter_3 -> {
                val mb_filter_3: MultiRadioButton = findViewById(R.id.mb_filter_3)
                changeTab(3, mb_filter_3)
            }
        }
    }

    /**
     * Tapping the open tab again closes it. Tapping another tab moves the open arrow and shows the
     * fragment cached for that button, and restoreState lets the panel reset to its last applied
     * state.
     */
    private fun changeTab(index: Int, tab: MultiRadioButton) {
        if (mCurTabIndex != index) {
            mCurTabIndex = index
            mCurRb?.isArrowOpen = false
            tab.isArrowOpen = true
            mCurRb = tab
            val fragment = mCacheManager.setCurrentFragment(tab)
            if (fragment is BaseFilterFragment) {
                mCurFragment = fragment
                fragment.restoreState()
            }
        } else {
            closeTab()
        }
    }

    /**
     * Returns what removeShowFragment reports, which onBackPressed uses to decide whether a panel
     * was closed.
     */
    private fun closeTab(): Boolean {
        mCurTabIndex = -1
        mCurRb?.isArrowOpen = false
        return mCacheManager.removeShowFragment()
    }

    override fun onBackPressed() {
        // Back closes an open filter panel first and only leaves the screen when nothing was
        // closed.
        if (!closeTab()) {
            super.onBackPressed()
        }
    }

    /**
     * Preselects the appointment state passed in the intent. When no entry's fieldNo matches the
     * key, neither the query nor the tab is changed.
     */
    private fun defaultCheck(key: String) {
        if (TextUtils.isEmpty(key))
            return
        LoginGlobal.getInstance().appointmentState?.forEach {
            if (key == it.fieldNo) {
                mQueryData["appointment_state"] = key
                findViewById<MultiRadioButton>(R.id.mb_filter_1)?.setTabText(it.fieldName)
                findViewById<MultiRadioButton>(R.id.mb_filter_1)?.setChecked(true)
            }
        }
    }

    override fun initParams() {
        setEmptyImgRes(R.mipmap.sale_icon_nodata)
        super.initRefreshRecyclerView()
        super.initSwipeRefreshLayout(SwipyRefreshLayoutDirection.BOTH)
        super.initTitle("预约看房")
        // A missing extra becomes an empty key, so defaultCheck returns early and the first panel
        // gets an empty key.
        val key = intent.getStringExtra("state") ?: ""
        defaultCheck(key)
        //具体回调逻辑
        val mb_filter_1: MultiRadioButton = findViewById(R.id.mb_filter_1)
        mb_filter_1.setOnClickListener(this)
        val mb_filter_2: MultiRadioButton = findViewById(R.id.mb_filter_2)
        mb_filter_2.setOnClickListener(this)
        val mb_filter_3: MultiRadioButton = findViewById(R.id.mb_filter_3)
        mb_filter_3.setOnClickListener(this)

        // mCacheManager is lateinit and only assigned at the end of this block, so the tab click
        // handlers depend on initParams having finished.
        val cacheManager = FragmentCacheManager.instance()
        cacheManager.setUp(this, R.id.fl_content)
        val mb_filter_1_1: MultiRadioButton = findViewById(R.id.mb_filter_1)
        // Passes the same state key to the first panel so it can show the preselected state.
        val b = Bundle().apply {
            putString("key", key)
        }
        cacheManager.addFragmentToCache(mb_filter_1_1, LAppointmentStateFilterFragment::class.java, b)
        val mb_filter_2_2: MultiRadioButton = findViewById(R.id.mb_filter_2)
        cacheManager.addFragmentToCache(mb_filter_2_2, LookStateFilterFragment::class.java)
        val mb_filter_3_3: MultiRadioButton = findViewById(R.id.mb_filter_3)
        cacheManager.addFragmentToCache(mb_filter_3_3, MoreFilterFragment::class.java)
        mCacheManager = cacheManager
    }

    override fun loadData() {
        // Posting defers the spinner change to the view's message queue rather than setting it at
        // once.
        mRefresh.post { mRefresh.isRefreshing = true }
        mQueryData["count"] = mPageSize.toString()
        // The offset counts whole pages. For example, with mPageIndex 2 and mPageSize 20 the
        // request sends count 20 and offset 40.
        mQueryData["offset"] = (mPageIndex * mPageSize).toString()

        // Entries with empty values are left out of the request but stay in mQueryData, so
        // clearing a filter to an empty string drops it from the query.
        val nonEmptyParams = mQueryData.filterValues { it.isNotEmpty() }

        HttpImp.saleAppointmentList(nonEmptyParams, object : BaseObserver<Response<TotalRsp<SaleLookHouseInfo>>>() {
            override fun onNext(t: Response<TotalRsp<SaleLookHouseInfo>>) {
                // The server's total count drives both the paging total and the number shown in
                // the title.
                setTotalSize(t.data.count)
                initTitle("预约看房" + "(" + mTotalSize + ")")
                showData(t.data.list)
            }

            // Only the failure path stops the spinner here, because on success showData does it.
            override fun onError(e: Throwable) {
                super.onError(e)
                mRefresh?.isRefreshing = false
                oErrorDeal()
            }
        })
    }

    /**
     * An empty page 0 clears the list, while an empty later page leaves the rows already loaded. A
     * non-empty page 0 replaces the rows, and any later page appends to them.
     */
    private fun showData(data: List<SaleLookHouseInfo>) {
        if (data.isEmpty()) {
            if (mPageIndex == 0) mAdapter.setDataHolders(null)
        } else {
            val list = ArrayList<LookHouseDataHolder>()
            data.forEach {
                val lookHouseDataHolder = LookHouseDataHolder(it)
                list.add(lookHouseDataHolder)
            }
            if (mPageIndex > 0) {
                mAdapter.addDataHolder(list)
            } else {
                mAdapter.setDataHolders(list)
            }
        }
        mRefresh?.isRefreshing = false
    }

    /**
     * An empty title resets the current tab to its panel's default label and unchecks it. Either
     * way, the panel closes and the list reloads from the top.
     */
    override fun onFilterClick(queryFormData: HashMap<String, String>, title: String) {
        mQueryData.putAll(queryFormData)

        if (TextUtils.isEmpty(title)) {
            if (mCurRb != null)
                mCurRb?.setTabText(mCurFragment?.getDefaultTitle())
            mCurRb?.setChecked(false)
        } else {
            mCurRb?.setTabText(title)
            mCurRb?.setChecked(true)
        }
        closeTab()
        onRefreshTop()
    }

    override fun onResume() {
        super.onResume()
        if (mNeedRefresh) {
            // The flag is cleared before refreshing, so each batch of reload events causes only
            // one reload.
            mNeedRefresh = false
            onRefreshTop()
        }
    }

    /**
     * Any ResponseNoData posted to the default bus marks the list stale.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReloadList(data: ResponseNoData) {
        mNeedRefresh = true
    }

    companion object {
        fun open(context: Context) {
            // Without view_appointment permission, a long toast is shown and the activity is not
            // started.
            val userPermission = AppUserConfig.getInstance().userPermission
            if (!userPermission.view_appointment) {
                ToastUtils.showLong(R.string.app_permission_tip)
                return
            }
            context.startActivity(Intent(context, LookHouseActivity::class.java))
        }

        fun open(context: Context, state: String) {
            val userPermission = AppUserConfig.getInstance().userPermission
            if (!userPermission.view_appointment) {
                ToastUtils.showLong(R.string.app_permission_tip)
                return
            }
            val intent = Intent(context, LookHouseActivity::class.java)
            // The "state" extra is read in initParams and used to preselect the appointment-state
            // filter.
            intent.putExtra("state", state)
            context.startActivity(intent)
        }
    }
}
