/*
 * Shows a paged list of tenant reservations under two filter tabs. open checks a permission flag
 * before launching, and initParams ties each tab to a cached filter fragment. loadData adds paging
 * values to the shared query map, drops empty values and requests a page, which showData either
 * replaces or appends depending on the page index. A filter fragment reports its choices through
 * onFilterClick, which updates the query map and the tab, closes the panel and reloads the list.
 * An EventBus event only marks the list as stale, and the reload happens in the next onResume.
 */
package com.lorvafen.azb.kn.sales

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.lorvafen.azb.R
import com.lorvafen.azb.base.AppUserConfig
import com.lorvafen.azb.kn.base.BaseAppActivity
import com.lorvafen.azb.kn.sales.fragment.BaseFilterFragment
import com.lorvafen.azb.kn.sales.fragment.MoreFilterFragment
import com.lorvafen.azb.kn.sales.fragment.ReserveStateFilterFragment
import com.lorvafen.azb.kn.sales.hoder.TenReservationDataHolder
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.bean.SaleTenReserveInfo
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

class TenantsReservationActivity : BaseAppActivity(), View.OnClickListener,
    BaseFilterFragment.OnFilterClickListener {

    companion object{

        fun open(context: Context){
            // The screen opens only when the user's view_reserve permission is set; otherwise only
            // a toast is shown.
            val isRent = AppUserConfig.getInstance().userPermission.view_reserve

            if (isRent){
                context.startActivity(Intent(context,TenantsReservationActivity::class.java))
            }else{
                ToastUtils.showLong(R.string.app_permission_tip)
            }
        }
    }

    private var mCurFragment: BaseFilterFragment? = null
    private var mCurRb: MultiRadioButton? = null
    /**
     * -1 means no filter panel is open; 1 and 2 match the two tabs.
     */
    private var mCurTabIndex: Int = -1;    // 第几个tab

    private lateinit var mCacheManager: FragmentCacheManager

    private var mNeedRefresh = false

    /**
     * Filter values build up here across selections, and loadData also writes the paging keys into
     * it. Entries are never removed, so a cleared filter stays in the map until a later selection
     * overwrites it.
     */
    private val mQueryData = HashMap<String, String>()

    override fun onClick(v: View?) {

        if (null != v && R.id.mb_filter_1 == v.id) {
            changeTab(1, findViewById<MultiRadioButton>(R.id.mb_filter_1))
        } else if (null != v && R.id.mb_filter_2 == v.id) {
            changeTab(2, findViewById<MultiRadioButton>(R.id.mb_filter_2))
        }
    }


    /**
     *  顶部切换
     */
    private fun changeTab(index: Int, tab: MultiRadioButton) {
        // Tapping the tab that is already open closes its panel instead of opening it again.
        if (mCurTabIndex != index) {
            mCurTabIndex = index
            //设置之前关闭
            mCurRb?.setArrowOpen(false)
            tab.setArrowOpen(true)
            mCurRb = tab

            //设置
            val baseFragment = mCacheManager.setCurrentFragment(tab)
            // restoreState runs only when the cached fragment is a BaseFilterFragment; otherwise
            // mCurFragment keeps pointing at the earlier fragment.
            if (baseFragment is BaseFilterFragment) {
                mCurFragment = baseFragment
                baseFragment.restoreState()
            }
        } else {
            //关闭
            closeTab()
        }
    }

    /**
     * The result of removeShowFragment is passed back so that onBackPressed can tell whether a
     * panel was shown. mCurRb is kept, so its arrow state and text can still be set later.
     */
    private fun closeTab(): Boolean {
        mCurTabIndex = -1
        mCurRb?.setArrowOpen(false)
        return mCacheManager.removeShowFragment()
    }

    override fun onBackPressed() {
        //关闭Tab
        if (!closeTab()) {
            // Back leaves the screen only when there was no filter panel to close.
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initParams() {
        setEmptyImgRes(R.mipmap.sale_icon_nodata)
        super.initRefreshRecyclerView()

    // 分页请求接口配置
        super.initSwipeRefreshLayout(SwipyRefreshLayoutDirection.BOTH)

        super.initTitle("租客预定")

        findViewById<MultiRadioButton>(R.id.mb_filter_1).setOnClickListener(this)
        findViewById<MultiRadioButton>(R.id.mb_filter_2).setOnClickListener(this)

        val fragmentCacheManager = FragmentCacheManager.instance()
        fragmentCacheManager.setUp(this, R.id.fl_content)
        fragmentCacheManager.addFragmentToCache(
            findViewById<MultiRadioButton>(R.id.mb_filter_1), ReserveStateFilterFragment::class.java
        )
        val bundle = Bundle()
        // Only the second tab's fragment gets arguments, a bundle with type set to 1.
        bundle.putInt("type", 1)
        fragmentCacheManager.addFragmentToCache(
            findViewById<MultiRadioButton>(R.id.mb_filter_2), MoreFilterFragment::class.java, bundle
        )

        mCacheManager = fragmentCacheManager

    }


    override fun loadData() {

        //显示下拉刷新动画
        mRefresh.post(Runnable { mRefresh.setRefreshing(true) })

        mQueryData["count"] = mPageSize.toString()
        // The offset is the page index times the page size; for example, page 2 with a size of 20
        // starts at offset 40.
        mQueryData["offset"] = (mPageIndex * mPageSize).toString()

        val params: LinkedHashMap<String, String> = LinkedHashMap()
        for (param in mQueryData) {
            // Values that are empty strings are left out of the request, so a filter whose value
            // was set to empty is not sent.
            if (param.value.isNotEmpty()){
                params[param.key] = param.value
            }
        }

        HttpImp.saleReserveList(params, object :
                BaseObserver<Response<TotalRsp<SaleTenReserveInfo>>>() {
                override fun onNext(data: Response<TotalRsp<SaleTenReserveInfo>>) {
                    setTotalSize(data.data.count)

                    // The title shows the total count, for example "租客预定(35)" when the server
                    // reports 35 rows.
                    initTitle("租客预定(" + mTotalSize + ")")

                    showData(data.data!!.list!!)

                }

                override fun onError(e: Throwable) {
                    super.onError(e)

                    //隐藏下拉加载动画
                    mRefresh?.setRefreshing(false)
                    //加载失败处理
                    oErrorDeal()
                }
            })
    }


    private fun showData(data: List<SaleTenReserveInfo>) {
        if (data.isEmpty()) {
            // An empty first page clears the list, but an empty later page leaves the rows already
            // shown.
            if (mPageIndex == 0) mAdapter.setDataHolders(null)
        } else {
            val list: MutableList<TenReservationDataHolder> = mutableListOf()
            for (item in data) {
                list.add(TenReservationDataHolder(item))
            }
            // Pages after the first are appended, and the first page replaces what was shown.
            if (mPageIndex > 0)
                mAdapter.addDataHolder(list)
            else
                mAdapter.setDataHolders(list)
        }

        //隐藏下拉刷新动画
        mRefresh?.setRefreshing(false)
    }


    //筛选列表返回
    override fun onFilterClick(queryFormData: HashMap<String, String>, title: String) {
        //更新数据
        mQueryData.putAll(queryFormData)

        // An empty title means the filter was reset, so the tab goes back to the fragment's
        // default text and is unchecked.
        if (TextUtils.isEmpty(title)) {
            // 设置为默认值
            mCurRb?.setTabText(mCurFragment?.getDefaultTitle())
            mCurRb?.setChecked(false)
        } else {
            // 设置为当前值
            mCurRb?.setTabText(title)
            mCurRb?.setChecked(true)
        }

        //关闭Tab
        closeTab()

        // The list is reloaded only after the new filter values are merged and the panel is
        // closed.
        onRefreshTop()

    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before reloading, so one event leads to only one reload.
        if (mNeedRefresh){
            mNeedRefresh = false
            onRefreshTop()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReloadList(data: ResponseNoData){
        // This only marks the list as stale; the reload waits until the screen resumes.
        mNeedRefresh = true
    }

    override fun getLayoutId(): Int {
        return R.layout.sale_activity_kn_ten_revation
    }
}
