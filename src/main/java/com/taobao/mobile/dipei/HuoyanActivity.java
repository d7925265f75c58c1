/*
 * Runs a code-scanning screen. onCreate reads flags from the launching intent's extras, sets up
 * the action bar and adds a ToolsCaptureFragment that reports its results back to this activity.
 * In scan mode it also adds a SwitcherFragment. handleMa receives decoded results and either
 * restarts scanning or passes the first code to ScanUtil. The activity stays registered with
 * EventBus from onCreate to onDestroy, so a ScanControlEvent can close it, and it also closes when
 * a handler screen started with one of its request codes returns without RESULT_OK. Most methods
 * first check $ipChange and, if it is set, forward the call there and return without running their
 * own body.
 */
package com.taobao.mobile.dipei;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;

import com.alibaba.aivex.Platform;
import com.briretec.manager.R;
import com.alipay.android.phone.scansdkdemo.as.tool.ToolsCaptureFragment;
import com.alipay.mobile.bqcscanservice.BQCScanResult;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.MaScanType;
import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.event.ScanControlEvent;
import com.taobao.selvodor.fragment.SwitcherFragment;
import com.taobao.selvodor.qcode.ParserHelper;
import com.taobao.selvodor.qcode.ScanHelper;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.util.ScanUtil;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.diandian.util.TaoLog;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

public class HuoyanActivity extends DdtBaseActivity implements ToolsCaptureFragment.MaHandleInterface {
    /**
     * When this is non-null, each guarded method passes its receiver and arguments to it under a
     * descriptor string and skips the code below. When it is null, the local bodies run.
     */
    public transient static IpChange $ipChange;

    public static final String KEY_HANDLE_PAGE = "KEY_HANDLE_PAGE";
    public static final String KEY_FROM_TYPE = "_from_";
    public static final String KEY_SIMPLE_MODE = "KEY_SIMPLE_MODE";
    /**
     * Holds an int array that onCreate only writes to the debug log. The whole extras bundle is
     * also passed to ScanUtil.onScanSuccess, so every key here reaches that call as well.
     */
    public static final String KEY_SUPPORT_MA_TYPE = "support_ma_type";
    public static final String KEY_SCAN_MODE = "KEY_SCAN_MODE";

    private boolean mIsOpenSelvodor = false;
    private boolean simpleMode = false;
    /**
     * True only when the extra requests it and Platform.isPrepared() holds during onCreate. Once
     * set, it decides the action bar, the switcher fragment and both transition animations.
     */
    private boolean mScanMode = false;
    /**
     * Stays null when the extra is absent, and Arrays.toString then logs "null".
     */
    private int[] mSupportMaType;

    public ToolsCaptureFragment toolsCaptureFragment;
    /**
     * onActivityResult finishes this screen when a request made with either of these two codes
     * returns anything other than RESULT_OK.
     */
    public static final int REQUEST_CODE_SCANHANDLE = 1001;
    public static final int REQUEST_CODE_SCANHANDLE_DIABETE = 1002;
    public static final String SCAN_MEDICINE_BOX_URL = "selvodor_scan_medicine_box";
    public static final String BUNDLE_URL = "url";
    public static final java.lang.String BUNDLE_TYPE = "type";

    // support bundle
    public static final String BUNDLE_DEVICE_MODEL = "device_model";
    public static final String BUNDLE_DEVICE_TYPE = "device_type";
    public static final String BUNDLE_DEVICE_SUPPLY = "device_supply";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(null != $ipChange){
            $ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V",new Object[]{this,savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be in place before initFragment, because both fragments are added to
        // R.id.activity_main inside it.
        setContentView(getLayoutResID());
        // With no extras, every flag stays false and mSupportMaType stays null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            mIsOpenSelvodor = bundle.getBoolean("is_open_selvodor", false);
            simpleMode = bundle.getBoolean(KEY_SIMPLE_MODE, false);
            mSupportMaType = bundle.getIntArray(KEY_SUPPORT_MA_TYPE);
            mScanMode = bundle.getBoolean(KEY_SCAN_MODE, false);

            // Falling back to normal mode here brings back the title bar and the animations and
            // drops the switcher fragment.
            if(mScanMode && !Platform.isPrepared()){
                mScanMode = false;
            }

        }
        String tips = "isOpenSelvodor=" + mIsOpenSelvodor + " simpleMode=" + simpleMode + " supportMaType="
                      + Arrays.toString(mSupportMaType);
        TaoLog.Logd(TAG, tips);
        initActionBar();
        initFragment();
        initView();

        // Paired with unregister in onDestroy. While registered, onEventMainThread receives
        // ScanControlEvent posts.
        EventBus.getDefault().register(this);
    }

    public int getLayoutResID() {
        if(null != $ipChange){
            return ((Number) $ipChange.ipc$dispatch("getLayoutResID.()I",new Object[]{this})).intValue();
        }
        return R.layout.kakalib_demo_activity_main;
    }

    public void initView() {
        if(null != $ipChange){
            $ipChange.ipc$dispatch("initView.()V",new Object[]{this});
            return;
        }

    }

    private void initActionBar() {
        if(null != $ipChange){
            $ipChange.ipc$dispatch("initActionBar.()V",new Object[]{this});
            return;
        }
        // The title bar is shown only outside scan mode.
        if (!mScanMode) {
            showActionBar(getString(R.string.title_qcode));
        }
    }

    private void initFragment() {
        if(null != $ipChange){
            $ipChange.ipc$dispatch("initFragment.()V",new Object[]{this});
            return;
        }

        // The capture fragment is committed in its own transaction. The switcher goes into the
        // same container afterwards in a second transaction.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        toolsCaptureFragment = new ToolsCaptureFragment();

        // Makes handleMa the receiver of decoded results. onDestroy clears it again.
        toolsCaptureFragment.setResultCallback(this);

        transaction.add(R.id.activity_main, toolsCaptureFragment);
        transaction.commit();

        if (mScanMode) {
            FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
            SwitcherFragment fragment2 = new SwitcherFragment();
              transaction2.add(R.id.activity_main, fragment2);
              transaction2.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(null != $ipChange){
            return (Boolean) $ipChange.ipc$dispatch("onCreateOptionsMenu.(Landroid/view/Menu;)Z",new Object[]{this,menu});
        }
        setOptionMenuEnabled(menu, false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void handleMa(BQCScanResult baseResult) {
        if(null != $ipChange){
             $ipChange.ipc$dispatch("handleMa.(Lcom/alipay/mobile/bqcscanservice/BQCScanResult;)V",new Object[]{this,baseResult});
            return;
        }
        // The three locals stay null unless a usable result is found, and that null state drives
        // the branch at the end.
        MaScanResult result = null;
        String text = null;
        MaScanType type = null;
        try {
            // Of several codes, only the first is used. An empty or null array leaves result null.
            if (baseResult != null && baseResult instanceof MultiMaScanResult) {
                MultiMaScanResult multiMaScanResult = (MultiMaScanResult) baseResult;
                MaScanResult[] maScanResults = multiMaScanResult.maScanResults;
                if (maScanResults != null && maScanResults.length > 0) {
                    result = maScanResults[0];
                }

            } else if (baseResult instanceof MaScanResult) {
                result = (MaScanResult) baseResult;
            }
            if (result != null) {
                type = result.type;
                text = result.text;
            }
        } catch (Exception e) {
            TaoLog.Loge(TAG, e.getMessage(), e);
        }

        // Example: a MaScanResult whose text is "" counts as unrecognized. The user sees a toast,
        // and restartScan is called on the capture fragment so scanning resumes instead of
        // stopping on an empty code.
        if (result == null || TextUtils.isEmpty(text)) {
            MessageUtils.showToast("未识别码");
            toolsCaptureFragment.restartScan();
        } else {
            // Records the success with this page's name, the type and the text, then passes the
            // result and the launching extras on.
            UTHelper.ctrlClicked(getPageName(), "ScanCode_Success", "type=" + type, "text=" + text);
            ScanUtil.onScanSuccess( this, result, getIntent().getExtras());
        }
    }

    public void onEventMainThread(ScanControlEvent event) {
        if(null != $ipChange){
            $ipChange.ipc$dispatch("onEventMainThread.(Lcom/taobao/selvodor/event/ScanControlEvent;)V",new Object[]{this,event});
            return;
        }
        // Only eventType 1 closes the screen. Every other value is ignored.
        if (event.eventType == 1) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if(null != $ipChange){
            $ipChange.ipc$dispatch("onBackPressed.()V",new Object[]{this});
            return;
        }
        // In simple mode, the shared ScanHelper's cancel runs before the default back handling.
        if (simpleMode) {
            ScanHelper.getInstance().cancel();
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(null != $ipChange){
            $ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V",new Object[]{this,requestCode,resultCode,data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Example: request 1002 returning RESULT_CANCELED (0) finishes
        // this activity, while RESULT_OK leaves it open. Any other request code is ignored.
        if ((requestCode == REQUEST_CODE_SCANHANDLE || requestCode == REQUEST_CODE_SCANHANDLE_DIABETE)) {
            if (resultCode != -1) {
                finish();
            }
        }

    }

    @Override
    public void onDestroy() {
        if(null != $ipChange){
            $ipChange.ipc$dispatch("onDestroy.()V",new Object[]{this});
            return;
        }
        // Unregistering and clearing the callback mean neither the event bus nor the capture
        // fragment keeps a reference to this activity.
        EventBus.getDefault().unregister(this);
        if (toolsCaptureFragment != null) {
            toolsCaptureFragment.setResultCallback(null);
        }
        super.onDestroy();
        // Runs after the base-class teardown.
        ParserHelper.clearContext();
    }

    @Override
    public String getPageName() {
        if(null != $ipChange){
            return (String) $ipChange.ipc$dispatch("getPageName.()Ljava/lang/String;",new Object[]{this});
        }
        // This name is also what handleMa passes to UTHelper.ctrlClicked.
        return "Page_Selvodor_CodeScanPage";
    }

    @Override
    public void setStartAnimation() {
        if(null != $ipChange){
            $ipChange.ipc$dispatch("setStartAnimation.()V",new Object[]{this});
            return;
        }
        // In scan mode the base-class enter transition is skipped.
        if (!mScanMode) {
            super.setStartAnimation();
        }

    }

    @Override
    public void setFinishAnimation() {
        if(null != $ipChange){
            $ipChange.ipc$dispatch("setFinishAnimation.()V",new Object[]{this});
            return;
        }
        // The exit transition is likewise skipped in scan mode.
        if (!mScanMode) {
            super.setFinishAnimation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(null != $ipChange){
            $ipChange.ipc$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V",new Object[]{this,requestCode,permissions,grantResults});
            return;
        }

        // Permission results are forwarded to the capture fragment. If the fragment has not been
        // created yet, they are dropped.
        if (toolsCaptureFragment!=null){
            toolsCaptureFragment.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }

    }

    // Lets a hot patch reach the superclass versions of the overridden methods, keyed by the method name's hash.
    public static Object ipc$super(HuoyanActivity activity, String name, Object... args) {
        try {
            switch (name.hashCode()) {
                case -1635453101:
                    return activity.super$onCreateOptionsMenu((Menu) args[0]);
                case -1504501726:
                    activity.super$onDestroy();
                    return null;
                case -641568046:
                    activity.super$onCreate((Bundle) args[0]);
                    return null;
                case 35732683:
                    activity.super$setStartAnimation();
                    return null;
                case 143326307:
                    activity.super$onBackPressed();
                    return null;
                case 776455286:
                    activity.super$setFinishAnimation();
                    return null;
                case 1257714799:
                    activity.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                            (Intent) args[2]);
                    return null;
                default:
                    // A name with no matching case throws InstantReloadException, which reports
                    // the name, its hash and this class.
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()), "com/taobao/mobile/dipei/HuoyanActivity"));
            }
        } catch (Throwable t) {
            // rethrow$ lets the caught Throwable escape unchanged, without wrapping.
            throw rethrow$(t);
        }
    }

    /**
     * Casting to the type parameter T lets a checked Throwable be thrown without being declared.
     * The RuntimeException return type lets callers write "throw rethrow$(t)", which satisfies the
     * compiler's flow checks.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * A static method such as ipc$super cannot use super directly, so each super$ helper gives it
     * a route to the base-class version of one overridden method.
     */
    private boolean super$onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$setStartAnimation() {
        super.setStartAnimation();
    }

    private void super$onBackPressed() {
        super.onBackPressed();
    }

    private void super$setFinishAnimation() {
        super.setFinishAnimation();
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
