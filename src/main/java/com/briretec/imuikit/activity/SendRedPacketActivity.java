/*
 * Hosts SendRedPacketFragment and runs the send-and-pay flow. Intent extras are copied into fields
 * that RedPacketSendCallback reads when the fragment asks to send. This activity listens to
 * RedPacketBusiness. A successful request of type 1 with a sign starts payment with request code
 * 2000, and onActivityResult checks the payment status for that same code. Tracking properties
 * come from the utParams extra merged over the user id.
 */
package com.briretec.imuikit.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.track.UserTrack;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.pay.PayUtils;
import com.briretec.client.ui.R;
import com.briretec.im.upload.uc.SessionInfo;
import com.briretec.imuikit.business.RedPacketBusiness;
import com.briretec.imuikit.business.out.SendPacketOutData;
import com.briretec.imuikit.data.RedPacketPageParams;
import com.briretec.imuikit.fragment.SendRedPacketFragment;
import com.briretec.imuikit.utils.ToastUtils;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class SendRedPacketActivity extends AHBaseActivity implements RequestListener {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate and setContentView, so they apply from the
        // first frame.
        configureStatusBar();
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ah_im_uikit_send_red_packet_activity_layout);
        
        // 获取页面参数
        sceneId = getIntent().getStringExtra("sceneId");
        // These fields are read later by RedPacketSendCallback, not only at creation.
        conversationName = getIntent().getStringExtra("conversationName");
        domain = getIntent().getStringExtra("domain");
        senderIcon = getIntent().getStringExtra("senderIcon");
        senderConvNickname = getIntent().getStringExtra("senderConvNickname");
        expire = getIntent().getStringExtra("expire");
        // Defaults to editable when the extra is missing.
        blessingEditable = getIntent().getBooleanExtra("blessingEditable", true);
        String coverBlessing = getIntent().getStringExtra("coverBlessing");
        
        // 获取UT相关参数
        String utParamsStr = getIntent().getStringExtra("utParams");
        utParams = parseUtParams(utParamsStr);
        
        // 设置标题栏返回按钮
        ImageView backBtn = findViewById(R.id.ah_im_uikit_send_red_packet_title_back_icon);
        backBtn.setOnClickListener(v -> finish());
        
        // 创建页面参数对象
        RedPacketPageParams pageParams = new RedPacketPageParams(
                sceneId,
                conversationName,
                domain,
                coverBlessing,
                blessingEditable,
                utParams
        );
        
        // 应用UT埋点
        applyPageProperties();
        
        // 加载Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        
        // replace rather than add, so running onCreate again swaps out any fragment already in the
        // container instead of stacking another.
        sendRedPacketFragment = SendRedPacketFragment.newInstance(pageParams, new RedPacketSendCallback(this));
        
        transaction.replace(R.id.ah_im_uikit_send_red_packet_fragment_container, sendRedPacketFragment);
        transaction.commit();
    }
    
    /**
     * 解析UT参数
     */
    private JSONObject parseUtParams(String utParamsStr) {
        // The fresh object is returned only for a null or empty string; any other string is parsed
        // directly.
        JSONObject params = new JSONObject();
        
        if (TextUtils.isEmpty(utParamsStr)) {
            return params;
        }
        
        // 解析传入的utParams
        return JSONObject.parseObject(utParamsStr);
    }
    
    /**
     * 应用UT埋点参数
     */
    private void applyPageProperties() {
        // "userid" is put first, so a utParams entry with the same key overwrites it. Each value
        // is taken as a string.
        Map<String, String> properties = new HashMap<>();
        properties.put("userid", SessionInfo.getInstance().getAppKey());
        if (utParams != null && utParams.size() > 0) {
            for (String key : utParams.keySet()) {
                properties.put(key, utParams.getString(key));
            }
        }
        UserTrack.updatePageProperties(this, properties);
    }
    
    @Override
    public void onDestroy() {
        // Released before super.onDestroy and set to null, so a later getRedPacketBusiness call
        // builds a new one.
        if (redPacketBusiness != null) {
            redPacketBusiness.destroy();
            redPacketBusiness = null;
        }
        super.onDestroy();
    }
    
    /**
     * Created on first use and given this activity as its listener, so results arrive in onError
     * and onSuccess.
     */
    final RedPacketBusiness getRedPacketBusiness() {
        if (redPacketBusiness == null) {
            redPacketBusiness = new RedPacketBusiness();
            redPacketBusiness.setRemoteBusinessRequestListener(this);
        }
        return redPacketBusiness;
    }
    
    @Override
    public void onError(RemoteRequest request, Object requestParam, int nType, MtopResponse response) {
        // Logs the server message and code, then shows the message to the user.
        LogFacade.error("SendRedPacketActivity", "onError: " + response.getRetMsg() + "|" + response.getRetCode());
        Toast.makeText(getActivity(), response.getRetMsg(), Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void onSuccess(RemoteRequest request, Object requestParam, int nType, Object response) {
        // Only request type 1 is handled. Missing model data does nothing, and an empty sign is
        // only logged. Code 2000 links the payment result back to onActivityResult.
        if (nType == 1) {
            SendPacketOutData outData = (SendPacketOutData) response;
            if (outData.model == null) {
                return;
            }
            
            if (!TextUtils.isEmpty(outData.model.sign)) {
                LogFacade.info("SendRedPacketActivity", "Got signStr, try to pay packet");
                PayUtils.getInstance().pay(SendRedPacketActivity.this, outData.model.sign, 2000);
            } else {
                LogFacade.error("SendRedPacketActivity", "signStr is empty, failed to pay packet");
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Matches the request code passed to PayUtils.pay in onSuccess.
        if (2000 == requestCode) {
            if (data == null) {
                LogFacade.error("SendRedPacketActivity", "onActivityResult data is null");
                return;
            }
            
            String resultStatus = data.getStringExtra("resultStatus");
            String memo = data.getStringExtra("memo");
            String result = data.getStringExtra("result");
            
            LogFacade.info("SendRedPacketActivity", "onActivityResult status:" + resultStatus + " memo:" + memo);
            
            // The status is compared as the string "9000". Any other value, including null, is
            // only logged, and the screen stays open.
            if (String.valueOf(9000).equals(resultStatus)) {
                // 支付成功
                ToastUtils.showSmallToast(getActivity(), "红包已发送成功", R.drawable.ah_custom_toast_success_icon);
                finish();
            } else {
                // 支付失败
                LogFacade.error("SendRedPacketActivity", "onActivityResult pay failed | status:" + resultStatus + " memo:" + memo);
            }
        }
    }
    
    /**
     * 设置状态栏为浅色模式，使用深色文字
     */
    public void configureStatusBar() {
        // Makes the status bar transparent on Lollipop and later, or translucent on KitKat. The
        // final call then replaces the visibility flags on every version with a light status bar
        // and fullscreen layout. Errors are only logged.
        try {
            Window window = getWindow();

            // The white window background shows through the transparent status bar.
            window.getDecorView().setBackgroundResource(R.color.ahui_color_white);


            // Android 5.0以上需要特殊处理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 清除半透明flag
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT); // 透明状态栏

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Android 4.4+ 使用半透明status bar
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } catch (Exception e) {
            LogFacade.error("SendRedPacketActivity", "configureStatusBar error: " + e.getMessage());
        }
    }

    /**
     * Supplies fixed tracking identifiers to the base activity.
     */
    @Override
    public String getEvct() {
        return "redpacket";
    }
    
    @Override
    public String getspm() {
        return "alihospital_app.sendredpacket.0.0";
    }
    private SendRedPacketFragment sendRedPacketFragment;

    String domain;
    String senderIcon;
    String senderConvNickname;
    String conversationName;
    String sceneId;
    String expire;
    private JSONObject utParams;
    private RedPacketBusiness redPacketBusiness;
    private boolean blessingEditable;

    /**
     * Implemented by RedPacketSendCallback and passed to the fragment through newInstance.
     */
    public interface RedPacketSentListener {
        void onSendRequested(long count, double totalAmount, String targetId);
    }
}
