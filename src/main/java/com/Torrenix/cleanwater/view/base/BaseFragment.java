/*
 * Provides lazy loading for pager fragments: initData and loadAD run once, the first time the
 * fragment is both prepared and visible. onActivityCreated marks it prepared. setUserVisibleHint
 * records visibility and calls lazyLoad or onInvisible. onResume replays a true hint, so a
 * fragment that became visible before it was prepared still loads. The root view is inflated once
 * and reused when the view is created again.
 */
package com.Torrenix.cleanwater.view.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    protected boolean isVisible;
    protected View mRootView;
    protected Context context;

    //ViewPager懒加载
    private boolean isPrepared;
    /**
     * This is cleared after the first load, so initData and loadAD never run twice for one
     * instance.
     */
    private boolean isFirst = true;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This reads the hint the super call just stored, so it matches isVisibleToUser.
        if (this.getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.getUserVisibleHint()) {
            this.setUserVisibleHint(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int i = setLayoutId();
        // Only the first call inflates. Later calls reuse mRootView, but findViewByid still runs
        // on it every time.
        if (mRootView == null) {
            //初始化布局文件
            mRootView = inflater.inflate(i, container, false);
        }
        findViewByid(mRootView);
        return mRootView;
    }



    protected void lazyLoad() {
        // The hint can arrive before onActivityCreated. In that case this check fails, and the
        // load waits for the replay from onResume.
        if (isPrepared && isVisible) {
            if (isFirst) {
                initData();
                loadAD();//实现 插屏 开屏 摸你 等其他形式的广告
                isFirst = false;
            }
        }
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 拿出控件
     */
    protected abstract void findViewByid(View view);

    /**
     * Fragment不可见时调用
     */
    protected abstract void onInvisible();

    /**
     * 设置Fragment布局文件，返回布局id
     */
    protected abstract int setLayoutId();

    /**
     * 加载广告
     */
    protected abstract void loadAD();

}
