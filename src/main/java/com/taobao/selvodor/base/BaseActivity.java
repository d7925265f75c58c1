/*
 * Base activity that ties page tracking into the lifecycle and routes resources and storage
 * through the application context. onCreate obtains a StaPageDelegate and reports creation.
 * onResume and onPause report appear and disappear unless isSkipUt is true, and onDestroy reports
 * destruction. A back press within 400 ms of resume is swallowed; other back presses finish the
 * activity. Restored state has its view hierarchy bundle pointed at this class's class loader
 * before the framework reads it.
 */
package com.taobao.selvodor.base;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.briretec.client.base.StaPageDelegate;
import com.briretec.client.orientation.ActivityOrientationFix;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.lifecycle.ExposureSwitch;
import com.taobao.selvodor.lifecycle.PageTrackable;
import com.taobao.diandian.util.LogFacade;

import java.io.File;
import java.util.Map;

public class BaseActivity extends AppCompatActivity implements ExposureSwitch, PageTrackable {
    protected final String TAG = "BaseActivity";
    private StaPageDelegate mStaPageDelegate;
    private long resumeUptime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityOrientationFix.applyFix(this);
        super.onCreate(savedInstanceState);
        // Subclasses may override getStaPageDelegate; a null return turns off every tracking call
        // in the lifecycle methods.
        mStaPageDelegate = getStaPageDelegate();
        if(mStaPageDelegate != null){
            mStaPageDelegate.trackPageCreated(this, savedInstanceState);
        }
    }

    protected StaPageDelegate getStaPageDelegate(){
        // Default delegate, created as a new instance for each activity.
        StaPageDelegate tracker = new com.briretec.client.base.tracking.LegacyPageTracker();
        return tracker;
    }

    @Override
    protected void onDestroy() {
        if(mStaPageDelegate != null){
            mStaPageDelegate.onPageDestroyed(this);
        }
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
        if (!isSkipUt()) {
            if(mStaPageDelegate != null) {
                mStaPageDelegate.trackPageAppear(this);
            }
        }
        // Uptime uses the same clock as KeyEvent.getEventTime, so onKeyDown can compare the two
        // directly.
        resumeUptime = SystemClock.uptimeMillis();
    }

    @Deprecated
    protected Map<String, String> getUTParams() {
        return null;
    }

    @Override
    public Map<String, String> getPageUTParams() {
        return getUTParams();
    }

    @Override
    protected void onPause() {
        LogFacade.info(TAG, String.format("ActivitySwitch onPause %s %s", System.currentTimeMillis(), toString()));
        super.onPause();
        if (!isSkipUt()) {
            if(mStaPageDelegate != null) {
                mStaPageDelegate.trackPageDisappear(this);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            LogFacade.info(TAG, String.format("ActivitySwitch onWindowFocusChanged %s %s", System.currentTimeMillis(), toString()));
        }
    }

    /**
     * 是否开启曝光埋点.(默认关闭)
     *
     * @return the boolean
     */
    @Override
    public boolean isExposureEnabled() {
        return false;
    }

    /**
     * Is ut enabled boolean.
     *
     * @return the boolean
     */
    @Deprecated
    protected boolean isUTEnabled() {
        return GlobalConfig.enableLogging;
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isFinishing()) {
            /*
            onResume后按键依旧响应，这时需要判断keyevent的时间是否和onResume的时间差
             */
            if (keyCode == KeyEvent.KEYCODE_BACK && (Math.abs(event.getEventTime() - resumeUptime) < 400)) {
                // Reached for a back press timed within 400 ms of resume on either side. For
                // example, resume at 10000 ms and an event at 10250 ms gives 250, so the press is
                // consumed without finishing; an event at 10500 ms falls through.
                LogFacade.info(TAG, "baseactivity onKeyDown after onResume to close, do none");
                return true;
            }
            // Repeats from a held key are consumed, so holding back finishes at most once.
            // Subclasses get to intercept keys through onPanelKeyDown before the default handling.
            if (event.getRepeatCount() > 0 || onPanelKeyDown(keyCode, event)) {
                LogFacade.info(TAG, "baseactivity onKeyDown true");
                return true;
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    finish();
                    return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        // While finishing, every key is reported as handled and nothing else runs.
        return true;
    }

    /**
     * 子类可拦截按键，返回true表示已处理
     */
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Assets and resources come from the application context, so configuration applied only to
     * this activity's context does not show up in them.
     */
    public AssetManager getAssets() {
        return getApplicationContext().getAssets();
    }

    public Resources getResources() {
        Resources res = getApplicationContext().getResources();
        return res;
    }

    /**
     * Preferences, files, directories and databases resolve through the application context, so
     * they are the same storage any other context of the app sees.
     */
    public SharedPreferences getSharedPreferences(String name, int mode) {
        return getApplicationContext().getSharedPreferences(name, mode);
    }

    public File getFilesDir() {
        return getApplicationContext().getFilesDir();
    }

    public File getCacheDir() {
        return getApplicationContext().getCacheDir();
    }

    public File getDir(String name, int mode) {
        return getApplicationContext().getDir(name, mode);
    }

    public File getDatabasePath(String name) {
        return getApplicationContext().getDatabasePath(name);
    }

    @Override
    public Object getSystemService(String name) {
        Object service = null;
        // Window, search and inflater services come from the activity itself, so the inflater, for
        // example, uses this activity's theme; every other service is fetched from the application
        // context.
        if ("window".equals(name)
                || "search".equals(name)
                || "layout_inflater".equals(name)
                ) {
            service = super.getSystemService(name);
        } else {
            service = getApplicationContext().getSystemService(name);
        }
        return service;
    }
    private View mPanelTopView = null;
    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the layout root's layout attributes; the view is then
        // recorded through setContentView(View).
        LayoutInflater localLayoutInflater = (LayoutInflater) getSystemService("layout_inflater");
        View view = localLayoutInflater.inflate(layoutResID, null);
        setContentView(view);
    }
    @Override
    public void setContentView(View view) {
        // Recorded so getTopView can return the content root; it is set only through these
        // overrides.
        mPanelTopView = view;
        super.setContentView(view);
    }
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        mPanelTopView = view;
        super.setContentView(view,layoutParams);
    }
    public View getTopView(){
        return mPanelTopView;
    }
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    public final Activity getActivity() {
        return this;
    }

    @Override
    public boolean isSkipUt() {
        return false;
    }

    /**
     * Gets evct.
     *
     * @return the evct
     */
    @Override
    public  String getEvct() {
        return null;
    }

    @Override
    @Deprecated
    public String getPageName() {
        return null;
    }

    @Override
    @Deprecated
    public String getPageSpmB() {
        return null;
    }

    @Override
    public String getspm() { return null; }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try{
            // The class loader must be replaced before super.onRestoreInstanceState reads
            // parcelable view state from the bundle.
            fixSavedInstanceStateClassloader(savedInstanceState);
            super.onRestoreInstanceState(savedInstanceState);
        }catch (Exception e){
            e.printStackTrace();
            LogFacade.error(TAG, "onRestoreInstanceState error:"+ e.getMessage());
        }
    }

    private void fixSavedInstanceStateClassloader(Bundle savedInstanceState){
        if(savedInstanceState == null){
            return;
        }
        // android:viewHierarchyState is the key under which the framework saves the window's view
        // hierarchy state.
        Bundle viewState = savedInstanceState.getBundle("android:viewHierarchyState");
        if(viewState !=null  ){
            final ClassLoader savedState = viewState.getClassLoader();
            final ClassLoader targetState = this.getClass().getClassLoader();
            // Replaced only when it differs; the activity class's loader lets custom Parcelable
            // view state classes be found.
            if(savedState != targetState){
                viewState.setClassLoader(targetState);
            }
        }
    }
}
