/*
 * Screen listing every bank returned by HttpImp.get_bank_list, reached to pick a bank for a form.
 * onCreate binds the list to an adapter and then starts the request; the response replaces the
 * list and refreshes the adapter with no empty-state handling. Tapping a bank wraps it in an
 * ObserveReturn tagged with the launcher's "uuid" extra, posts it to CustomObservable and closes
 * the screen. The letter index on the right scrolls to the first bank whose letter matches.
 */
package com.lorvafen.azb.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.kn.self.adapter.BankAdapter;
import com.lorvafen.azb.kn.self.beans.Bank;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.ResponseList;
import com.cynovo.house.utils.TitleBarUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行
 */
public class BankSelectActy extends BaseActivity {

    @BindView(R.id.center_tv)
    TextView center_tv;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.letter)
    LetterIndexView letter;

    @OnClick(R.id.left_iv)
    public void onBack() {
        back();
    }

    /**
     * Starts empty and is replaced by the response list; the click and index handlers read this
     * field, so they follow the list currently shown.
     */
    private List<Bank> datas = new ArrayList<>();
    private BankAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TitleBarUtils.setColor(this, R.color.color_title_bar);
        setContentView(R.layout.bank_select_acty);

        // getData must come after initView because its callback uses the adapter created there.
        initView();
        getData();
    }

    private void initView() {
        center_tv.setText("选择银行");

        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BankAdapter(context, datas);
        recyclerview.setAdapter(adapter);

        // 适配器点击监听
        adapter.setOnItemClickListener(new BankAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ObserveReturn obsRet = new ObserveReturn();
                Intent mIntent = new Intent();
                // Sent as Serializable so the observer can read it back with
                // getSerializableExtra("bank").
                mIntent.putExtra("bank", (Serializable) datas.get(position));
                obsRet.intent = mIntent;
                // The uuid from the launcher lets each observer accept only the result it asked
                // for.
                obsRet.uuid = getIntent().getStringExtra("uuid");
                CustomObservable.getInstance().notifyObservers(obsRet);
                // 关闭
                back();
            }
        });

        // 设置右侧快索引
        letter.setOnIndexTouchListener(new LetterIndexView.OnIndexTouchListener() {
            @Override
            public void onIndexTouch(String letter) {
                // 将首字母匹配的第一个银行置顶
                for (int pos = 0; datas != null && pos < datas.size(); pos++) {
                    if (letter.equals(datas.get(pos).letter)) {
                        // 移动到position位置
                        recyclerview.scrollToPosition(pos);
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
                        // An offset of 0 puts the matched bank at the top edge rather than
                        // anywhere on screen.
                        mLayoutManager.scrollToPositionWithOffset(pos, 0);
                        break;
                    }
                }
            }
        });
    }

    private void getData() {
        HttpImp.get_bank_list(new BaseObserver<ResponseList<Bank>>() {
            @Override
            public void onNext(ResponseList<Bank> banks) {
                datas = banks.getData();
                // The list from the response goes to the adapter unchecked, unlike the branch
                // screen, which shows an empty view for a null or empty list.
                adapter.setData(datas);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
