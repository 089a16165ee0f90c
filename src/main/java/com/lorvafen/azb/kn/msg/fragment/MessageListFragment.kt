/*
 * Shows a paged list of messages of one type, set by the "type" argument that the companion
 * factories write. loadData requests a page from HttpImp.msgList and showData either replaces or
 * appends adapter rows. A row click either marks the message read and opens a screen chosen by its
 * kind, or removes it and asks the server to delete it. The fragment registers on the default
 * EventBus for its whole lifetime: it posts a MessageEvent when refreshed from the top and reacts
 * to MessageEvents carrying the same type.
 */
package com.lorvafen.azb.kn.msg.fragment

import android.os.Bundle
import android.text.TextUtils

import com.lorvafen.azb.R
import com.lorvafen.azb.base.AppUserConfig
import com.lorvafen.azb.housebean.HouseBeanDetailActy
import com.lorvafen.azb.kn.base.BaseAppFragment
import com.lorvafen.azb.kn.event.MessageEvent
import com.lorvafen.azb.kn.msg.holder.MsgNoticeDataHolder
import com.lorvafen.azb.kn.sales.LookHouseDetailsActivity
import com.lorvafen.azb.kn.sales.TenantsPhoneCallActivity
import com.lorvafen.azb.kn.sales.TenantsSearchHouseActy
import com.lorvafen.azb.kn.sales.TenantsSearchHouseDetailsActy
import com.lorvafen.azb.kn.self.AccountDetailActy
import com.lorvafen.azb.lease.LeaseInfoActy
import com.lorvafen.azb.main4new.MonthlyManagerActivity
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.bean.MessageInfo
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.observer.SimpleObserver
import com.lorvafen.azb.net.response.Response
import com.lorvafen.azb.net.response.ResponseNoData
import com.lorvafen.azb.net.response.TotalRsp
import com.blankj.utilcode.util.ToastUtils
import com.cynovo.house.activity.EditInformationActivity
import com.cynovo.house.activity.TenantDetailActivity
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import com.sum.lib.rvadapter.RecyclerDataHolder
import com.sum.lib.rvadapter.listener.RecycleViewCallBack

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Receives row callbacks from each MsgNoticeDataHolder it creates, so onItemClick is reached for
 * both clicks and deletes.
 */
class MessageListFragment : BaseAppFragment(), RecycleViewCallBack<MessageInfo> {

    /**
     * Message type of this list; it decides which events apply here and is sent as the "type"
     * query value.
     */
    private var mType: Int = 0
    /**
     * Query map reused for every page request; "type" is set once and "count" and "offset" are
     * overwritten on each load.
     */
    private var mQueryData = HashMap<String, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so onMessageEvent can fire even while the
        // view is not shown.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onRefreshTop() {
        super.onRefreshTop()
        val event = MessageEvent()
        // opType 1 is the kind that onMessageEvent handles as a mark-read request, and only when
        // messageId is non-empty.
        event.opType = 1
        event.messageType = mType
        EventBus.getDefault().post(event)
    }

    override fun initViews(): Int {
        return R.layout.msg_fragment_message_list
    }

    override fun initParams() {
        setEmptyImgRes(R.mipmap.msg_no_data)
        mEmptyContent = "您暂时还没有任何消息哦~"
        super.initRefreshRecyclerView()
        super.initSwipeRefreshLayout(SwipyRefreshLayoutDirection.BOTH)
        // Throws if the fragment was built without arguments, which the factories below prevent; a
        // missing key gives type 1.
        mType = arguments!!.getInt("type", 1)
        mQueryData["type"] = mType.toString()
    }

    override fun loadData() {
        // Posted to the view queue so the spinner starts even if the layout has not run yet.
        mRefresh.post {
            mRefresh.isRefreshing = true
        }
        mQueryData.put("count", mPageSize.toString())
        // Offset counts items, not pages: with mPageIndex 2 and mPageSize 10 the request asks for
        // 10 items from offset 20.
        mQueryData.put("offset", (mPageIndex * mPageSize).toString())
        HttpImp.msgList(mQueryData, object : BaseObserver<Response<TotalRsp<MessageInfo>>>() {
            override fun onNext(t: Response<TotalRsp<MessageInfo>>) {
                // Stores the server's total item count.
                totalSize = t.data.count
                showData(t.data.list)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                if (mRefresh != null) {
                    mRefresh.isRefreshing = false
                }
                oErrorDeal()
            }
        })
    }

    /**
     * mPageIndex 0 replaces all rows and a higher index appends, so a reload at index 0 drops
     * older rows.
     */
    private fun showData(data: List<MessageInfo>) {
        if (data.isEmpty()) {
            // An empty first page clears the list, while an empty later page leaves the rows
            // already shown.
            if (mPageIndex == 0) {
                mAdapter.setDataHolders(null)
            }
        } else {
            val dataHolders = ArrayList<RecyclerDataHolder<*>>()
            for (info in data) {
                // Each item is given this list's type before its holder is built, since the holder
                // is shared by every type.
                info.initLocalType(mType)
                dataHolders.add(MsgNoticeDataHolder(info, this))
            }
            if (mPageIndex > 0) {
                mAdapter.addDataHolder(dataHolders)
            } else {
                mAdapter.setDataHolders(dataHolders)
            }
        }
        if (mRefresh != null) {
            mRefresh.isRefreshing = false
        }
    }

    /** 已读/删除请求参数 */
    private val mOpData = HashMap<String, String>()
    /**
     * One observer is shared by all delete requests, and their results are not checked here.
     */
    private val mSimpleObserver = SimpleObserver<ResponseNoData>()

    /**
     * pos is -11 for a row click; any other value is the adapter position to remove. mOpData is
     * overwritten on each call, so it always describes this message.
     */
    override fun onItemClick(pos: Int, info: MessageInfo) {
        val type = info.mMsgType
        mOpData.put("id", info.id)
        mOpData.put("type", type.toString())
        // -11 为点击条目，其余为删除
        if (pos == -11) {
            if (!info.isRead) {
                // Marked locally first, so the row shows as read without waiting for the server;
                // the MessageInfo is posted on EventBus only when the server answers OK.
                info.setRead()
                HttpImp.msgRead(mOpData, object : BaseObserver<ResponseNoData>() {
                    override fun onNext(t: ResponseNoData) {
                        if (t.isOK) {
                            EventBus.getDefault().post(info)
                        }
                    }
                })
            }

            // The target screen depends on mMsgType and, for some types, on jump_status or
            // msg_type; any value not matched here only marks the message read.
            if (type == 2) {
                // 看房
                LookHouseDetailsActivity.open(mContext, info.oid)
            } else if (type == 1) {
                // 通话记录
                TenantsPhoneCallActivity.open(mContext)
            } else if (type == 3 || type == 4) {
                if (info.jump_status == "1") {
                    TenantDetailActivity.jumpIn(mContext, info.oid)
                } else if (info.jump_status == "2") {
                    EditInformationActivity.open(mContext, info.oid)
                }
            } else if (type == 5) {
                // For type 5, msg_type "12" opens nothing, and other values need either bill
                // permission or else show a toast.
                if (info.msg_type != "12") {
                    if (AppUserConfig.getInstance().userPermission.accept_bill ||
                        AppUserConfig.getInstance().userPermission.refund_bill
                    ) {
                        MonthlyManagerActivity.jumpIn(context)
                    } else {
                        ToastUtils.showShort(R.string.app_financial_tip)
                    }
                }
            } else if (type == 9) {
                // 支出账单
                LeaseInfoActy.jumpInSingleTask(mContext, info.oid, "bill")
            } else if (type == 10) {
                // 收账到账
                AccountDetailActy.jumpIn(mContext)
            } else if (type == 11) {
                // 租赁信息
                LeaseInfoActy.jumpIn(mContext, info.oid)
            } else if (type == 13) {
                // 找房信息
                if (info.jump_status == "15") {
                    TenantsSearchHouseDetailsActy.jumpIn(mContext, info.oid)
                } else if (info.jump_status == "16") {
                    TenantsSearchHouseActy.jumpIn(mContext)
                }
            } else if (type == 14) {
                HouseBeanDetailActy.jumpIn(mContext)
            }
        } else {
            // The row is removed before the delete request and is not put back if the request
            // fails.
            mAdapter.removeDataHolder(pos)
            HttpImp.msgDelete(mOpData, mSimpleObserver)
        }
    }

    /**
     * Delivered on the main thread, because both branches change the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(data: MessageEvent) {
        if (data.opType == 2) {
            if (data.messageType == mType) {
                // Reloads with the current mPageIndex, so after paging this fetches that page, not
                // the first one.
                loadData()
            }
        } else if (data.opType == 1) {
            if (data.messageType == mType && !TextUtils.isEmpty(data.messageId)) {
                // 标记已读
                for (holder in mAdapter.dataHoders) {
                    if (holder.data is MessageInfo) {
                        val info = holder.data as MessageInfo
                        if (info.id == data.messageId) {
                            info.setRead()
                        }
                    }
                }
                // The whole list is redrawn because the matching row's position is not tracked.
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    companion object {

        /**
         * 系统分类消息
         */
        fun openSystem(): MessageListFragment {
            // Type 8 is set directly here, which gives the same result as openType(8).
            val fragment = MessageListFragment()
            val bundle = Bundle()
            bundle.putInt("type", 8)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Every factory passes its type under the "type" key, which initParams reads back.
         */
        private fun openType(type: Int): MessageListFragment {
            val fragment = MessageListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * 房源分类消息
         */
        fun openHouse(): MessageListFragment {
            return openType(7)
        }

        /* ********************************** 销售分类消息 */
        /**
         * 通话记录消息
         */
        fun openSalePhone(): MessageListFragment {
            return openType(1)
        }

        /**
         * 看房消息
         */
        fun openSaleHouse(): MessageListFragment {
            return openType(2)
        }

        /* ********************************** 财务分类消息 */
        /**
         * 支付账单消息
         */
        fun openMoney(): MessageListFragment {
            return openType(9)
        }

        /**
         * 收款到账消息
         */
        fun openRecept(): MessageListFragment {
            return openType(10)
        }

        /**
         * 租赁信息消息
         */
        fun openLease(): MessageListFragment {
            return openType(11)
        }

        /**
         * 找房信息消息
         * @return [MessageListFragment]
         */
        fun openFindHouse(): MessageListFragment {
            return openType(13)
        }

        /**
         * 屋豆管家消息
         * @return [MessageListFragment]
         */
        fun openHouseBean(): MessageListFragment {
            return openType(14)
        }
    }
}
