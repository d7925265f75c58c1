/*
 * Base activity for tabbed screens. onCreate inflates the layout from getLayoutId, sets up the
 * TabHost at android.R.id.tabhost and builds a FragmentTabManager over android.R.id.tabcontent. It
 * then calls the subclass's getContainer, which can therefore use tabHost and tabManager. The
 * action bar is hidden on create, on resume and in setupActionBar, and the title methods do
 * nothing.
 */
package com.taobao.ecoupon.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;

import com.taobao.selvodor.base.BaseFragment;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.alijk.view.CustomActionBar;
import com.taobao.selvodor.view.widget.FragmentTabManager;

import java.util.List;

/**
 * 使用TabHost的Activity基类
 */
public abstract class DdtBaseTabHostFragment extends DdtBaseActivity {

	public TabHost tabHost;
	public FragmentTabManager tabManager;

	protected int getLayoutId() {
		return PortalResources.Layout2.ddt_my_tabhost_main;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// A TabHost that is not inside a TabActivity needs setup() before any tabs are added.
		tabHost.setup();
		tabManager = new FragmentTabManager(this, tabHost, android.R.id.tabcontent);
		getContainer();
		hideActionBar();
	}

	protected View createTabView(int checkeDrawable, String descriptionResId) {
		return null;
	}

	@Override
	protected void onResume() {
		super.hideActionBar();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		tabHost = null;
		// The manager is released before the reference is dropped, and both happen before
		// super.onDestroy.
		if (tabManager != null) {
			tabManager.release();
			tabManager = null;
		}
		super.onDestroy();
	}

	@Override
	public void setupActionBar() {
		super.hideActionBar();
	}
	
    @Override
    public void showTitle(String title) {}

    public void showTitleResource(int resId) {}

    @Override
    public void showTitleWithStyle(String title, CustomActionBar.Style style) {}

	protected abstract void getContainer();

    @Override
    public void dispatchFragmentEvent(final int event) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if(fragments == null) {
            return;
        }
        for(Fragment fragment : fragments) {
            // Dispatch stops at the first BaseFragment whose shouldIntercept returns true, and
            // later fragments are not asked.
            if(fragment instanceof BaseFragment && ((BaseFragment) fragment).shouldIntercept(event)) {
                break;
            }
        }
    }
}
