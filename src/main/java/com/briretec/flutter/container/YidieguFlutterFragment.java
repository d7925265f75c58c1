/*
 * Base fragment for Flutter pages that supplies page-tracking data. When isTrackingEnabled returns
 * true, it records page entry on resume and refreshes the page SPM on pause. Subclasses set the
 * page name through getDefaultPageName, and that name also keys the SpmTracker lookup.
 */
package com.briretec.flutter.container;

import com.taobao.alijk.container.base.FlutterBaseFragment;
import com.taobao.selvodor.lifecycle.PageTrackable;
import com.taobao.selvodor.lifecycle.SpmUtils;
import com.taobao.selvodor.spm.SpmTracker;
import com.taobao.selvodor.tracking.UTHelper;

import java.util.Map;

public abstract class YidieguFlutterFragment extends FlutterBaseFragment implements PageTrackable {


    @Override
    public String getPageName() {
        return getDefaultPageName();
    }

    @Override
    public String getPageSpmB() {
        // The SPM B value is looked up by page name, so every subclass that keeps the default name
        // shares the lookup for "".
        return SpmTracker.getInstance ().getPageSpmb(getPageName());
    }

    @Override
    public void onResume() {
        // Page entry is recorded only after the base fragment has resumed.
        super.onResume();
        if (isTrackingEnabled()) {
            UTHelper.pageEnter(this);
        }

    }

    @Override
    public void onPause() {
        // The SPM update runs before super.onPause, while the fragment is still in its resumed
        // state.
        if (isTrackingEnabled()) {
            SpmUtils.updatePageSpm(this);
        }
        super.onPause();
    }

    @Override
    public String getEvct() {
        return null;
    }

    @Override
    public Map<String, String> getPageUTParams() {
        return null;
    }

    @Override
    public String getspm() {
        return null;
    }

    @Override
    public boolean isSkipUt() {
        return false;
    }

    /**
     * 默认返回空字符串，子类可重写以提供页面名称
     *
     * @return 当前页面名称
     */
    protected String getDefaultPageName() {
        return "";
    }

    /**
     * 启用或关闭页面追踪
     *
     * @return 当前页面是否启用追踪
     */
    protected boolean isTrackingEnabled() {
        return true;
    }
}
