/*
 * Builds the user's "mine" screen: a header filled from the cached AppUserConfig, rows that open
 * other activities or call dialogs, and, for merchants, a balance and bank card section loaded
 * over the network. initParams runs once the layout from initViews exists, fills the header
 * through loadInfo, wires every click and chooses which merchant rows are visible. getCardInfo
 * stores the response in bankInfo, which the balance row then passes to BalanceActy. EventBus
 * delivers UseEvent and BankEvent on the main thread to refresh the header or the card data.
 * Pull-to-refresh also calls getCardInfo, and its observer stops the spinner when the request
 * ends.
 */
package com.lorvafen.azb.kn

import android.app.AlertDialog
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.lorvafen.azb.R
import com.lorvafen.azb.base.AppUserConfig
import com.lorvafen.azb.kn.base.BaseAppFragment
import com.lorvafen.azb.kn.event.BankEvent
import com.lorvafen.azb.kn.event.UseEvent
import com.lorvafen.azb.kn.self.BalanceActy
import com.lorvafen.azb.kn.self.BankCardManagerActy
import com.lorvafen.azb.kn.self.FeedbackActivity
import com.lorvafen.azb.kn.self.SelfInfoActivity
import com.lorvafen.azb.kn.self.SettingActivity
import com.lorvafen.azb.kn.self.beans.BankInfo
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.response.Response
import com.lorvafen.azb.utils.AppUtils
import com.lorvafen.azb.utils.CheckAndUpdateAPK
import com.blankj.utilcode.util.PhoneUtils
import com.bumptech.glide.Glide

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelfFragment : BaseAppFragment() {
    /**
     * Last card response from getCardInfo; it stays null until the first onNext, so a tap on the
     * balance row before then passes null to BalanceActy.jumpIn.
     */
    var bankInfo: BankInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy keeps onUserEvent and onBankEvent
        // subscribed for the fragment's whole life, not just while its view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Every lookup goes through requireView, so this must only run after the layout from initViews
     * has been inflated.
     */
    override fun initParams() {
        requireView().findViewById<TextView>(R.id.tv_version).text = "V 2.2.1"

        loadInfo()

        //个人信息跳转
        requireView().findViewById<RelativeLayout>(R.id.rl_info).setOnClickListener {
            startActivity(SelfInfoActivity::class.java)
        }

        //设置
        requireView().findViewById<LinearLayout>(R.id.ll_setting).setOnClickListener {
            startActivity(SettingActivity::class.java)
        }
        //反馈
        requireView().findViewById<LinearLayout>(R.id.ll_feed_back).setOnClickListener {
            startActivity(FeedbackActivity::class.java)
        }
        //拨打电话
        requireView().findViewById<LinearLayout>(R.id.ll_phone).setOnClickListener {
            phoneDialog()
        }
        //经理的电话
        requireView().findViewById<LinearLayout>(R.id.manager_phone).setOnClickListener {
            phoneManagerDialog()
        }
        //检查更新
        requireView().findViewById<TextView>(R.id.tv_version).setOnClickListener {
            // activity!! throws if the fragment is not attached to an activity when the version
            // text is tapped.
            CheckAndUpdateAPK(activity!!, true).checkUpdate()
        }

        requireView().findViewById<LinearLayout>(R.id.money).setOnClickListener {
            BalanceActy.jumpIn(activity!!, bankInfo)
        }
        requireView().findViewById<LinearLayout>(R.id.bank_card).setOnClickListener {
            BankCardManagerActy.jumpIn(activity!!)
        }
        // Non-merchants never see the balance or bank card rows, and no card request is sent for
        // them here. Merchants see each row only when its permission flag is true: getTransList
        // true with getManagerCard false shows the balance row and hides the bank card row. The
        // card data is fetched for every merchant, whatever the flags.
        val userInfo = AppUserConfig.getInstance().getUserInfo()
        if (userInfo.isMerchant()) {
            if (AppUserConfig.getInstance().getUserPermission().getTransList()) {
                requireView().findViewById<LinearLayout>(R.id.money).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.money).visibility = View.GONE
            }
            if (AppUserConfig.getInstance().getUserPermission().getManagerCard()) {
                requireView().findViewById<LinearLayout>(R.id.bank_card).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.bank_card).visibility = View.GONE
            }
            getCardInfo()
        } else {
            requireView().findViewById<LinearLayout>(R.id.money).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.bank_card).visibility = View.GONE
        }
        // A pull always requests card data, even for non-merchants whose rows are hidden.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener {
            getCardInfo()
        }
    }

    private fun phoneDialog() {
        // The dialog is created before its view is inflated so both button listeners can capture
        // alertDialog and dismiss it.
        val alertDialog = AlertDialog.Builder(requireContext()).create()
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.house_alert_layout, null)
        view.findViewById<TextView>(R.id.dialog_title).text = "客服电话"
        val phone_400 = AppUserConfig.getInstance().getUserInfo().getPhone_400()
        view.findViewById<TextView>(R.id.dialog_content).text = "请拨打$phone_400"
        view.findViewById<TextView>(R.id.dialog_left).text = "取消"
        view.findViewById<TextView>(R.id.dialog_right).text = "拨打电话"
        view.findViewById<TextView>(R.id.dialog_left).setOnClickListener {
            alertDialog.dismiss()
        }
        view.findViewById<TextView>(R.id.dialog_right).setOnClickListener {
            alertDialog.dismiss()
            // "转" in the stored number is replaced by two commas, which dialers read as pauses.
            // For example, "4001234567转8" becomes "4001234567,,8", so the extension is sent after
            // the call connects.
            PhoneUtils.dial(phone_400.replace("转", ",,"))
        }
        alertDialog.setView(view)
        alertDialog.show()
    }

    /**
     * Same layout and dialing as phoneDialog; only the title differs, and the number shown and
     * dialed also comes from getPhone_400.
     */
    private fun phoneManagerDialog() {
        val alertDialog = AlertDialog.Builder(requireContext()).create()
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.house_alert_layout, null)
        view.findViewById<TextView>(R.id.dialog_title).text = "客户经理"
        val phone_400 = AppUserConfig.getInstance().getUserInfo().getPhone_400()
        view.findViewById<TextView>(R.id.dialog_content).text = "请拨打$phone_400"
        view.findViewById<TextView>(R.id.dialog_left).text = "取消"
        view.findViewById<TextView>(R.id.dialog_right).text = "拨打电话"
        view.findViewById<TextView>(R.id.dialog_left).setOnClickListener {
            alertDialog.dismiss()
        }
        view.findViewById<TextView>(R.id.dialog_right).setOnClickListener {
            alertDialog.dismiss()
            PhoneUtils.dial(phone_400.replace("转", ",,"))
        }
        alertDialog.setView(view)
        alertDialog.show()
    }

    /**
     * Fills the header from the cached user config. It runs at startup and again on a UseEvent of
     * type TYPE_INFO_UPDATE, so profile edits show without recreating the fragment.
     */
    private fun loadInfo() {
        requireView().findViewById<TextView>(R.id.tv_name).text = AppUserConfig.getInstance().getUserInfo().getTruename()
        requireView().findViewById<TextView>(R.id.tv_phone).text = AppUtils.changePhoneShow(AppUserConfig.getInstance().getUserInfo().getMobile())
        val icon = AppUserConfig.getInstance().getUserInfo().getIcon()
        // Glide.with(this) ties the load to this fragment's lifecycle; a failed or empty icon URL
        // shows self_house_keeper instead.
        Glide.with(this)
            .load(icon)
            .error(R.mipmap.self_house_keeper)
            .centerCrop()
            .into(requireView().findViewById<CircleImageView>(R.id.iv_image))
    }
    // Support Fragment 28.0.0 has no requireView(); the view this fragment inflated.
    private fun requireView(): View = getView()!!

    override fun initViews(): Int {
        // All view ids used in initParams, loadInfo and getCardInfo are looked up in this layout.
        return R.layout.self_fragment_kn_mine
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserEvent(data: UseEvent) {
        // Other event types leave the header untouched.
        if (data.getType() == UseEvent.TYPE_INFO_UPDATE) {
            loadInfo()
        }
    }

    private fun getCardInfo() {
        // The subscription goes into the base class's compositeDisposable together with the
        // fragment's other requests.
        HttpImp.getCards(object : BaseObserver<Response<BankInfo>>() {
            override fun onSubscribe(d: Disposable) {
                compositeDisposable.add(d)
            }

            override fun onError(e: Throwable) {
                // onError and onComplete are the only places that stop the refresh spinner, so one
                // of them must end each request.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
            }

            override fun onNext(t: Response<BankInfo>) {
                bankInfo = t.data
                // Only has_card == 1 shows a card, and only the first entry in cards. For example,
                // bank_name "ABC" and account_last4 "1234" display as "ABC(1234)". A null bankInfo
                // fails this check and clears the text.
                if (bankInfo?.has_card == 1) {
                    val mBankCardInfo = bankInfo?.cards?.get(0)
                    requireView().findViewById<TextView>(R.id.bank_card_info).text = "${mBankCardInfo?.bank_name}(${mBankCardInfo?.account_last4})"
                } else {
                    requireView().findViewById<TextView>(R.id.bank_card_info).text = ""
                }
                // The balance is shown with the yuan suffix whether or not a card exists.
                requireView().findViewById<TextView>(R.id.card_money).text = "${bankInfo?.money}元"
            }

            override fun onComplete() {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBankEvent(bankEvent: BankEvent) {
        // Only a BankEvent with isModify set triggers a refetch; all other bank events are
        // ignored.
        if (bankEvent.isModify) {
            getCardInfo()
        }
    }
}
