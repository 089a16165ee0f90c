/*
 * Shows a paged, filterable list of account transactions plus totals for balance, income,
 * outgoings and unaccounted money, all fetched from the server. onCreate wires up the views, asks
 * for the xiaoqu list to fill the third filter popup, then loads the first page. Each filter
 * choice (bill type, transaction type, xiaoqu, date) writes one of the shared filter fields and
 * calls refreshData, which resets paging before getData; pulling up calls loadMore, which advances
 * the page instead. getData builds its query from those shared fields and, on response, either
 * replaces or appends to datas, which the adapter also holds, and updates isEnd.
 */
package com.lorvafen.azb.kn.self

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.lorvafen.azb.R
import com.lorvafen.azb.base.BaseActivity
import com.lorvafen.azb.base.LoginGlobal
import com.lorvafen.azb.house.view.HouseFieldWithIdSelectPop
import com.lorvafen.azb.house4new.bean.HouseXiaoqu
import com.lorvafen.azb.http.beans.Config
import com.lorvafen.azb.kn.self.adapter.AccountDetailAdapter
import com.lorvafen.azb.kn.self.beans.Account
import com.lorvafen.azb.kn.self.beans.AccountDetail
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.response.Response
import com.lorvafen.azb.net.response.ResponseList
import com.lorvafen.azb.utils.Utils
import com.lorvafen.azb.view.DateSelectView
import com.cynovo.house.utils.TitleBarUtils
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class AccountDetailActy : BaseActivity() {
    /**
     * Becomes true when a page returns fewer than count rows or no list at all; loadMore then
     * stops without sending a request, and refreshData clears it.
     */
    var isEnd = false
    /**
     * Page index, not row index: getData multiplies it by count, so offset 2 requests rows
     * starting at 40.
     */
    var offset: Int = 0
    var count = 20
    /**
     * The filter fields below stay null until chosen; getData then sends "" for bill_type,
     * trans_type, xiaoqu_id and trans_day, and today's year and month for trans_year and
     * trans_month.
     */
    var bill_type: String? = null
    var trans_type: String? = null
    var xiaoqu_id: String? = null
    var trans_year: String? = null
    var trans_month: String? = null
    var trans_day: String? = null
    var adapter: AccountDetailAdapter? = null
    /**
     * Kept as a field because getXiaoquList_2's response arrives later and fills it via setDatas.
     */
    var threePop: HouseFieldWithIdSelectPop? = null
    /**
     * Empty when handed to threePop; the popup's entries come from the list passed to setDatas,
     * not from this field.
     */
    var xiaoquList = ArrayList<Config>()
    var sdfYMD = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    var calendar: Calendar = Calendar.getInstance()
    /**
     * Captured once when the activity is created; todayMonth is Calendar's zero-based month, so it
     * gets +1 wherever it is shown or sent.
     */
    var todayYear = calendar.get(Calendar.YEAR)
    var todayMonth = calendar.get(Calendar.MONTH)
    var today = calendar.get(Calendar.DAY_OF_MONTH)
    var datas = ArrayList<Account>()
    /**
     * Tracks whether the remain balance is readable; the click handler flips it together with the
     * text masking and the eye icon.
     */
    var showMoney = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_detail_acty)
        TitleBarUtils.setColor(this, R.color.color_title_bar)
        initView()
        getXiaoquList_2()
        refreshData()
    }

    private fun initView() {
        findViewById<View>(R.id.back).setOnClickListener { back() }
        findViewById<ImageView>(R.id.show_iv).setOnClickListener {
            if (showMoney) {
                showMoney = false
                // Password transformation masks the balance text without changing the value that
                // getData writes into it.
                findViewById<TextView>(R.id.remain).transformationMethod = PasswordTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.show_iv).setImageResource(R.mipmap.password_hide)
            } else {
                findViewById<TextView>(R.id.remain).transformationMethod = HideReturnsTransformationMethod.getInstance()
                showMoney = true
                findViewById<ImageView>(R.id.show_iv).setImageResource(R.mipmap.password_show)
            }
        }
        //---------------------------------------------------页面title
        (findViewById<TextView>(R.id.center_tv)).text = "账户明细"
        //---------------------------------------------------时间筛选
        var dateSelectView = DateSelectView(context)
        dateSelectView.setCanChangeMonth2Day(true)
        findViewById<RelativeLayout>(R.id.date_select).setOnClickListener {
            dateSelectView.toSelectStartDate()
        }
        findViewById<TextView>(R.id.date_year).text = todayYear.toString() + "年"
        // Calendar.MONTH is zero-based, so March (2) is shown as "3".
        findViewById<TextView>(R.id.date_month).text = (todayMonth + 1).toString() + ""
        dateSelectView.setOnEndDateListener(object : DateSelectView.OnEndDateListener {
            override fun onEndDate(endDateStr: String?, hasDay: Boolean) {
                if (endDateStr != null) {
                    // The selected date string must match sdfYMD's yyyy-MM-dd pattern for parse to
                    // succeed.
                    val endDate = sdfYMD.parse(endDateStr)
                    val calendar = Calendar.getInstance()
                    calendar.time = endDate

                    val year = calendar.get(Calendar.YEAR)
                    val tempMonth = calendar.get(Calendar.MONTH) + 1
                    val tempDay = calendar.get(Calendar.DAY_OF_MONTH)
                    trans_year = year.toString()
                    // Zero-pads to two digits for the request: month 3 becomes "03", month 11
                    // stays "11".
                    if (tempMonth < 10) {
                        trans_month = "0$tempMonth"
                    } else {
                        trans_month = tempMonth.toString()
                    }
                    // With no day chosen, trans_day becomes "" so the request covers the whole
                    // month; a chosen day is zero-padded like the month.
                    if (hasDay) {
                        if (tempDay < 10) {
                            trans_day = "0$tempDay"
                        } else {
                            trans_day = tempDay.toString()
                        }
                    } else {
                        trans_day = ""
                    }
                    findViewById<TextView>(R.id.date_year).text = year.toString() + "年"
                    findViewById<TextView>(R.id.date_month).text = tempMonth.toString()
                    refreshData()
                }
            }
        })
        //---------------------------------------------------布局1
        val rv = findViewById<RecyclerView>(R.id.recyclerview)
        rv.layoutManager = LinearLayoutManager(context)
        adapter = AccountDetailAdapter(context, datas)

        // pos indexes datas, the same list the adapter shows, so the clicked row's trans_id and
        // trans_type open its detail screen.
        adapter?.setOnItemClickListener(object : AccountDetailAdapter.OnItemClickListener {
            override fun onItemClick(pos: Int) {
                var temp = datas[pos]
                TradeDetailActy.jumpIn(context, temp.trans_id, temp.trans_type)
            }
        })

        findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        //---------------------------------------------------下拉刷新
        findViewById<SwipyRefreshLayout>(R.id.swipe_refresh_layout).direction = SwipyRefreshLayoutDirection.BOTH
        // Pulling down from the top restarts at the first page; any other direction loads the next
        // page.
        findViewById<SwipyRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener { direction ->
            if (direction == SwipyRefreshLayoutDirection.TOP) {
                refreshData()
            } else {
                loadMore()
            }
        }
        //---------------------------------------------------filter
        val onePop = HouseFieldWithIdSelectPop(context, LoginGlobal.getInstance().getBillType(true))
        onePop.setTextView(findViewById<TextView>(R.id.filter_one_tv))
        onePop.setOnHouseFieldSelectListener(object : HouseFieldWithIdSelectPop.OnHouseFieldSelectListener {
            override fun fieldSelected(pos: Int, config: Config) {
                // Entry 0 is the "all" option, so only the label is reset; bill_type still takes
                // that entry's fieldNo.
                if (pos == 0) {
                    findViewById<TextView>(R.id.filter_one_tv).text = "全部"
                } else {
                    findViewById<TextView>(R.id.filter_one_tv).text = config.fieldName
                }
                bill_type = config.fieldNo
                refreshData()
            }
        })
        val twoPop = HouseFieldWithIdSelectPop(context, LoginGlobal.getInstance().getTransType(true))
        twoPop.setTextView(findViewById<TextView>(R.id.filter_two_tv))
        twoPop.setOnHouseFieldSelectListener(object : HouseFieldWithIdSelectPop.OnHouseFieldSelectListener {
            override fun fieldSelected(pos: Int, config: Config) {
                if (pos == 0) {
                    findViewById<TextView>(R.id.filter_two_tv).text = "交易类型"
                } else {
                    findViewById<TextView>(R.id.filter_two_tv).text = config.fieldName
                }
                trans_type = config.fieldNo

                refreshData()
            }
        })
        // Created with the still-empty xiaoquList; its real entries arrive later through
        // getXiaoquList_2.
        threePop = HouseFieldWithIdSelectPop(context, xiaoquList)
        threePop?.setTextView(findViewById<TextView>(R.id.filter_three_tv))
        threePop?.setOnHouseFieldSelectListener(object : HouseFieldWithIdSelectPop.OnHouseFieldSelectListener {
            override fun fieldSelected(pos: Int, config: Config) {
                if (pos == 0) {
                    findViewById<TextView>(R.id.filter_three_tv).text = "全部小区"
                } else {
                    findViewById<TextView>(R.id.filter_three_tv).text = config.fieldName
                }
                xiaoqu_id = config.fieldNo
                refreshData()
            }
        })
        findViewById<LinearLayout>(R.id.filter_one_ll).setOnClickListener {
            onePop.show(findViewById<TextView>(R.id.filter_one_tv))
        }
        findViewById<LinearLayout>(R.id.filter_two_ll).setOnClickListener {
            twoPop.show(findViewById<TextView>(R.id.filter_two_tv))
        }
        findViewById<LinearLayout>(R.id.filter_three_ll).setOnClickListener {
            // Guards the click in case threePop has not been assigned.
            if(null!=threePop){
                threePop!!.show(findViewById<TextView>(R.id.filter_three_tv))
            }
        }
    }

    private fun refreshData() {
        // Shows the spinner; offset 0 makes getData's success handler clear datas before adding
        // the new rows.
        findViewById<SwipyRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
        this.isEnd = false
        this.offset = 0
        getData()

    }

    private fun loadMore() {
        if (!isEnd) {
            // Advances to the next page; onError undoes this if the request fails.
            this.offset++
            findViewById<SwipyRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
            getData()
        } else {
            // Nothing more to load, so only the spinner that the swipe started is stopped.
            findViewById<SwipyRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        }
    }

    /**
     * 获取数据
     */
    private fun getData() {
        val map = HashMap<String, String>()
        // Row offset from page index: page 0 gives "0", page 1 gives "20" with count 20.
        map["offset"] = (offset * count).toString() + ""
        map["count"] = count.toString() + ""
        map["bill_type"] = bill_type ?: ""
        map["trans_type"] = trans_type ?: ""
        map["xiaoqu_id"] = xiaoqu_id ?: ""
        // With no date chosen yet, the current year and one-based month are sent, so the first
        // load shows this month.
        map["trans_year"] = trans_year ?: todayYear.toString()
        map["trans_month"] =trans_month?: (todayMonth+1).toString()
        map["trans_day"] =trans_day?: ""
        HttpImp.get_trans_list(map, object : BaseObserver<Response<AccountDetail>>() {
            override fun onNext(t: Response<AccountDetail>) {
                // The four totals are overwritten on every page, including appended ones.
                val account = t.data as AccountDetail
                findViewById<TextView>(R.id.out_total).text = Utils.cutDecimal(account.out_money_all)
                findViewById<TextView>(R.id.income_total).text = Utils.cutDecimal(account.in_money_all)
                findViewById<TextView>(R.id.remain).text = Utils.cutDecimal(account.account_balance)
                findViewById<TextView>(R.id.no_income_total).text = Utils.cutDecimal(account.unaccount_money)
                // A first page replaces the list; later pages are appended after the rows already
                // loaded.
                if (offset == 0) {
                    datas.clear()
                }
                if (null != account.list) {
                    datas.addAll(account.list)
                    // A short page ends paging: 20 requested and 13 returned sets isEnd, while
                    // exactly 20 leaves it false and needs one more request to find the end.
                    isEnd = account.list.size < count
                } else {
                    isEnd = true
                }
                adapter?.notifyDataSetChanged()
            }
            override fun onError(e: Throwable) {
                super.onError(e)
                // Rolls the page back so the next pull-up asks for the same page again; a failed
                // first page stays at 0.
                if (offset > 0) {
                    offset--
                }
                // The spinner is stopped on both error and completion, so whichever one ends the
                // request also clears the refresh indicator.
                findViewById<SwipyRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing = false
            }
            override fun onComplete() {
                super.onComplete()
                findViewById<SwipyRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing = false
            }
        })
    }


    private fun getXiaoquList_2() {
        HttpImp.get_xiaoqu_list(object : BaseObserver<ResponseList<HouseXiaoqu>>() {
            override fun onNext(t: ResponseList<HouseXiaoqu>) {
                // This local list shadows the activity's xiaoquList field, which is left
                // unchanged.
                val xiaoquList = t.data
                val temp = ArrayList<Config>()
                // Leading "all" entry with an empty id; when chosen, threePop's listener at
                // position 0 sets xiaoqu_id to that empty id.
                temp.add(Config("全部", ""))
                val size = xiaoquList.size
                for (i in 0 until size) {
                    temp.add(Config(xiaoquList[i].xiaoqu_name, xiaoquList[i].xiaoqu_id))
                }
                // Safe-call: if threePop were still null here, the fetched list would simply be
                // dropped.
                threePop?.setDatas(temp)
            }

        })

    }

    companion object {

        /**
         * Starts the screen with no extras, so every filter begins unset and the first load covers
         * the current month.
         */
        fun jumpIn(context: Context) {
            val intent = Intent(context, AccountDetailActy::class.java)
            context.startActivity(intent)
        }
    }
}
