/*
 * Switches fragments inside one container as the selected tab of a TabHost changes. addTab stores
 * each tab tag with its fragment class name and arguments, and the host's change callback looks
 * that entry up. Unless an optional listener takes over the change, the previous fragment is
 * detached and the new one is attached, or created by reflection on first selection and added
 * under its tag. Fragments are created lazily and reused, so each tab keeps one instance until
 * onDestroy drops every reference.
 */
package com.taobao.selvodor.view.widget;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.HashMap;

public class TabManager implements TabHost.OnTabChangeListener {
    private TabHost mTabHost;
    private FragmentActivity mActivity;
    private final int mContainerId;
    private final HashMap<String, TabInfo> mTabs = new HashMap<String, TabInfo>();
    /**
     * Tab whose fragment was last shown; onTabChanged compares it by identity, so reselecting the
     * same tab does nothing.
     */
    public TabInfo mLastTab;
    private OnTabChangListener mTabChangListener;

    /**
     * Registers itself as the host's change listener, so every tab switch arrives through
     * onTabChanged; the divider is removed only when the host has a widget.
     */
    public TabManager(FragmentActivity aActivity, TabHost aTabHost,
                      int aContainerId) {
        mActivity = aActivity;
        mTabHost = aTabHost;
        mContainerId = aContainerId;
        mTabHost.setOnTabChangedListener(this);
        TabWidget tabWidget = mTabHost.getTabWidget();
        if (tabWidget != null) {
            tabWidget.setDividerDrawable(null);
        }
    }

    /**
     * Entry per tag: tag is fixed, the other fields are cleared by onDestroy, and fragment stays
     * null until the tab is first shown or a fragment under the tag is found.
     */
    public static final class TabInfo {
        public final String tag;
        public String className;
        public Bundle args;
        public Fragment fragment;
        public String bundleLocation;

        public TabInfo(String _tag, String _className,
                       Bundle _args, String _bundleLocation) {
            tag = _tag;
            className = _className;
            args = _args;
            bundleLocation = _bundleLocation;
        }

    }

    /**
     * TabHost needs a content view for each tab; this supplies an empty zero-sized view, since the
     * visible content is the fragment placed in the container.
     */
    public static class DummyTabFactory implements TabHost.TabContentFactory {
        private final Context mContext;

        public DummyTabFactory(Context context) {
            mContext = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    public void addTab(TabHost.TabSpec tabSpec, String clss, Bundle args, String bl) {
        tabSpec.setContent(new DummyTabFactory(mActivity));
        String tag = tabSpec.getTag();
        TabInfo info = new TabInfo(tag, clss, args, bl);

        // If the fragment manager already holds a fragment under this tag, it is reused and
        // detached here so it does not show alongside the selected tab.
        info.fragment = mActivity.getSupportFragmentManager().findFragmentByTag(tag);
        if (info.fragment != null && !info.fragment.isDetached()) {
            FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
            ft.detach(info.fragment);
            ft.commitAllowingStateLoss();
        }
        // The entry must be in mTabs before mTabHost.addTab, since the host can select the first
        // tab added and call onTabChanged, which looks the tag up.
        mTabs.put(tag, info);
        mTabHost.addTab(tabSpec);
    }

    /**
     * Returns null for a tag that was never added.
     */
    public TabInfo getTab(String tab) {
        return mTabs.get(tab);
    }

    @Override
    public void onTabChanged(String tabId) {
        TabInfo newTab = mTabs.get(tabId);
        if (newTab != null) {
            // A listener returning true takes over the switch and no fragment transaction runs;
            // with no listener or a false result the fragments are swapped. Unknown tags are
            // ignored.
            if (null == mTabChangListener || true != mTabChangListener.change(tabId, newTab)) {
                if (mLastTab != newTab) {
                    setTab(newTab);
                }
            }
        }
    }

    private void setTab(TabInfo newTab) {
        FragmentTransaction ft = mActivity.getSupportFragmentManager()
                .beginTransaction();
        // Detaching keeps the old fragment in the manager, so a later attach can reuse it.
        if (mLastTab != null && mLastTab.fragment != null) {
            ft.detach(mLastTab.fragment);
        }

        if (newTab != null) {
            if (newTab.fragment == null) {
                try {
                    // Loaded through this class's loader; newInstance needs a public no-argument
                    // constructor, and each of the three failures below is rethrown as
                    // Fragment.InstantiationException naming the class.
                    Class<?> clazz = getClass().getClassLoader().loadClass(newTab.className);
                    newTab.fragment = (Fragment) clazz.newInstance();
                    if (newTab.args != null) {
                        // The arguments get the fragment's class loader, so values inside the
                        // bundle can be unpacked with classes from that loader.
                        newTab.args.setClassLoader(newTab.fragment.getClass().getClassLoader());
                        newTab.fragment.setArguments(newTab.args);
                    }
                } catch (ClassNotFoundException e) {
                    throw new Fragment.InstantiationException("Unable to instantiate fragment " + newTab.className
                            + ": make sure class name exists, is public, and has an"
                            + " empty constructor that is public. If the fragment is in a bundle, makes sure the bundle is installed", e);
                } catch (java.lang.InstantiationException e) {
                    throw new Fragment.InstantiationException("Unable to instantiate fragment " + newTab.className
                            + ": make sure class name exists, is public, and has an"
                            + " empty constructor that is public. If the fragment is in a bundle, makes sure the bundle is installed", e);
                } catch (IllegalAccessException e) {
                    throw new Fragment.InstantiationException("Unable to instantiate fragment " + newTab.className
                            + ": make sure class name exists, is public, and has an"
                            + " empty constructor that is public. If the fragment is in a bundle, makes sure the bundle is installed", e);
                }
                // Added under the tab tag, which lets addTab find it again through
                // findFragmentByTag.
                ft.add(mContainerId, newTab.fragment, newTab.tag);
            } else {
                ft.attach(newTab.fragment);
            }
        }

        mLastTab = newTab;
        ft.commitAllowingStateLoss();
        // Runs the committed transaction at once, so the new fragment is attached by the time
        // setTab returns.
        mActivity.getSupportFragmentManager().executePendingTransactions();
    }


    public void setOnTabChangListener(OnTabChangListener listener) {
        mTabChangListener = listener;
    }

    public TabInfo getCurrentTab() {
        return mLastTab;
    }

    /**
     * Releases every tab, its fragment, the listener, the activity and the host; the manager
     * cannot be used afterwards, because addTab and setTab dereference the cleared activity.
     */
    public void onDestroy() {
        for (String key : mTabs.keySet()) {
            TabInfo tab = mTabs.get(key);
            if (tab.fragment != null) {
                // onDetach is called directly on the fragment; no fragment transaction is made
                // here.
                tab.fragment.onDetach();
            }
            tab.fragment = null;

            tab.className = null;
            tab.bundleLocation = null;
            tab.args = null;
        }
        mTabs.clear();
        mTabChangListener = null;

        if (mLastTab != null) {
            mLastTab.fragment = null;
            mLastTab.args = null;
            mLastTab.className = null;
            mLastTab.bundleLocation = null;
        }
        mLastTab = null;

        mActivity = null;
        if (mTabHost != null) {
            mTabHost.setOnTabChangedListener(null);
            mTabHost.removeAllViewsInLayout();
            mTabHost = null;
        }
    }

    /**
     * Returning true tells onTabChanged that the change is handled and suppresses the fragment
     * switch.
     */
    public interface OnTabChangListener {
        public boolean change(String tabId, TabInfo tab);
    }
}
