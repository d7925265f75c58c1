/*
 * Shows the room's topic and syllabus in a vertically scrolling title with an optional content
 * line, and opens a topic list dialog when tapped. Data comes from three places: the base view
 * model's syllabus LiveData, the room preview in the activity's LiveConsultViewModel, and live
 * info through setLiveInfo or onLiveInfo. Each of these writes topic and syllabusList.
 * TopicClickListener reads those package-visible fields to build the dialog and stores it in
 * topicDialog, so later updates refresh a dialog that has already been shown.
 */
package com.briretec.live.consult.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.briretec.client.live.resource.R;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.bean.AHLiveTopicSyllabusInfo;
import com.briretec.client.livebase.bean.Syllabus;
import com.briretec.client.livebase.component.BaseLiveComponent;
import com.briretec.client.livebase.constant.AHLiveConstants;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.livebase.util.LiveRoleUtils;
import com.briretec.client.livebase.view.GradientSingleLineTextView;
import com.briretec.client.livebase.view.VerticalScrollTextView;
import com.briretec.client.uitils.AHTipViewType;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.client.uitils.TipViewHelper;
import com.briretec.live.consult.bean.LiveRoomPreviewResponse;
import com.briretec.live.consult.metting.TopicListDialogFragment;
import com.briretec.live.consult.model.LiveConsultViewModel;
import com.taobao.diandian.util.LogFacade;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiveTopicComponent extends BaseLiveComponent {
    private static final String logTag = "an";
    private FragmentActivity activity;
    View rootView;
    String roomId;
    String sourceId;
    private ImageView logoView;
    VerticalScrollTextView titleView;
    private GradientSingleLineTextView contentView;
    private int activeIndex = -1;
    private int maxTopicLength = 110;
    boolean published;
    /**
     * Last dialog created by TopicClickListener; it is null until the first click.
     */
    TopicListDialogFragment topicDialog;
    String topic;
    List<Syllabus> syllabusList;
    /**
     * Fixed at construction from the detected role. codeOne always hides the content line, and
     * codeTwo enables the streamer tip.
     */
    int mode;
    /**
     * Shared by both tip methods, so at most one tip is shown per instance.
     */
    private boolean tipShown = false;

    public LiveTopicComponent(FragmentActivity activity, String roomId, String sourceId) {
        this(activity, roomId, sourceId,  false);
    }

    public LiveTopicComponent(FragmentActivity activity, String roomId, String sourceId, boolean published) {
        super(activity);
        this.activity = activity;
        this.roomId = roomId;
        this.sourceId = sourceId;
        this.published = published;
        this.mode = LiveRoleUtils.detectRole() == 2 ? AHLiveConstants.codeTwo : AHLiveConstants.codeOne;
        this.rootView = LayoutInflater.from(activity).inflate(R.layout.live_consult_topic_block, null);
        this.rootView.setPadding(DensityUtil.dip2px(activity, 10.0F), DensityUtil.dip2px(activity, 10.0F), 0, 0);
        this.logoView = (ImageView)this.rootView.findViewById(R.id.ah_live_icon_topic_logo);
        this.titleView = (VerticalScrollTextView)this.rootView.findViewById(R.id.ah_live_topic_big_title);
        this.titleView.setTextStyle(14.0F, activity.getResources().getColor(R.color.ahui_color_white), true, 14);
        this.titleView.setTextStillTime(2000L);
        this.titleView.setAnimTime(500L);
        this.contentView = (GradientSingleLineTextView)this.rootView.findViewById(R.id.ah_live_topic_content);
        // The first-time hint for codeOne is scheduled only while the stored preference is still
        // true, and the preference is cleared straight away.
        if (this.mode == AHLiveConstants.codeOne) {
            this.contentView.setVisibility(View.GONE);
            if ((Boolean) SharedPrefsHelper.getPreference(activity, "is_first_show_live_user_tip", true)) {
                this.showTipDelayed(activity, "主播讲的全在这里");
                SharedPrefsHelper.putPreference(activity, "is_first_show_live_user_tip", false);
            }
        }

        // One listener serves the logo, the preview layout and each title item, so every entry
        // point opens the same dialog.
        TopicClickListener topicClick = new TopicClickListener(this, activity);
        titleView.setOnItemClickListener(new TopicItemClickListener(this, topicClick));
        rootView.findViewById(R.id.ah_live_icon_topic_logo).setOnClickListener(topicClick);
        rootView.findViewById(R.id.ah_live_preview_topic_layout).setOnClickListener(topicClick);
        LiveTopicComponent self = this;
        // Both observers follow the activity lifecycle; onTopicListObserved ignores null syllabus
        // values.
        this.viewModel.getTopicSyllabus().observe(activity, (info) -> self.onTopicListObserved(info));
        ViewModelProviders.of(activity).get(LiveConsultViewModel.class).getRoomPreview().observe(activity, this::onRoomPreview);
    }

    private void onTopicListObserved(AHLiveTopicSyllabusInfo info) {
        // Logs before the null check, so null updates are logged too.
        LogFacade.warn(logTag, "observeTopicList:" + JSON.toJSONString(info));
        if (info != null) {
            this.setTopic(info.topic, info.syllabusList);
        }

    }

    /**
     * Has the same effect as onLiveInfo; without liveFixedProperties nothing changes.
     */
    public void setLiveInfo(@NonNull AHLiveInfo liveInfo) {
        if (liveInfo.liveFixedProperties != null) {
            this.topic = liveInfo.liveFixedProperties.topic;
            this.syllabusList = liveInfo.getConvertTopicList();
            this.setTopic(this.topic, this.syllabusList);
        }

    }

    public void showTip(Context context, String tip) {
        if (!this.tipShown) {
            this.tipShown = true;
            // Shows the tip immediately, unlike showTipDelayed. Whichever of the two tip methods
            // runs first sets tipShown.
            TipViewHelper.showTip(null, (ViewGroup)this.rootView, AHTipViewType.UP_LEFT, tip, 0, DensityUtil.dp2px(context, 6.0F));
        }

    }

    private void showTipDelayed(Context context, String tip) {
        if (!this.tipShown) {
            this.tipShown = true;
            // Posting delays the tip until the root view is attached, because this runs from the
            // constructor before the inflated view is in any window.
            this.rootView.post(new TipShowRunnable(this, context, tip));
        }

    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    protected void onLiveInfo(AHLiveInfo info) {
        if (info.liveFixedProperties != null) {
            this.topic = info.liveFixedProperties.topic;
            this.syllabusList = info.getConvertTopicList();
            this.setTopic(this.topic, this.syllabusList);
        }

    }

    /**
     * Always shows the subject as the title and never looks for an active item, so updateContent
     * gets hide false. published is recomputed only when a dialog already exists; before the first
     * click it keeps the constructor value.
     */
    public void onRoomPreview(@NonNull LiveRoomPreviewResponse previewResponse) {
        this.topic = previewResponse.subject;
        this.syllabusList = previewResponse.knowledgePoints;
        this.titleView.setTextByType(previewResponse.subject, 0);
        this.roomId = previewResponse.roomId;
        if (previewResponse.knowledgePoints != null) {
            this.updateContent(previewResponse.knowledgePoints, false);
        }

        if (this.topicDialog != null) {
            this.topicDialog.updateTopics(this.topic, this.syllabusList);
            this.published = "PUBLISHED".equals(previewResponse.status);
            this.topicDialog.setEditable(this.published);
        }

    }

    /**
     * With a non-empty list, every description becomes a title line. If an item has status 2, the
     * first such item is shown with the knowledge icon and the content line is hidden. Otherwise
     * the topic text and theme icon are shown and the first items are previewed. For statuses [1,
     * 2, 1], index 1 is shown and the preview is hidden. A null or empty list shows only the
     * topic.
     */
    public void setTopic(String topic, List<Syllabus> syllabusList) {
        this.topic = topic;
        this.syllabusList = syllabusList;
        if (this.syllabusList != null && !this.syllabusList.isEmpty()) {
            this.titleView.setTextList(this.getTopicTexts());
            int index = this.findActiveIndex(this.syllabusList);
            if (index != -1) {
                this.titleView.showIndex(index);
                this.logoView.setImageResource(R.drawable.ah_live_icon_knowledge);
            } else {
                this.titleView.setTextByType(this.topic, 0);
                this.logoView.setImageResource(R.drawable.ah_live_icon_theme);
            }

            this.updateContent(syllabusList, index != -1);
            if (this.topicDialog != null) {
                this.topicDialog.updateTopics(this.topic, this.syllabusList);
            }
        } else {
            this.titleView.setTextByType(this.topic, 0);
            this.contentView.setVisibility(View.GONE);
        }

    }

    /**
     * Returns -1 for a null list or when no item has status 2.
     */
    private int findActiveIndex(List<Syllabus> syllabusList) {
        if (syllabusList != null) {
            for(int i = 0; i < syllabusList.size(); ++i) {
                if (syllabusList.get(i).status == 2) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Keeps the list order. Returns null only for a null list, which setTopic never passes.
     */
    private List<String> getTopicTexts() {
        List<String> texts = null;
        if (this.syllabusList != null) {
            texts = new ArrayList(this.syllabusList.size());
            Iterator syllabus = this.syllabusList.iterator();

            while(syllabus.hasNext()) {
                Syllabus item = (Syllabus)syllabus.next();
                texts.add(item.description);
            }
        }

        return texts;
    }

    /**
     * Previews at most the first two items as sort, a space, then description, so sort 3 with
     * description Diet becomes "3 Diet". The list must be non-null unless mode is codeOne or hide
     * is true; both callers check this before calling.
     */
    private void updateContent(List<Syllabus> syllabusList, boolean hide) {
        if (this.mode == AHLiveConstants.codeOne) {
            this.contentView.setVisibility(View.GONE);
        } else if (hide) {
            this.contentView.setVisibility(View.GONE);
        } else {
            if (syllabusList.size() > 0) {
                this.contentView.setVisibility(View.VISIBLE);
                List content = new ArrayList();
                if (syllabusList.size() == 1) {
                    content.add(syllabusList.get(0).sort + " " + syllabusList.get(0).description);
                } else {
                    content.add(syllabusList.get(0).sort + " " + syllabusList.get(0).description);
                    content.add(syllabusList.get(1).sort + " " + syllabusList.get(1).description);
                }

                this.contentView.setText(content);
            } else {
                this.contentView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onSceneStateChanged(AHLiveSceneState state) {
        super.onSceneStateChanged(state);
        // The streamer tip appears on STATE_STREAMER_LIVING in codeTwo mode, at most once per
        // instance because of tipShown.
        if (state == AHLiveSceneState.STATE_STREAMER_LIVING && this.mode == AHLiveConstants.codeTwo) {
            this.showTip(this.activity, "讲解主题时记得切换知识点哦");
        }

    }
}
