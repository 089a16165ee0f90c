/*
 * Shows a repayment schedule with one row per month, each with a term label, the rent amount and a
 * due date. jumpIn packs the start, end, first due date, rent and month count into the intent.
 * onCreate reads them back and inflates pay_plan_table_item rows into container. Each due date is
 * the first due date moved forward by the row index in months. The start and end extras are read
 * but do not affect the rows.
 */
package com.cynovo.house.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.cynovo.house.utils.TitleBarUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 还款计划表
 */

public class PayPlanTableActy extends com.lorvafen.azb.base.BaseActivity {

    @BindView(R.id.container)
    LinearLayout container;

    /**
     * month must be a decimal integer string and firstDate must follow the yyyy-MM-dd pattern,
     * because onCreate parses both.
     */
    public static void jumpIn(Context context, String start, String end, String firstDate, String rentMoney, String month) {
        Intent intent = new Intent(context, PayPlanTableActy.class);
        intent.putExtra("start", start);
        intent.putExtra("end", end);
        intent.putExtra("rentMoney", rentMoney);
        intent.putExtra("month", month);
        intent.putExtra("firstDate", firstDate);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        setContentView(R.layout.pay_plan_table_layout);
        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        ((TextView) findViewById(R.id.headname)).setText("还款计划表");
        String start = getIntent().getStringExtra("start");
        String end = getIntent().getStringExtra("end");
        String rentMoney = getIntent().getStringExtra("rentMoney");

        String month = getIntent().getStringExtra("month");
        String firstDate = getIntent().getStringExtra("firstDate");
        // monthNum stays 0 when month is null or empty, so no rows are built. A non-numeric month
        // makes parseInt throw NumberFormatException out of onCreate.
        int monthNum = 0;
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        if (!TextUtils.isEmpty(month)) {
            monthNum = Integer.parseInt(month);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < monthNum; i++) {
                // A fresh Calendar is set to firstDate on every pass, so each offset counts from
                // the first due date rather than from the previous row. For i = 2 the date is two
                // months after firstDate.
                Calendar calendar = Calendar.getInstance();
                try {
                    // The date is parsed again on each pass. If parsing fails, the stack trace is
                    // printed and onCreate returns, keeping only the rows already added; with a
                    // bad firstDate that is none.
                    calendar.setTime(dateFormat.parse(firstDate));
                    View payPlanItem = layoutInflater.inflate(R.layout.pay_plan_table_item, null);
                    TextView billKey = (TextView) payPlanItem.findViewById(R.id.bill_key);
                    TextView total = (TextView) payPlanItem.findViewById(R.id.total);
                    TextView receptDate = (TextView) payPlanItem.findViewById(R.id.recept_date);
                    // Calendar.add carries month overflow into the year and keeps the day within
                    // the target month. Month index 10 plus 3 gives 13, which becomes month 1 of
                    // the next year.
                    calendar.add(Calendar.MONTH, i);
                    // Row 0 gets the first-term label; later rows show i + 1, so i = 1 reads 2期.
                    if (i == 0) {
                        billKey.setText("首期");
                    } else {
                        billKey.setText((i + 1) + "期");
                    }
                    // Every row shows the same rentMoney text after the currency sign, taken
                    // unchanged from the intent.
                    total.setText("￥" + rentMoney);
                    receptDate.setText(dateFormat.format(calendar.getTime()));
                    container.addView(payPlanItem);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
