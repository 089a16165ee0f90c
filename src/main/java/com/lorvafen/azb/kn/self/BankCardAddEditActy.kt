/*
 * Lets the user add a new bank card or replace a bound one, picking the mode from the "card_id"
 * extra (empty means add). The selectors are linked: choosing a bank or a city refreshes the
 * branch selector, and typing an 8-character card prefix looks up the bank and fills it in.
 * Tapping the add button checks the form, then asks for the trade password, then for a
 * verification code, and only then calls submit. A successful save sets isModify, and back()
 * reports it to listeners through a BindBankEvent.
 */
package com.lorvafen.azb.kn.self

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import com.lorvafen.azb.R
import com.lorvafen.azb.base.AppUserConfig
import com.lorvafen.azb.base.BaseActivity
import com.lorvafen.azb.base.LoginGlobal
import com.lorvafen.azb.http.beans.Config
import com.lorvafen.azb.kn.event.BindBankEvent
import com.lorvafen.azb.kn.self.beans.Bank
import com.lorvafen.azb.kn.self.beans.BankSearch
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.response.Response
import com.lorvafen.azb.net.response.ResponseList
import com.lorvafen.azb.net.response.ResponseNoData
import com.lorvafen.azb.utils.TradePwdVerifyUtil
import com.lorvafen.azb.utils.TradeVerifyCodeUtil
import com.lorvafen.azb.view.BankBranchSelectView
import com.lorvafen.azb.view.BankSelectView
import com.lorvafen.azb.view.SingleTextView
import com.lorvafen.azb.view.WheelHierarchyView
import com.lorvafen.azb.view.WheelSelectView
import com.blankj.utilcode.util.ToastUtils
import com.cynovo.house.utils.TitleBarUtils

import org.greenrobot.eventbus.EventBus

class BankCardAddEditActy : BaseActivity() {
    /**
     * Set once in onCreate; it picks the screen texts, the verify type sent with the code request,
     * and whether card_id goes into the request.
     */
    var isAddCard: Boolean = true
    public var card_id: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bankcard_add_edit_acty)
        TitleBarUtils.setColor(this, R.color.color_title_bar)
        // jumpIn turns a null id into "", and a missing extra gives null here, so both cases land
        // in add mode on the next line.
        card_id = intent.getStringExtra("card_id")
        isAddCard = TextUtils.isEmpty(card_id)
        initView()
        setDefaultValue()
        // The province/city list loads asynchronously, so the address wheel stays empty until
        // get_area answers.
        getProvinceCity()

    }

    private fun initView() {
        findViewById<View>(R.id.btn_back).setOnClickListener { back() }
        val title = findViewById<TextView>(R.id.center_tv)
        // The title and the submit button get the same text, so both change with the mode.
        title.text = if (isAddCard) "添加银行卡" else "更换银行卡"
        val addCard = findViewById<TextView>(R.id.add_card)
        addCard.text = if (isAddCard) "添加银行卡" else "更换银行卡"
        val titleTips = findViewById<TextView>(R.id.title_tips)
        titleTips.text = if (isAddCard) "绑定的银行卡将用于提现，仅支持绑定储蓄卡" else "更换的银行卡将会替换之前绑定的储蓄卡，作为新的提现账户"

        val accountType = findViewById<WheelSelectView>(R.id.account_type)
        accountType.setTitle("银行卡账户类型")
        // The account-type options come from LoginGlobal and must be loaded before this screen
        // opens, or the wheel has nothing to offer.
        accountType.setFirstItems(LoginGlobal.getInstance().getAccountType())
        val userName = findViewById<SingleTextView>(R.id.user_name)
        userName.setTitle("持卡人")
        findViewById<SingleTextView>(R.id.user_name).setHintStr("请输入持卡人姓名")
        val card_no = findViewById<SingleTextView>(R.id.user_card_no)
        card_no.setTitle("卡号")
        findViewById<SingleTextView>(R.id.user_card_no).setHintStr("请输入持卡人银行卡号")
        findViewById<SingleTextView>(R.id.user_card_no).setInputType(SingleTextView.NUMBER)
        val address = findViewById<WheelHierarchyView>(R.id.address)
        address.setTitle("开户银行所在省市")
        val yinhang = findViewById<BankSelectView>(R.id.bank_select)
        yinhang.setTitle("银行名称")
        val zhihang = findViewById<BankBranchSelectView>(R.id.bank_branch_select)
        zhihang.setTitle("支行名称")

        // The chosen bank's id, which may be null, goes to the branch selector so that it lists
        // branches of that bank.
        findViewById<BankSelectView>(R.id.bank_select).setOnBankSelectListener(object : BankSelectView.OnBankSelectListener {
            override fun onBankSelect(bank: Bank?) {
                findViewById<BankBranchSelectView>(R.id.bank_branch_select).setBankInfo(bank?.id);
            }
        })
        // Only the second level of the address (the city) goes to the branch selector, so branch
        // choices depend on both the bank and the city.
        findViewById<WheelHierarchyView>(R.id.address).setOnWheelSelectedListener(object : WheelHierarchyView.OnWheelSelectedListener {
            override fun onSelected() {
                val view = findViewById<WheelHierarchyView>(R.id.address)
                val value = view.secondItemValue
                findViewById<BankBranchSelectView>(R.id.bank_branch_select).setBankCity(value)
            }
        })


        findViewById<SingleTextView>(R.id.user_card_no).content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val cardNum = s?.toString()
                // The lookup fires only at a length of exactly 8. Typing past 8 fires it once;
                // deleting back to 8 fires it again; pasting a longer number in one step skips it.
                if (cardNum != null && cardNum.length == 8) {
                    get_bank_name(cardNum)
                }
            }
        })
        findViewById<WheelSelectView>(R.id.account_type).setOnWheelSelectedListener(object : WheelSelectView.OnWheelSelectedListener {
            override fun onSelected() {
                val view = findViewById<WheelSelectView>(R.id.account_type)
                val value = view.firstItemValue
                // Account type "1" switches the name field to company wording, and any other value
                // restores the cardholder wording. The hints change, but text already typed stays.
                if ("1" == value) {
                    val userName = findViewById<SingleTextView>(R.id.user_name)
                    userName.setTitle("公司名称")
                    findViewById<SingleTextView>(R.id.user_name).setHintStr("请输入公司名称")
                    findViewById<SingleTextView>(R.id.user_card_no).setHintStr("请输入公司银行卡号")
                } else {
                    val userName = findViewById<SingleTextView>(R.id.user_name)
                    userName.setTitle("持卡人")
                    findViewById<SingleTextView>(R.id.user_name).setHintStr("请输入持卡人姓名")
                    findViewById<SingleTextView>(R.id.user_card_no).setHintStr("请输入持卡人银行卡号")
                }
            }
        })
        findViewById<TextView>(R.id.add_card).setOnClickListener { v -> addCard() }
    }

    /**
     * Fills fields from the stored user profile and locks them, so a user with an account type and
     * name on file cannot change them here.
     */
    private fun setDefaultValue() {
        val userInfo = AppUserConfig.getInstance().userInfo
        val accountType = userInfo.accountType
        // A stored type of "0" counts as unset, so the wheel stays editable, just as for an empty
        // value.
        if (!TextUtils.isEmpty(accountType) && "0" != accountType) {

            findViewById<WheelSelectView>(R.id.account_type).setFirstSelectedItem(Config("", accountType))
            findViewById<WheelSelectView>(R.id.account_type).setCanEdit(false)
        }
        if (!TextUtils.isEmpty(userInfo.accountName)) {
            findViewById<SingleTextView>(R.id.user_name).setValue(AppUserConfig.getInstance().userInfo.accountName)
            findViewById<SingleTextView>(R.id.user_name).setCanEdit(false)
        }
    }

    /**
     * Checks the fields in screen order and stops at the first empty one with a toast built from
     * "请选择" or "请输入" plus that field's title.
     */
    private fun addCard() {
        val accountType = findViewById<WheelSelectView>(R.id.account_type)
        if (TextUtils.isEmpty(accountType.firstItemValue)) {
            ToastUtils.showShort("请选择" + findViewById<WheelSelectView>(R.id.account_type).title)
            return
        }
        val user_name = findViewById<SingleTextView>(R.id.user_name)
        if (TextUtils.isEmpty(user_name.value)) {
            ToastUtils.showShort("请输入" + findViewById<SingleTextView>(R.id.user_name).title)
            return
        }
        val user_card_no = findViewById<SingleTextView>(R.id.user_card_no)
        if (TextUtils.isEmpty(user_card_no.value)) {
            ToastUtils.showShort("请输入" + findViewById<SingleTextView>(R.id.user_card_no).title)
            return
        }
        val bank_select = findViewById<BankSelectView>(R.id.bank_select)
        if (TextUtils.isEmpty(bank_select.value)) {
            ToastUtils.showShort("请选择" + findViewById<BankSelectView>(R.id.bank_select).title)
            return
        }
        // A bank name containing "中信" skips the branch check, yet submit still sends the branch
        // selector's value, which may be empty.
        if (findViewById<BankSelectView>(R.id.bank_select).bankName?.contains("中信") == true) {
            // 中信 cards need no branch
        } else {
            val bank_branch_select = findViewById<BankBranchSelectView>(R.id.bank_branch_select)
            if (TextUtils.isEmpty(bank_branch_select.value)) {
                ToastUtils.showShort("请选择" + findViewById<BankBranchSelectView>(R.id.bank_branch_select).title)
                return
            }
        }
        // Runs in two steps: the trade password is verified first, then a code is requested, and
        // the password is kept for submit.
        TradePwdVerifyUtil(context).verify(object : TradePwdVerifyUtil.OnTradePswVerifyListener {
            override fun verifyResult(isVerifyResult: Int, tradePassword: String) {
                // "3" is sent when adding and "5" when replacing, so the code request knows which
                // action it covers.
                val verifyType = if (isAddCard) "3" else "5"
                // Any result other than 1 ends the flow with no further message from this class.
                if (1 == isVerifyResult) {
                    TradeVerifyCodeUtil(context).verify(object : TradeVerifyCodeUtil.OnTradeVerifyCodeListener {
                        override fun verifyCode(authCode: String?) {
                            // An empty or null code never reaches submit, so cancelling the code
                            // step sends nothing.
                            if (!TextUtils.isEmpty(authCode)) {
                                submit(authCode ?: "", tradePassword)
                            }
                        }
                    }, verifyType)
                }
            }
        })
    }

    /**
     * Reads every field again at submit time and builds the request; the keys must match what
     * HttpImp.addCard sends to the server.
     */
    internal fun submit(authCode: String, trans_pwd: String) {
        val map = HashMap<String, String>()
        val reg_man_type = findViewById<WheelSelectView>(R.id.account_type)
        map["account_type"] = reg_man_type.firstItemValue
        val user_name = findViewById<SingleTextView>(R.id.user_name)
        map["accountname"] = user_name.value
        val user_card_no = findViewById<SingleTextView>(R.id.user_card_no)
        map["account"] = user_card_no.value
        val bank_select = findViewById<BankSelectView>(R.id.bank_select)
        map["bank_id"] = bank_select.value
        val bank_branch_select = findViewById<BankBranchSelectView>(R.id.bank_branch_select)
        map["sub_bank_id"] = bank_branch_select.value
        //判断添加还是更换
        if (!isAddCard) {
            map["card_id"] = card_id ?: ""
        }
        map["authcode"] = authCode
        map["trans_pwd"] = trans_pwd
        // Adding and replacing use the same endpoint; only card_id and the verify type differ.
        HttpImp.addCard(map, object : BaseObserver<ResponseNoData>() {
            public override fun onNext(t: ResponseNoData) {
                ToastUtils.showShort(t.msg)
                // Set before back() so that the event it posts carries true.
                isModify = true
                back()
            }
        })
    }

    /**
     * Looks up the bank from the card prefix and fills both the bank selector and the branch
     * selector.
     */
    private fun get_bank_name(cardNum: String) {
        val map = java.util.HashMap<String, String>()
        map["card_no"] = cardNum
        HttpImp.get_bank_name(map, object : BaseObserver<Response<BankSearch>>() {
            public override fun onNext(t: Response<BankSearch>) {
                val data = t.data
                val bank = Bank()
                bank.name = data.bank_name
                // A bank_id of "0" becomes an empty id. For example, an unmatched prefix gives
                // bank_id "0", so the bank selector and the branch selector both get id "".
                bank.id = if ("0" == data.bank_id)  "" else  data.bank_id
                findViewById<BankSelectView>(R.id.bank_select).setBank(bank)
                findViewById<BankBranchSelectView>(R.id.bank_branch_select).setBankInfo(bank.id)
            }
        })
    }

    private fun getProvinceCity() {
        HttpImp.get_area(object : BaseObserver<ResponseList<Config>>() {
            public override fun onNext(t: ResponseList<Config>) {
                // The cast assumes the response list is an ArrayList and fails if it is some other
                // List.
                val data = t.data as ArrayList<Config>
                findViewById<WheelHierarchyView>(R.id.address).setFirstItems(data)

            }
        })
    }

    /**
     * False until a submit succeeds, so leaving without saving reports no change.
     */
    private var isModify: Boolean = false

    /**
     * Both the back button and a successful submit come through here, so every exit through this
     * method posts a BindBankEvent, whether or not a card was saved.
     */
    override fun back() {
        val bindBankEvent = BindBankEvent()
        bindBankEvent.isModify = isModify
        EventBus.getDefault().post(bindBankEvent)
        super.back()
    }

    companion object {
        /**
         * Pass null or "" to add a card, or an existing card id to replace that card.
         */
        fun jumpIn(context: Context, card_id: String?) {
            val intent = Intent(context, BankCardAddEditActy::class.java)
            intent.putExtra("card_id", card_id ?: "")
            context.startActivity(intent)
        }
    }
}
