/*
 * Shows the details of one account transaction in one of two modes, chosen by the trans_type
 * extra. jumpIn packs the account and trans_type extras. onCreate reads them, initView sets the
 * fixed row titles and click handlers, and then getData or getDrawCashInfo requests the record,
 * sending the account as trans_id. Each response fills the amount, the info rows and a
 * step-by-step progress bar whose images and text colors come from the handle_status string. Only
 * getData stores its response, in tradeDetail, which the view_trade_detail click reads later; it
 * also builds one row per fee item.
 */
package com.lorvafen.azb.kn.self

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvafen.azb.R
import com.lorvafen.azb.base.BaseActivity
import com.lorvafen.azb.kn.self.beans.TradeDetail
import com.lorvafen.azb.kn.self.beans.TradeDrawCashDetail
import com.lorvafen.azb.lease.LeaseBillDetailActy
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.response.Response
import com.lorvafen.azb.utils.Utils
import com.lorvafen.azb.view.SingleTextView
import com.blankj.utilcode.util.ToastUtils
import com.cynovo.house.utils.TitleBarUtils

class TradeDetailActy: BaseActivity(){
    /**
     * Set only by getData's response callback, so it stays null in the withdrawal mode and before
     * the normal-mode request returns.
     */
    var tradeDetail: TradeDetail? = null
    /**
     * Created in onCreate before either request is sent, so it is ready when getData inflates the
     * fee rows.
     */
    var inflater: LayoutInflater? = null
    /**
     * Read from the intent extra of the same name and sent to the server as the trans_id parameter
     * in both modes.
     */
    var account: String? = null
    /**
     * Only the exact string "1" selects the normal mode; any other value, including a missing
     * extra (null), selects the withdrawal mode.
     */
    var trans_type: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.trade_detail_acty)
        TitleBarUtils.setColor(this, R.color.color_title_bar)
        account = intent.getStringExtra("account")
        trans_type = intent.getStringExtra("trans_type")
        // Must be assigned before getData runs, because its fee-row inflation uses this field
        // through a safe call.
        inflater = LayoutInflater.from(this)
        // initView runs before the mode-specific setup, so the withdrawal branch can overwrite the
        // house_info title that initView sets.
        initView()
        if("1" == trans_type) {
            //正常流水
            findViewById<TextView>(R.id.money_value).setTextColor(Color.parseColor("#FF9B19"))
            getData()
        }else{
            //提现
            findViewById<TextView>(R.id.money_name).text = "提现"
            findViewById<TextView>(R.id.money_value).setTextColor(Color.parseColor("#02CCAD"))
            // In withdrawal mode this row holds the account value from the response instead of an
            // address, so its title is replaced.
            findViewById<SingleTextView>(R.id.house_info).setTitle("银行卡尾号")


            // The payee, renter and phone rows, and the phone container, have no data in
            // withdrawal mode, so they are hidden rather than left empty.
            findViewById<SingleTextView>(R.id.recept_name).visibility = View.GONE
            findViewById<SingleTextView>(R.id.renter).visibility = View.GONE
            findViewById<SingleTextView>(R.id.phone).visibility = View.GONE
            findViewById<LinearLayout>(R.id.phone_ll).visibility = View.GONE
            getDrawCashInfo()
        }

    }

    companion object{
        /**
         * Both values travel as string extras; onCreate reads them back under the same keys, so
         * the key names must match on both sides.
         */
        fun jumpIn(context: Context, account: String, trans_type: String){
            val intent = Intent(context, TradeDetailActy::class.java)
            intent.putExtra("account", account)
            intent.putExtra("trans_type", trans_type)
            context.startActivity(intent)
        }
    }
    private fun initView(){
        findViewById<View>(R.id.back).setOnClickListener {
            back()
        }
        findViewById<TextView>(R.id.center_tv).text = "交易详情"
        // Sets titles and disables editing on the info rows; both modes then fill them with
        // setValue from the response.
        findViewById<SingleTextView>(R.id.house_info).setTitle("房源地址")
        findViewById<SingleTextView>(R.id.house_info).setCanEdit(false)
        findViewById<SingleTextView>(R.id.recept_name).setTitle("收款人")
        findViewById<SingleTextView>(R.id.recept_name).setCanEdit(false)
        findViewById<SingleTextView>(R.id.date).setTitle("交易时间")
        findViewById<SingleTextView>(R.id.date).setCanEdit(false)
        findViewById<SingleTextView>(R.id.renter).setTitle("承租人")
        findViewById<SingleTextView>(R.id.renter).setCanEdit(false)
        findViewById<SingleTextView>(R.id.phone).setTitle("联系电话")
        findViewById<SingleTextView>(R.id.phone).setCanEdit(false)
        findViewById<ImageView>(R.id.phone_call).setOnClickListener {
            //调用系统的拨号服务实现电话拨打功能
            if((findViewById<SingleTextView>(R.id.phone) != null) && !TextUtils.isEmpty(findViewById<SingleTextView>(R.id.phone).value)) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                val data = Uri.parse("tel:" + findViewById<SingleTextView>(R.id.phone).value)
                val intent = Intent(Intent.ACTION_DIAL, data)
                startActivity(intent)
            }else{
                ToastUtils.showShort("租客电话为空")
            }
        }
        findViewById<TextView>(R.id.view_trade_detail).setOnClickListener {
            if(tradeDetail != null){
                // tradeDetail is only set in normal mode, so in withdrawal mode, or before the
                // response arrives, the click does nothing.
                LeaseBillDetailActy.jumpIn(context, tradeDetail?.bid!!)
            }
        }
    }

    //提现进度查询
    private fun getDrawCashInfo(){
        val params = HashMap<String,String>()
        // A missing account is sent as an empty string instead of omitting the parameter.
        params.put("trans_id", account ?: "")
        HttpImp.get_draw_cash_info(params, object :
                BaseObserver<Response<TradeDrawCashDetail>>() {
            override fun onNext(t: Response<TradeDrawCashDetail>) {
                // The amount is passed through Utils.cutDecimal and gets a minus prefix here,
                // while getData uses a plus prefix.
                findViewById<TextView>(R.id.money_value).text = "-" + Utils.cutDecimal(t.data.trans_money)
                findViewById<SingleTextView>(R.id.house_info).setValue(t.data.account)
                findViewById<SingleTextView>(R.id.date).setValue(t.data.trans_time)

                findViewById<TextView>(R.id.progress_tv_1).text = "提现申请"
                findViewById<TextView>(R.id.progress_tv_2).text = "银行处理中"
                findViewById<TextView>(R.id.progress_tv_3).text = "提现成功"

                // Null step times become empty strings, so a step that has not happened yet shows
                // no time.
                findViewById<TextView>(R.id.progress_time_1).text = t.data.step1 ?: ""
                findViewById<TextView>(R.id.progress_time_2).text = t.data.step2 ?: ""
                findViewById<TextView>(R.id.progress_time_3).text = t.data.step3 ?: ""
                findViewById<TextView>(R.id.progress_time_4).text = t.data.step4 ?: ""

                // The fourth step is hidden by default and only status "5" shows it again.
                findViewById<LinearLayout>(R.id.progress_ll_4).visibility = View.GONE
                // Each branch sets all three steps, so nothing from the layout's defaults is left
                // half-applied. For example, status "1" gives steps 1 and 2 bill_line1 with
                // #4EB141 and step 3 bill_line2 with #C7C7C7. Any other status, including null,
                // matches no branch and leaves the layout's images and colors unchanged.
                when {
                    "0" == t.data.handle_status -> {
                        findViewById<ImageView>(R.id.progress_1).setImageResource(R.mipmap.bill_line1)
                        findViewById<TextView>(R.id.progress_tv_1).setTextColor(Color.parseColor("#4EB141"))

                        findViewById<ImageView>(R.id.progress_2).setImageResource(R.mipmap.bill_line2)
                        findViewById<TextView>(R.id.progress_tv_2).setTextColor(Color.parseColor("#C7C7C7"))

                        findViewById<ImageView>(R.id.progress_3).setImageResource(R.mipmap.bill_line2)
                        findViewById<TextView>(R.id.progress_tv_3).setTextColor(Color.parseColor("#C7C7C7"))
                    }
                    "1" == t.data.handle_status -> {
                        findViewById<ImageView>(R.id.progress_1).setImageResource(R.mipmap.bill_line1)
                        findViewById<TextView>(R.id.progress_tv_1).setTextColor(Color.parseColor("#4EB141"))

                        findViewById<ImageView>(R.id.progress_2).setImageResource(R.mipmap.bill_line1)
                        findViewById<TextView>(R.id.progress_tv_2).setTextColor(Color.parseColor("#4EB141"))

                        findViewById<ImageView>(R.id.progress_3).setImageResource(R.mipmap.bill_line2)
                        findViewById<TextView>(R.id.progress_tv_3).setTextColor(Color.parseColor("#C7C7C7"))
                    }
                    "2" == t.data.handle_status -> {
                        findViewById<ImageView>(R.id.progress_1).setImageResource(R.mipmap.bill_line1)
                        findViewById<TextView>(R.id.progress_tv_1).setTextColor(Color.parseColor("#4EB141"))

                        findViewById<ImageView>(R.id.progress_2).setImageResource(R.mipmap.bill_line1)
                        findViewById<TextView>(R.id.progress_tv_2).setTextColor(Color.parseColor("#4EB141"))

                        findViewById<ImageView>(R.id.progress_3).setImageResource(R.mipmap.bill_line1)
                        findViewById<TextView>(R.id.progress_tv_3).setTextColor(Color.parseColor("#4EB141"))
                    }
                    "3" == t.data.handle_status -> {
                        findViewById<ImageView>(R.id.progress_1).setImageResource(R.mipmap.bill_line1)
                        findViewById<TextView>(R.id.progress_tv_1).setTextColor(Color.parseColor("#4EB141"))

                        findViewById<ImageView>(R.id.progress_2).setImageResource(R.mipmap.bill_line1)
                        findViewById<TextView>(R.id.progress_tv_2).setTextColor(Color.parseColor("#4EB141"))

                        // Status "3" marks the third step with bill_line3 and #FF3333 and replaces
                        // its "提现成功" label with "到账失败".
                        findViewById<ImageView>(R.id.progress_3).setImageResource(R.mipmap.bill_line3)
                        findViewById<TextView>(R.id.progress_tv_3).setTextColor(Color.parseColor("#FF3333"))
                        findViewById<TextView>(R.id.progress_tv_3).text = "到账失败"
                    }
                    "5" == t.data.handle_status -> {
                        //提现成功但到账失败，显示第四步

                        findViewById<LinearLayout>(R.id.progress_ll_4).visibility = View.VISIBLE

                        // Status "5" shows all three earlier steps with bill_line1 and #4EB141,
                        // then the extra fourth step with bill_line3 and #FF3333.
                        findViewById<ImageView>(R.id.progress_1).setImageResource(R.mipmap.bill_line1)
                        findViewById<TextView>(R.id.progress_tv_1).setTextColor(Color.parseColor("#4EB141"))

                        findViewById<ImageView>(R.id.progress_2).setImageResource(R.mipmap.bill_line1)
                        findViewById<TextView>(R.id.progress_tv_2).setTextColor(Color.parseColor("#4EB141"))

                        findViewById<ImageView>(R.id.progress_3).setImageResource(R.mipmap.bill_line1)
                        findViewById<TextView>(R.id.progress_tv_3).setTextColor(Color.parseColor("#4EB141"))
                        findViewById<ImageView>(R.id.progress_4).setImageResource(R.mipmap.bill_line3)
                        findViewById<TextView>(R.id.progress_tv_4).setTextColor(Color.parseColor("#FF3333"))

                        // The label is set again here even though the same text was assigned
                        // above.
                        findViewById<TextView>(R.id.progress_tv_3).text = "提现成功"
                        findViewById<TextView>(R.id.progress_tv_4).text = "到账失败"
                    }
                }
            }
        })

    }

    /**
     * Requests the normal transaction record for the account and fills the screen from it, keeping
     * the response in tradeDetail for the click handler set up in initView.
     */
    private fun getData(){
        val params = HashMap<String,String>()
        params.put("trans_id", account ?: "")
        HttpImp.get_trans_detail(params, object :
                BaseObserver<Response<TradeDetail>>() {
            override fun onNext(t: Response<TradeDetail>) {
                // Stored before any view is filled, so every line below and the view_trade_detail
                // click read the same record.
                tradeDetail = t.data
                findViewById<TextView>(R.id.money_name).text = tradeDetail?.charge_name ?: ""
                // A plus sign marks incoming money here, in contrast to the minus sign used for
                // withdrawals.
                findViewById<TextView>(R.id.money_value).text = "+" + Utils.cutDecimal(tradeDetail?.trans_money)

                // The address row joins houseDetail and roomname with no separator, each replaced
                // by an empty string when null.
                findViewById<SingleTextView>(R.id.house_info).setValue((tradeDetail?.houseDetail ?: "")
                        + (tradeDetail?.roomname ?: ""))
                findViewById<SingleTextView>(R.id.recept_name).setValue(tradeDetail?.account_name ?: "")
                findViewById<SingleTextView>(R.id.date).setValue(tradeDetail?.trans_time ?: "")

                findViewById<SingleTextView>(R.id.renter).setValue(tradeDetail?.renter_username ?: "")
                findViewById<SingleTextView>(R.id.phone).setValue(tradeDetail?.renter_phone ?: "")

                //可查看详细费用信息
                if(tradeDetail?.detail != null && (tradeDetail?.detail?.size ?: 0) > 0) {
                    // A non-empty fee list replaces the single view_trade_detail link with one row
                    // per fee. A null or empty list takes the else branch and shows the link
                    // instead.
                    findViewById<TextView>(R.id.view_trade_detail).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.fee_list_ll).visibility = View.VISIBLE
                    // The range 0 .. size - 1 covers every index, and for an empty list it would
                    // run zero times.
                    for(i in 0 .. tradeDetail?.detail!!.size - 1) {
                        val fee = tradeDetail?.detail?.get(i)
                        // Each row is a fresh inflation of trade_detail_fee_layout with no parent,
                        // then attached to fee_list_content below.
                        var feeDetailItem = inflater?.inflate(R.layout.trade_detail_fee_layout, null)
                        if(feeDetailItem != null){
                            feeDetailItem.findViewById<TextView>(R.id.name)?.let {
                                it.text = fee?.charge_name ?: ""
                            }
                        }
                        if(feeDetailItem != null){
                            feeDetailItem.findViewById<TextView>(R.id.content)?.let {
                                // A null result from cutDecimal falls back to "0", so the row
                                // reads "￥0" instead of showing "null".
                                it.text = "￥" + (Utils.cutDecimal(fee?.pay_real_money) ?: "0")
                            }
                        }
                        if(feeDetailItem != null){
                            feeDetailItem.findViewById<TextView>(R.id.content)?.let {
                                // Tapping the amount opens the bill detail for that fee's own bid,
                                // not the bid of the whole transaction.
                                it.setOnClickListener {
                                    LeaseBillDetailActy.jumpIn(context, fee?.bid!!)
                                }
                            }
                        }

                        // Rows are appended without first clearing fee_list_content, so a second
                        // response in the same activity would add a second set of rows.
                        findViewById<LinearLayout>(R.id.fee_list_content).addView(feeDetailItem!!)
                    }
                }else{
                    findViewById<TextView>(R.id.view_trade_detail).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.fee_list_ll).visibility = View.GONE
                }

                // Normal mode uses three steps whose labels differ from the withdrawal labels, and
                // the fourth step is not touched in this path.
                findViewById<TextView>(R.id.progress_tv_1).text = "租客付款成功"
                findViewById<TextView>(R.id.progress_tv_2).text = "银行处理中"
                findViewById<TextView>(R.id.progress_tv_3).text = "到账成功"


                // Null step times become empty strings, the same as in the withdrawal path.
                findViewById<TextView>(R.id.progress_time_1).text = tradeDetail?.step1 ?: ""
                findViewById<TextView>(R.id.progress_time_2).text = tradeDetail?.step2 ?: ""
                findViewById<TextView>(R.id.progress_time_3).text = tradeDetail?.step3 ?: ""


                // Uses the same status-to-image and status-to-color mapping as the withdrawal path
                // for "0" to "3". Status "5" has no branch here, so it, like any other value,
                // leaves the layout's defaults in place.
                when {
                    "0" == tradeDetail?.handle_status -> {
                        findViewById<ImageView>(R.id.progress_1).setImageResource(R.mipmap.bill_line1)
                        findViewById<TextView>(R.id.progress_tv_1).setTextColor(Color.parseColor("#4EB141"))

                        findViewById<ImageView>(R.id.progress_2).setImageResource(R.mipmap.bill_line2)
                        findViewById<TextView>(R.id.progress_tv_2).setTextColor(Color.parseColor("#C7C7C7"))

                        findViewById<ImageView>(R.id.progress_3).setImageResource(R.mipmap.bill_line2)
                        findViewById<TextView>(R.id.progress_tv_3).setTextColor(Color.parseColor("#C7C7C7"))
                    }
                    "1" == tradeDetail?.handle_status -> {
                        findViewById<ImageView>(R.id.progress_1).setImageResource(R.mipmap.bill_line1)
                        findViewById<TextView>(R.id.progress_tv_1).setTextColor(Color.parseColor("#4EB141"))

                        findViewById<ImageView>(R.id.progress_2).setImageResource(R.mipmap.bill_line1)
                        findViewById<TextView>(R.id.progress_tv_2).setTextColor(Color.parseColor("#4EB141"))

                        findViewById<ImageView>(R.id.progress_3).setImageResource(R.mipmap.bill_line2)
                        findViewById<TextView>(R.id.progress_tv_3).setTextColor(Color.parseColor("#C7C7C7"))
                    }
                    "2" == tradeDetail?.handle_status -> {
                        findViewById<ImageView>(R.id.progress_1).setImageResource(R.mipmap.bill_line1)
                        findViewById<TextView>(R.id.progress_tv_1).setTextColor(Color.parseColor("#4EB141"))

                        findViewById<ImageView>(R.id.progress_2).setImageResource(R.mipmap.bill_line1)
                        findViewById<TextView>(R.id.progress_tv_2).setTextColor(Color.parseColor("#4EB141"))

                        findViewById<ImageView>(R.id.progress_3).setImageResource(R.mipmap.bill_line1)
                        findViewById<TextView>(R.id.progress_tv_3).setTextColor(Color.parseColor("#4EB141"))
                    }
                    "3" == tradeDetail?.handle_status -> {
                        findViewById<ImageView>(R.id.progress_1).setImageResource(R.mipmap.bill_line1)
                        findViewById<TextView>(R.id.progress_tv_1).setTextColor(Color.parseColor("#4EB141"))

                        findViewById<ImageView>(R.id.progress_2).setImageResource(R.mipmap.bill_line1)
                        findViewById<TextView>(R.id.progress_tv_2).setTextColor(Color.parseColor("#4EB141"))

                        // In status "3" only the last step turns to bill_line3 with #FF3333, and
                        // its label changes from "到账成功" to "到账失败".
                        findViewById<ImageView>(R.id.progress_3).setImageResource(R.mipmap.bill_line3)
                        findViewById<TextView>(R.id.progress_tv_3).setTextColor(Color.parseColor("#FF3333"))
                        findViewById<TextView>(R.id.progress_tv_3).text = "到账失败"
                    }
                }
            }
        })

    }
}
