/*
 * Multi-select screen for facilities that builds one Config per facility held by LoginGlobal,
 * checks those matching the incoming selectedIds and shows them in a four-column grid. Item taps
 * and the select-all control recompute selectState, which drives the tri-state select-all icon.
 * Confirm joins the checked fieldNo values with commas into an Intent, wraps it with the caller's
 * uuid in an ObserveReturn and notifies CustomObservable before finishing. Cancel finishes without
 * notifying.
 */
package com.lorvafen.azb.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.utils.Utils;
import com.lorvafen.azb.view.adapter.LayoutConfigAdapter;

import java.util.ArrayList;

/**
 * @Title: LayoutSelectViewActy
 * @Package com.lorvafen.azb.view
 * @Description: 配置项多选页面，确定后通过观察者返回选中的id
 */

public class LayoutSelectViewActy extends Activity implements View.OnClickListener {
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.select_all)
    TextView select_all;
    /**
     * List given to LayoutConfigAdapter; selectState and getSelectedIds are both derived from the
     * checked flags of its entries.
     */
    private ArrayList<Config> items = new ArrayList<>();
    private LayoutConfigAdapter adapter;
    private String selectedIds;
    /**
     * Every path that changes checked flags recomputes this value and then calls
     * setSelectStateView, keeping the icon in step.
     */
    private int selectState = 0;//选中状态：0=不选中，1=半选，2=全选

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_view_acty_layout);
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        selectedIds = getIntent().getStringExtra("selectedIds");
        String[] ids;
        if (!TextUtils.isEmpty(selectedIds)) {
            // "12,泵" splits into ["12","泵"]; an entry matches when its fieldNo or its fieldName
            // equals one of these, so ids given as names are checked too.
            ids = selectedIds.split(",");
        } else {
            ids = null;
        }
        // 已选中的数量，按编号或名称匹配
        int checkedCount = 0;
        // A null facility list leaves items empty, giving a count of 0 and state 0.
        for (int i = 0; LoginGlobal.getInstance().getFacilities() != null
                && i < LoginGlobal.getInstance().getFacilities().size(); i++) {
            Config facility = (Config) LoginGlobal.getInstance().getFacilities().get(i);
            // Each entry is a new Config built from the facility's name and number, so setting
            // checked marks this screen's entry, not LoginGlobal's facility.
            Config config = new Config(facility.fieldName, facility.fieldNo);
            for (int j = 0; ids != null && j < ids.length; j++) {
                if (config.fieldNo.equals(ids[j]) || config.fieldName.equals(ids[j])) {
                    config.checked = true;
                    checkedCount++;
                }
            }
            items.add(config);
        }
        // Example: with 5 facilities and 2 matched the state is 1, with all 5 matched it is 2; an
        // empty list makes both counts 0 and the first branch gives 0.
        if (checkedCount == 0) {
            selectState = 0;
        } else if (checkedCount == items.size()) {
            selectState = 2;
        } else {
            selectState = 1;
        }
        setSelectStateView();
    }

    private void initView() {
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        select_all.setOnClickListener(this);
        String stringExtra = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(stringExtra)) {
            title.setText("请选择" + stringExtra);
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(LayoutSelectViewActy.this, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(gridLayoutManager);
        //diver
        recyclerview.addItemDecoration(new GridDividerDecoration(Utils.dip2px(this, 10), Utils.dip2px(this, 10)));
        adapter = new LayoutConfigAdapter(LayoutSelectViewActy.this, items);
        recyclerview.setAdapter(adapter);
        adapter.setOnConfigClickListener(new LayoutConfigAdapter.OnConfigClickListener() {
            @Override
            public void onItemClick(int position) {
                // 根据选中数量判断全选状态
                int checkedCount = 0;
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).checked) {
                        checkedCount++;
                    }
                }
                // Same rule as in initData, applied to the flags after an item tap.
                if (checkedCount == 0) {
                    selectState = 0;
                } else if (checkedCount == items.size()) {
                    selectState = 2;
                } else {
                    selectState = 1;
                }
                setSelectStateView();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.confirm:
                intent = new Intent();
                // getSelectedIds returns only fieldNo values, so an entry preselected by its name
                // comes back as its number.
                intent.putExtra("selectedIds", getSelectedIds());
                // 确定之后，调用观察者，将选定的id选出来，无论选定几个，全部放到selectedIds中，以逗号分隔
                // intent可以携带任意想返回的数据
                ObserveReturn observerReturn = new ObserveReturn();
                // The uuid is echoed unchanged from the launching intent so the caller can
                // recognise its own reply.
                observerReturn.uuid = getIntent().getStringExtra("uuid");
                observerReturn.intent = intent;
                CustomObservable.getInstance().notifyObservers(observerReturn);
                finish();
                break;
            case R.id.select_all:
                // A half selection counts like none: the first press from state 1 checks
                // everything, the next press clears everything.
                if (selectState == 0 || selectState == 1) {
                    selectState = 2;
                    //全部选中
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).checked = true;
                    }
                } else {
                    selectState = 0;
                    //全部不选中
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).checked = false;
                    }
                }
                setSelectStateView();
                // The flags were changed directly on the list, so the adapter is told to redraw
                // every item.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * @Description: 获得选择的设备的id，以逗号分隔
     */
    private String getSelectedIds() {
        // Example: entries with fieldNo 3, 7 and 9 where 3 and 9 are checked give "3,9"; nothing
        // checked gives "".
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).checked) {
                if (s.length() > 0)
                    s.append(",");
                s.append(items.get(i).fieldNo);
            }
        }
        return s.toString();
    }

    /**
     * @Description: 设置全选图片状态
     */
    private void setSelectStateView() {
        Drawable mDrawable;
        if (selectState == 0) {
            //不选中状态
            mDrawable = getResources().getDrawable(R.mipmap.checkbox_unselected);
        } else if (selectState == 2) {
            //全选状态
            mDrawable = getResources().getDrawable(R.mipmap.checkbox_all);
        } else {
            mDrawable = getResources().getDrawable(R.mipmap.checkbox_not_all);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());

        select_all.setCompoundDrawables(mDrawable, null, null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; a second unbind on the same binding throws.
        unbinder.unbind();
    }

    /**
     * Offsets only inner edges: cells in the first row get no top gap and cells in the first
     * column no left gap, so space appears between cells but not around the grid. Only vertical
     * grids get offsets.
     */
    private class GridDividerDecoration extends RecyclerView.ItemDecoration {

        private int topBottom = 0;
        private int leftRight = 0;

        public GridDividerDecoration(int topBottom, int leftRight) {
            this.topBottom = topBottom;
            this.leftRight = leftRight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int position = parent.getChildAdapterPosition(view);
            int columnCount = layoutManager.getSpanCount();
            int orientation = layoutManager.getOrientation();
            if (orientation == GridLayoutManager.VERTICAL) {
                // The span group index is the row; with one span per item and 4 columns, position
                // 5 is row 1 and gets topBottom.
                if (layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, columnCount) == 0) {
                    outRect.top = 0;
                } else {
                    outRect.top = topBottom;
                }
                outRect.bottom = 0;
                // The span index is the column; position 5 is column 1 and gets leftRight, while
                // positions 0, 4 and 8 get 0.
                if (params.getSpanIndex() == 0) {
                    outRect.left = 0;
                } else {
                    outRect.left = leftRight;
                }
                outRect.right = 0;
            }
        }
    }
}
