/*
 * Screen listing the branches of one bank in one city, taken from the "bank_id" and "city_id"
 * extras of the launching intent. onCreate binds the list to an adapter and then requests the
 * branches through HttpImp.get_sub_bank, showing an empty view when none come back. Tapping a
 * branch wraps it in an ObserveReturn tagged with the launcher's "uuid" extra, posts that to
 * CustomObservable and closes the screen, which is how BankBranchSelectView receives its choice.
 * The letter index on the right scrolls to the first branch whose letter matches.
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
import java.util.HashMap;
import java.util.List;

/**
 * 选择支行
 */
public class BankBranchSelectActy extends BaseActivity {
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
     * Replaced by the response list in getData; the click and index handlers read this field, so
     * they always work on the list currently shown.
     */
    private List<Bank> datas = new ArrayList<>();
    private BankAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        setContentView(R.layout.bank_select_acty);

        // initView must run first because the response callback in getData uses the adapter it
        // creates.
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
                // The Bank goes into the intent as Serializable; BankBranchSelectView reads it
                // back with getSerializableExtra("bank").
                mIntent.putExtra("bank", (Serializable) datas.get(position));
                obsRet.intent = mIntent;
                obsRet.uuid = getIntent().getStringExtra("uuid");
                // Every registered observer gets this object; the observers in this code compare
                // its uuid with their own, so only the view that opened this screen acts on it.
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
                        // The offset of 0 puts the matched item at the top edge, whereas
                        // scrollToPosition alone only makes it visible somewhere in the list.
                        mLayoutManager.scrollToPositionWithOffset(pos, 0);
                        break;
                    }
                }
            }
        });
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        // A missing extra is sent as null; BankBranchSelectView only opens this screen when both
        // ids are non-empty.
        params.put("bank_id", getIntent().getStringExtra("bank_id"));
        params.put("city_id", getIntent().getStringExtra("city_id"));
        HttpImp.get_sub_bank(params, new BaseObserver<ResponseList<Bank>>() {
            @Override
            public void onNext(ResponseList<Bank> banks) {
                datas = banks.getData();
                // A null list from the response is treated like an empty one, so the adapter is
                // never given null.
                if (datas == null || datas.size() == 0) {
                    showEmptyView(1, "没查到银行信息");
                } else {
                    hiddenEmptyView();
                    adapter.setData(datas);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
