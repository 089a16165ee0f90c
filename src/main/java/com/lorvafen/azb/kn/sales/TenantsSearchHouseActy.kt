/*
 * Shows a paged list of tenants' house-seeking requests, with two filter tabs and swipe refresh at
 * both ends. Each tab button is tied to a cached filter fragment shown in fl_content. A submitted
 * filter comes back through onFilterClick, which merges its values into mQueryData and reloads
 * from page 0. getData sends mQueryData plus an offset of page*count, and its observer either
 * replaces or extends datas depending on page. While the activity exists, an EventBus subscription
 * marks a loaded item as viewed when a ViewPhoneNumber event carries its id.
 */
package com.lorvafen.azb.kn.sales

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorvafen.azb.R
import com.lorvafen.azb.base.AppUserConfig
import com.lorvafen.azb.base.BaseActivity
import com.lorvafen.azb.house4new.event.ViewPhoneNumber
import com.lorvafen.azb.kn.sales.fragment.BaseFilterFragment
import com.lorvafen.azb.kn.sales.fragment.FindHouseStateFilterFragment
import com.lorvafen.azb.kn.sales.fragment.TenantsSearchMoreFilterFragment
import com.lorvafen.azb.kn.sales.hoder.TenantsSearchHouseAdapter
import com.lorvafen.azb.kn.sales.model.FindHouseWrapper
import com.lorvafen.azb.kn.sales.model.TenantsSearchHouse
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.response.Response
import com.lorvafen.azb.utils.FragmentCacheManager
import com.lorvafen.azb.view.MultiRadioButton
import com.blankj.utilcode.util.ToastUtils
import com.cynovo.house.utils.TitleBarUtils
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TenantsSearchHouseActy : BaseActivity(), View.OnClickListener, BaseFilterFragment.OnFilterClickListener {

    companion object {
        /**
         * Starts the screen only when the user's findHouse permission flag is set; otherwise it
         * shows the permission toast and starts nothing.
         */
        fun jumpIn(context: Context) {
            val userPermission = AppUserConfig.getInstance().userPermission
            if (userPermission.findHouse) {
                context.startActivity(Intent(context, TenantsSearchHouseActy::class.java))
            } else {
                ToastUtils.showShort(R.string.app_permission_tip)
            }
        }
    }

    /**
     * Zero-based page index; with count 20, page 2 requests offset 40.
     */
    var page: Int = 0
    /**
     * -1 means no filter tab is open; changeTab compares against this to decide between opening
     * and closing a tab.
     */
    private var mCurTabIndex: Int = -1
    val count: Int = 20

    private var mCurRb: MultiRadioButton? = null
    private var mCurFragment: BaseFilterFragment? = null
    private lateinit var mCacheManager: FragmentCacheManager

    /**
     * Filter values gathered from both tabs; putAll keeps keys from earlier submissions unless a
     * new map overwrites them, so the two tabs' filters combine.
     */
    private var mQueryData: HashMap<String, String> = HashMap()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TitleBarUtils.setColor(this, R.color.color_title_bar)
        setContentView(R.layout.tenants_search_house)
        // Paired with the unregister in onDestroy, so viewPhone only receives events while this
        // activity exists.
        EventBus.getDefault().register(this)
        initView()
        getData()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    val datas = arrayListOf<TenantsSearchHouse>()
    var adapter: TenantsSearchHouseAdapter? = null
    private fun initView() {
        findViewById<ImageView>(R.id.back_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                back()
            }
        })
        findViewById<TextView>(R.id.center_tv).text = "租客求租"
        // BOTH lets one layout trigger refresh from the top and load-more from the bottom;
        // onRefresh tells them apart by direction.
        findViewById<SwipyRefreshLayout>(R.id.swipe_refresh_layout).direction = SwipyRefreshLayoutDirection.BOTH
        findViewById<SwipyRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(object : SwipyRefreshLayout.OnRefreshListener {
            override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    refreshData()
                } else {
                    loadMore()
                }
            }
        })

        findViewById<MultiRadioButton>(R.id.mb_filter_1).setOnClickListener(this)
        findViewById<MultiRadioButton>(R.id.mb_filter_2).setOnClickListener(this)

        // Each radio button is registered as the key for a fragment class, so
        // setCurrentFragment(tab) can later show the matching filter panel.
        val cacheManager = FragmentCacheManager.instance()
        cacheManager.setUp(this, R.id.fl_content)
        cacheManager.addFragmentToCache(findViewById(R.id.mb_filter_1), FindHouseStateFilterFragment::class.java)
        cacheManager.addFragmentToCache(findViewById(R.id.mb_filter_2), TenantsSearchMoreFilterFragment::class.java)

        mCacheManager = cacheManager


        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(context)
        adapter = TenantsSearchHouseAdapter(context, datas)
        adapter?.setOnItemClickListener(object : TenantsSearchHouseAdapter.OnItemClickListener {
            override fun onItemClick(pos: Int) {
                // pos indexes datas, the same list the adapter was built with.
                val houseId = datas[pos].id
                TenantsSearchHouseDetailsActy.jumpIn(context, houseId)
            }
        })
        findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
    }


    override fun onClick(v: View?) {
        if (v?.id == R.id.mb_filter_1) {
            val radioButton = findViewById<MultiRadioButton>(R.id.mb_filter_1)
            changeTab(1, radioButton)
        } else if (v?.id == R.id.mb_filter_2) {
            val radioButton2 = findViewById<MultiRadioButton>(R.id.mb_filter_2)
            changeTab(2, radioButton2)
        }
    }

    /**
     * Tapping the open tab again closes it. Tapping another tab closes the old arrow, opens the
     * new one, shows its cached fragment and calls restoreState on it when it is a
     * BaseFilterFragment.
     */
    private fun changeTab(index: Int, tab: MultiRadioButton) {
        if (mCurTabIndex != index) {
            mCurTabIndex = index
            if (mCurRb != null) {
                mCurRb?.setArrowOpen(false)
            }
            tab.setArrowOpen(true)
            mCurRb = tab
            val showFragment = mCacheManager.setCurrentFragment(tab)
            if (showFragment is BaseFilterFragment) {
                mCurFragment = showFragment
                mCurFragment?.restoreState()
            }
        } else {
            closeTab()
        }
    }

    override fun onFilterClick(queryFormData: HashMap<String, String>, title: String) {
        // An empty title resets the tab to the fragment's default title and unchecks it. A
        // non-empty title is shown and the tab is checked. In either case the panel closes and the
        // list reloads from page 0.
        mQueryData.putAll(queryFormData)
        if (TextUtils.isEmpty(title)) {
            if (mCurRb != null) {
                mCurRb?.setTabText(if (mCurFragment != null) mCurFragment?.getDefaultTitle() else null)
            }
            mCurRb?.isChecked = false
        } else {
            mCurRb?.setTabText(title)
            mCurRb?.isChecked = true
        }
        closeTab()
        refreshData()
    }

    /**
     * Resets the tab index and returns the result of removeShowFragment; onBackPressed uses that
     * result to decide whether closing a panel consumed the back press.
     */
    private fun closeTab(): Boolean {
        mCurTabIndex = -1
        mCurRb?.setArrowOpen(false)
        return mCacheManager.removeShowFragment()
    }

    override fun onBackPressed() {
        if (!closeTab()) {
            super.onBackPressed()
        }
    }

    private fun refreshData() {
        page = 0
        getData()
    }

    private fun loadMore() {
        // The page is increased before the request; onError decreases it again, so a failed
        // load-more can be retried at the same offset.
        page++
        getData()
    }

    private fun getData() {
        val nameValuePair = HashMap<String, String>()
        // Missing filter keys are sent as empty strings, so every request carries all four keys.
        nameValuePair["housetype"] = mQueryData["housetype"] ?: ""
        nameValuePair["phone"] = mQueryData["phone"] ?: ""
        nameValuePair["timeStart"] = mQueryData["timeStart"] ?: ""
        nameValuePair["timeEnd"] = mQueryData["timeEnd"] ?: ""
        nameValuePair["offset"] = "" + (page * count)
        nameValuePair["count"] = "" + count

        HttpImp.find_house(nameValuePair, object : BaseObserver<Response<FindHouseWrapper>>() {
            override fun onNext(t: Response<FindHouseWrapper>) {
                val found = t.data
                // The title shows the total count reported by the server, not the number of items
                // loaded.
                findViewById<TextView>(R.id.center_tv).text = "租客求租(${found.count})"

                val mList = found.list
                // Page 0 replaces the list; later pages append, so each successful load-more adds
                // up to count rows.
                if (page == 0) datas.clear()
                datas.addAll(mList)
                adapter?.setDatas(datas)
                adapter?.notifyDataSetChanged()
            }

            override fun onComplete() {
                super.onComplete()
                // Stops the spinner for both refresh directions.
                findViewById<SwipyRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Undoes the increment from a failed loadMore; a failed refresh leaves page at 0.
                if (page > 0) page--
                findViewById<SwipyRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
            }
        })
    }

    /**
     * 此方法为接收EventBus中信息的方法
     * 用@Subscribe修饰，threadMode设置的是在主线程中
     * @param viewPhone
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun viewPhone(viewPhone: ViewPhoneNumber) {
        // Marks the first loaded item with a matching id as viewed and redraws only that row; an
        // id that is not in datas changes nothing.
        val id = viewPhone.findHouseId
        for (i in 0 until datas.size) {
            if (datas[i].id == id) {
                datas[i].has_viewed = 1
                if (adapter != null) {
                    adapter?.notifyItemChanged(i)
                }
                break
            }
        }
    }
}
