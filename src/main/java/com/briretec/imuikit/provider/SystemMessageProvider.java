/*
 * Renders system notices in the chat list, from a MessageVO carrying a SystemMessageVO. A
 * non-empty rich-text list is built into image, clickable and coloured spans. Otherwise an HTML
 * string has its links swapped for this provider's clickable spans, and an empty notice clears the
 * text. Both text paths install the shared TextLinkMovementMethod so the spans react to taps. The
 * span classes receive this provider, the chat context, the biz params and the rich-text item, and
 * the package-visible helpers parse action JSON, colours and red-packet tracking data.
 */
package com.briretec.imuikit.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uikit.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.im.upload.uc.SessionInfo;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.dto.RichTextCommonDTO;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.message.vo.SystemMessageVO;
import com.briretec.imuikit.model.ConversationInfo;
import com.briretec.imuikit.span.UrlImageSpan;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemMessageProvider extends BaseProvider {

    private static final String TAG = "SystemMessageProvider";
    /**
     * Values matched against each rich-text item's type or action in buildSpannable.
     */
    private static final String TYPE_IMAGE = "image";
    private static final String ACTION_JUMP = "jump";
    private static final String ACTION_BRIDGE = "bridge";
    private static final String ACTION_DATA_KEY_URL = "url";

    @Override
    protected View createView(ChatContext chatContext, LayoutInflater inflater, int type) {
        return createItemView(chatContext, inflater);
    }

    @Override
    protected void bindView(ChatContext chatContext, ViewHolder holder, Object data, int type, LayoutInflater inflater) {
        bindItemView(chatContext, (SystemMessageHolder) holder, (MessageVO) data, type);
    }

    @Override
    protected ViewHolder view2Holder(View view, ChatContext chatContext) {
        return new SystemMessageHolder(view);
    }

    private View createItemView(ChatContext chatContext, LayoutInflater inflater) {
        return inflater.inflate(R.layout.ah_im_uikit_system_message_layout, null);
    }

    /**
     * The position parameter receives the type value that bindView forwards. A null message or
     * content returns early and leaves the holder unchanged.
     */
    private void bindItemView(ChatContext chatContext, SystemMessageHolder holder, MessageVO vo, int position) {
        Context context = chatContext.getContext();
        if (vo == null || vo.content == null) {
            return;
        }
        SystemMessageVO content = (SystemMessageVO) vo.content;
        // A non-empty rich-text list takes priority, so the plain content string is ignored even
        // when set.
        if (content.richTextList != null && !content.richTextList.isEmpty()) {
            SpannableStringBuilder spannable = buildSpannable(chatContext, content.richTextList, holder.contentText, content.bizParams);
            holder.contentText.setText(spannable);
            holder.contentText.setMovementMethod(TextProvider.TextLinkMovementMethod.getSharedInstance());
        } else if (!TextUtils.isEmpty(content.content)) {
            // Html.fromHtml turns anchor tags into URLSpans, and each one is replaced before the
            // text is shown.
            Spanned spannable01 = Html.fromHtml(content.content);
            SpannableStringBuilder builder = new SpannableStringBuilder(spannable01);
            URLSpan[] urlSpans = builder.getSpans(0, spannable01.length(), URLSpan.class);
            for (URLSpan urlSpan : urlSpans) {
                setUrlSpanClickListener(context, builder, urlSpan);
            }
            holder.contentText.setText(builder);
            holder.contentText.setMovementMethod(TextProvider.TextLinkMovementMethod.getSharedInstance());
        } else {
            // Cleared explicitly so a holder bound earlier to another notice does not keep its old
            // text.
            holder.contentText.setText("");
        }
    }

    /**
     * Appends one segment per item, in list order. Type is checked first, so an image item ignores
     * its action. Otherwise "jump" and "bridge" get their own clickable spans, and anything else
     * becomes text coloured by getColor.
     */
    private SpannableStringBuilder buildSpannable(ChatContext chatContext, List<RichTextCommonDTO> richTextList, TextView textView, String bizParams) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString string;
        for (RichTextCommonDTO dto : richTextList) {
            if (TextUtils.equals(dto.type, TYPE_IMAGE)) {
                // A one-character placeholder carries the image span. Its size is in dp converted
                // to pixels, falling back to 10 dp when the width or height does not parse.
                string = new SpannableString("#");
                UrlImageSpan richSpan;
                richSpan = new UrlImageSpan(chatContext.getContext(),
                        dto.imageUrl, textView, DensityUtils.dip2px(GlobalConfig.getApplication(), getSize(dto.imageWidth, 10)),
                        DensityUtils.dip2px(GlobalConfig.getApplication(), getSize(dto.imageHeight, 10)));
                string.setSpan(richSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(string);
            } else if (TextUtils.equals(dto.action, ACTION_JUMP)) {
                string = new SpannableString(dto.text);
                SystemMsgClickableSpan redPackageSpan = new SystemMsgClickableSpan(this, chatContext, bizParams, dto);
                string.setSpan(redPackageSpan, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(string);
            } else if (TextUtils.equals(dto.action, ACTION_BRIDGE)) {
                string = new SpannableString(dto.text);
                string.setSpan(new BridgeActionClickableSpan(this, chatContext, bizParams, dto), 0, string.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(string);
            } else {
                string = new SpannableString(dto.text);
                string.setSpan(new ForegroundColorSpan(getColor(dto.color)), 0, string.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(string);
            }
        }

        return builder;
    }

    /**
     * Returns null for empty input, or when fastjson throws, in which case the error is logged.
     */
    final BridgeActionData getBridgeActionData(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return JSON.parseObject(data, BridgeActionData.class);
        } catch (Exception e) {
            LogFacade.e(TAG, "getBridgeMethod failed: " + e.getMessage());
        }

        return null;
    }

    /**
     * Accepts colours with or without '#', so "FF0000" becomes "#FF0000", and null or empty input
     * gives grey. Color.parseColor throws IllegalArgumentException for strings it cannot read, and
     * this method does not catch it.
     */
    final int getColor(String colorString) {
        if (TextUtils.isEmpty(colorString)) {
            return Color.parseColor("#AAAAAA");
        }
        if (!colorString.startsWith("#")) {
            colorString = "#" + colorString;
        }
        return Color.parseColor(colorString);
    }

    /**
     * Null, empty and non-numeric strings all land in the catch. So "24" gives 24f, and "abc" or
     * null gives the default.
     */
    private float getSize(String sizeString, int defaultValue) {
        try {
            return Float.parseFloat(sizeString);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Acts only when the biz params parse as JSON with a "redPacket" object; invalid JSON returns
     * quietly. The event carries the conversation id, app key, name, category and red-packet id.
     * The isSender flag picks which of two event names is sent.
     */
    final void doSystemMsgClicked(ChatContext chatContext, String bizParamsStr) {
        if (chatContext == null || TextUtils.isEmpty(bizParamsStr)) {
            return;
        }
        JSONObject bizJson;
        try {
            bizJson = JSON.parseObject(bizParamsStr);
        } catch (Exception e) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        ConversationInfo info = chatContext.getConversationInfo();
        if (bizJson.containsKey("redPacket")) {
            String redPacketId = bizJson.getJSONObject("redPacket").getString("redPacketId");
            Boolean isSender = bizJson.getJSONObject("redPacket").getBoolean("isSender");

            if (info.conversationId != null) {
                params.put("groupid", info.conversationId.cid);
            }
            params.put("userid", SessionInfo.getInstance().getAppKey());
            params.put("groupname", info.getConversationName());
            params.put("categoryid", info.getConversationCategoryId());
            params.put("redpacketid", redPacketId);

            if (isSender) {
                UserTrack.trackEvent("alihospital_app.chatflow.receivedredpacketmessage.receivedredpacketmessage",
                        "nativechatgroup", params);
            } else {
                UserTrack.trackEvent("alihospital_app.chatflow.receiveredpacketmessage.receiveredpacketmessage",
                        "nativechatgroup", params);
            }
        }
    }

    /**
     * Parses the JSON as a string-to-string map through the type reference. Returns the value
     * under key, or null when either argument is empty or the key is absent.
     */
    final String getActionParamByKey(String jsonStr, String key) {
        if (TextUtils.isEmpty(jsonStr) || TextUtils.isEmpty(key)) {
            return null;
        }
        Map<String, String> paramMap = JSON.parseObject(jsonStr,
                new HashMapTypeReference(this));

        return paramMap.get(key);
    }

    private void setUrlSpanClickListener(Context context, SpannableStringBuilder builder, URLSpan urlSpan) {
        // Start, end and flags are read before removeSpan, because a detached span no longer has a
        // range. The replacement covers exactly the same characters.
        int start = builder.getSpanStart(urlSpan);
        int end = builder.getSpanEnd(urlSpan);
        int flags = builder.getSpanFlags(urlSpan);
        UrlClickableSpan clickableSpan = new UrlClickableSpan(this, urlSpan);
        builder.removeSpan(urlSpan);
        builder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * Target type for getBridgeActionData; fastjson fills the public fields from the matching JSON
     * keys.
     */
    public static class BridgeActionData {
        public String method;
        public String params;
    }

    /**
     * Looks up the child views once per inflated row, so binding does not repeat findViewById.
     */
    public class SystemMessageHolder extends ViewHolder {
        private View itemView;
        private ImageView titleImage;
        private TextView contentText;

        public SystemMessageHolder(View itemView) {
            this.itemView = itemView;
            this.titleImage = (ImageView) itemView.findViewById(R.id.system_message_title_img);
            this.contentText = (TextView) itemView.findViewById(R.id.system_message_content);
        }
    }
}
