/*
 * Takes a scanned code string and a type from the launching intent, resolves them through a parser
 * business object, then sends the user to a store, product, search or browser page and closes
 * itself. onCreate checks the extras and starts either a drug-code request or a general parse
 * request. Both request methods first let a scan helper or a daily-environment URL shortcut handle
 * the code. Results come back through the listener callbacks, and a parse result may start a shop
 * search whose handler reuses the stored parse result. A request that fails on the network is kept
 * so the refresh button can retry it.
 */
package com.taobao.selvodor.activity;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.QcodeParserBusiness;
import com.taobao.selvodor.business.out.QcodeDrugOutData;
import com.taobao.selvodor.business.out.QcodeParserApiSelvodorOutData;
import com.taobao.selvodor.business.out.QcodeSearchApiSelvodorOutData;
import com.taobao.selvodor.qcode.ScanHelper;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.selvodor.view.IExceptionalView;
import com.taobao.selvodor.view.JkExceptionView;
import com.taobao.mobile.dipei.util.StringUtils;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.statistic.TBS;

import mtopsdk.mtop.domain.MtopResponse;

public class ScanHandleActivity extends DdtBaseActivity implements RequestListener{

    /**
     * Created lazily by the first request method with this activity as its listener, and destroyed
     * in onDestroy.
     */
    private QcodeParserBusiness mBusiness;

    /**
     * Request that failed with a network error, held only until onRefreshBtnClicked retries it.
     */
    private RemoteRequest mNetWorkApiID;
    private String mUrl;
    private String mShopId;
    /**
     * Scan type from the intent, or -1 when the extra is absent, which onCreate rejects. The
     * comments below mark 2 as a drug code and 1 as a general code; other values take the store or
     * URL branch.
     */
    private int mType;
    /**
     * Last parse result, kept because parserSearchResult reads its h5 url, spu id and title after
     * the shop search returns.
     */
    private QcodeParserApiSelvodorOutData mQcodeParserApiSelvodorOutData;
    public static final String BUNDLE_URL = "url";
    public static final String BUNDLE_TYPE = "type";

    public ScanHandleActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ddt_scanresult);
        showActionBar(getString(R.string.selvodor_app_name));

        Intent intent = getIntent();
        if(intent != null){
            mUrl = intent.getStringExtra(BUNDLE_URL);
            mType = intent.getIntExtra(BUNDLE_TYPE,-1);
            mShopId = intent.getStringExtra("shopId");
        }
        // A missing URL or a negative type, including the -1 default, ends the activity with a
        // toast before any view or request is set up.
        if (StringUtils.isEmpty(mUrl) || mType < 0) {
            MessageUtils.showToast("非法请求");
            finish();
            return;
        }

        // The error view is attached to the default content container before any request starts,
        // so the later callbacks have a view to switch to.
        IExceptionalView exceptionalView = new JkExceptionView((ViewGroup) findViewById(R.id.default_content), JkExceptionView.ExceptionViewType.NETERROR);
        setNetErrorView(exceptionalView);
        showNetworkError();
        beginAudioUpload();
        // Type 2 goes to the drug parser; every other non-negative type goes to the general
        // parser, which also receives the type.
        if (mType == 2){
            requstDrugCodeData();
        }else {
            requstOtherData();
        }
    }


    private void requstDrugCodeData(){
        // When the scan helper handles the code, or the URL opens as an h5 page, no request is
        // sent and the activity closes. The || short-circuits, so isOpenUrlScan runs only when the
        // helper declines.
        if(ScanHelper.getInstance().openMtlCodeScan(mType,mUrl) || isOpenUrlScan(mUrl)){
            finish();
            return;
        }
        // The business and its listener are set up once, and later requests reuse them.
        if (mBusiness == null) {
            mBusiness = new QcodeParserBusiness(this.getApplication());
            mBusiness.setRemoteBusinessRequestListener(this);
        }
        mBusiness.drugQcodeScanParser(mUrl);
    }

    private void requstOtherData(){
        if (ScanHelper.getInstance().openMtlCodeScan(mType,mUrl) || isOpenUrlScan(mUrl)) {
            finish();
            return;
        }
        if (mBusiness == null) {
            mBusiness = new QcodeParserBusiness(this.getApplication());
            mBusiness.setRemoteBusinessRequestListener(this);
        }
        mBusiness.qcodeScanParser(mUrl, mType);
    }

    /**
     * 日常环境下的 http 链接直接用 h5 页面打开
     * @return 是否已用 h5 页面打开
     */
    private boolean isOpenUrlScan(String url){
        // Only http-prefixed URLs in the DAILY environment take this path; in any other
        // environment the URL goes to the parser. It opens the field mUrl, which is the value both
        // callers pass as url.
        if(GlobalConfig.environment == GlobalConfig.AppEnvironment.DAILY && url.startsWith("http")){
            Util.openSelvodor(this, mUrl, false);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The business is destroyed and the fields are cleared, so onRefreshBtnClicked finds
        // nothing to retry after teardown.
        if (mBusiness != null) {
            mBusiness.destroy();
            mBusiness = null;
        }
        mNetWorkApiID = null;
        mUrl = null;
    }

    @Override
    public String getPageName() {
        return "Page_DianDian_扫码解析";
    }

    public void retryRequest() {
    }

    public void onLoginFailed() {
        MessageUtils.showToast("登录失败，请重新登录之后再试");
        loginHelper.startLogin();
    }

    @Override
    public void onError(RemoteRequest business, Object key, int what, MtopResponse result) {
        showError();
        // A network failure keeps the request for the refresh button. Any other error shows the
        // server's message and closes the activity.
        if (isNetworkFailure(result)) {
            mNetWorkApiID = business;
            showProgress();
        } else {
            MessageUtils.showToast(result.getRetMsg());
            finish();
        }
    }

    @Override
    public void onSuccess(RemoteRequest business, Object key, int what, Object result) {
        showError();
        // A null result closes the activity. A non-null result with a what code not listed below
        // is ignored, and the activity stays open.
        if (result != null) {
            switch (what) {
                // Codes 3 and 5 both carry parser output; code 4 carries a search result.
                case 3:
                case 5:
                    QcodeParserApiSelvodorOutData parserApiSelvodorOutData = (QcodeParserApiSelvodorOutData) result;
                    parserScanResult(parserApiSelvodorOutData);
                    break;
                case 4:
                    QcodeSearchApiSelvodorOutData qcodeSearchApiSelvodorOutData = (QcodeSearchApiSelvodorOutData) result;
                    parserSearchResult(qcodeSearchApiSelvodorOutData);
                    break;
                default:
                    break;
            }
        } else {
            finish();
        }
    }

    private void parserScanResult(QcodeParserApiSelvodorOutData data) {
        mQcodeParserApiSelvodorOutData = data;
        String spuId = data.getSpuId();
        String keyword = data.getTitle();
        String h5Url = data.getH5url();
        // Drug codes pass data.result as the h5Url argument, with an empty spu id and keyword.
        // jumpNewSearch takes its browser branch only when that field is non-empty.
        if (mType == 2 ) { //药品
            jumpNewSearch("", "", data.result);
        } else if (mType == 1 ) { //通用码
            // A general code with both a spu id and a shop id from the intent searches that shop
            // first, and the answer returns through onSuccess. If either is missing, the user goes
            // straight to search with the spu id, title and h5 url.
            if (!TextUtils.isEmpty(spuId) && !TextUtils.isEmpty(mShopId)) {
                //先根据店铺进行搜索
                mBusiness.getMedicineByShopIdAndKey(mShopId, spuId);
            } else {
                //搜商品
                jumpNewSearch(spuId, keyword, h5Url);
            }
        } else {
            // Other types open the store page when the parser returned a shop id; otherwise the
            // scanned URL opens in the h5 container. If the URL is empty, neither runs and the
            // activity stays open.
            String shopId = data.getShopId();
            if(!TextUtils.isEmpty(shopId)){
                //跳转到门店
                Bundle bundle = new Bundle();
                // Starting from the launching intent's extras passes on whatever the caller sent,
                // with shop_id added or overwritten.
                if(getIntent().getExtras() != null){
                    bundle = getIntent().getExtras();
                }
                bundle.putString("shop_id", shopId);
                ActivityJumpUtil.getInstance().openActivityByNameWithBundle(this, "com.taobao.selvodor.activity.StoreDetaileActivity", bundle);
                finish();
            }else{
                if(!TextUtils.isEmpty(mUrl)){
                    Util.openSelvodor(this, mUrl, false);
                    finish();
                }
            }
        }
    }

    private void parserSearchResult(QcodeSearchApiSelvodorOutData data) {
        // A total of exactly one with a non-empty list opens that product directly. Any other
        // total, 0 or several, falls back to search using the stored parse result.
        int searchCount = data.getTotalCountInt();
        Bundle bundle = new Bundle();
        if(getIntent().getExtras() != null){
            bundle = getIntent().getExtras();
        }
        if (searchCount == 1 && data.getItemList().size() > 0) {
            long shopId = 0;
            long medicineId = 0;
            // A non-numeric value makes Long.valueOf throw, and the empty catch leaves the failed
            // id and any later id at 0. For example, shop id "123" with item id "x" sends shop_id
            // 123 and medicine_id 0; a null shop id sends both as 0.
            try{
                shopId = Long.valueOf(mShopId);
                medicineId = Long.valueOf(((QcodeDrugOutData) data.getItemList().get(0)).getItemId());
            }catch(Exception e){

            }
            bundle.putLong("shop_id", shopId);
            bundle.putLong("medicine_id", medicineId);
            // RESULT_OK is set before the jump, so the caller sees success.
            setResult(RESULT_OK);
            // Drug scans with an h5 url open the browser with ProductDetailActivity as its target
            // class; all other cases open the native product page.
            if (mType == 2 && !TextUtils.isEmpty(mQcodeParserApiSelvodorOutData.getH5url())) {
                bundle.putString(getString(R.string.browser_init_url), mQcodeParserApiSelvodorOutData.getH5url());
                bundle.putString("targetClass", "com.taobao.selvodor.activity.ProductDetailActivity");
                ActivityJumpUtil.getInstance().openActivityByNameWithBundle(this, "com.taobao.selvodor.webview.BrowserActivity", bundle);
            }else{
                ActivityJumpUtil.getInstance().openActivityByNameWithBundle(this, "com.taobao.selvodor.activity.ProductDetailActivity", bundle);
            }
            finish();
        } else {
            jumpNewSearch(mQcodeParserApiSelvodorOutData.getSpuId(), mQcodeParserApiSelvodorOutData.getTitle(), mQcodeParserApiSelvodorOutData.getH5url());
        }
    }

    private void jumpNewSearch(String spuId, String keyword, String h5Url) {
        Bundle bundle = new Bundle();
        if(getIntent().getExtras() != null){
            bundle = getIntent().getExtras();
        }
        bundle.putString("spuId", spuId);
        bundle.putString("keyword", keyword);
        bundle.putLong("startTime", System.currentTimeMillis());
        // Only drug scans with an h5 url go to the browser. The target class names the search
        // page: global search when no shop id was given, shop search when one was.
        if (!TextUtils.isEmpty(h5Url) && mType == 2) {
            bundle.putString(getString(R.string.browser_init_url), h5Url);
            if (TextUtils.isEmpty(mShopId)) {
                bundle.putString("targetClass", "com.taobao.selvodor.activity.MainSearchResultActivity");
            } else {
                bundle.putString("targetClass", "com.taobao.selvodor.activity.ShopSearchResultActivity");
            }
            ActivityJumpUtil.getInstance().openActivityByNameWithBundle(this, "com.taobao.selvodor.webview.BrowserActivity", bundle);
            finish();
        } else {
            // The native path picks the search page the same way and writes startTime again just
            // before the jump. Global search begins a timing stat, and shop search commits event
            // 3107.
            if (TextUtils.isEmpty(mShopId)) {
                bundle.putLong("startTime", System.currentTimeMillis());
                ActivityJumpUtil.getInstance().openActivityByNameWithBundle(this, "com.taobao.selvodor.activity.MainSearchResultActivity", bundle);
                AppMonitor.Stat.begin("Page_Search_Result", "consume_time", "jump_time");
            } else {
                bundle.putLong("startTime", System.currentTimeMillis());
                ActivityJumpUtil.getInstance().openActivityByNameWithBundle(this, "com.taobao.selvodor.activity.ShopSearchResultActivity", bundle);
                TBS.Ext.commitEvent("ScanHandleActivity", 3107, System.currentTimeMillis(), "start", null);
            }
            finish();
        }
    }

    @Override
    public void onRefreshBtnClicked(View view) {
        // A retry needs both the business and a stored failed request; otherwise the activity
        // closes. The field is cleared after the retry, so a second click without a new failure
        // closes the activity.
        if (mBusiness == null || mNetWorkApiID==null) {
            MessageUtils.showToast("请求失败，请稍候再试");
            finish();
            return;
        }
        beginAudioUpload();
        mNetWorkApiID.setListener(this).retryRequest();
        mNetWorkApiID = null;
    }
}
