/*
 * Base fragment that fixes the order of setup. onCreateView inflates the subclass layout from
 * initLayout and binds ButterKnife views to it. onActivityCreated then calls initData, once the
 * view and host activity both exist. The empty-state and custom-dialog helpers match
 * BaseActivity's, but search the fragment's root and use the host activity. Views are unbound in
 * onDestroyView, while disposables live until onDetach.
 */
package com.lorvafen.azb.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvafen.azb.R;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseFragment extends Fragment {

    protected View root;
    private Unbinder unbinder;
    protected CompositeDisposable compositeDisposable;
    protected View noDataView;
    /**
     * Returns the layout resource that onCreateView inflates.
     */
    protected abstract int initLayout();
    /**
     * Called from onActivityCreated, after the views are bound.
     */
    protected abstract void initData();
    private   AlertDialog         alertDialog;
    private TextView dialog_left;
    private TextView dialog_right;
    private TextView dialog_title;
    private TextView dialog_content;

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A new container is created each time the view is created, and it is disposed only in
        // onDetach.
        compositeDisposable = new CompositeDisposable();
        root = inflater.inflate(initLayout(), null);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    public void showEmptyView(int type) {
        this.showEmptyView(type, "");
    }

    //1 暂时没有数据 2 数据加载失败 其他 木有网络
    public void showEmptyView(int type, String text) {
        this.showEmptyView(type, text, -1);
    }

    /**
     * @param type 1 暂时没有数据 2 数据加载失败 其他 木有网络
     * @param text 空显示的文字
     * @param resId -1 表示不是用该参数
     */
    public void showEmptyView(int type, String text,int resId) {

        if (noDataView == null) {
            // Searches root, so it must be called after onCreateView.
            ViewStub viewStub = (ViewStub) root.findViewById(R.id.view_stub);
            if (viewStub == null){
                return;
            }else {
                noDataView = viewStub.inflate();
            }
        }else{
            noDataView.setVisibility(View.VISIBLE);
        }

        TextView textView = (TextView) noDataView.findViewById(R.id.no_data_tv);
        if (TextUtils.isEmpty(text)){
            // Types map as in BaseActivity: 1 means no content, 2 means load failure, and other
            // values mean no network. The type 1 wording differs from BaseActivity's.
            if (type == 1){
                text = "暂时还没有数据哦";
            }else if(type == 2){
                text = "数据加载失败\n请稍后再试";
            }else{
                text = "世上最远的距离是无网\n请刷新或检查网络";
            }
        }
        if (textView != null){
            textView.setText(text);
        }
        if(resId != -1)
            ((ImageView)noDataView.findViewById(R.id.no_data_pic)).setImageResource(resId);
    }

    public void hiddenEmptyView() {
        if (noDataView != null)
            noDataView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound views belong to the destroyed view hierarchy, so they are released here rather
        // than in onDetach.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * 封装的dialog的方法
     */
    public void initAlertDialog() {
        // Uses getActivity, so it must be called while the fragment is attached.
        alertDialog=new AlertDialog.Builder(getActivity()).create();
        View dialogView= LayoutInflater.from(getActivity()).inflate(R.layout.house_alert_layout,null);
        alertDialog.setView(dialogView);
        dialog_left = (TextView)dialogView.findViewById(R.id.dialog_left);
        dialog_right = (TextView)dialogView.findViewById(R.id.dialog_right);
        dialog_title = (TextView)dialogView.findViewById(R.id.dialog_title);
        dialog_content = (TextView)dialogView.findViewById(R.id.dialog_content);
    }

    /**
     * 封装的dialog的方法
     */
    public void setDialogTextAndListener(String leftText , String contentText,String titleText , String rightText,
                                         View.OnClickListener clickListener){
        // leftText fills the title view and titleText fills the left button. In effect the strings
        // go in the order title, content, left, right, as in BaseActivity's version.
        if (!TextUtils.isEmpty(leftText)){
            dialog_title.setText(leftText);
        }
        if (!TextUtils.isEmpty(contentText)){
            dialog_content.setText(contentText);
        }
        if (!TextUtils.isEmpty(titleText)){
            dialog_left.setText(titleText);
        }
        if (!TextUtils.isEmpty(rightText)){
            dialog_right.setText(rightText);
        }
        dialog_left.setOnClickListener(clickListener);
        dialog_right.setOnClickListener(clickListener);
    }

    /**
     * Both calls are no-ops until initAlertDialog has run.
     */
    public void showDialog(){
        if (alertDialog != null && !alertDialog.isShowing()){
            alertDialog.show();
        }
    }

    public void dismissDialog(){
        if (alertDialog != null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }
    }
}
