/*
 * Shows a received red packet as a full-screen dialog fragment and drives it from cover to result.
 * The constructor stores the status model and two JSON parameter objects, onViewCreated copies
 * them into fields through parseData and then binds views in initViews, and onResume sizes the
 * window and records an exposure event. Tapping the open button goes through a throttled listener;
 * the receive request's answer comes back through onSuccess or onError with request code 3, which
 * either plays the exit animation or shows the packet's final status. The domain string
 * ("LIGHTS_NEW", "ALIDOC_LIVE" or other) picks the mode, dimming, blur, title and tracking fields.
 */
package com.briretec.imuikit.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.track.UserTrack;
import com.briretec.client.ui.R;
import com.briretec.client.uitils.ClickThrottle;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.imuikit.animation.Rotate3dAnimation;
import com.briretec.imuikit.business.RedPacketBusiness;
import com.briretec.imuikit.business.out.RedPacketReceiveData;
import com.briretec.imuikit.business.out.RedPacketStatusData;
import com.briretec.imuikit.chat.LifecycleCallback;
import com.briretec.imuikit.utils.RoundedImageLoader;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class RedPacketView extends DialogFragment implements RequestListener {

    /**
     * True only when the packet's type code is "direction"; it switches the header to the
     * receiver-only layout and changes which labels show.
     */
    boolean isDirection;
    private String senderAvatar;
    String senderGroupNickName;
    private String receiverNickname;
    private String receiverIcon;
    private String redPacketContent;
    private String bigImagePic;
    private String expiredTime;
    String convName;

    String messageId;
    String conversationId;

    String domain;
    public Context context;
    private ConstraintLayout rootLayout;
    private ConstraintLayout contentLayout;
    private LinearLayout publisherLayout;
    private View directionLayout;
    private TextView directionLabel;
    private JKUrlImageView publisherAvatar;
    private TextView publisherName;
    private TextView textContent;
    JKUrlImageView openButton;
    private JKUrlImageView closeButton;
    private TextView lookAllLabel;
    private JKUrlImageView coverUp;
    private JKUrlImageView coverDown;

    /**
     * Status fetched before the dialog opened; parseData does nothing unless it and both JSON
     * objects are non-null.
     */
    private RedPacketStatusData.Model statusModel;
    JSONObject receiveParams;
    JSONObject extraParams;

    RedPacketBusiness business;
    LifecycleCallback listener;

    // 红包动画
    Rotate3dAnimation loadingAnimator;
    AnimatorSet exitAnimatorSet;
    ObjectAnimator alphaAnimator;

    /**
     * Status values compared against the server status string in updateStatus; any other value
     * changes no text or buttons.
     */
    private static String STATUS_RECEIVING = "receiving";
    private static String STATUS_FINISH = "finish";
    private static String STATUS_EXPIRED = "expired";

    /**
     * Stays -1 unless parseData sees the domain "LIGHTS_NEW" (2) or "ALIDOC_LIVE" (3).
     */
    int mode = -1;
    private boolean isSenderTypeOne;
    String redPacketId;
    String sceneId;
    private String receiverId;
    private String receiverPayId;
    /**
     * Set by updateReceiverPayState: true only when the fetched status carries a non-empty
     * receiverPayId.
     */
    boolean hasReceiverPayId;
    /**
     * Status text sent with exposure and "more" tracking; it stays null until updateStatus meets
     * one of the three known statuses.
     */
    private String receiverStatusText;
    private String senderId;

    /**
     * Suffix appended to the sender nickname in the title; setTitleText measures it to decide how
     * far to shorten the nickname.
     */
    static String senderLabel = "发的红包";

    /**
     * Blurred window background, owned by this dialog and recycled in onDetach.
     */
    private Bitmap blurredBackground;
    /**
     * Only stores its arguments; context must be an Activity for the window and bitmap code, and a
     * FragmentActivity for showDialog to show anything.
     */
    public RedPacketView(Context context, RedPacketStatusData.Model statusModel,
                         JSONObject receiveParams, JSONObject extraParams, LifecycleCallback listener) {
        this.context = context;
        this.statusModel = statusModel;
        this.receiveParams = receiveParams;
        this.extraParams = extraParams;
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The business object lives from onCreate to onDetach, where it is destroyed; its answers
        // arrive in this class's onSuccess and onError.
        this.business = new RedPacketBusiness();
        this.business.setRemoteBusinessRequestListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the stored context rather than the supplied inflater and attaches to no
        // parent.
        return View.inflate(context, R.layout.ah_im_uikit_red_packet_full_screen_layout, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // parseData must run before initViews, which reads isDirection, senderAvatar, bigImagePic
        // and domain.
        this.parseData();
        this.initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the exposure event is sent again each time the dialog comes
        // back to the foreground; receiverStatusText has already been set by initViews.
        trackExposure();
        final Window window = getDialog().getWindow();
        if (window != null) {
            final WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Uses the visible display frame height, so the window does not extend under areas
            // outside the visible frame such as the status bar.
            params.height = getVisibleHeight((Activity) context);
            if (TextUtils.equals(domain, "LIGHTS_NEW")) {
                // No dim is added for "LIGHTS_NEW"; for any other domain the window is dimmed to
                // half and its background is set to the transparent drawable, which replaces the
                // blurred drawable set by applyBlurBackground earlier in initViews.
                params.dimAmount = 0.0f;
            } else {
                params.dimAmount = 0.5f;
                window.setBackgroundDrawableResource(R.drawable.transparent);
            }
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    /**
     * Casts to Activity and returns the height of the decor view's visible frame.
     */
    private int getVisibleHeight(Activity activity) {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return r.height();
    }

    private void parseData() {
        if (statusModel != null && receiveParams != null && extraParams != null) {
            String senderType;
            domain = receiveParams.getString("domain");
            senderAvatar = receiveParams.getString("senderAvatar");
            senderGroupNickName = receiveParams.getString("senderGroupNickName");
            senderType = receiveParams.getString("senderType");
            // Only the exact string "1" counts; a missing senderType gives false.
            boolean result = TextUtils.equals(senderType, "1");
            isSenderTypeOne = result;
            redPacketContent = receiveParams.getString("redPacketContent");
            if (receiveParams.containsKey("bigImage")) {
                JSONObject bigImage = receiveParams.getJSONObject("bigImage");
                bigImagePic = bigImage.getString("pic");
            }
            expiredTime = receiveParams.getString("expiredTime");
            // The senderType local is reused to hold the packet type code.
            senderType = receiveParams.getString("redPacketTypeCode");
            if ("direction".equals(senderType)) {
                isDirection = true;
            } else {
                isDirection = false;
            }
            convName = extraParams.getString("convName");
            receiverIcon = extraParams.getString("receiverIcon");
            receiverNickname = extraParams.getString("receiverConvNickname");
            redPacketId = extraParams.getString("redPacketId");
            sceneId = extraParams.getString("sceneId");
            receiverId = extraParams.getString("receiverId");
            receiverPayId = extraParams.getString("receiverPayId");
            senderId = extraParams.getString("senderId");
            messageId = extraParams.getString("messageId");
            conversationId = extraParams.getString("conversationId");
            // Any domain other than these two leaves mode at -1.
            if (TextUtils.equals(domain, "LIGHTS_NEW")) {
                mode = 2;
            } else if (TextUtils.equals(domain, "ALIDOC_LIVE")) {
                mode = 3;
            }
        }
    }

    private void initViews(View view) {
        rootLayout = view.findViewById(R.id.fl_lights_red_packet_root);
        contentLayout = view.findViewById(R.id.cl_red_packet_content);
        publisherLayout = view.findViewById(R.id.ll_publisher_layout);
        directionLayout = view.findViewById(R.id.directionRPLayout);
        directionLabel = view.findViewById(R.id.directionRedPacketLabel);

        publisherAvatar = view.findViewById(R.id.iv_publisher_avatar);
        publisherAvatar.setRoundCornerViewFeature(DensityUtils.dp2px(publisherAvatar.getContext(), 3));
        publisherName = view.findViewById(R.id.tv_red_packet_publisher_name);
        textContent = view.findViewById(R.id.tv_red_packet_text_content);
        openButton = view.findViewById(R.id.iv_open_red_packet);
        closeButton = view.findViewById(R.id.iv_red_packet_close);
        lookAllLabel = view.findViewById(R.id.tv_look_all);

        // Direction packets show the receiver-only block with the sender's avatar and nickname
        // plus a suffix, and hide the publisher row; other packets do the opposite.
        if (isDirection) {
            directionLayout.setVisibility(View.VISIBLE);
            publisherLayout.setVisibility(View.GONE);
            JKUrlImageView avatar = directionLayout.findViewById(R.id.iv_receiver_avatar);
            avatar.setFastCircleViewFeature();
            avatar.setImageUrl(senderAvatar);
            TextView nickLabel = directionLayout.findViewById(R.id.receiver_nick_label);
            nickLabel.setText(senderGroupNickName+"专享");

            lookAllLabel.setText("查看专享名单");
        } else {
            directionLayout.setVisibility(View.GONE);
            publisherLayout.setVisibility(View.VISIBLE);
            publisherAvatar.setImageUrl(senderAvatar);
            lookAllLabel.setText("查看大家的手气");
        }
        Drawable drawable = context.getResources().getDrawable(R.drawable.ah_im_uikit_red_packet_drawable_right);
        //让图标的显示大小为50*50
        drawable.setBounds(0, 0, 50, 50);
        lookAllLabel.setCompoundDrawables(null, null, drawable, null);

        coverUp = view.findViewById(R.id.iv_cover_up);
        // The top cover keeps its layout image unless a big image URL was given; the resource
        // passed is the placeholder. Both covers use radius 16 with opposite corner flags.
        if (bigImagePic != null && !TextUtils.isEmpty(bigImagePic)) {
            RoundedImageLoader.loadUrlImage(context, true, true,
                    false, false, 16, bigImagePic, R.drawable.ah_im_uikit_red_packet_cover_up, coverUp);
        }
        coverDown = view.findViewById(R.id.iv_cover_down);
        RoundedImageLoader.loadResourceImage(context,
                false, false, true, true,
                16, R.drawable.ah_im_uikit_red_packet_cover_down, coverDown);

        if (!TextUtils.isEmpty(redPacketContent)) {
            textContent.setText(redPacketContent);
        }

        // Blur needs API 17 for RenderScript's blur intrinsic and is skipped for "ALIDOC_LIVE".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !TextUtils.equals(domain, "ALIDOC_LIVE")) {
            applyBlurBackground();
        }
        // The loading rotation repeats forever, so it has to be cancelled, which onDetach does.
        loadingAnimator = new Rotate3dAnimation();
        loadingAnimator.setRepeatCount(Animation.INFINITE);
        // 打开红包
        openButton.setOnClickListener(ClickThrottle.throttle(new RedPacketClickListener(this)));
        lookAllLabel.setOnClickListener(ClickThrottle.throttle(new RedPacketDismissListener(this)));
        closeButton.setOnClickListener(contentView -> onCloseClicked(contentView));

        // The "look all" label stays visible only for sender type "1" non-direction packets, or
        // for direction packets whose fetched status is expired; updateStatus can show it again
        // later.
        if (isSenderTypeOne || isDirection) {
            if (isDirection) {
                if (statusModel == null || !STATUS_EXPIRED.equals(statusModel.status)) {
                    lookAllLabel.setVisibility(View.GONE);
                }
            }
        } else {
            lookAllLabel.setVisibility(View.GONE);
        }

        // Status handling must follow view binding because it writes to textContent, openButton
        // and the labels.
        handleStatus(statusModel);
        updateReceiverPayState(statusModel);
        // The countdown runnable is posted to the current thread's looper, so it runs on a later
        // message rather than inside initViews.
        new Handler().post(new RedPacketCountdownRunnable(this));
    }

    private void onCloseClicked(View view) {
        this.dismiss();
    }

    /**
     * 设置红包标题
     * 1.如果总长度大于了展示的宽度，那么循环裁剪对方的昵称即可；
     * 2.裁剪的方式就是一个字一个字去掉，循环的判断条件得是>1，不能去除到没有
     */
    void setTitleText(String title) {
        // Example: if the view is not laid out yet (width 0) and the label measures 60 px, the
        // allowed width becomes 120 px; a 200 px title is shortened.
        float titleLength = publisherName.getPaint().measureText(title);
        float TextView_allow_length = publisherName.getWidth();
        if (TextView_allow_length <= 0) {
            TextView_allow_length = publisherName.getPaint().measureText(senderLabel) * 2;
        }
        if (TextView_allow_length >= titleLength) {
            publisherName.setText(title);
            return;
        }

        // A title without senderLabel that is too wide is not set at all.
        if (title.indexOf(senderLabel) != -1) {
            int senderNameLength = senderGroupNickName.length();
            float senderNameMeasuredLength = publisherName.getPaint().measureText(senderGroupNickName);
            float totalField = publisherName.getPaint().measureText("..." + senderLabel);
            // Drops one trailing character at a time until the nickname leaves room for "..." plus
            // the label, stopping at one character. Example: allowed 120, label part 70, nickname
            // 80 -> characters are removed until the nickname measures at most 50. The shortened
            // nickname overwrites the field.
            while (TextView_allow_length - senderNameMeasuredLength < totalField && senderNameLength > 1) {
                senderNameLength = senderNameLength - 1;
                senderGroupNickName = senderGroupNickName.substring(0, senderNameLength);
                senderNameMeasuredLength = publisherName.getPaint().measureText(senderGroupNickName);
            }
            publisherName.setText(senderGroupNickName + "..." + senderLabel);
        }
    }

    /**
     * 会话窗口背景模糊处理
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void applyBlurBackground() {
        // Captures the host activity's whole decor view, crops it to the visible area and blurs it
        // at the maximum RenderScript radius of 25.
        Bitmap backgroundBm = captureViewBitmap(((Activity) context).getWindow().getDecorView());
        if (backgroundBm != null) {
            // 模糊处理
            blurredBackground = blurBitmap(backgroundBm, 25);
            getDialog().getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), blurredBackground));
        }
    }

    /**
     * 获取view的缓存位图
     */
    public Bitmap captureViewBitmap(View captureView) {
        //完成view的测量首先
        captureView.measure(View.MeasureSpec.makeMeasureSpec(captureView.getMeasuredWidth(),
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(captureView.getMeasuredHeight(),
                View.MeasureSpec.EXACTLY));


        //设置view的缓存绘图的质量
        captureView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        captureView.setDrawingCacheEnabled(false);
        captureView.buildDrawingCache(true);
        Bitmap bitmap = captureView.getDrawingCache(true);
        //返回 指定区域内（View可见区域）的view的缓存位图
        if (bitmap != null) {
            Bitmap finalBitmap = cropToVisibleArea(bitmap);
            return finalBitmap;
        }
        return null;
    }

    /**
     * Cuts off the top rows down to the visible frame's top edge. The first attempt asks for the
     * full display height from that offset; if that exceeds the capture and createBitmap throws,
     * the height is reduced by the offset. Example: top 60, display 2000 high, capture 2000 high:
     * 60 + 2000 > 2000 fails, so the retry takes 1940 rows.
     */
    private Bitmap cropToVisibleArea(Bitmap captureBitmap) {
        Rect rect = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        int height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        Bitmap mStatuseBarBitmap = null;
        try {
            mStatuseBarBitmap = Bitmap.createBitmap(captureBitmap, 0,
                    statusBarHeight, width, height);
        } catch (Exception e) {
            mStatuseBarBitmap = Bitmap.createBitmap(captureBitmap, 0,
                    statusBarHeight, width, height - statusBarHeight);
        }
        return mStatuseBarBitmap;
    }

    /**
     * 通过RenderScript语言来完成高斯模糊,api 17 以上才可以使用
     *
     * @param bitmap
     * @param radius
     * @return
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Bitmap blurBitmap(Bitmap bitmap, int radius) {

        // 用需要创建高斯模糊的bitmap创建一个空的bitmap
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // 初始化Renderscript，该类提供了RenderScript context，创建其他RS类之前必须先创建这个类，其控制RenderScript的初始化，资源管理，释放
        RenderScript rs = RenderScript.create(context);

        // 创建高斯模糊对象
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // 创建Allocations，此类是将数据传递给RenderScript内核的主要方法，并制定一个后备类型存储给定类型
        Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);

        //设定模糊度(注：Radius最大只能设置25.f)
        blurScript.setRadius(radius);

        // Perform the Renderscript
        blurScript.setInput(allIn);
        // Runs the blur over every element of the output allocation, reading from the input
        // allocation.
        blurScript.forEach(allOut);

        // Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(outBitmap);

        // recycle the original bitmap
        bitmap.recycle();

        // After finishing everything, we destroy the Renderscript.
        rs.destroy();
        allIn.destroy();
        allOut.destroy();
        blurScript.destroy();
        return outBitmap;

    }

    public void showDialog() {
        // Does nothing when the context is not a FragmentActivity; the scale pulse starts right
        // after show is called.
        if (this.context instanceof FragmentActivity) {
            this.show(((FragmentActivity) this.context).getSupportFragmentManager(), "RedPacketFragment");
            this.playScaleAnimation();
        }
    }

    /**
     * Builds the request body for receiving; the packet id is sent under the key "clusterId".
     */
    final JSONObject getRedPacketParams() {
        JSONObject params = new JSONObject();
        params.put("domain", domain);
        params.put("clusterId", redPacketId);
        params.put("sceneId", sceneId);
        params.put("receiverId", receiverId);
        params.put("senderId", senderId);
        params.put("receiverPayId", receiverPayId);
        params.put("convName", convName);
        params.put("receiverIcon", receiverIcon);
        params.put("receiverConvNickname", receiverNickname);
        return params;
    }

    public void playScaleAnimation() {
        // A 300 ms pulse: the root scales to 98%, overshoots to 102% and returns to 100% on both
        // axes together.
        ObjectAnimator xBigger = ObjectAnimator.ofFloat(rootLayout, "scaleX", 1f, 0.98f, 1.02f, 1f);
        ObjectAnimator yBigger = ObjectAnimator.ofFloat(rootLayout, "scaleY", 1f, 0.98f, 1.02f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.play(xBigger).with(yBigger);
        set.setDuration(300);
        set.start();
    }

    public void playExitAnimation() {
        // A zero-duration alpha animator hides the open button at once while the close button and
        // labels are removed from layout.
        alphaAnimator = ObjectAnimator.ofFloat(openButton, "alpha", 1.f, 0.f);
        alphaAnimator.setDuration(0);
        closeButton.setVisibility(View.GONE);
        lookAllLabel.setVisibility(View.GONE);
        directionLayout.setVisibility(View.GONE);
        directionLabel.setVisibility(View.GONE);
        alphaAnimator.start();
        // Top cover, text and publisher row slide 3000 px up and the bottom cover 3000 px down
        // over one second; the attached listener handles the end of the set.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(coverUp, "translationY", coverUp.getTranslationY(), -3000);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(coverDown, "translationY", coverDown.getTranslationY(), 3000);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(textContent, "translationY", textContent.getTranslationY(), -3000);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(publisherLayout, "translationY", publisherLayout.getTranslationY(), -3000);
        exitAnimatorSet = new AnimatorSet();
        exitAnimatorSet.play(animator1).with(animator2).with(animator3).with(animator4);
        exitAnimatorSet.setDuration(1000);
        exitAnimatorSet.addListener(new RedPacketDismissAnimatorListener(this));
        exitAnimatorSet.start();
    }

    /**
     * Views are still referenced here, so animations are cleared after the fragment detaches;
     * listeners are removed before cancelling so cancellation does not trigger their callbacks.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        //回收
        openButton.clearAnimation();
        rootLayout.clearAnimation();
        contentLayout.clearAnimation();
        if (exitAnimatorSet != null) {
            exitAnimatorSet.removeAllListeners();
            exitAnimatorSet.cancel();
            exitAnimatorSet = null;
        }
        if (alphaAnimator != null) {
            alphaAnimator.removeAllListeners();
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
        if (loadingAnimator != null) {
            loadingAnimator.setAnimationListener(null);
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
        if (blurredBackground != null) {
            if (!blurredBackground.isRecycled()) {
                blurredBackground.recycle();
            }
            blurredBackground = null;
        }
        // Releases the business object created in onCreate; onDetach assumes onCreate has run.
        business.destroy();
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        // 3：领取红包请求
        if (i == 3) {
            // Re-enables the open button and stops its animation so the user can tap again.
            MessageUtils.showToast("网络异常");
            openButton.setClickable(true);
            openButton.clearAnimation();
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        if (i == 3) {
            handleReceiveResult((RedPacketReceiveData) o1);
        }
    }

    /**
     * A null result or model counts as failure: the button is re-enabled and a failure toast
     * shown. With a model, a null success flag counts as false; on success the exit animation
     * plays, the callback's onResume is called and the message is marked "RECEIVED"; otherwise two
     * known message codes get their own toast and the returned status is applied.
     */
    private void handleReceiveResult(RedPacketReceiveData result) {
        if (result != null && result.model != null) {
            boolean success = result.model.success == null ? false : result.model.success.booleanValue();
            if (success) {
                playExitAnimation();
                if (this.listener != null) {
                    this.listener.onResume();
                }
                // 这里更新消息状态
                if (!TextUtils.isEmpty(this.messageId)) {
                    this.business.updateRedPacketStatus(this.domain, this.messageId, this.sceneId, "RECEIVED");
                }
            } else {
                if (TextUtils.equals(result.model.msgCode, "FAIL_BIZ_ALREADY_UNBIND_ALIPAY")) {
                    MessageUtils.showToast("支付宝绑定失败\n请重新绑定");
                } else if (TextUtils.equals(result.model.msgCode, "FAIL_BIZ_REDPACKET_RECEIVE_BIZ_INVALID")) {
                    MessageUtils.showToast("领取失败");
                }
                this.updateStatus(result.model.status);
            }
        } else {
            openButton.clearAnimation();
            MessageUtils.showToast("领取失败");
            openButton.setClickable(true);
        }
    }

    private void handleStatus(RedPacketStatusData.Model result) {
        if(result != null && !TextUtils.isEmpty(result.status)) {
            this.updateStatus(result.status);
        }

    }

    /**
     * Maps the status to cover text and button state. "finish" and "expired" hide the open button
     * and, when messageId is non-empty, report "FINISHED" or "EXPIRED" for the message. The
     * direction label follows the initially fetched statusModel status, not the argument.
     */
    private void updateStatus(String status) {
        if (TextUtils.isEmpty(status)) {
            return;
        }
        if (STATUS_RECEIVING.equals(status)) {
            receiverStatusText = "有效期有钱";
        } else if (STATUS_FINISH.equals(status)) {
            textContent.setText("手慢了，红包抢完了。");
            openButton.setVisibility(View.GONE);
            openButton.clearAnimation();
            // Direction packets keep the "look all" label hidden on "finish"; on "expired" it is
            // shown for every packet.
            if (!isDirection) {
                lookAllLabel.setVisibility(View.VISIBLE);
            }

            // 这里更新消息状态
            if (!TextUtils.isEmpty(this.messageId)) {
                this.business.updateRedPacketStatus(this.domain, this.messageId, this.sceneId, "FINISHED");
            }
            receiverStatusText = "有效期没钱";
        } else if (STATUS_EXPIRED.equals(status)) {
            // Example: expiredTime "24小时" yields the text "超过24小时未领取，红包已失效。".
            if (!TextUtils.isEmpty(expiredTime)) {
                textContent.setText("超过" + expiredTime +"未领取，红包已失效。");
            } else {
                textContent.setText("超时未领取，红包已失效。");
            }

            openButton.setVisibility(View.GONE);
            openButton.clearAnimation();
            lookAllLabel.setVisibility(View.VISIBLE);

            // 这里更新消息状态
            if (!TextUtils.isEmpty(this.messageId)) {
                this.business.updateRedPacketStatus(this.domain, this.messageId, this.sceneId, "EXPIRED");
            }
            receiverStatusText = "已过期";
        }
        if (isDirection) {
            if (STATUS_EXPIRED.equals(statusModel.status)) {
                directionLabel.setVisibility(View.GONE);
            } else {
                directionLabel.setVisibility(View.VISIBLE);
            }
        } else {
            directionLabel.setVisibility(View.GONE);
        }
    }

    /**
     * 更新收款人支付宝绑定信息的状态
     */
    private void updateReceiverPayState(RedPacketStatusData.Model result) {
        // A null model leaves hasReceiverPayId at its current value, false unless set earlier.
        if (result == null) {
            return;
        }
        if (result.receiverPayId == null || TextUtils.isEmpty(result.receiverPayId)) {
            hasReceiverPayId = false;
        } else {
            hasReceiverPayId = true;
        }
    }

    @Override
    public void onDestroyView() {
        // Frees the decor view drawing cache built by captureViewBitmap.
        super.onDestroyView();
        ((Activity) context).getWindow().getDecorView().destroyDrawingCache();
    }

    /**
     * Default title, replaced for the two known domains.
     */
    final String getTitle() {
        String title = "收红包";
        if (TextUtils.equals(domain, "LIGHTS_NEW")) {
            title = "群收红包";
        } else if (TextUtils.equals(domain, "ALIDOC_LIVE")) {
            title = "直播间收红包";
        }
        return title;
    }

    /**
     * Exposure carries the cover status and, for group packets, the packet type ("2" for
     * direction, "1" otherwise); "more" clicks omit the type and open clicks omit the cover
     * status. Other domains send only the id and status.
     */
    protected void trackExposure() {
        Map<String, String> params = new HashMap<>();
        params.put("redpacketid", redPacketId);
        params.put("redpacketcoverstatus", receiverStatusText);
        if (TextUtils.equals(domain, "LIGHTS_NEW")) {
            params.put("groupid", conversationId);
            params.put("groupname", convName);
            params.put("categoryid", extraParams.getString("diseaseId"));
            params.put("source", "1");
            params.put("redpackettype", isDirection ? "2" : "1");
        } else if (TextUtils.equals(domain, "ALIDOC_LIVE")) {
            params.put("live_id", sceneId);
            params.put("doctor_id", extraParams.getString("doctor_id"));
            params.put("source", "2");
        }
        UserTrack.trackCustomExposure("alihospital_app.publicwindows.redpacketcover.0", "redpacket", params);
    }

    public void trackMoreClick() {
        Map<String, String> params = new HashMap<>();
        params.put("redpacketid", redPacketId);
        params.put("redpacketcoverstatus", receiverStatusText);
        if (TextUtils.equals(domain, "LIGHTS_NEW")) {
            params.put("groupid", conversationId);
            params.put("groupname", convName);
            params.put("categoryid", extraParams.getString("diseaseId"));
            params.put("source", "1");
        } else if (TextUtils.equals(domain, "ALIDOC_LIVE")) {
            params.put("live_id", sceneId);
            params.put("doctor_id", extraParams.getString("doctor_id"));
            params.put("source", "2");
        }
        UserTrack.trackEvent("alihospital_app.publicwindows.redpacketcover.more", "redpacket", params);
    }

    public void trackOpenClick() {
        Map<String, String> params = new HashMap<>();
        params.put("redpacketid", redPacketId);
        if (TextUtils.equals(domain, "LIGHTS_NEW")) {
            params.put("groupid", conversationId);
            params.put("groupname", convName);
            params.put("categoryid", extraParams.getString("diseaseId"));
            params.put("source", "1");
            params.put("redpackettype", isDirection ? "2" : "1");
        } else if (TextUtils.equals(domain, "ALIDOC_LIVE")) {
            params.put("live_id", sceneId);
            params.put("doctor_id", extraParams.getString("doctor_id"));
            params.put("source", "2");
        }
        UserTrack.trackEvent("alihospital_app.publicwindows.redpacketcover.openredpacket", "redpacket", params);
    }
}
