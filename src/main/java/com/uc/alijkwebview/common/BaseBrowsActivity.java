package com.uc.alijkwebview.common;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.base.view.ErrorViewContract;

import java.util.Map;

/**
 * Base of the pages that show a web container: the action bar a browser page builds, its title,
 * the url it shows and the page-tracking values it reports. Loading state shows through the
 * base's loading view.
 */
public class BaseBrowsActivity extends AHBaseActivity {

    @Override
    protected ErrorViewContract createActionBarView() {
        return createActionBar();
    }

    /** The action bar of the page; the base's unless a browser page builds its own. */
    protected ErrorViewContract createActionBar() {
        return super.createActionBarView();
    }

    /** Hook for a browser page to build its title bar; half-screen pages keep it empty. */
    protected void initTitleBar() {
    }

    /** Hook for a browser page to refresh its title bar after the page changed. */
    protected void updateTitleBar() {
    }

    public void showTitle(String title) {
        showTitleBar(title);
    }

    /** The url the page shows; null until a page is loaded. */
    public String getCurrentUrl() {
        return null;
    }

    public String getEvct() {
        return null;
    }

    public String getspm() {
        return null;
    }

    public Map<String, String> getPageUTParams() {
        return null;
    }

    public boolean isExposureEnabled() {
        return false;
    }

    public void showLoadingView() {
        showLoading();
    }

    public void hideLoadingView() {
        hideLoading();
    }
}
