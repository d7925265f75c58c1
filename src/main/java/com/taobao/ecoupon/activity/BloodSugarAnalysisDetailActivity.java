/*
 * Shows one blood sugar analysis report in an embedded web view. onCreate reads the patient id,
 * report id and page URL from the launching intent, using the extra keys defined by
 * BloodSugarAnalysisHistoryActivity. It then builds a URL from those values plus an environment
 * code and loads it. The order matters: initView must set mWebView and initData must fill the
 * three fields before requestData uses them. Each instance method first checks the static
 * $ipChange and, when it is set, forwards the call to it instead of running its own body.
 */
package com.taobao.ecoupon.activity;

import android.os.Bundle;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.webview.BrowserHybridWebView;

public class BloodSugarAnalysisDetailActivity extends DdtBaseActivity {
    /**
     * Patch hook shared by all instances; when non-null, onCreate, requestData, initView and
     * initData hand their call to it.
     */
    public static transient /* synthetic */ IpChange $ipChange;
    private BrowserHybridWebView mWebView;
    private String mHtml5Url;
    private String mPatientId;
    private String mReportId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V",new Object[]{this,savedInstanceState});
        }else{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.fd_activity_bloodsugar_analysis_detail);

            showActionBar("血糖分析报告");

            initView();
            initData();
            requestData();
        }
    }

    private void requestData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("requestData.()V",new Object[]{this});
        }else{
            String env = "";
            // Maps the global environment to the env query value; any value not listed falls back
            // to waptest, the same as DAILY.
            switch (GlobalConfig.environment) {
                case DAILY:
                    env = "waptest";
                    break;
                case PREVIEW:
                    env = "wapa";
                    break;
                case ONLINE:
                    env = "m";
                    break;
                default:
                    env = "waptest";
                    break;
            }


            // Example: with ONLINE, report id R1 and user U1 this gives the page URL followed by
            // ?reportid=R1&userid=U1&env=m; a null extra is appended as the text null.
            String url = mHtml5Url + "?reportid=" + mReportId + "&userid=" + mPatientId + "&env=" + env;

            mWebView.loadUrl(url);
        }
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("initView.()V",new Object[]{this});
        }else{
            mWebView = (BrowserHybridWebView) findViewById(R.id.fd_analysis_detail_webview);
        }
    }

    private void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("initData.()V",new Object[]{this});
        }else{
            mPatientId = getIntent().getStringExtra(BloodSugarAnalysisHistoryActivity.EXTRA_PATIENTID);
            mHtml5Url = getIntent().getStringExtra(BloodSugarAnalysisHistoryActivity.EXTRA_HTML5URL);
            mReportId = getIntent().getStringExtra(BloodSugarAnalysisHistoryActivity.EXTRA_REPORTID);
        }
    }

    /**
     * Lets a patch call this class's super implementation: the hash of the method-signature string
     * s picks the case, and only onCreate is handled. Any other string raises
     * InstantReloadException, which the catch passes on unchanged through rethrow$.
     */
    public static Object ipc$super(BloodSugarAnalysisDetailActivity activity, String s, Object... os) {
        try {
            switch (s.hashCode()) {
                case -641568046:
                    activity.super$onCreate((Bundle) os[0]);
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()),
                            "com/taobao/ecoupon/activity/BloodSugarAnalysisDetailActivity"));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Throws any Throwable, checked or not, without declaring it, because the cast to T is erased;
     * it never actually returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Exposes super.onCreate so the static ipc$super can reach it.
     */
    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }
}
