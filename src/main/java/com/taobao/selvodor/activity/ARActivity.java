/*
 * Runs an AR camera screen that, when the base activity first tracks a target image, asks a
 * backend for the barcode tied to that target and hands it to the scan-result handling. onCreate
 * fixes the order: the key, secret and entry go into the AR library before super.onCreate, then
 * the mode flags, fragments and search business object are set up. The lookup answers through
 * onSuccess or onError; simple mode and a remote recall switch decide whether the barcode goes
 * straight to handleMa or a RecallDialogActivity is started, whose result code picks a detail page
 * or barcode handling. mLoading, toggled by showLoading and dismissLoading, suppresses prompts,
 * new lookups and back navigation.
 */
package com.taobao.selvodor.activity;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.ailabs.ar.activity.ArActivity;
import com.alibaba.ailabs.ar.activity.ArCameraApplication;
import com.alibaba.ailabs.ar.request2.TopCommonHelper;
import com.alibaba.ailabs.ar.result.track.TrackResult;
import com.briretec.manager.R;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.MaScanType;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.SpuSearchBusiness;
import com.taobao.selvodor.business.in.SpuSearchInData;
import com.taobao.selvodor.business.out.SpuSearchOutData;
import com.taobao.selvodor.event.ScanControlEvent;
import com.taobao.selvodor.fragment.ARFragment;
import com.taobao.selvodor.fragment.SwitcherFragment;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.statistics.IJKStaPage;
import com.taobao.selvodor.statistics.JKStaConfig;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.util.ScanUtil;
import com.taobao.selvodor.utils.JKOrangeConfigCenterUtil;
import com.taobao.selvodor.utils.JKOrangeUrlUtil;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.selvodor.utils.MotuHelper;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.securityjni.StaticDataStore;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class ARActivity extends ArActivity implements IJKStaPage, RequestListener {

    private static final String TAG = ARActivity.class.getSimpleName();

    /**
     * Limit for showNoResultTips: with 1, the first call raises mFailedTimes to 1 and the second
     * shows the toast and resets it to 0, so the toast appears on every second no-result call.
     */
    private static final int MAX_FAILED_TIMES = 1;

    private int mFailedTimes = 0;

    /**
     * Read from the intent extra KEY_SIMPLE_MODE; when true, a found barcode is handled directly
     * and the recall dialog is never shown.
     */
    private boolean mSimpleMode = false;

    private SpuSearchBusiness mBusiness;

    /**
     * Last lookup response, kept so onActivityResult can still read spuId and barcode after the
     * dialog returns.
     */
    private SpuSearchOutData mSpuSearchOutData;

    private ARFragment mARFragment;

    /**
     * True only between showLoading and dismissLoading; while set, scan prompts, new lookups on
     * first track and back presses are ignored.
     */
    private boolean mLoading = false;
    private View mLoadingView;

    /**
     * Set when the recall dialog is launched and cleared when request 100 returns; while set,
     * onSuccess drops responses so no second dialog is started.
     */
    private boolean mShowingRecallDialog = false;

    /**
     * Stays false unless the remote config value equals "true" ignoring case.
     */
    private boolean mRecallSwitch = false;

    /**
     * Config group and key that hold the recall switch value.
     */
    private static final String COMMON_CONFIG = "common_config";
    private static final String RECALL_SWITCH = "selvodor_recall_switch";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the key, secret and entry are already set in the AR
        // library when the base class's creation logic runs.
        initTopParam();
        super.onCreate(savedInstanceState);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        initData();
        initFragments();
        initBusiness();

        // 不显示界面
        setUIVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-appear tracking, paired with pageDisAppear in onPause.
        UTHelper.pageAppear(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        UTHelper.pageDisAppear(this);
    }

    private void initData() {
        final Intent intent = this.getIntent();
        if (intent != null) {
            final Bundle bundle = intent.getExtras();
            mSimpleMode = bundle.getBoolean("KEY_SIMPLE_MODE", false);
        }
            String switchValue = JKOrangeConfigCenterUtil.getInstance().getConfig(COMMON_CONFIG,RECALL_SWITCH);
            if (!TextUtils.isEmpty(switchValue)) {
                // "TRUE" or "True" enable the switch; any other text such as "yes" or "1" sets it
                // false, and an empty or missing value keeps the default false.
                mRecallSwitch = switchValue.toLowerCase().equals("true");
            }
    }

    private void initFragments() {
        mARFragment = new ARFragment();
        final SwitcherFragment switcherFragment = new SwitcherFragment();
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager()
                .beginTransaction();
        // Both fragments share one container; the switcher is added second, so its view sits above
        // the AR fragment's.
        fragmentTransaction.add(R.id.activity_main, mARFragment);
        fragmentTransaction.add(R.id.activity_main, switcherFragment);
        // commit is asynchronous, so the fragments' views may not exist yet when onCreate returns;
        // the prompt methods only check mARFragment for null.
        fragmentTransaction.commit();
    }

    private void initTopParam() {
        // Key and secret are read under these names and passed unchanged to both
        // ArCameraApplication and TopCommonHelper.
        StaticDataStore mEncryptClass = new StaticDataStore(GlobalConfig.getApplication());
        String topkey = mEncryptClass.getExtraData("topkey");
        String topsecret = mEncryptClass.getExtraData("topsecret");

        ArCameraApplication.setTopKey(topkey);
        ArCameraApplication.setTopSecret(topsecret);
        ArCameraApplication.setTopVersion("2.2");

        int selvoDorMedicineEntry = 4;
        TopCommonHelper.getInstance().init(topkey,topsecret,"");
        TopCommonHelper.getInstance().setTopEntry(selvoDorMedicineEntry);
    }

    // 首次识别到nft回调 子类重写后可以做一些自己的工作
    @Override
    public void onFirstTrackNFT(final TrackResult result) {
        TaoLog.Logi(TAG, "onFirstTrackNFT: " + result.targetName);

        super.onFirstTrackNFT(result);

        // No lookup is started while the loading mask is up; runOnUiThread runs the block at once
        // on the UI thread or posts it there otherwise.
        if (!mLoading) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result != null) {
                        String markerId = result.targetName;
                        // The tracked target name is sent as the markerId; the answer arrives
                        // later in onSuccess or onError.
                        requestBarcode(markerId);
                    } else {
                        Toast.makeText(ARActivity.this, "result is null", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }


    @Override
    public void showScanTips() {
        // Prompts are only updated when the AR fragment exists and no loading mask is shown; the
        // same guard applies to the near and far tips.
        if (mARFragment != null && !mLoading) {
            mARFragment.setScanPrompt(getString(R.string.box_scan_tip));
        }
    }


    @Override
    public void showNoResultTips() {
        // The counter advances on every call, and the prompt below is still set on the toast call.
        if (mFailedTimes == MAX_FAILED_TIMES) {
            MessageUtils.showToast(R.string.box_cannot_recognize);
            mFailedTimes = 0;
        } else {
            mFailedTimes++;
        }
        if (mARFragment != null && !mLoading) {
            mARFragment.setScanPrompt(getString(R.string.box_no_result));
        }
    }


    @Override
    public void showNearTips() {
        if (mARFragment != null && !mLoading) {
            mARFragment.setScanPrompt(getString(R.string.box_too_near));
        }
    }

    @Override
    public void showFarTips() {
        if (mARFragment != null && !mLoading) {
            mARFragment.setScanPrompt(getString(R.string.box_too_far));
        }
    }



    // nft 消失回调
    @Override
    public void onDisappearNFT() {
        super.onDisappearNFT();
        TaoLog.Logi(TAG, "onDisappearNFT: ");

    }

    @Override
    public void onBackPressed() {
        // While loading, back presses are swallowed and the activity stays open.
        if (!mLoading) super.onBackPressed();
    }


    /**
     * 初始化业务对象并设置监听接口
     */
    private void initBusiness() {
        mBusiness = new SpuSearchBusiness();
        // The activity itself receives the onSuccess and onError callbacks for every lookup.
        mBusiness.setRemoteBusinessRequestListener(this);
    }

    /**
     * 配置查询条码号的数据
     */
    private SpuSearchInData produceIndate(String markerId) {
        SpuSearchInData spuSearchInData = new SpuSearchInData();
        spuSearchInData.markerId = markerId;

        return spuSearchInData;
    }

    /**
     * 获取条码数据
     */
    private void requestBarcode(String markerId) {
        SpuSearchInData spuSearchInData = produceIndate(markerId);
        // Fire-and-forget: the result is delivered to onSuccess or onError, not returned here.
        mBusiness.requestBarcode(spuSearchInData);
    }

    @Override
    public void onError(RemoteRequest remoteBusiness, Object requestTag, int errorCode, MtopResponse mtopResponse) {
        TaoLog.Loge(TAG, "onError()");
        String errCode = mtopResponse.getRetCode();
        String errMsg = mtopResponse.getRetMsg();
        // The backend code and message are reported, the message is toasted, and the activity then
        // closes, so one failed lookup ends the scan.
        MotuHelper.getInstance().commitFail("augmented_reality", "augmented_reality", errCode, errMsg);

        MessageUtils.showToast(errMsg);
        finish();
    }

    @Override
    public void onSuccess(RemoteRequest remoteBusiness, Object requestTag, int responseCode, Object customData) {
        TaoLog.Logi(TAG, "onSuccess(), mShowingRecallDialog = " + mShowingRecallDialog);

        // A response that arrives while the recall dialog is up is dropped, leaving
        // mSpuSearchOutData as the dialog's data.
        if (mShowingRecallDialog) {
            return;
        }

        // The payload must be a SpuSearchOutData, otherwise the cast throws; a null payload does
        // nothing.
        mSpuSearchOutData = (SpuSearchOutData) customData;

        if (mSpuSearchOutData != null) {
            TaoLog.Logd(TAG, "markerId = " + mSpuSearchOutData.markerId);
            TaoLog.Logd(TAG, "imageurl = " + mSpuSearchOutData.recallPicUrl);
            TaoLog.Logd(TAG, "recallflag = " + mSpuSearchOutData.recallFlag);

            String barcode = mSpuSearchOutData.barcode;
            if (!TextUtils.isEmpty(barcode)) {
                // Direct path: simple mode, or the recall switch off, treats the barcode as a
                // product scan with no dialog.
                if (mSimpleMode || !mRecallSwitch) {
                    MaScanResult maScanResult = new MaScanResult(barcode, MaScanType.PRODUCT, null);
                    handleMa(maScanResult);
                } else {
                    showRecallDialog(mSpuSearchOutData);
                }

            } else {
                // An empty barcode is only reported; the screen stays open and scanning continues.
                MotuHelper.getInstance()
                        .commitFail("augmented_reality", "augmented_reality", "barcode is null", "数据库中barcode为空");
            }
        }
    }

    public void onEventMainThread(ScanControlEvent event) {
        // Only event type 1 closes this screen; other types are ignored.
        if (event.eventType == 1) {
            finish();
        }
    }

    public void handleMa(MaScanResult maScanResult) {
        final MaScanType maScanType = maScanResult.type;
        // A null scan type is tracked as an empty string.
        final String typeStr = maScanType == null? "": maScanType.toString();
        final String textStr = maScanResult.text;
        UTHelper.ctrlClicked(getPageName(), "ScanBox_Success", "type=" + typeStr, "text=" + textStr);
        // The original intent extras are passed along with the result.
        ScanUtil.onScanSuccess(this, maScanResult, getIntent().getExtras());
    }


    @Override
    public String getPageSpmB() {
        return JKStaConfig.getInstance().getSpmB(this);
    }

    @Override
    public String getPageName() {
        return "Page_Selvodor_BoxScanPage";
    }

    @Override
    public Map<String, String> getPageUTParams() {
        // No extra tracking parameters for this page.
        return null;
    }


    private void showRecallDialog(SpuSearchOutData spuSearchOutData) {
        TaoLog.Loge(TAG, "showRecallDialog(), " + RecallDialogActivity.class.getName());
        // Set before the dialog starts so lookups finishing meanwhile are ignored by onSuccess.
        mShowingRecallDialog = true;

        Intent intent = new Intent(this, RecallDialogActivity.class);
        intent.putExtra("barcode", spuSearchOutData.barcode);
        intent.putExtra("imageurl", spuSearchOutData.recallPicUrl);
        intent.putExtra("title", spuSearchOutData.recallTitle);
        intent.putExtra("spuinfo", spuSearchOutData.spuId);
        // true only when recallFlag is exactly 1; any other value, e.g. 0 or 2, gives false.
        intent.putExtra("recallflag", spuSearchOutData.recallFlag != 1 ? false : true);

        // Request code 100 is the one matched in onActivityResult.
        startActivityForResult(intent, 100);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // Cleared for every result code, including a cancelled dialog, so later lookups are
            // handled again.
            mShowingRecallDialog = false;
            switch (resultCode) {
                // 查看详情
                case 101:
                    String url = JKOrangeUrlUtil.getInstance().getUrl("selvodor_scan_medicine_box");
                    // The spuId is appended as a new query string, e.g. spuId 123 gives url +
                    // "?spuId=123".
                    Util.openSelvodor(getApplicationContext(), url + "?spuId=" + mSpuSearchOutData.spuId, true);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    // The scan screen closes once the detail page is opened.
                    finish();
                    break;

                // 立即查询
                case 102:
                    // Same handling as the direct path; with an empty barcode nothing happens and
                    // scanning continues.
                    String barcode = mSpuSearchOutData.barcode;
                    if (!TextUtils.isEmpty(barcode)) {
                        MaScanResult maScanResult = new MaScanResult(barcode, MaScanType.PRODUCT, null);
                        handleMa(maScanResult);
                    }
                    break;
            }

        }
    }

    public View getTopView() {
        return findViewById(R.id.activity_main);
    }

    public void showLoading() {
        mLoading = true;
        // Reuses a mask already in the hierarchy; otherwise the layout is inflated into the
        // activity_main container, and since inflate with a root returns that root, the mask is
        // then looked up inside it.
        mLoadingView = findViewById(R.id.mask_layout);
        if (mLoadingView == null) {
            mLoadingView = LayoutInflater.from(this)
                    .inflate(R.layout.ddt_loading_mask_layout, (ViewGroup) getTopView())
                    .findViewById(R.id.mask_layout);
        }
        //心跳
        ImageView localLoadingView = (ImageView) mLoadingView.findViewById(R.id.loadingView_heart);
        // The heart view's drawable must be an AnimationDrawable or the cast throws.
        AnimationDrawable frameAnimation = (AnimationDrawable) localLoadingView.getDrawable();
        frameAnimation.start();
        mLoadingView.setVisibility(View.VISIBLE);
        // Raised above the AR and switcher fragments so it covers the whole screen.
        mLoadingView.bringToFront();
    }

    public void dismissLoading() {
        // The flag is cleared even if no mask was ever created.
        mLoading = false;
        if (null != mLoadingView) {
            ImageView localLoadingView = (ImageView) mLoadingView.findViewById(R.id.loadingView_heart);
            AnimationDrawable frameAnimation = (AnimationDrawable) localLoadingView.getDrawable();
            frameAnimation.stop();
            mLoadingView.setVisibility(View.GONE);
        }
    }

}
