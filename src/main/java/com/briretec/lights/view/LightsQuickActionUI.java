/*
 * Adds a one-at-a-time bubble tag to the quick-action bar and turns taps on tools and tags into
 * page jumps and tracking events. When conversation data arrives, setConversationInfo asks
 * pickTagToShow for a candidate among the first four tools. That choice is filtered by a per-user
 * close record kept as JSON in shared preferences. showTag inflates the bubble over the tool's
 * cell and wires click and scroll handlers that both end in dismissTag, which can write the close
 * record back. The bubbleTag field is the shared state: non-null means a tag is live, which blocks
 * new tags and drives re-showing after clearFeatures.
 */
package com.briretec.lights.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.track.UserTrack;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.res.R;
import com.briretec.im.upload.uc.SessionInfo;
import com.briretec.imuikit.adapter.ActionItemProvider;
import com.briretec.imuikit.adapter.QuickActionAdapter;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.model.ConversationInfo;
import com.briretec.imuikit.model.FeatureItemVO;
import com.briretec.imuikit.utils.DisplayUtils;
import com.briretec.imuikit.view.QuickActionHost;
import com.briretec.imuikit.view.QuickActionView;
import com.briretec.lights.data.QuickActionTagClickRecordCacheItem;
import com.briretec.lights.model.LightsConversationInfo;
import com.taobao.selvodor.utils.TimeUtils;
import com.taobao.diandian.util.LogFacade;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightsQuickActionUI extends QuickActionView {

    /**
     * Host for the bubble tag view; showTag clears it before adding, so it holds at most one tag,
     * and a null container means no tag is ever shown.
     */
    private ViewGroup container2;
    private BubbleTagView bubbleTag;
    /**
     * When true, setConversationInfo still passes the info to the base class but never picks or
     * shows a tag.
     */
    private boolean disabled;

    public LightsQuickActionUI(ChatContext chatContext, ViewGroup container, boolean disabled) {
        super(chatContext);
        this.container2 = container;
        this.disabled = disabled;
    }

    @Override
    public void onItemClick(FeatureItemVO item) {
        // Tapping the tool whose tag is showing closes the tag and records the close, which
        // suppresses all tags for the rest of that day via pickTagToShow.
        if (bubbleTag != null && TextUtils.equals(bubbleTag.getTagId(), item.id)) {
            dismissTag(item);
        }
        // The tool click is reported before the empty-action check, so tools without an action
        // still produce a tracking event.
        reportToolClick(item);
        if (TextUtils.isEmpty(item.action)) {
            return;
        }

        // Placeholders are substituted in order, e.g.
        // "p?cid=${conversationId}&tab=${tabId}&sub=${subTabId}" with cid "c1" becomes
        // "p?cid=c1&tab=0&sub=0"; this needs non-null conversation info and id.
        String jumpUrl = item.action.replace("${conversationId}", conversationContext.getConversationInfo().conversationId.cid);

        jumpUrl = jumpUrl.replace("${tabId}", "0");
        jumpUrl = jumpUrl.replace("${subTabId}", "0");

        // A failing jump is logged with the final URL rather than thrown out of the click handler.
        try {
            PageJumpUtil.jumpToActivity(conversationContext.getContext(), jumpUrl);
        } catch (Exception e) {
            LogFacade.error("LightsQuickActionUI", "openUrl error: " + e.getMessage() + " jumpUrl: " + jumpUrl);
        }
    }

    @Override
    public void setConversationInfo(ConversationInfo conversationInfo) {
        super.setConversationInfo(conversationInfo);
        // The cast is unconditional, so this view expects LightsConversationInfo and any other
        // type throws ClassCastException here.
        LightsConversationInfo info = (LightsConversationInfo) conversationInfo;

        if (disabled) {
            return;
        }

        if (info.isUsefulData) {

            FeatureItemVO itemVO = pickTagToShow(info.quickActionFeatures);
            if (itemVO != null) {
                if (container2 == null) {
                    return;
                }

                if (recyclerView == null) {
                    return;
                }

                // An existing tag blocks a new one, so repeated conversation updates never stack
                // bubbles.
                if (bubbleTag != null) {
                    return;
                }

                if (this.recyclerView.getChildAt(itemVO.index) == null) {
                    //这个位置的元素还没有构造出来,需要延迟显示.
                    new Handler(Looper.getMainLooper())
                            .postDelayed(() -> LightsQuickActionUI.this.showTagDeferred(itemVO),
                                    50L);
                } else {
                    showTag(itemVO);
                }
            }
        }
    }

    /**
     * Runs once on the main thread after the 50 ms delay; showTag re-checks the anchor cell and
     * silently gives up if it is still missing.
     */
    private void showTagDeferred(FeatureItemVO feature) {
        showTag(feature);
    }

    @Override
    public void clearFeatures() {
        // If a tag was live, it is re-shown 50 ms later so the rebuilt cells exist;
        // reshowCurrentTag reads bubbleTag when it runs, so a dismiss during the delay cancels it.
        super.clearFeatures();
        if (bubbleTag != null) {
            new Handler(Looper.getMainLooper()).postDelayed(() ->
                            LightsQuickActionUI.this.reshowCurrentTag(),
                    50L);
        }
    }

    private void reshowCurrentTag() {
        if (bubbleTag != null) {
            // showTag creates a fresh BubbleTagView for the same feature and replaces the field.
            showTag(bubbleTag.getFeatureItemVO());
        }
    }

    @Override
    public void refreshFeatures() {
        super.refreshFeatures();
        // Only hides the bubble and keeps the reference, so setConversationInfo still treats a tag
        // as present and clearFeatures can bring it back.
        if (bubbleTag != null) {
            bubbleTag.hide();
        }
    }

    /**
     * Anchors the bubble to the RecyclerView child at feature.index and returns without effect if
     * the feature, container or that child is missing.
     */
    private void showTag(FeatureItemVO feature) {
        if (feature == null) {
            return;
        }

        if (container2 == null) {
            return;
        }

        if (this.recyclerView.getChildAt(feature.index) == null) {
            return;
        }

        // Clears any earlier bubble view before inflating the new one.
        container2.removeAllViews();

        View view = LayoutInflater.from(conversationContext.getContext())
                .inflate(R.layout.ah_im_uikit_pop_tag_view, container2, false);
        TextView textView = view.findViewById(R.id.im_uikit_pop_tag_content);
        // Caps tag text at screen width minus 24dp, e.g. 1080 px at density 3 gives 1080 - 72 =
        // 1008 px.
        textView.setMaxWidth(
                DisplayUtils.getScreenWidth(conversationContext.getContext())
                        -
                        DensityUtils.dpToPx(conversationContext.getContext(), 24.0F));
        textView.setText(feature.tag);

        bubbleTag = new BubbleTagView(conversationContext.getContext());
        // The stored feature lets onItemClick compare tag ids and lets reshowCurrentTag rebuild
        // the same tag.
        bubbleTag.setFeatureItemVO(feature);

        // Tapping the bubble dismisses it with the feature, so the close is recorded and a tag
        // click is reported.
        view.setOnClickListener(view1 -> onTagClicked(feature, view1));
        bubbleTag.showWithOffset(container2,
                this.recyclerView.getChildAt(feature.index),
                view,
                R.drawable.ah_lights_pop_tag_bg
        );

        // Exposure is reported on every show, including re-shows after clearFeatures.
        reportTagExpose(feature);

        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Scrolling dismisses with null, so no close is recorded and the tag may appear
                // again later the same day.
                dismissTag(null);
            }
        });
    }

    private void onTagClicked(FeatureItemVO feature, View view) {
        dismissTag(feature);
        reportTagClick(feature);
    }

    /**
     * Hides and forgets the current bubble; only a non-null feature writes the close record, which
     * separates a user close from a dismissal caused by scrolling.
     */
    void dismissTag(FeatureItemVO feature) {
        if (bubbleTag != null) {
            bubbleTag.hide();
            bubbleTag = null;
        }

        if (feature != null) {
            recordTagClose(feature);
        }
    }

    /**
     * Returns the first eligible tool among the first four and stores its position in item.index
     * for anchoring and tracking. Any close recorded today suppresses every tag. Example: [A
     * status 0, B empty tag, C closed with updateTime 100 now 120, D] gives C with index 2.
     */
    private FeatureItemVO pickTagToShow(List<FeatureItemVO> quickActionFeatures) {
        if (quickActionFeatures == null || quickActionFeatures.size() == 0) {
            return null;
        }

        QuickActionTagClickRecordCacheItem data = loadCloseRecord();
        if (data != null && TimeUtils.isSameDay(data.lastCloseTime)) {
            return null;
        }

        for (int i = 0; i < quickActionFeatures.size(); i++) {
            //只处理前四个
            if (i >= 4) {
                return null;
            }

            FeatureItemVO item = quickActionFeatures.get(i);

            if (item.tagDisplayStatus == 0) {
                //0表示不弹出提示
                continue;
            }

            if (TextUtils.isEmpty(item.tag)) {
                continue;
            }

            // A tool that has never been closed is chosen at once.
            if (data == null
                    || data.closeRecord == null
                    || data.closeRecord.size() == 0
                    || !data.closeRecord.containsKey(item.id)) {
                item.index = i;
                return item;
            }

            //之前关闭过,判断更新时间有没有变化.
            Long updateTime = data.closeRecord.get(item.id);
            // A closed tool comes back only if its updateTime is newer than the one saved at
            // close; unboxing assumes a stored value is present for the key.
            if (updateTime < item.updateTime) {
                item.index = i;
                return item;
            }
        }

        return null;
    }

    /**
     * Read-modify-write of the whole record: stamps the close time used for the same-day check and
     * maps the tool id to its current updateTime for later comparison.
     */
    private void recordTagClose(FeatureItemVO feature) {
        if (feature == null || TextUtils.isEmpty(feature.id)) {
            return;
        }

        QuickActionTagClickRecordCacheItem record = loadCloseRecord();
        if (record == null) {
            record = new QuickActionTagClickRecordCacheItem();
        }

        record.lastCloseTime = System.currentTimeMillis();
        if (record.closeRecord == null) {
            record.closeRecord = new HashMap<>();
        }
        record.closeRecord.put(feature.id, feature.updateTime);
        saveCloseRecord(record);
    }

    private QuickActionTagClickRecordCacheItem loadCloseRecord() {
        // The key is a fixed prefix plus the user id, so each user has a separate record; callers
        // treat a null result as no record.
        String json = (String) SharedPrefsHelper.getPreference(conversationContext.getContext(), "SP_KEY_CACHE_CLICK_QUICK_ACTION_TAG" + AppInfoHelper.getUserId(), "");
        return JSON.parseObject(json, QuickActionTagClickRecordCacheItem.class);
    }

    /**
     * Writes the whole record back under the same per-user key, replacing the earlier value.
     */
    private void saveCloseRecord(QuickActionTagClickRecordCacheItem record) {
        SharedPrefsHelper.putPreference(conversationContext.getContext(),
                "SP_KEY_CACHE_CLICK_QUICK_ACTION_TAG" + AppInfoHelper.getUserId(),
                JSONObject.toJSONString(record));
    }

    /**
     * Tag taps, tag exposures and tool clicks each skip reporting when buildTrackParams returns
     * null.
     */
    private void reportTagClick(FeatureItemVO item) {
        Map<String, String> map = buildTrackParams(item);
        if (map == null) {
            return;
        }
        UserTrack.trackEvent("alihospital_app.chatflow.instanttool_label.labelclk", "nativechatgroup", map);
    }

    private void reportTagExpose(FeatureItemVO item) {
        Map<String, String> map = buildTrackParams(item);
        if (map == null) {
            return;
        }
        UserTrack.trackCustomExposure("alihospital_app.chatflow.instanttool_label.0", "nativechatgroup", map);
    }


    private void reportToolClick(FeatureItemVO item) {
        Map<String, String> params = buildTrackParams(item);
        if (params == null) {
            return;
        }

        UserTrack.trackEvent("alihospital_app.chatflow.instanttool.click", "nativechatgroup", params);
    }

    @Override
    protected ActionItemProvider createAdapter() {
        return new ActionItemProvider() {
            @Override
            public QuickActionHost createActionView(Context context) {
                return null;
            }

            @Override
            public void bindActionView(FeatureItemVO item, QuickActionAdapter.ActionViewHolder holder) {
                reportActionClick(item, holder);
            }
        };
    }


    private void reportActionClick(FeatureItemVO item, QuickActionAdapter.ActionViewHolder holder) {
        if (item == null
                || holder == null
        ) {
            return;
        }
        Map<String, String> map = buildTrackParams(item);
        if (map == null) {
            return;
        }
        // The sequence value is the item's index as text, matching "toolsequence" in the parameter
        // map.
        String sequenceValue = "" + item.index;
        UserTrack.trackCustomEventDefault("alihospital_app.chatflow.instanttool.0", item.name, "nativechatgroup", sequenceValue, map);
    }

    /**
     * Builds the six tracking fields only when the context holds LightsConversationInfo with a
     * conversation id and returns null otherwise; "userid" is filled from the session's app key.
     */
    private Map<String, String> buildTrackParams(FeatureItemVO item) {
        Map<String, String> params = null;
        if (conversationContext != null
                && conversationContext.getConversationInfo() instanceof LightsConversationInfo) {
            LightsConversationInfo info = (LightsConversationInfo) conversationContext.getConversationInfo();

            if (info != null && info.conversationId != null) {
                params = new HashMap<>();
                params.put("groupid", info.conversationId.cid);
                params.put("groupname", info.conversationTitle);
                params.put("categoryid", info.diseaseId);
                params.put("toolname", item.name);
                params.put("toolsequence", String.valueOf(item.index));
                params.put("userid", SessionInfo.getInstance().getAppKey());
            }
        }
        return params;
    }
}
