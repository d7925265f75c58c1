/*
 * Shows a preview of the message being replied to, with the sender, its text, or a thumbnail for a
 * picture, video or emoticon. It also builds the cite data that getReplyCiteMessage hands out.
 * getContentView must be called before showReply or clearReply, because it inflates the layout and
 * binds the child views they use. showReply fills the views, rebuilds the cite map and calls
 * onReplyShown. clearReply empties the state, hides the bar and calls onReplyHidden.
 */
package com.briretec.imuikit.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.briretec.client.u.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.imuikit.contract.ReplyContentView;
import com.briretec.imuikit.data.LightsMsgExtraInfo;
import com.briretec.consult.data.ReplyCiteMessage;
import com.briretec.consult.data.ReplyContent;
import com.briretec.imuikit.utils.ReplyMessageConverter;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConsultReplyView extends RelativeLayout implements ReplyContentView {
    /**
     * The constructor's context is kept for converting dp values to pixels.
     */
    private Context context;
    private ReplyContent replyContent;
    private ReplyContentView.ReplyStatusListener statusListener;
    /**
     * This map is null while no reply is shown. getReplyCiteMessage returns an empty map in that
     * case.
     */
    private HashMap<String, String> citeMessageMap;
    private View contentRoot;

    private TextView senderNameText;

    private FrameLayout imageLayout;

    private JKUrlImageView replyImage;

    private JKUrlImageView videoPlayIcon;

    private TextView contentText;

    private View leftThumb;

    private ImageView closeButton;

    public ConsultReplyView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * bindViews ends by calling clearReply, so a newly inflated bar starts hidden and empty, and
     * onReplyHidden fires if a listener is already set.
     */
    private void bindViews(){
        senderNameText = contentRoot.findViewById(R.id.ah_ui_kit_reply_user_name);
        imageLayout = contentRoot.findViewById(R.id.ah_ui_kit_reply_img_layout);
        replyImage = contentRoot.findViewById(R.id.ah_ui_kit_reply_img);
        videoPlayIcon = contentRoot.findViewById(R.id.ah_ui_kit_reply_video_play_icon);
        contentText = contentRoot.findViewById(R.id.ah_ui_kit_reply_content_text);
        leftThumb = contentRoot.findViewById(R.id.ah_ui_kit_reply_left_thumb);
        closeButton = contentRoot.findViewById(R.id.ah_ui_kit_reply_close_btn);

        // Close-button clicks go to ConsultReplyClickListener, which is given this view.
        closeButton.setOnClickListener(new ConsultReplyClickListener(this));
        clearReply();
    }

    @Override
    public View getContentView() {
        // The layout is inflated once, with no parent. Later calls return the same root view.
        if(contentRoot == null){
            contentRoot = LayoutInflater.from(getContext()).inflate(R.layout.ah_im_uikit_reply_view, null);
            bindViews();
        }
        return contentRoot;
    }

    public ReplyContent getReplyContent() {
        return replyContent;
    }

    @Override
    public void showReply(ReplyContent replyContent) {
        this.replyContent = replyContent;
        // This dereferences contentRoot, so getContentView must have been called before.
        contentRoot.setVisibility(VISIBLE);
        // getSenderText reads the field, so replyContent has to be assigned first to get the new
        // sender's name.
        String senderText = getSenderText();
        bindContent();
        setReplyCiteMessage(replyContent,senderText);
        if(statusListener != null){
            statusListener.onReplyShown();
        }
    }

    @Override
    public void clearReply() {
        // The reply and the cite map are cleared before any listener is notified, so the listener
        // already sees the empty state.
        replyContent = null;
        citeMessageMap = null;
        contentRoot.setVisibility(GONE);
        clearTexts();
        if(statusListener != null){
            statusListener.onReplyHidden();
        }
    }

    private void clearTexts(){
        senderNameText.setText("");
        contentText.setText("");
    }

    private void bindContent(){
        if(replyContent != null){
            // Type 10 uses the green style and appends a fixed suffix to the sender name. Its text
            // is contentText followed by one image placeholder for each entry in the message's
            // "images" JSON array; for example, two images add the placeholder twice.
            if(10 == replyContent.replyMsgType){
                applyStyle(true);
                senderNameText.setText(getSenderText() + "提问:");
                String altText = replyContent.contentText;
                if(replyContent.ahimMessage != null && !TextUtils.isEmpty(replyContent.ahimMessage.content)){
                    altText += buildImagePlaceholders(replyContent.ahimMessage.content);
                }

                contentText.setText(altText);
            }else{
                applyStyle(false);
                senderNameText.setText(getSenderText());
                // Other types use the spannable text when it is non-empty and fall back to the
                // plain contentText otherwise.
                if(!TextUtils.isEmpty(replyContent.spannableContentText)){
                    contentText.setText(replyContent.spannableContentText);
                }else{
                    contentText.setText(replyContent.contentText);
                }
            }

            // The media check is ordered: a picture without a video first, then a video (shown
            // with the play icon), then an emoticon, and only then plain text. Whenever media is
            // shown, the text view is hidden.
            if(!TextUtils.isEmpty(replyContent.picObjectKey) && TextUtils.isEmpty(replyContent.videoObjectKey)){
                replyImage.setRoundCornerViewFeature(DensityUtils.dp2px(this.context, 4.5f));
                replyImage.setImageUrl(replyContent.imgUrl);
                imageLayout.setVisibility(VISIBLE);
                videoPlayIcon.setVisibility(GONE);
                contentText.setVisibility(GONE);
            }else if(!TextUtils.isEmpty(replyContent.videoObjectKey)){
                replyImage.setRoundCornerViewFeature(DensityUtils.dp2px(this.context, 4.5f));
                replyImage.setImageUrl(replyContent.imgUrl);
                imageLayout.setVisibility(VISIBLE);
                videoPlayIcon.setVisibility(VISIBLE);
                contentText.setVisibility(GONE);
            }else if(!TextUtils.isEmpty(replyContent.emotionUrl)){
                replyImage.setRoundCornerViewFeature(DensityUtils.dp2px(this.context, 4.5f));
                replyImage.setImageUrl(replyContent.emotionUrl);
                imageLayout.setVisibility(VISIBLE);
                videoPlayIcon.setVisibility(GONE);
                contentText.setVisibility(GONE);
            }else{
                imageLayout.setVisibility(GONE);
                contentText.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * isService chooses green over gray for both the sender name colour and the left thumb
     * background.
     */
    private void applyStyle(boolean isService){
        senderNameText.setTextColor(getResources().getColor(isService
                ?R.color.ahui_color_green_86B3A8
                :R.color.ahui_color_gray_777777));

        // The thumb background is applied only on API 16 and above, where View.setBackground
        // exists.
        if(Build.VERSION.SDK_INT >= 16) {
            leftThumb.setBackground(getResources().getDrawable(isService ?R.drawable.ah_im_uikit_shape_green_round_bg_1_5 :R.drawable.ah_im_uikit_shape_gray_round_bg_1_5));
        }
    }

    /**
     * Returns an empty string when no reply is set.
     */
    public String getSenderText(){
        if(replyContent == null){
            return "";
        }
        return replyContent.senderName;
    }


    @Override
    public void setOnStatusChangedListener(ReplyContentView.ReplyStatusListener listener) {
        this.statusListener = listener;
    }

    /**
     * Returns the live map itself, not a copy, so any change the caller makes is seen by this
     * view.
     */
    @Override
    public Map<String, String> getReplyCiteMessage() {
        if (citeMessageMap == null) {
            return new HashMap<>();
        } else {
            return citeMessageMap;
        }
    }

    /**
     * The text is parsed as JSON and its "images" array is counted. A parse error or a missing
     * "images" key makes getJSONArray or the parser throw, and the result is then an empty string.
     */
    private String buildImagePlaceholders(String content){
        String contentText = "";
        if (TextUtils.isEmpty(content)){
            contentText="";
        } else {
            try {
                StringBuilder imgBulder = new StringBuilder();
                JSONObject messageContent = new JSONObject(replyContent.ahimMessage.content);
                JSONArray jsonArray = messageContent.getJSONArray("images");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        imgBulder.append("[图片]");
                    }
                }
                contentText = imgBulder.toString();
            } catch (Exception e) {
                e.printStackTrace();
                contentText = "";
            }
        }

        return contentText;
    }

    public void setReplyCiteMessage(ReplyContent replyContent, String senderName) {
        if(replyContent == null){
            return;
        }
        // Each call replaces the previous map. The serialized cite message is always stored under
        // "replyCiteMessage".
        citeMessageMap = new HashMap<>();
        ReplyCiteMessage citeMessage = ReplyMessageConverter.buildCiteMessage(replyContent, senderName);
        String citeString = JSON.toJSONString(citeMessage);
        citeMessageMap.put("replyCiteMessage", citeString);
        //用于标识当前回复是一个问题回答。

        if(citeMessage.parentMessage != null && citeMessage.parentMessage.extensions != null && !TextUtils.isEmpty(citeMessage.parentMessage.extensions.get("lights"))){
            // A parse failure here is printed and ignored, and the map keeps only the
            // "replyCiteMessage" entry.
            try {
                String lightsStr = citeMessage.parentMessage.extensions.get("lights");
                if (!TextUtils.isEmpty(lightsStr)) {
                    LightsMsgExtraInfo lightsInfo = JSON.parseObject(lightsStr, LightsMsgExtraInfo.class);
                    if (lightsInfo != null) {
                        LightsMsgExtraInfo.Extra extraInfo = JSON.parseObject(lightsInfo.extraStr, LightsMsgExtraInfo.Extra.class);
                        // The lights data is rewritten only when customExtra is marked as a
                        // question or an answer, or carries a questionId.
                        if (extraInfo != null && extraInfo.customExtra != null && (extraInfo.customExtra.question || extraInfo.customExtra.answer || !TextUtils.isEmpty(extraInfo.customExtra.questionId))) {
                            // 被回复的提问没有 questionId 时，用引用消息的 msgId 作为 questionId
                            if (TextUtils.isEmpty(extraInfo.customExtra.questionId) && extraInfo.customExtra.question){
                                extraInfo.customExtra.questionId = citeMessage.msgId;
                            }
                            // The questionId fill above reads the question flag, so it has to run
                            // before question is set to false here. For example, a cited question
                            // with an empty questionId first takes the cite message's msgId, and
                            // is then flagged answer = true and question = false.
                            extraInfo.customExtra.answer = true;
                            extraInfo.customExtra.question = false;
                            lightsInfo.extraStr = JSON.toJSONString(extraInfo);
                            // The changed Extra is serialized back into extraStr and the whole
                            // lights object is stored under "lights", next to the cite message.
                            citeMessageMap.put("lights", JSON.toJSONString(lightsInfo));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
