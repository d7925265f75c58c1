/*
 * Shows a doctor's QR code card, or a cover with an authentication prompt, depending on the review
 * status in MyQrCodeOutData. Data arrives through setMyQrCodeData and the view through
 * onCreateView, and both call refreshView. refreshView does nothing until both the data and the
 * binding exist, so the two can arrive in either order. In revisit mode the card can switch
 * between two code images taken from qrcodeImageUrlList, and alipayMode is the shared flag read by
 * loadQrCodeImage, updateSwitchText and updateHintText. The fragment listens to its own
 * UserBusiness, and a WeChatQrCodeOutData reply opens the share poster dialog.
 */
package com.taobao.selvodor.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.router.core.AHRouter;
import com.briretec.share.core.ShareManager;
import com.taobao.selvodor.base.BaseFragment;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.dr.portal.databinding.SelvodorFrgMyQrCodeBinding;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.util.QrCodeHelper;
import com.taobao.ecoupon.business.UserBusiness;
import com.taobao.ecoupon.business.out.MyQrCodeOutData;
import com.taobao.ecoupon.business.out.WeChatQrCodeOutData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

import java.net.URLEncoder;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class MyQrCodeFragment extends BaseFragment implements RequestListener {
    /**
     * Default true is kept unless refreshView sees showWechat false. While true, loadQrCodeImage
     * shows the "wechat" item and the switch label offers the other code.
     */
    boolean alipayMode = true;
    MyQrCodeOutData myQrCodeData;
    View rootView;
    UserBusiness userBusiness;
    private String reviewStatus;
    private SelvodorFrgMyQrCodeBinding binding;
    /**
     * Read from the "isRevisitFragment" argument in onCreateView. False selects the single
     * follow-up code layout and true the switchable layout.
     */
    boolean revisitFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and then reused when the view is recreated, so the
        // binding stays valid.
        if (rootView == null) {
            // Inflated with no parent and attachToRoot false, because onCreateView must return an
            // unattached view.
            binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), PortalResources.Layout2.selvodor_frg_my_qr_code, null, false);
            rootView = binding.getRoot();
        } else {
            // A reused view may still sit in its old container, and Android throws if a view that
            // has a parent is added again, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        Bundle args = getArguments();
        if (args != null) {
            revisitFragment = args.getBoolean("isRevisitFragment");
        }
        // Runs after the arguments are read so revisitFragment is already correct. Data passed to
        // setMyQrCodeData before the view existed is first shown here.
        refreshView();
        // Created once per fragment instance, not per view. Its replies arrive in onSuccess and
        // onError, and onDestroy destroys it.
        if (userBusiness == null) {
            userBusiness = new UserBusiness();
            userBusiness.setRemoteBusinessRequestListener(this);
        }
        return rootView;
    }

    public void setMyQrCodeData(MyQrCodeOutData myQrCodeData) {
        this.myQrCodeData = myQrCodeData;
        // Returns early while there is no view; onCreateView repeats the refresh later.
        refreshView();
    }

    /**
     * Picks a layout by reviewStatus: WAIT_AUTH or REFUSED shows the cover with an action button,
     * WAIT_REVIEW and FROZEN show the cover without one, and any other value, including null,
     * shows the code. Every path ends by pushing myQrCodeData into the binding.
     */
    public void refreshView() {
        if (myQrCodeData == null || binding == null) {
            return;
        }
        updateDoctorTitle();
        reviewStatus = myQrCodeData.reviewStatus;
        if ("WAIT_AUTH".equals(reviewStatus) || "REFUSED".equals(reviewStatus)) {
            binding.coverageLayout.setVisibility(View.VISIBLE);
            binding.introText.setVisibility(View.GONE);
            binding.switchPlaceholderLayout.setVisibility(View.GONE);
            binding.reviewHint.setText("");
            binding.skipToAuthButton.setVisibility(View.VISIBLE);
            // REFUSED offers contacting support and WAIT_AUTH offers authentication, but both
            // buttons get the same listener type.
            if ("REFUSED".equals(reviewStatus)) {
                binding.authRefusedHint.setText("审核失败，请联系客服");
                binding.skipToAuthButton.setText("联系客服");
            } else {
                binding.authRefusedHint.setText("完成认证后生成");
                binding.skipToAuthButton.setText("去认证");
            }
            binding.skipToAuthButton.setOnClickListener(new MyQrCodeRetryClickListener(this));
        } else if ("WAIT_REVIEW".equals(reviewStatus)) {
            binding.coverageLayout.setVisibility(View.VISIBLE);
            binding.introText.setVisibility(View.GONE);
            binding.switchPlaceholderLayout.setVisibility(View.GONE);
            binding.authRefusedHint.setText("");
            binding.skipToAuthButton.setVisibility(View.GONE);
        } else if ("FROZEN".equals(reviewStatus)) {
            binding.coverageLayout.setVisibility(View.VISIBLE);
            binding.introText.setVisibility(View.GONE);
            binding.switchPlaceholderLayout.setVisibility(View.GONE);
            binding.skipToAuthButton.setVisibility(View.GONE);
            binding.authRefusedHint.setText("");
            binding.reviewHint.setText("");
        } else {
            binding.coverageLayout.setVisibility(View.GONE);
            binding.introText.setVisibility(View.VISIBLE);
            // Without revisit mode there is no switch, and a flat RGB(248, 248, 248) background is
            // used instead of a drawable.
            if (!revisitFragment) {
                binding.switchPlaceholderLayout.setVisibility(View.GONE);
                binding.contentLayout.setBackgroundColor(Color.rgb(0xF8, 0xF8, 0xF8));
            } else {
                updateLoginState();
                // With showWechat false only one code is offered, and alipayMode is forced false
                // so loadQrCodeImage picks the "revisitPrecribe" item.
                if (!myQrCodeData.showWechat) {
                    hideNoLogin();
                    binding.switchPlaceholderLayout.setVisibility(View.GONE);
                    alipayMode = false;
                } else {
                    showNoLogin();
                    binding.switchPlaceholderLayout.setVisibility(View.VISIBLE);
                    binding.switchButtonLayout.setOnClickListener(new MyQrCodeSwitchClickListener(this));
                }
            }
            // Both run only after alipayMode is settled above, because they read it.
            updateSwitchText();
            updateHintText();
            // The image is loaded only when qrcodeImageUrl is non-empty, including in revisit
            // mode, where the URL actually loaded comes from qrcodeImageUrlList.
            if (!TextUtils.isEmpty(myQrCodeData.qrcodeImageUrl)) {
                if (!revisitFragment) {
                    QrCodeHelper.loadQrCodeAsync(myQrCodeData.qrcodeImageUrl, binding.myQrCodeImage, null);
                } else {
                    loadQrCodeImage();
                }
            }
        }
        binding.doctorAvatar.setFastCircleViewFeature();
        binding.setMyQrCodeData(myQrCodeData);
        // Applies the binding now instead of on the next frame, so the new data shows at once.
        binding.executePendingBindings();
    }

    private void shareWeChatQrCode(WeChatQrCodeOutData qrCodeData) {
        // Registered under the key that openShareDialog's URL names as bizType and posterView, so
        // it must be in place before that URL is opened.
        ShareManager.getInstance().putViewHandler("qr_code_we_chat_share", new MyQrCodeShareViewRenderer(this, qrCodeData));
    }

    private void updateLoginState() {
        binding.shareButtonLayout.setOnClickListener(new MyQrCodeShareClickListener(this));
    }

    private void openShareDialog(WeChatQrCodeOutData qrCodeData) {
        if (myQrCodeData == null) {
            return;
        }
        shareWeChatQrCode(qrCodeData);
        String targetUrl = "akdoctor://page.akdoctor/native/share/dialog?bizType=qr_code_we_chat_share&panelType=poster&posterView=qr_code_we_chat_share&posterStyle=floating";
        // If building or encoding UTParams throws, targetUrl keeps its plain value and the dialog
        // still opens.
        try {
            JSONObject utParams = new JSONObject();
            utParams.put("doctor_id", DoctorPrefs.getInstance().getDoctorName());
            // URL-encoding in UTF-8 keeps the JSON's braces and quotes inside one query value.
            targetUrl = "akdoctor://page.akdoctor/native/share/dialog?bizType=qr_code_we_chat_share&panelType=poster&posterView=qr_code_we_chat_share&posterStyle=floating&UTParams="
                + URLEncoder.encode(utParams.toJSONString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        AHRouter.open(getActivity(), targetUrl);
    }

    /**
     * Sets the background drawable, hides the second placeholder, shows the share button and sets
     * the scan icon. hideNoLogin puts the same four views in the opposite state.
     */
    final void showNoLogin() {
        binding.contentLayout.setBackgroundResource(PortalResources.Drawable2.ah_qr_zhifubao_bg);
        binding.switchPlaceholderView2.setVisibility(View.GONE);
        binding.shareButtonLayout.setVisibility(View.VISIBLE);
        binding.scanTerminalIcon.setImageResource(PortalResources.Drawable2.ah_qr_terminal_zhifubao_icon);
    }

    final void hideNoLogin() {
        binding.contentLayout.setBackgroundResource(PortalResources.Drawable2.ah_weixin_bg);
        binding.switchPlaceholderView2.setVisibility(View.VISIBLE);
        binding.shareButtonLayout.setVisibility(View.GONE);
        binding.scanTerminalIcon.setImageResource(PortalResources.Drawable2.ah_qr_terminal_wechat_icon);
    }

    private void updateDoctorTitle() {
        if (myQrCodeData == null || binding == null) {
            return;
        }
        // Null or empty parts become "", and the two parts are joined by three spaces. For
        // example, a title "A" with no department gives "A" followed by three spaces.
        String doctorTitle = TextUtils.isEmpty(myQrCodeData.doctorTitle) ? "" : myQrCodeData.doctorTitle;
        String departName = TextUtils.isEmpty(myQrCodeData.departName) ? "" : myQrCodeData.departName;
        String info = String.format("%s   %s", doctorTitle, departName);
        binding.doctorTitle.setText(info);
    }

    /**
     * Scans the list for the "revisitPrecribe" and "wechat" items. If a type repeats the last one
     * wins, and a missing type leaves its URL null. Callers must have set myQrCodeData;
     * refreshView calls this only after its null check.
     */
    final void loadQrCodeImage() {
        String alipayQrCodeImageUrl = null;
        String wechatQrCodeImageUrl = null;
        List<MyQrCodeOutData.QrCodeItem> qrcodeImageUrlList = myQrCodeData.qrcodeImageUrlList;
        if (qrcodeImageUrlList != null) {
            for (MyQrCodeOutData.QrCodeItem item : qrcodeImageUrlList) {
                if ("revisitPrecribe".equals(item.codeType)) {
                    alipayQrCodeImageUrl = item.originUrl;
                } else if ("wechat".equals(item.codeType)) {
                    wechatQrCodeImageUrl = item.originUrl;
                }
            }
        }
        if (alipayMode) {
            // The logo bitmap is decoded from resources again on every call.
            Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), PortalResources.Drawable2.selvodor_dr_portal_qr_code_wechat_logo);
            QrCodeHelper.loadQrCodeAsync(wechatQrCodeImageUrl, binding.myQrCodeImage, logoBitmap);
        } else {
            Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), PortalResources.Drawable2.selvodor_dr_portal_qr_code_alipay_logo);
            QrCodeHelper.loadQrCodeAsync(alipayQrCodeImageUrl, binding.myQrCodeImage, logoBitmap);
        }
    }

    /**
     * The label names the code the user can switch to, so it is the opposite of the code currently
     * loaded.
     */
    final void updateSwitchText() {
        if (alipayMode) {
            binding.switchText.setText("切换至支付宝码");
        } else {
            binding.switchText.setText("切换至微信码");
        }
    }

    /**
     * Collects item titles the same way loadQrCodeImage collects URLs. A default intro text is set
     * first and is replaced by the matching title, rendered as HTML, only when that title is
     * non-empty: followUp outside revisit mode, otherwise the wechat title when alipayMode is true
     * and the revisitPrecribe title when it is false.
     */
    final void updateHintText() {
        String alipayQrCodeHint = null;
        String wechatQrCodeHint = null;
        String followUpQrCodeHint = null;
        List<MyQrCodeOutData.QrCodeItem> qrcodeImageUrlList = myQrCodeData.qrcodeImageUrlList;
        if (qrcodeImageUrlList != null) {
            for (MyQrCodeOutData.QrCodeItem item : qrcodeImageUrlList) {
                if ("revisitPrecribe".equals(item.codeType)) {
                    alipayQrCodeHint = item.title;
                } else if ("wechat".equals(item.codeType)) {
                    wechatQrCodeHint = item.title;
                } else if ("followUp".equals(item.codeType)) {
                    followUpQrCodeHint = item.title;
                }
            }
        }
        if (!revisitFragment) {
            binding.introText.setText("请使用医鹿app扫码");
            if (!TextUtils.isEmpty(followUpQrCodeHint)) {
                binding.introText.setText(Html.fromHtml(followUpQrCodeHint));
            }
        } else {
            binding.introText.setText("请对方用医鹿，淘宝，支付宝app扫码关注我");
            if (alipayMode) {
                if (!TextUtils.isEmpty(wechatQrCodeHint)) {
                    binding.introText.setText(Html.fromHtml(wechatQrCodeHint));
                }
            } else {
                if (!TextUtils.isEmpty(alipayQrCodeHint)) {
                    binding.introText.setText(Html.fromHtml(alipayQrCodeHint));
                }
            }
        }
    }

    final void openAuthPage() {
        // An empty stored URL shows a restart toast and opens nothing.
        String authUrl = (String)SharedPrefsHelper.getPreference(getContext(), "sp_dr_auth_url_from_homepage", "");
        if (TextUtils.isEmpty(authUrl)){
            MessageUtils.showToast("系统错误，请重启应用后再试");
            return;
        }
        PageRouter.openPage(getContext(), authUrl, false);
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object obj, int requestType, MtopResponse response) {
        // Any failed request ends the loading state and shows the server's message as a toast.
        hideLoading();
        MessageUtils.showToast(response.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object obj, int requestType, Object data) {
        hideLoading();
        // Only a WeChatQrCodeOutData payload opens the share dialog; any other payload just ends
        // loading.
        if (data instanceof WeChatQrCodeOutData) {
            openShareDialog((WeChatQrCodeOutData)data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The business lives as long as the fragment, not its view, matching how it was created.
        if (userBusiness != null) {
            userBusiness.destroy();
        }
    }
}
