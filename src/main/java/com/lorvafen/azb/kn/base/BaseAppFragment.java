/*
 * Provides a fragment version of the paged-list base. The layout is inflated once and the same
 * view is returned each time the view is recreated. ButterKnife binding, initParams and loadData
 * run only after that first inflation. Paging follows the same page index, page size and total
 * rules, and setTotalSize drives an empty view that is inflated lazily from a ViewStub. The
 * CompositeDisposable is created when the view is first made and disposed in onDetach.
 */
package com.lorvafen.azb.kn.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvafen.azb.R;
import com.lorvafen.azb.net.HttpManager;
import com.blankj.utilcode.util.ToastUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.sum.lib.rvadapter.RecyclerAdapter;

import io.reactivex.disposables.CompositeDisposable;

import retrofit2.Retrofit;

public abstract class BaseAppFragment extends Fragment {

    /**
     * Caches the inflated root for as long as the fragment instance lives, so it is reused across
     * onCreateView calls.
     */
    public  View view = null;
    public Retrofit retrofit  = null;

    public abstract int initViews(); //绑定布局
    public abstract void initParams();      //初始化参数
    public Context mContext;
    protected CompositeDisposable compositeDisposable;
    protected int mPageIndex = 0;        // 当前页
    protected int mPageSize = 20;       // 默认每页多少数据
    public Retrofit mRetrofit;

    protected RecyclerAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected SwipyRefreshLayout mRefresh; //加载器
    protected LinearLayoutManager mManager;
    private int mTotalSize = -1;      //数据总量,不能直接对它进行赋值，需要走setTotalSize方法

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created once per fragment instance, on the first view creation.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        if (view == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            view = LayoutInflater.from(getActivity()).inflate(initViews(), container, false);
            ButterKnife.bind(this, view);
            mIsInflateView = true;
        } else {
            // The cached view may still hang on its old parent; removing it first avoids the error
            // Android throws when a child that already has a parent is added.
            mIsInflateView = false;
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetched again on every view creation, including when the cached view is reused.
        mRetrofit = HttpManager.getHttpManager().getBaseRetrofit();
        // Returning from the back stack reuses the view, so setup and the first load are not
        // repeated.
        if (mIsInflateView) {
            initParams();
            loadData();
        }
    }

    /**
     * @desc 加载数据
     */
    public void loadData(){

    }

    /**
     * @desc 初始化列表
     */
    protected void initRefreshRecyclerView(){
        mAdapter = new RecyclerAdapter();
        mRecyclerView = _findViewById(R.id.recycler_view);
        mRecyclerView.setAdapter(mAdapter);
        // The manager is kept in a field so subclasses can query scroll positions.
        mManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);
    }

    protected void initSwipeRefreshLayout(SwipyRefreshLayoutDirection direction){
        // Unlike initRefreshRecyclerView, this method is where the fragment looks up the refresh
        // view.
        mRefresh = (SwipyRefreshLayout)_findViewById(R.id.refresh);
        mRefresh.setDirection(direction);
        mRefresh.setColorSchemeResources(R.color.colorAccent);
        mRefresh.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    onRefreshBottom();
                } else {
                    onRefreshTop();
                }
            }
        });
    }

    /**
     * @desc 设置数据总量
     * @param total
     */
    protected void setTotalSize(int total){
        this.mTotalSize = total;
        emptyDataDeal();
    }
    protected int getTotalSize(){
        return mTotalSize;
    }

    /**
     * @desc 顶部刷新
     */
    public void onRefreshTop(){
        if(mRecyclerView != null){
            mRecyclerView.scrollToPosition(0);
        }
        mPageIndex = 0;
        loadData();
    }

    /**
     * @desc 底部刷新
     */
    public void onRefreshBottom(){
        // Example with size 20 and index 0: a total of 15 gives 20 >= 15, so the end is reached; a
        // total of 45 loads page 1. While the total is -1, paging keeps going.
        if((mPageIndex + 1)*mPageSize >= mTotalSize && mTotalSize != -1){
            // No load follows, so the spinner is stopped directly.
            mRefresh.setRefreshing(false);
            ToastUtils.showShort(R.string.app_page_end);
        }else {
            // The index is raised before loadData; oErrorDeal lowers it if the request fails.
            mPageIndex++;
            loadData();
        }
    }

    public void setEmptyImgRes(int res){
        this.mEmptyImgRes = res;
    }

    /**
     * @desc 无数据处理逻辑
     */
    public void emptyDataDeal(){
        // mEmptyContent lets subclasses set their own text; an empty string falls back to the
        // default text for the type.
        if(mTotalSize == 0){
            showEmptyView(1,mEmptyContent,mEmptyImgRes);
        }else{
            hiddenEmptyView();
        }
    }

    /**
     * @desc 数据加载异常处理逻辑
     */
    public void oErrorDeal(){
        // A failed page is asked again by the next pull.
        if(mPageIndex > 0){
            // Example: a failed load of page 2 sets the index back to 1.
            mPageIndex--;
        }
        // The failure view shows only when no total has been received or it is 0; lists that
        // already have data stay visible.
        if(mTotalSize == -1 || mTotalSize == 0){
            showEmptyView(2,mEmptyContent,mEmptyImgRes);
        }
    }

    public void showEmptyView(int type){
        // Uses empty content, so the default text for the type applies.
        showEmptyView(type,"");
    }

    public void showEmptyView(int type,String content){
        // Res -1 keeps the layout's image.
        showEmptyView(type,content,-1);
    }

    public void showEmptyView(int type,String content,int res){
        // Inflating a ViewStub replaces it in the hierarchy, so the inflated view is cached and
        // later calls only make it visible. A layout without view_stub makes the call do nothing.
        if(noDataView == null){
            ViewStub stub = view.findViewById(R.id.view_stub);
            if(stub == null){
                return;
            }
            noDataView = stub.inflate();
        }else{
            noDataView.setVisibility(View.VISIBLE);
        }
        TextView tv = noDataView.findViewById(R.id.no_data_tv);
        // Type 1 gives the no-content text, 2 the load-failure text, and any other value the
        // network message.
        if(TextUtils.isEmpty(content)){
            if(type == 1){  //无数据
                content = "您还没有相关内容哦";
            }else if(type == 2){    //数据加载失败
                content = "数据加载失败\n请稍后再试";
            }else{
                content = "世上最远的距离是无网\n请刷新或检查网络";
            }
        }
        if(tv != null){
            tv.setText(content);
        }
        // -1 leaves the stub's own picture.
        if(res != -1){
            ImageView iv = noDataView.findViewById(R.id.no_data_pic);
            iv.setImageResource(res);
        }
    }

    public void hiddenEmptyView(){
        // Does nothing if the empty view was never inflated.
        if(noDataView != null){
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * @desc 设置着色
     * @param drawable
     * @param color
     */
    public void setTintDrawable(Drawable drawable, int color) {
        // Resolves the color with mContext, which onAttach sets, so this needs the fragment to be
        // attached.
        DrawableCompat.setTint(drawable, ContextCompat.getColor(mContext, color));
    }

    private boolean mIsInflateView = false;
    /**
     * Casts without a check: T is inferred from the caller's variable, and a mismatched view type
     * fails with ClassCastException there. It needs view, which is set in onCreateView.
     */
    public <T extends View> T _findViewById(int id) {
        return (T) view.findViewById(id);
    }
    public void startActivity(Class cls){
        // The Intent is built from getContext(), then started through the context stored in
        // onAttach.
        mContext.startActivity(new Intent(getContext(),cls));
    }

    private View noDataView;
    private int mEmptyImgRes = -1;
    protected String mEmptyContent = "";

    /**
     * 关闭栈顶界面
     */
    public void closeBackStackFragment() {
        FragmentManager fm = getFragmentManager();
        // Pops only when an entry exists; popBackStackImmediate completes the pop before
        // returning.
        if (fm != null && fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Disposes every subscription added by subclasses so their callbacks stop once the
        // fragment leaves its activity.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

}
