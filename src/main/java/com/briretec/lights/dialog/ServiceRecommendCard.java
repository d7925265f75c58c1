/*
 * Full-screen dialog fragment that shows at most one group service recommendation card per user
 * and conversation per day. showRecommendCard calls pickServiceCard, which checks the in-memory
 * shownCardKeys list and the stored last-shown time, then picks and records the first unseen card
 * that matches the priority flag; the card reaches the fragment through its arguments.
 * onViewCreated renders the card from a registered template, reports an exposure event, and
 * registers a global custom event whose handler jumps, toasts, dismisses or flies the card toward
 * a header plugin. onDestroyView unregisters that event and stops the animation.
 */
package com.briretec.lights.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.taobao.windvane.util.ScreenUtil;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.card.AHDXBaseCardView;
import com.briretec.client.res.R;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.template.DXTemplateResponse;
import com.briretec.im.upload.uc.SessionInfo;
import com.briretec.imuikit.chatpage.ChatPage;
import com.briretec.imuikit.chatpage.ChatView;
import com.briretec.lights.activity.LightsUserIMManager;
import com.briretec.lights.business.out.group.GroupServiceCard;
import com.briretec.lights.business.out.group.GroupServiceCardData;
import com.briretec.lights.cardevent.DxTemplateRegistry;
import com.briretec.lights.model.LightsConversationInfo;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.utils.TimeUtils;
import com.taobao.android.dinamic.expressionv2.i;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群内，服务推荐卡片
 */
public class ServiceRecommendCard extends DialogFragment {
    /**
     * Set only through setChatHost from showRecommendCard and may be null; then the exposure event
     * uses category "2" and plugin actions simply dismiss.
     */
    private ChatView chatHost;
    private View rootView;
    /**
     * Container that holds the template view and is the view animateToView moves and shrinks.
     */
    private ConstraintLayout contentLayout;
    /**
     * Kept so that onDestroyView can remove its listeners and cancel it.
     */
    private ObjectAnimator dismissAnimator;
    /**
     * These three fields are read from the fragment arguments in onViewCreated and stay null when
     * there are no arguments.
     */
    private GroupServiceCard serviceCard;
    private String conversationId;
    private String conversationName;
    /**
     * Set in onCreate; click events report the whole seconds elapsed since this time.
     */
    private long openTime;
    /**
     * 已弹出过服务卡片的会话 key（uid_cid）列表
     */
    public static final List<String> shownCardKeys = new ArrayList<>();

    public ServiceRecommendCard() {
    }

    private void setChatHost(ChatView chatPage) {
        this.chatHost = chatPage;
    }

    /**
     * 尝试弹窗，会话中需要消费的资源包括 shownCardKeys & SharedPrefsHelper，在触达时也会记录
     * @return 是否展示成功
     */
    public static boolean showRecommendCard(Context context, String cid, String cName, GroupServiceCardData cardData, boolean needPickPriorityCard, ChatView chatHost) {
        // The pick records the card as shown before the context is checked, so the card is used up
        // even when the context is not a FragmentActivity and false is returned.
        GroupServiceCard card = pickServiceCard(cid, cardData, needPickPriorityCard);
        if (card != null && context instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            ServiceRecommendCard cardDialog = new ServiceRecommendCard();
            Bundle arguments = new Bundle();
            arguments.putString("cid", cid);
            arguments.putString("cName", cName);
            // The card is passed as a Parcelable argument and read back in onViewCreated.
            arguments.putParcelable("card", card);
            cardDialog.setArguments(arguments);
            cardDialog.setChatHost(chatHost);
            // show is overridden below to catch and print exceptions, so this call does not throw.
            cardDialog.show(fragmentManager, ServiceRecommendCard.class.getSimpleName());
            return true;
        }
        return false;
    }


    /**
     * 挑选符合条件的服务卡片
     */
    private static GroupServiceCard pickServiceCard(String cid, GroupServiceCardData data, boolean pickPriorityCard) {
        // An empty cid returns null before anything is recorded.
        if (TextUtils.isEmpty(cid)) {
            return null;
        }

        // With no current user the uid stays empty, so keys begin with "_".
        String uid = "";
        if (LightsUserIMManager.getInstance().getUserId() != null) {
            uid = LightsUserIMManager.getInstance().getUserId().getUid();
        }
        // One key per user and conversation, e.g. uid "u1" and cid "c9" give "u1_c9". It guards
        // both the in-memory list and the stored last-shown time.
        final String todayCacheKey = uid + "_" + cid;
        // 本次会话中展示过了
        if (shownCardKeys != null && shownCardKeys.contains(todayCacheKey)) {
            return null;
        }
        // 本次会话中没展示，但今日已经展示过了
        Long cacheTime = (Long) SharedPrefsHelper.getPreference(GlobalConfig.getApplication(), todayCacheKey, 0L);
        if (TimeUtils.isSameDay(cacheTime)) {
            if (shownCardKeys != null) {
                shownCardKeys.add(todayCacheKey);
            }
            return null;
        }

        // Null or empty card data returns null and records nothing, so a later call the same day
        // can still show a card.
        if (data != null && data.serviceCardItems != null && !data.serviceCardItems.isEmpty()) {
            for (GroupServiceCard card : data.serviceCardItems) {
                // 卡片未定义
                if (card == null) {
                    continue;
                }

                String cacheKey;
                // DISPLAY_STRATEGY_BY_CARD shares one flag for the card across all of the user's
                // conversations (e.g. "u1_42"); any other strategy keeps a flag per conversation
                // ("u1_c9_42"), so the card can show once in each group.
                if (card.displayStrategy == GroupServiceCard.DISPLAY_STRATEGY_BY_CARD) {
                    cacheKey = uid + "_" + card.id;
                } else {
                    cacheKey = uid + "_" + cid + "_" + card.id;
                }

                // 卡片是否展示过
                if (!((boolean) SharedPrefsHelper.getPreference(GlobalConfig.getApplication(), cacheKey, false))) {
                    // 是否指定优先展示卡片
                    boolean canShow = false;
                    // A card qualifies only when its priorityDisplay equals pickPriorityCard:
                    // priority picks take only priority cards, and normal picks take only normal
                    // ones.
                    if ((!pickPriorityCard && !card.priorityDisplay) || (pickPriorityCard && card.priorityDisplay)) {
                        canShow = true;
                    }

                    if (canShow) {
                        if (shownCardKeys != null) {
                            shownCardKeys.add(todayCacheKey);
                        }

                        // The daily time and the per-card flag are both written before the dialog
                        // shows, so the first matching card in list order wins and is used up.
                        SharedPrefsHelper.putPreference(GlobalConfig.getApplication(), todayCacheKey, System.currentTimeMillis());
                        SharedPrefsHelper.putPreference(GlobalConfig.getApplication(), cacheKey, true);
                        return card;
                    }
                }
            }
        }

        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.no_background_dialog);
        // This is the start time for the "times" value in click events.
        this.openTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Taps outside do not close the dialog; it closes only through card actions or failed
            // rendering.
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ah_lights_service_recommend_card, null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            conversationId = getArguments().getString("cid");
            conversationName = getArguments().getString("cName");
            serviceCard = getArguments().getParcelable("card");
        }

        contentLayout = (ConstraintLayout) view.findViewById(R.id.cl_content);
        // Clears any children from the layout before the rendered template view is added.
        contentLayout.removeAllViews();

        // 卡片模板获取
        DXTemplateResponse.Result.TemplateItem templateItem = DxTemplateRegistry.findTemplate("ah_group_service_recommend_card");
        if (templateItem != null && serviceCard != null && getContext() != null) {
            // 绑定卡片数据
            JSONObject bindData = buildBindData();
            AHDXBaseCardView baseCardView = new RecommendCardWindowView(this, getContext());
            baseCardView.bindData(createDxConfig(templateItem), bindData);
            contentLayout.addView(baseCardView);

            int visibility = baseCardView.getVisibility();
            // Exposure is reported only when the rendered view is visible and has children; an
            // empty render dismisses the dialog instead.
            if (visibility != View.GONE && visibility != View.INVISIBLE && baseCardView.getChildCount() != 0) {
                Map<String, String> params = new HashMap<>();
                params.put("userid", SessionInfo.getInstance().getAppKey());
                params.put("groupid", conversationId);
                params.put("groupname", conversationName);

                // The category comes from the chat's conversation info when it is a
                // LightsConversationInfo; otherwise the fixed value "2" is sent.
                if (chatHost != null && chatHost.getInputController() != null && chatHost.getInputController().getConversationInfo() instanceof LightsConversationInfo) {
                    params.put("categoryid", ((LightsConversationInfo) chatHost.getInputController().getConversationInfo()).diseaseId);
                } else {
                    params.put("categoryid", "2");
                }

                params.put("cardid", serviceCard == null ? "" : serviceCard.id);
                params.put("cardtitle", serviceCard == null ? "" : serviceCard.serviceCardName);
                params.put("picturetype", serviceCard != null && !TextUtils.isEmpty(serviceCard.imgIntroduceUrl) ? "yes" : "no");
                params.put("crosstype", serviceCard != null && serviceCard.showCross ? "yes" : "no");
                reportEvent(params, false);
            } else {
                dismiss();
            }
        } else {
            dismiss();
        }

        // 自定义事件注册
        AlihDinamicXManager.getInstance().registerCustomEvent("ahDXGroupServiceRecommendCardActionEvent", (s, objects, view1) -> {
            // Expects at least 11 arguments: 0 action type, 1 conversation id, 2 name, 3 card id,
            // 4 card name, 6 image flag, 7 cross flag, 8 jump link, 9 toast text and 10 plugin
            // name; index 5 is not read. Null or shorter input only dismisses.
            if (objects != null && objects.length >= 11) {
                String actionType = (String) objects[0];
                String cid = (String) objects[1];
                String cName = (String) objects[2];
                String cardId = (String) objects[3];
                String cardName = (String) objects[4];
                String hasImg = (String) objects[6];
                String hasCross = (String) objects[7];

                // The action runs before tracking, so a dismiss or animation has already started
                // when the click is reported.
                handleAction(actionType, (String) objects[8], (String) objects[9], (String) objects[10]);

                Map<String, String> click = new HashMap<>();
                // Integer division truncates, e.g. opened at 10000 ms and clicked at 13700 ms
                // gives 3.
                int times = (int) ((System.currentTimeMillis() - openTime) / 1000);
                click.put("userid", SessionInfo.getInstance().getAppKey());
                click.put("cardid", cardId);
                click.put("cardtitle", cardName);
                click.put("picturetype", hasImg);
                click.put("crosstype", hasCross);
                click.put("groupid", cid);
                click.put("groupname", cName);
                // 点击的是卡片关闭button
                click.put("clktype", TextUtils.equals("9999", actionType) ? "cross" : "button");
                click.put("times", times + "");
                reportEvent(click, true);
                return;
            }

            dismiss();
        });
    }

    /**
     * Link and toast actions dismiss even when their text is empty; PLUGIN_INFO leaves dismissal
     * to animateToView; any other type just dismisses.
     */
    private void handleAction(String actionType, String jumpLink, String toastMessage, String pluginName) {
        switch (actionType) {
            case "JUMP_URL":
                if (!TextUtils.isEmpty(jumpLink)) {
                    PageJumpUtil.jumpToActivity(getContext(), jumpLink);
                }
                dismiss();
                break;
            case "TOAST_CONTENT":
                if (!TextUtils.isEmpty(toastMessage)) {
                    MessageUtils.showToast(toastMessage);
                }
                dismiss();
                break;
            case "PLUGIN_INFO":
                animateToView(pluginName);
                break;
            default:
                dismiss();
                break;
        }
    }

    /**
     * Click events and exposures are sent under different event names on the same page.
     */
    private void reportEvent(Map<String, String> param, boolean isClickEvent) {
        if (isClickEvent) {
            UserTrack.trackEvent("alihospital_app.chatflow.servicecard.buttonclk", "nativechatgroup", param);
        } else {
            UserTrack.trackCustomExposure("alihospital_app.chatflow.servicecard.0", "nativechatgroup", param);
        }
    }

    /**
     * Each failed check (no layout, a host that is not a ChatPage with a float header, a plugin
     * view that is missing or not visible, a plugin off screen) dismisses at once without
     * animation.
     */
    private void animateToView(String pluginIdentifier) {
        if (contentLayout == null) {
            dismiss();
            return;
        }

        // The empty branch means the code below runs only when the host is a ChatPage with a float
        // header.
        if (chatHost instanceof ChatPage &&
                ((ChatPage) chatHost).getFloatHeaderComponent() != null) {
        } else {
            dismiss();
            return;
        }

        View targetView = ((ChatPage) chatHost).getFloatHeaderComponent().findView(pluginIdentifier);
        if (targetView == null || targetView.getVisibility() != View.VISIBLE) {
            dismiss();
            return;
        }

        int[] targetLocation = new int[2];
        targetView.getLocationOnScreen(targetLocation);

        // 计算插件中心点
        int targetCenterX = targetLocation[0] + targetView.getMeasuredWidth() / 2;
        int targetCenterY = targetLocation[1] + targetView.getMeasuredHeight() / 2;

        // 判断目标View是否在屏幕内
        if (targetLocation[0] > ScreenUtil.getScreenWidth() || targetLocation[1] > ScreenUtil.getScreenHeight()) {
            dismiss();
            return;
        }

        int[] contentViewLocation = new int[2];
        contentLayout.getLocationOnScreen(contentViewLocation);
        // The pivot is set at the centre so the card scales around the same point that the
        // translation moves.
        contentLayout.setPivotX(contentLayout.getMeasuredWidth() / 2f);
        contentLayout.setPivotY(contentLayout.getMeasuredHeight() / 2f);

        // 卡片中心点
        int contentViewCenterX = contentViewLocation[0] + contentLayout.getMeasuredWidth() / 2;
        int contentViewCenterY = contentViewLocation[1] + contentLayout.getMeasuredHeight() / 2;

        // Translation moves the card centre onto the plugin centre, e.g. from (540, 1200) to (940,
        // 140) gives a move of (400, -1060).
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", 0, targetCenterX - contentViewCenterX);
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", 0, targetCenterY - contentViewCenterY);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        // The card shrinks to 10% while fading out, so it looks as if it goes into the plugin.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.1f);

        dismissAnimator = ObjectAnimator.ofPropertyValuesHolder(contentLayout, translationX, translationY, alpha, scaleX, scaleY);
        dismissAnimator.setDuration(500);
        //先加速后减速
        dismissAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The listener dismisses the dialog only when the animation ends.
        dismissAnimator.addListener(new DismissAnimatorListener(this));
        // Each frame lowers the window dim to match the card's flight.
        dismissAnimator.addUpdateListener(this::updateDimAmount);
        dismissAnimator.start();
    }

    private void updateDimAmount(ValueAnimator animation) {
        if (animation == null) {
            return;
        }

        // The dim falls from 0.5 to 0 as the animated fraction goes from 0 to 1, e.g. at fraction
        // 0.4 it is 0.5 - 0.2 = 0.3; values outside 0..1 are skipped.
        float newDimAmount = 0.5F - 0.5F * animation.getAnimatedFraction();
        if (newDimAmount < 0 || newDimAmount > 1) {
            return;
        }

        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = newDimAmount;
        window.setAttributes(params);
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Exceptions from the fragment transaction are printed and not rethrown to callers.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Width -1 matches the parent, and the height is set to the full screen height; every
            // resume sets dim back to 0.5, the value updateDimAmount starts from.
            params.width = -1;
            params.height = ScreenUtil.getScreenHeight();
            params.dimAmount = 0.5F;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    private DXTemplateItem createDxConfig(DXTemplateResponse.Result.TemplateItem target) {
        // Copies the registry item's name, version and URL into the config the card view binds
        // with.
        DXTemplateItem config = new DXTemplateItem();
        config.name = target.name;
        config.version = i.b(target.version);
        config.templateUrl = target.url;
        return config;
    }

    /**
     * 绑定数据
     */
    private JSONObject buildBindData() {
        Application application = GlobalConfig.getApplication();
        JSONObject baseData = new JSONObject();
        // 上下文数据
        JSONObject contextData = new JSONObject();
        // The screen size is converted from pixels to dp for the template's layout.
        contextData.put("scWidth", DensityUtils.toDp(application, ScreenUtil.getScreenWidth()));
        contextData.put("scHeight", DensityUtils.toDp(application, ScreenUtil.getScreenHeight()));
        contextData.put("conversationId", conversationId);
        contextData.put("conversationName", conversationName);
        contextData.put("conversationType", "2");
        contextData.put("userId", SessionInfo.getInstance().getAppKey());
        baseData.put("context", contextData);

        // 具体卡片数据
        baseData.put("content", serviceCard == null ? new JSONObject() : JSON.toJSON(serviceCard));
        return baseData;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The custom event is unregistered here so that it no longer calls into this fragment
        // after its view is gone.
        AlihDinamicXManager.getInstance().unregisterCustomEvent("ahDXGroupServiceRecommendCardActionEvent");

        if (dismissAnimator != null) {
            // Listeners are removed before cancel because cancel also ends the animation, which
            // would otherwise run DismissAnimatorListener's dismiss while the view is being
            // destroyed.
            dismissAnimator.removeAllListeners();
            dismissAnimator.cancel();
        }
    }
}
