/*
 * Builds the topic bar of a live room: a scrolling title with the subject or the current knowledge
 * point, an icon and, in the streamer scene only, a preview of up to two points.
 * applyPreviewResponse, applyLiveInfo and setTopic refresh these views and any open topic dialog.
 * Taps on the title, icon or bar run TopicClickListener, which reads the package fields, creates
 * the dialog and stores it in topicDialog.
 */
package com.briretec.livestreamer.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.briretec.client.live.base.res.R;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.bean.Syllabus;
import com.briretec.client.livebase.component.LiveComponent;
import com.briretec.client.livebase.constant.AHLiveConstants;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.livebase.view.GradientSingleLineTextView;
import com.briretec.client.livebase.view.VerticalScrollTextView;
import com.briretec.client.uitils.AHTipViewType;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.client.uitils.TipViewHelper;
import com.briretec.livestreamer.activity.StreamerActivity;
import com.briretec.livestreamer.bean.LiveRoomPreviewResponse;
import com.briretec.live.consult.metting.TopicListDialogFragment;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class TopicBlockView implements LiveComponent {

    private Context context;
    /**
     * codeTwo when hosted by StreamerActivity, otherwise codeOne; fixed at construction and read
     * by TopicClickListener and updateContentText.
     */
    int sceneType;
    String roomId;
    String liveId;
    boolean published;
    List<Syllabus> knowledgePoints;

    /**
     * Set by TopicClickListener on each tap; null until the first tap, then kept so later data
     * updates reach it.
     */
    TopicListDialogFragment topicDialog;
    private ImageView topicLogo;
    VerticalScrollTextView topicTitle;
    private GradientSingleLineTextView topicContent;
    String subject;
    View rootView;
    private int rightMargin = 110;
    /**
     * Shared by showTip and showTipDelayed, so only the first of them ever shows a tip.
     */
    private boolean tipShown = false;
    /**
     * Last knowledge point chosen through onTopicSelected; -1 means none yet.
     */
    private int selectedIndex = -1;

    public TopicBlockView(Context context, String roomId, String liveId) {
        this(context, roomId, liveId, false);
    }

    public TopicBlockView(Context context, String roomId, String liveId, boolean published) {
        this.context = context;
        this.roomId = roomId;
        this.liveId = liveId;
        this.published = published;

        sceneType = context instanceof StreamerActivity ? AHLiveConstants.codeTwo
                                                        : AHLiveConstants.codeOne;
        rootView = LayoutInflater.from(context).inflate(R.layout.live_consult_topic_block, null);
        topicLogo = rootView.findViewById(R.id.ah_live_icon_topic_logo);
        topicTitle = rootView.findViewById(R.id.ah_live_topic_big_title);
        topicTitle.setTextStyle(14, context.getResources().getColor(R.color.ahui_color_white),
                                true, 14);
        topicTitle.setTextStillTime(2000);
        topicTitle.setAnimTime(500);
        topicContent = rootView.findViewById(R.id.ah_live_topic_content);
        // Viewer scene: the preview lines stay hidden, and the first-use tip is scheduled once,
        // with the preference cleared right away so later instances skip it.
        if (sceneType == AHLiveConstants.codeOne) {
            topicContent.setVisibility(View.GONE);
            if ((boolean) SharedPrefsHelper.getPreference(context, "is_first_show_live_user_tip",
                                                          true)) {
                showTipDelayed(context, "主播讲的全在这里");
                SharedPrefsHelper.putPreference(context, "is_first_show_live_user_tip", false);
            }
        }
        // One listener serves the title items, the logo and the whole bar, so every tap opens the
        // same dialog.
        TopicClickListener listener = new TopicClickListener(this, context);
        topicTitle.setOnItemClickListener(new TopicItemClickListener(this, listener));
        rootView.findViewById(R.id.ah_live_icon_topic_logo).setOnClickListener(listener);
        rootView.findViewById(R.id.ah_live_preview_topic_layout).setOnClickListener(listener);
    }

    /**
     * Anchors the tip inside rootView, 6dp down; does nothing once any tip has been shown.
     */
    private void showTip(Context context, final String text) {
        if (!tipShown) {
            tipShown = true;
            TipViewHelper.showTip(null, (ViewGroup) rootView, AHTipViewType.UP_LEFT, text, 0,
                                  DensityUtil.dp2px(context, 6));
        }
    }

    /**
     * Posts to rootView so the tip is placed after layout, when ShowTipRunnable can read the
     * view's height.
     */
    private void showTipDelayed(Context context, final String text) {
        if (!tipShown) {
            tipShown = true;
            rootView.post(new ShowTipRunnable(this, context, text));
        }
    }

    /**
     * The new value is converted from dp to px and written to the bar's right margin only when its
     * layout params support margins.
     */
    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
        View topicContainer = rootView.findViewById(R.id.ah_live_preview_topic_layout);
        if (topicContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) topicContainer.getLayoutParams()).rightMargin = DensityUtil
                    .dp2px(context, rightMargin);
        }
    }

    /**
     * Unlike setTopic, this always shows the subject in the title and passes isSyllabus false;
     * published is refreshed from status only when a dialog already exists.
     */
    public void applyPreviewResponse(@NonNull LiveRoomPreviewResponse response) {
        subject = response.subject;
        this.knowledgePoints = response.knowledgePoints;
        topicTitle.setTextByType(response.subject, 0);
        this.roomId = response.roomId;
        if (null != response.knowledgePoints) {
            updateContentText(response.knowledgePoints, false);
        }
        if (null != topicDialog) {
            topicDialog.updateTopics(subject, knowledgePoints);
            this.published = "PUBLISHED".equals(response.status);
            topicDialog.setEditable(published);
        }
    }

    /**
     * Ignored when liveFixedProperties is null; otherwise the topic and converted list go through
     * setTopic.
     */
    public void applyLiveInfo(@NonNull AHLiveInfo info) {
        if (info.liveFixedProperties != null) {
            this.subject = info.liveFixedProperties.topic;
            this.knowledgePoints = info.getConvertTopicList();
            setTopic(subject, knowledgePoints);
        }
    }

    /**
     * With points, the title gets their descriptions and shows the first with status 2 plus the
     * knowledge icon, or the subject with the theme icon if none has it. A null or empty list
     * shows the subject, hides the preview and leaves the dialog untouched.
     */
    public void setTopic(String subject, List<Syllabus> topicList) {
        this.subject = subject;
        this.knowledgePoints = topicList;
        if (null != knowledgePoints && !knowledgePoints.isEmpty()) {
            topicTitle.setTextList(buildTitleList());
            int index = findLiveKnowledgeIndex(knowledgePoints);
            if (index != -1) {
                topicTitle.showIndex(index);
                topicLogo.setImageResource(R.drawable.ah_live_icon_knowledge);
            } else {
                topicTitle.setTextByType(this.subject, 0);
                topicLogo.setImageResource(R.drawable.ah_live_icon_theme);
            }
            updateContentText(topicList, index != -1);
            if (null != topicDialog) {
                topicDialog.updateTopics(this.subject, knowledgePoints);
            }
        } else {
            topicTitle.setTextByType(this.subject, 0);
            topicContent.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first index whose status is 2, or -1 for a null list or no match; statuses 1, 2,
     * 2 give 1.
     */
    private int findLiveKnowledgeIndex(List<Syllabus> topicList) {
        if (topicList != null) {
            for (int i = 0; i < topicList.size(); i++) {
                if (topicList.get(i).status == 2) {
                    return i;
                }
            }
        }
        return -1;
    }

    private List<String> buildTitleList() {
        if (knowledgePoints != null) {
            List<String> titles = new ArrayList<>(knowledgePoints.size());
            for (Syllabus syllabus : knowledgePoints) {
                titles.add(syllabus.description);
            }
            return titles;
        }
        return null;
    }

    /**
     * In the streamer scene topicList must be non-null, since its size is read; callers check this
     * first.
     */
    private void updateContentText(List<Syllabus> topicList, boolean isSyllabus) {
        if (sceneType == AHLiveConstants.codeOne) {
            topicContent.setVisibility(View.GONE);
        } else {
            if (isSyllabus) {
                topicContent.setVisibility(View.GONE);
                return;
            }
            // Shows at most the first two points as sort and description joined by a space, so
            // sort 1 with Intro gives "1 Intro"; longer lists still show two.
            if (topicList.size() > 0) {
                topicContent.setVisibility(View.VISIBLE);
                List<String> list = new ArrayList();

                if (1 == topicList.size()) {
                    list.add(topicList.get(0).sort + " " + topicList.get(0).description);
                } else {
                    list.add(topicList.get(0).sort + " " + topicList.get(0).description);
                    list.add(topicList.get(1).sort + " " + topicList.get(1).description);
                }
                topicContent.setText(list);
            } else {
                topicContent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onSceneAttached(AHLiveScene scene) {

    }

    @Override
    public void release() {

    }

    /**
     * Only in the streamer scene and only on entering the living state; tipShown keeps this to one
     * tip.
     */
    @Override
    public void onSceneStateChanged(AHLiveSceneState state) {
        if (state == AHLiveSceneState.STATE_STREAMER_LIVING && sceneType == AHLiveConstants.codeTwo) {
            showTip(context, "讲解主题时记得切换知识点哦");
        }
    }

    @Override
    public void onSceneDetached(AHLiveScene scene) {

    }

    /**
     * Negative indexes are ignored. Choosing the current index again reverts to the subject and
     * theme icon, but selectedIndex keeps its value, so repeating it still shows the subject; a
     * new index shows that point, hides the preview and sets the knowledge icon.
     */
    public void onTopicSelected(Integer topicIndex) {
        if (topicIndex >= 0) {
            if (selectedIndex == topicIndex) {
                topicLogo.setImageResource(R.drawable.ah_live_icon_theme);
                topicTitle.setTextByType(subject, 0);
            } else {
                selectedIndex = topicIndex;
                topicTitle.showIndex(topicIndex);
                if (topicContent.getVisibility() == View.VISIBLE) {
                    topicContent.setVisibility(View.GONE);
                }
                topicLogo.setImageResource(R.drawable.ah_live_icon_knowledge);
            }
        }
    }
}
