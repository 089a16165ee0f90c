/*
 * Shows a paged, pull-to-refresh list of tenant phone calls, filtered through two tabs: one for
 * call state and one for time. initParams wires both tabs to cached filter fragments, preselects a
 * state passed in the intent and seeds a seven-day date range. loadData turns the shared
 * mQueryData map into request parameters and hands the result to showData. Filter fragments report
 * back through onFilterClick, which merges their fields into mQueryData, relabels the tab, closes
 * the panel and refreshes. A ResponseNoData event on EventBus only sets a flag, so the list
 * reloads on the next onResume.
 */
package com.lorvafen.azb.kn.sales

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.lorvafen.azb.R
import com.lorvafen.azb.base.AppUserConfig
import com.lorvafen.azb.base.LoginGlobal
import com.lorvafen.azb.kn.base.BaseAppActivity
import com.lorvafen.azb.kn.sales.fragment.BaseFilterFragment
import com.lorvafen.azb.kn.sales.fragment.PhoneStateFilterFragment
import com.lorvafen.azb.kn.sales.fragment.PhoneTimeFilterFragment
import com.lorvafen.azb.kn.sales.hoder.TenPhoneDataHolder
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.bean.SalePhoneInfo
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.response.Response
import com.lorvafen.azb.net.response.ResponseNoData
import com.lorvafen.azb.net.response.TotalRsp
import com.lorvafen.azb.utils.FragmentCacheManager
import com.lorvafen.azb.view.MultiRadioButton
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TenantsPhoneCallActivity : BaseAppActivity(), View.OnClickListener
        , BaseFilterFragment.OnFilterClickListener {


    // Both open overloads refuse to start the screen when the user lacks view_phone and show a
    // permission toast instead.
    companion object {
        fun open(context: Context) {
            if (!AppUserConfig.getInstance().userPermission.view_phone) {
                ToastUtils.showLong(R.string.app_permission_tip)
                return
            }
            with(Intent(context, TenantsPhoneCallActivity::class.java)) {
                context.startActivity(this)
            }
        }

        /**
         * The state extra is read in initParams to preselect the state tab, and it is passed to
         * the state filter fragment under "key".
         */
        fun open(context: Context, state: String) {
            if (!AppUserConfig.getInstance().userPermission.view_phone) {
                ToastUtils.showLong(R.string.app_permission_tip)
                return
            }
            with(Intent(context, TenantsPhoneCallActivity::class.java)) {
                putExtra("state", state)
                context.startActivity(this)
            }
        }
    }

    private lateinit var mCacheManager: FragmentCacheManager
    private var mCurFragment: BaseFilterFragment? = null
    private var mCurRb: MultiRadioButton? = null   //当前选择Tab
    // Set by onReloadList and consumed once in onResume.
    private var needRefresh: Boolean = false

    @SuppressLint("SimpleDateFormat")
    private val DEFAULT_FORMAT: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    // -1 means no filter panel is open; 1 and 2 match the two filter buttons.
    private var mCurTabIndex = -1 //当前位置
    // Shared query written by defaultCheck, initParams and the filter fragments. Entries persist
    // across loads, so a field stays set until something overwrites it.
    private var mQueryData = HashMap<String, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so onReloadList receives events only
        // while this activity exists.
        EventBus.getDefault().register(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onClick(v: View?) {
        when {
            v?.id == R.id.mb_filter_1 -> changeTab(1, findViewById(R.id.mb_filter_1))
            v?.id == R.id.mb_filter_2 -> changeTab(2, findViewById(R.id.mb_filter_2))
        }

    }

    /**
     * 切换tab
     */

    private fun changeTab(index: Int, rb: MultiRadioButton) {
        // Tapping the tab that is already open closes its panel instead of reopening it.
        if (mCurTabIndex != index) { //打开一个新tab
            mCurTabIndex = index
            mCurRb?.setArrowOpen(false)
            mCurRb = rb.apply {
                setArrowOpen(true)
            }
            //切换fragment
            val fragment = mCacheManager.setCurrentFragment(rb)
            if (fragment is BaseFilterFragment) {
                mCurFragment = fragment
                fragment.restoreState()
            }
        } else  //关闭
            closeTab()
    }

    /**
     * 关闭tab
     */

    private fun closeTab(): Boolean {
        // Returns removeShowFragment's result, which onBackPressed uses to decide whether to fall
        // through to normal back handling.
        mCurTabIndex = -1
        mCurRb?.setArrowOpen(false)
        return mCacheManager.removeShowFragment()
    }

    override fun onBackPressed() {
        // Back first tries to close a filter panel; the activity handles back normally only when
        // closeTab returns false.
        if (!closeTab()) super.onBackPressed()
    }

    private fun defaultCheck(defaultState: String?) {
        // An empty state, or a null phoneState list, leaves the tab unselected and the query
        // untouched.
        if (TextUtils.isEmpty(defaultState)) return
        for (item in LoginGlobal.getInstance().phoneState ?: return) {
            // Only a state matching a known fieldNo goes into the query and labels the tab;
            // unknown values are ignored.
            if (defaultState == item.fieldNo) {
                mQueryData["phone_state"] = defaultState ?: ""
                findViewById<MultiRadioButton>(R.id.mb_filter_1)?.setTabText(item.fieldName)
                findViewById<MultiRadioButton>(R.id.mb_filter_1)?.setChecked(true)
            }
        }
    }

    override fun initParams() {
        //空布局图片映射
        setEmptyImgRes(R.mipmap.sale_icon_nodata)
        //初始化mRecyclerView
        super.initRefreshRecyclerView()
        //初始化mRefresh
        super.initSwipeRefreshLayout(SwipyRefreshLayoutDirection.BOTH)
        super.initTitle("租客来电")

        val defaultState = intent.getStringExtra("state") ?: ""
        defaultCheck(defaultState)
        findViewById<MultiRadioButton>(R.id.mb_filter_1).setOnClickListener(this)
        findViewById<MultiRadioButton>(R.id.mb_filter_2).setOnClickListener(this)
        // The !! throws if the cache manager instance is null.
        val cacheManager = FragmentCacheManager.instance()!!
        cacheManager.setUp(this, R.id.fl_content)
        val bundle = Bundle()
        bundle.putString("key", defaultState)
        // The state fragment gets the initial state under "key" so its selection can match the
        // preselected tab.
        cacheManager.addFragmentToCache(findViewById(R.id.mb_filter_1), PhoneStateFilterFragment::class.java, bundle)
        cacheManager.addFragmentToCache(findViewById(R.id.mb_filter_2), PhoneTimeFilterFragment::class.java)

        mCacheManager = cacheManager

        // The range goes from today minus six days to today inclusive. For example, if today is
        // the 10th, timeStart is the 4th and timeEnd is the 10th: seven days in yyyy-MM-dd.
        val cal = Calendar.getInstance()
        cal.add(Calendar.DAY_OF_YEAR, -6)
        val start = TimeUtils.millis2String(cal.timeInMillis, DEFAULT_FORMAT)
        mQueryData["timeStart"] = start
        val end = TimeUtils.getNowString(DEFAULT_FORMAT)
        mQueryData["timeEnd"] = end

    }

    override fun loadData() {
        mRefresh.post {
            mRefresh.isRefreshing = true
        }
        mQueryData["count"] = "$mPageSize"
        // Offset is page index times page size; for example, page 2 with size 20 gives offset 40.
        mQueryData["offset"] = "${mPageIndex * mPageSize}"
        val params = LinkedHashMap<String, String>()
        for (entry in mQueryData.entries) {
            entry.run {
                // Empty values are dropped, so a filter that sets a key to "" removes it from the
                // request.
                if (entry.value.isNotEmpty()) params[entry.key] = entry.value
            }
        }

        HttpImp.salePhoneList(params, object : BaseObserver<Response<TotalRsp<SalePhoneInfo>>>() {
            override fun onNext(t: Response<TotalRsp<SalePhoneInfo>>) {
                // The server total drives the count shown in the title.
                setTotalSize(t.data.count)
                initTitle("租客来电(${mTotalSize})")
                showData(t.data.list, t.data.userinfo)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mRefresh?.isRefreshing = false
                oErrorDeal()
            }
        })
    }

    private fun showData(data: List<SalePhoneInfo>, other: TotalRsp.OtherInfo) {
        // An empty first page clears the list, while an empty later page keeps the rows already
        // loaded.
        if (data.isEmpty()) {
            if (mPageIndex == 0) mAdapter.setDataHolders(null)
        } else {
            // role_back "1" grants call permission to every row. The callback name and phone from
            // userinfo are copied into each item, the same SalePhoneInfo fields the call-back
            // screen reads.
            val hasPer = other.role_back == "1"
            val items = ArrayList<TenPhoneDataHolder>().apply {
                data.forEach {
                    it.hasCallPermission = hasPer
                    it.callback_name = other.callback_name
                    it.callback_phone = other.callback_phone
                    add(TenPhoneDataHolder(it))
                }
            }

            // Later pages append and page 0 replaces.
            if (mPageIndex > 0) mAdapter.addDataHolder(items)
            else mAdapter.setDataHolders(items)
        }
        mRefresh?.isRefreshing = false
    }

    override fun onFilterClick(queryFormData: HashMap<String, String>, title: String) {
        mQueryData.putAll(queryFormData)
        // An empty title means the filter was cleared: the tab reverts to the fragment's default
        // title and is unchecked.
        if (TextUtils.isEmpty(title)) {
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
        // Several events received while in the background cause a single reload here.
        if (needRefresh) {
            needRefresh = false
            onRefreshTop()
        }
    }

    // Only sets a flag rather than reloading, so the list reloads when the activity next resumes.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReloadList(data: ResponseNoData) {
        needRefresh = true
    }

    override fun getLayoutId() = R.layout.sale_activity_kn_ten_phone_call

}
