/*
 * Switches the fragment shown in a container view as the user changes tabs of a TabHost, and
 * reuses fragments it has already created. addTab gives each TabSpec an empty placeholder view and
 * records a TabInfo under its tag. The TabHost then calls onTabChanged, which asks the optional
 * interceptor before calling showTab. showTab hides every fragment in the activity, reuses or
 * creates the tab's fragment, shows it and commits at once, and currentTab records the result.
 * setTabClassName swaps in a new fragment class, and release drops all references.
 */
package com.taobao.selvodor.view.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.List;

/**
 * 管理TabHost中fragment的切换，切换时复用已创建的fragment
 */

public class FragmentTabManager implements TabHost.OnTabChangeListener {
    /**
     * Supplies the support FragmentManager for every transaction; release sets it to null, so no
     * tab may be shown afterwards.
     */
    private FragmentActivity              activity;
    private TabHost                       tabHost;
    /**
     * tab的点击拦截器。有些需要login的页面可以通过这个函数
     * 返回 true 拦截切换，不再显示对应的fragment.
     * 返回 false 继续执行切换, 显示tab逻辑.
     * */
    private TabInterceptor                interceptor;
    /**
     * Holds one TabInfo per TabSpec tag; a second addTab with the same tag replaces the earlier
     * entry.
     */
    private final HashMap<String, TabInfo> tabs = new HashMap<String, TabInfo>();
    /**
     * The TabInfo last shown by showTab; onTabChanged compares against it so that reselecting the
     * visible tab does nothing.
     */
    TabInfo                               currentTab;
    private final int                     containerId;

    /**
     * 标签页切换类的构造函数
     * @param activity 所在的activity
     * @param tabHost 装载标签的tabHost
     * @param containerId tabHost中装在的fragment的容器view的id
     */
    public FragmentTabManager(FragmentActivity activity, TabHost tabHost, int containerId){
        this.activity = activity;
        this.tabHost = tabHost;
        this.containerId = containerId;
        // Registered before any tab is added, so the first addTab, which makes the TabHost select
        // that tab, already reaches onTabChanged.
        tabHost.setOnTabChangedListener(this);
        TabWidget widget = tabHost.getTabWidget();
        if(widget != null){
            widget.setDividerDrawable(null);
        }
    }

    public void addTab(TabHost.TabSpec tabSpec, String fragmentClass, Bundle fragmentArgs, String title){
        //重新设置标签的内容
        tabSpec.setContent(new PlaceholderTabContentFactory(activity));
        String tag = tabSpec.getTag();
        TabInfo info = new TabInfo(tag, fragmentClass, fragmentArgs, title);
        // Stored before tabHost.addTab because adding the first tab triggers onTabChanged, which
        // looks the tag up in this map.
        tabs.put(tag, info);
        tabHost.addTab(tabSpec);
    }

    public void setTabClassName (String tag,String className){
        TabInfo info = tabs.get(tag);
        if(info!=null){
            info.className = className;
            // Update mode removes the current tab's fragment and builds a fresh instance of the
            // new class instead of reusing one.
            showTab(info,true);
        }
    }

    public TabInfo getTabInfo(String tag){
        return tabs.get(tag);
    }

    @Override
    public void onTabChanged(String tag) {
        TabInfo info = tabs.get(tag);
        if(info == null){
            return;
        }

        // 切换拦截. 有些需要login的页面可以通过这个函数. 返回 true 拦截切换. 返回 false 继续执行切换, 显示tab逻辑.
        if (this.interceptor != null && true == this.interceptor.intercept(tag, info)) {
            return;
        }

        if(currentTab!=info){
            showTab(info,false);
        }
    }

    /**
     * 显示tab的逻辑
     * @param tabInfo
     * @param isTabUpdate 是否更新
     */
    private void showTab(TabInfo tabInfo,boolean isTabUpdate) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Every fragment is hidden first, so only the one shown below ends up visible after this
        // transaction.
        hideAllFragments(ft);
        if(currentTab!=null && currentTab.fragment!=null && isTabUpdate){
            ft.remove(currentTab.fragment);
            tabInfo.fragment = null;
        }
        if(tabInfo!=null){
            // The FragmentManager may already hold a fragment under this tag, for example one it
            // restored; reusing it avoids adding a second copy.
            if(tabInfo.fragment == null && !isTabUpdate){
                tabInfo.fragment = activity.getSupportFragmentManager().findFragmentByTag(tabInfo.tag);
            }
            if(tabInfo.fragment == null ){
                try {
                    // Reflection through this class's loader needs a public class with a public
                    // no-argument constructor; the arguments bundle is attached only once, when
                    // the fragment is created.
                    tabInfo.fragment = (Fragment)this.getClass().getClassLoader().loadClass(tabInfo.className).newInstance();
                    if( tabInfo.arguments != null ){
                        // Lets the bundle unmarshal its contents with the fragment's own class
                        // loader.
                        tabInfo.arguments.setClassLoader(tabInfo.fragment.getClass().getClassLoader());
                        tabInfo.fragment.setArguments(tabInfo.arguments);
                    }
                } catch (ClassNotFoundException e) {
                    // Each reflective failure becomes the unchecked
                    // Fragment.InstantiationException with the same message and keeps the cause.
                    throw new Fragment.InstantiationException("Unable to instantiate fragment " + tabInfo.className
                            + ": make sure class name exists, is public, and has an"
                            + " empty constructor that is public. If the fragment is in a bundle, makes sure the bundle is "
                            + "installed", e);
                } catch (java.lang.InstantiationException e) {
                    throw new Fragment.InstantiationException("Unable to instantiate fragment " + tabInfo.className
                            + ": make sure class name exists, is public, and has an"
                            + " empty constructor that is public. If the fragment is in a bundle, makes sure the bundle is "
                            + "installed", e);
                } catch (IllegalAccessException e) {
                    throw new Fragment.InstantiationException("Unable to instantiate fragment " + tabInfo.className
                            + ": make sure class name exists, is public, and has an"
                            + " empty constructor that is public. If the fragment is in a bundle, makes sure the bundle is "
                            + "installed", e);
                }
            }
            // Added only once; later switches just hide and show it, so the same instance is kept.
            if(!tabInfo.fragment.isAdded()){
                ft.add(containerId, tabInfo.fragment, tabInfo.tag);
            }
            ft.show(tabInfo.fragment);
        }
        currentTab = tabInfo;
        //使用commitAllowingStateLoss避免在状态保存之后提交事务时抛出异常
        ft.commitAllowingStateLoss();
        // Running the queue at once means the fragment is attached when showTab returns; a failure
        // here is only printed.
        try {
            //立即执行已提交的事务
            activity.getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取activity中全部的fragment，然后全部将之hide。这样防止问题，确保切换时候不出现同时显示多个fragment的错误
     * @param ft
     */
    private void hideAllFragments(FragmentTransaction ft) {
        FragmentManager fm = activity.getSupportFragmentManager();
        List<Fragment> frags = fm.getFragments();
        if( frags != null && !frags.isEmpty()){
            for (Fragment fragment : frags) {
                if(fragment != null){
                    ft.hide(fragment);
                }
            }
        }
    }

    /**
     * 为tabHost指定的接口，为了能提供每一个tabHost标签的正确的页面替换
     */
    static class PlaceholderTabContentFactory implements TabHost.TabContentFactory {
        private final Context context;

        public PlaceholderTabContentFactory(Context context) {
            this.context = context;
        }
        //返回一个空的占位view作为标签内容
        @Override
        public View createTabContent(String tag) {
            // A zero-sized view, since the real content lives in the fragment container.
            View v = new View(context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    /**
     * 标签页的Fragment的全部信息
     */
    public final static class TabInfo {
        /**
         * 标签的tag，同时作为Fragment的tag
         */
        public final String tag;

        /**
         * Null until the tab is first shown; showTab in update mode and release reset it.
         */
        public Fragment     fragment;
        /**
         * Fragment的类名
         */
        public String       className;
        /**
         * Fragment的初始化参数
         */
        public Bundle       arguments;

        public String title;

        public TabInfo(String tag, String className, Bundle arguments, String title) {
            this.tag = tag;
            this.className = className;
            this.arguments = arguments;
            this.title = title;
        }
    }

    /**
     * tab的点击拦截器。有些需要login的页面可以通过这个函数. 返回 true 拦截切换，不再显示对应的fragment.
     * 返回 false 继续执行切换, 显示tab逻辑.
     */
    public static interface TabInterceptor {
        /**
         * Called before each switch; returning true cancels it.
         */
        public boolean intercept(final String tabTag, final TabInfo tabInfo);
    }
    public void setTabInterceptor(TabInterceptor interceptor ){
        this.interceptor = interceptor;
    }

    public TabInfo getCurrentTab(){
        return this.currentTab;
    }

    /**
     * Only the current tab's TabInfo has its fields cleared; the rest are just dropped from the
     * map, and the fragments stay in the FragmentManager.
     */
    public void release(){
        tabs.clear();
        interceptor = null;
        if(currentTab!=null){
            currentTab.fragment = null;
            currentTab.arguments = null;
            currentTab.className = null;
            currentTab.title = null;
        }
        currentTab = null;
        activity = null;

        if(tabHost!=null){
            tabHost.setOnTabChangedListener(null);
            try {
                // Failures while removing the child views are printed, not thrown, so release
                // still finishes.
                tabHost.removeAllViewsInLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
            tabHost = null;
        }
    }
}
