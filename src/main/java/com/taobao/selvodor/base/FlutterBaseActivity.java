/*
 * Abstract base for Flutter pages hosted in flutter_boost's BoostFlutterActivity that reports
 * lifecycle events to a statistics page delegate and supplies the page name and SPM B value for
 * tracking. onCreate builds a StaActivityDelegate before the superclass sets up the page, and
 * resume, pause and destroy forward to it. The page name is containerUrl, and the SPM B value is
 * looked up in FlutterSpmManager by that name. When the static $ipChange hook is set, each
 * overridden method hands its call to it and returns, and ipc$super lets the hook still reach the
 * superclass lifecycle methods.
 */
package com.taobao.selvodor.base;

import android.content.Intent;
import android.os.Bundle;

import com.briretec.client.base.IPageDelegate;
import com.briretec.client.base.StaActivityDelegate;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.taobao.selvodor.spm.FlutterSpmManager;
import com.taobao.selvodor.statistics.IJKExposure;
import com.taobao.selvodor.statistics.IJKStaPage;
import com.taobao.diandian.util.TaoLog;

import java.util.HashMap;
import java.util.Map;

public abstract class FlutterBaseActivity extends BoostFlutterActivity implements IJKExposure, IJKStaPage {
    public static transient IpChange $ipChange;
    public static final String TAG = "FlutterBaseActivity";
    public static String PARA_ERROR_PAGE = "paraErrorPage";
    public Intent intent;
    public Map<String, Object> paraMap = new HashMap<>();
    /**
     * Not assigned in this class, so a subclass or caller must set it: it is both the page name
     * and the SPM lookup key, and stays null otherwise.
     */
    public String containerUrl;
    public String originFullUrl;
    private IPageDelegate mStaPageDelegate;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = FlutterBaseActivity.$ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        // Creating the delegate first means onPageCreated runs before the Flutter container's own
        // setup, and the later lifecycle forwards find a delegate in place.
        initStaPageDelegate(savedInstanceState);
        super.onCreate(savedInstanceState);

    }

    private void initStaPageDelegate(Bundle savedInstanceState) {
        IpChange ipChange = FlutterBaseActivity.$ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("initStaPageDelegate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        mStaPageDelegate = new StaActivityDelegate();
        if(mStaPageDelegate != null) {
            mStaPageDelegate.onPageCreated(this, savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = FlutterBaseActivity.$ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }

        // The superclass resumes before the delegate is told, while onDestroy below tells the
        // delegate first and then tears down the superclass.
        super.onResume();
        if(mStaPageDelegate != null) {
            mStaPageDelegate.onPageResumed(this);
        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = FlutterBaseActivity.$ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }

        // Logs the current time in milliseconds and this activity's toString before pausing.
        TaoLog.Logd(TAG, String.format("ActivitySwitch onPause %s %s",System.currentTimeMillis(),this.toString()));
        super.onPause();
        if(mStaPageDelegate != null) {
            mStaPageDelegate.onPagePaused(this);
        }

    }

    @Override
    public void onStop() {
        IpChange ipChange = FlutterBaseActivity.$ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
            return;
        }

        // Stop only reaches the superclass; the delegate gets no stop event.
        super.onStop();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = FlutterBaseActivity.$ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }

        if(mStaPageDelegate != null) {
            mStaPageDelegate.onPageDestroyed(this);
        }

        super.onDestroy();

    }

    public String getUtPagePara() {
        IpChange ipChange = FlutterBaseActivity.$ipChange;
        if(ipChange != null) {
            return (String)ipChange.ipc$dispatch("getUtPagePara.()Ljava/lang/String;", new Object[]{this});
        }

        return containerUrl;
    }

    @Override
    public String getPageName() {
        IpChange ipChange = FlutterBaseActivity.$ipChange;
        if(ipChange != null) {
            return (String)ipChange.ipc$dispatch("getPageName.()Ljava/lang/String;", new Object[]{this});
        }

        // Going through getUtPagePara means an override of either method changes both the page
        // name and the SPM B lookup below.
        return getUtPagePara();
    }

    @Override
    public String getPageSpmB() {
        IpChange ipChange = FlutterBaseActivity.$ipChange;
        if(ipChange != null) {
            return (String)ipChange.ipc$dispatch("getPageSpmB.()Ljava/lang/String;", new Object[]{this});
        }

        return FlutterSpmManager.getInstance().getSpmB(getPageName());
    }

    @Override
    public Map<String, String> getPageUTParams() {
        IpChange ipChange = FlutterBaseActivity.$ipChange;
        if(ipChange != null) {
            return (Map<String, String>)ipChange.ipc$dispatch("getPageUTParams.()Ljava/util/Map;", new Object[]{this});
        }
        // Null means the page adds no extra tracking parameters.
        return null;
    }

    /**
     * Expose by page
     *
     * @return true:enable expose false:disable by default: false
     */
    @Override
    public boolean isExposureEnabled() {
        IpChange ipChange = FlutterBaseActivity.$ipChange;
        if(ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("isExposureEnabled.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    // Routes patched-code calls to the superclass implementations, keyed by the method name's hash
    public static Object ipc$super(FlutterBaseActivity activity, String methodName, Object... args) {
        try {
            // A class outside this one cannot call super on it, so each case runs a private super$
            // helper; the switch uses the String.hashCode of the name the hook passes in.
            switch (methodName.hashCode()) {
                case -1512649357:
                    activity.super$onResume();
                    break;
                case -1504501726:
                    activity.super$onDestroy();
                    break;
                case -641568046:
                    activity.super$onCreate((Bundle) args[0]);
                    break;
                case 188604040:
                    activity.super$onStop();
                    break;
                case 797441118:
                    activity.super$onPause();
                    break;
                // A name matching no case throws InstantReloadException naming the method, its
                // hash and this class.
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/selvodor/base/FlutterBaseActivity"));
            }
            // Every matched case is void, so the hook always gets null back.
            return null;
        } catch (Throwable throwable) {
            // The catch passes every throwable, including the exception from the default case,
            // through rethrow$ unchanged.
            throw rethrow$(throwable);
        }
    }

    /**
     * The cast to T is erased, so the original throwable is thrown as it is; at the call site T is
     * inferred as RuntimeException, so checked exceptions need no throws clause, and the return
     * type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each helper calls straight into BoostFlutterActivity, skipping this class's overrides and
     * its hook check.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onStop() {
        super.onStop();
    }

    private void super$onPause() {
        super.onPause();
    }
}
