/*
 * Shows a full-screen calling screen for a patient, filled from intent extras, with a looping
 * loading animation. onCreate sets up the window, checks the network, reads the extras and binds
 * the views. prepareCall then creates a PhoneCallBusiness and posts delayedStartTask two seconds
 * later. Results come back through RequestListener: a success posts timeoutTask 15 seconds later,
 * and an error shows the server message and finishes. onDestroy cancels both pending runnables and
 * detaches the business, so no callback reaches a destroyed screen.
 */
package com.taobao.ecoupon.activity;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.dr.consult.R;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.diandian.util.NetworkUtils;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.diandian.util.WeakHandler;
import com.taobao.ecoupon.business.PhoneCallBusiness;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 会话咨询-通话动画页面,模拟拨通患者电话
 */
public class ConsultPhoneCallActivity extends DdtBaseActivity implements Handler.Callback, RequestListener {

    private JKUrlImageView layoutBg;
    private JKUrlImageView patientAvatarView;
    private TextView statusText;
    private TextView patientInfoText;
    private ImageView loadingImage;

    /**
     * Both runnables are posted on this handler, so onDestroy can remove them from the same queue.
     */
    private WeakHandler handler = new WeakHandler(this);

    //跳转参数
    String visitId;
    String userId;
    private String patientId;
    private String orderServiceName;
    private String patientUserName;
    private String patientAvatar;

    //远程请求业务
    PhoneCallBusiness business;
    //延时启动
    private Runnable delayedStartTask = new CallPatientRunnable(this);
    //超时任务
    private Runnable timeoutTask = new FinishActivityTask(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView because window features must be requested
        // before any content is added; a later requestFeature call would throw.
        setupWindow();
        super.onCreate(savedInstanceState);
        // 网络不可用,结束当前界面
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showToastOrNetworkError(getString(R.string.jk_network_error));
            // Returns before the layout and prepareCall run, so business stays null and the views
            // stay unbound; onDestroy copes with this through its null check.
            finish();
            return;
        }

        // Extras must be read before getContainer, which pushes patientAvatar, patientUserName and
        // orderServiceName into the views; missing extras leave those fields null.
        getConversationInfo();
        setContentView(R.layout.ah_phone_call_patient_layout);
        getContainer();
        prepareCall();
    }

    /**
     * 适配5.0
     */
    private void setupWindow() {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            //内容延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    private void getConversationInfo() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        visitId = bundle.getString("visitId");
        userId = bundle.getString("userId");
        patientId = bundle.getString("patientId");
        orderServiceName = bundle.getString("orderServiceName");
        patientUserName = bundle.getString("patientUserName");
        patientAvatar = bundle.getString("patientAvatar");
    }

    /**
     * 获取各个指定元素的容器
     */
    private void getContainer() {
        layoutBg = (JKUrlImageView) findViewById(R.id.ah_phone_layout_bg);
        patientAvatarView = (JKUrlImageView) findViewById(R.id.ah_phone_patient_avatar);
        patientAvatarView.setFastCircleViewFeature();
        statusText = (TextView) findViewById(R.id.ah_phone_status);
        patientInfoText = (TextView) findViewById(R.id.ah_phone_patient_info);
        loadingImage = (ImageView) findViewById(R.id.ah_phone_loading_img);
        //数据填充容器
        layoutBg.setImageUrl(patientAvatar);
        patientAvatarView.setImageUrl(patientAvatar);
        statusText.setText(patientUserName);
        patientInfoText.setText(orderServiceName);
        //开始播放加载逻辑
        AnimationDrawable loadingAnim = (AnimationDrawable) loadingImage.getBackground();
        // The cast above requires the layout to give ah_phone_loading_img an animation-list
        // background; any other drawable type fails with ClassCastException.
        loadingAnim.start();
    }

    private void prepareCall() {
        business = new PhoneCallBusiness();
        // The listener is attached before the delayed task is posted, so any response from the
        // business reaches onSuccess or onError.
        business.setRemoteBusinessRequestListener(this);
        handler.postDelayed(delayedStartTask, 2000);//延时两秒执行
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing both runnables keeps them from running after the screen is gone, even if the 2
        // s or 15 s delay has not yet elapsed.
        handler.removeCallbacks(delayedStartTask);
        handler.removeCallbacks(timeoutTask);
        if (business != null) {
            // The listener is cleared before destroy so that no late response calls back into this
            // destroyed activity.
            business.setRemoteBusinessRequestListener(null);
            business.destroy();
            business = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return true;
    }

    @Override
    public void onSuccess(final RemoteRequest request, final Object data, int retCode, Object retObj) {
        TaoLog2.info("ConsultPhoneCallActivity", "onSuccess");
        // The 15 s countdown starts only once the request succeeds; on error the screen finishes
        // at once instead.
        handler.postDelayed(timeoutTask, 15000);
    }

    @Override
    public void onError(final RemoteRequest request, final Object data, final int retCode, MtopResponse response) {
        TaoLog2.info("ConsultPhoneCallActivity", "onError");
        DialogHelper.showToastOrNetworkError(response.getRetMsg());
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Applies to every finish call here, including the no-network and onError exits, so each
        // one fades out.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
