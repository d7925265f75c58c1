/*
 * Renders system messages in the live chat list. bindView first parses the message content as a
 * SystemCommonMessageDTO JSON object; on success it copies text, bizParams and richTextList onto
 * the message and builds the line with buildRichText, where each rich-text item becomes an inline
 * image, a JumpActionSpan or coloured text. When parsing throws, the content is read as HTML
 * instead and its links are swapped for UrlClickSpan. Both paths set the shared link movement
 * method, which clickable spans need in order to receive taps, and both span classes call back
 * into parseColor and getParamFromJson here.
 */
package com.briretec.client.livebase.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.livebase.R;
import com.briretec.client.livebase.vo.ChatBoxSysMsgVO;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.dinamicX.view.CenteredImageSpan;
import com.briretec.imuikit.message.dto.RichTextCommonDTO;
import com.briretec.imuikit.message.dto.SystemCommonMessageDTO;
import com.briretec.imuikit.provider.TextProvider;
import com.briretec.imuikit.span.UrlImageSpan;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.diandian.util.LogFacade;

import java.util.List;
import java.util.Map;

public class SysMsgViewProvider implements ViewProvider {

    @Override
    public View getView(Context context, View convertView, LayoutInflater layoutInflater, Object vo, int position) {
        if (convertView == null) {
            convertView = createView(context, layoutInflater);
            ChatViewHolder holder = new ChatViewHolder(convertView);
            convertView.setTag(holder);
        }
        bindView(context, convertView, vo, position);
        return convertView;
    }

    private void bindView(Context context, View view, Object vo, int position) {
        final ChatViewHolder holder = (ChatViewHolder) view.getTag();
        final ChatBoxSysMsgVO msgVO = (ChatBoxSysMsgVO) vo;
        String senderText = TextUtils.isEmpty(msgVO.sender) ? "" : msgVO.sender + " ";
        String contentText = TextUtils.isEmpty(msgVO.content) ? "" : msgVO.content;
        // Line breaks and tabs are stripped before parsing, so both JSON and HTML are read as one
        // line.
        contentText = cleanText(contentText);
        if (msgVO.displayColor == 0) {
            msgVO.displayColor = RandomColors.nextDifferentColor();
        }
        try {
            // Any failure here, including plain text that is not JSON, sends the message down the
            // HTML path below.
            SystemCommonMessageDTO messageDTO = JSONObject.parseObject(contentText, SystemCommonMessageDTO.class);
            msgVO.text = messageDTO.text;
            msgVO.bizParams = messageDTO.bizParams;
            msgVO.richTextList = messageDTO.richTextList;
        } catch (Exception e) {
            LogFacade.error(getClass().getSimpleName(), "system msg parse error! " + e.getMessage());
            if (!TextUtils.isEmpty(contentText)) {
                // Sender and content are parsed together as HTML, so markup in either of them
                // takes effect.
                final Spanned spanned2 = Html.fromHtml(senderText + contentText);
                SpannableStringBuilder builder = new SpannableStringBuilder(spanned2);
                URLSpan[] spans = builder.getSpans(0, spanned2.length(), URLSpan.class);
                // Each URLSpan from the HTML is swapped for a UrlClickSpan, which opens the link
                // through PageJumpUtil and drops the underline.
                for (URLSpan span : spans) {
                    replaceUrlSpan(context, builder, span);
                }
                // Tints the first senderText.length() characters, which are the sender and its
                // trailing space when the sender holds no markup.
                builder.setSpan(new ForegroundColorSpan(msgVO.displayColor), 0, senderText.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                holder.textView.setText(builder);
                holder.textView.setMovementMethod(TextProvider.TextLinkMovementMethod.getSharedInstance());
            }
            // Returning here keeps the rich-text branch below away from a message whose parse
            // failed.
            return;
        }
        if (msgVO.displayColor == 0) {
            msgVO.displayColor = RandomColors.nextDifferentColor();
        }
        // When the parsed message has no rich-text items, nothing is set on the view.
        if (msgVO.richTextList != null && !msgVO.richTextList.isEmpty()) {
            final SpannableStringBuilder spannableString = buildRichText(context, msgVO, msgVO.richTextList, holder.textView, msgVO.bizParams);
            holder.textView.setText(spannableString);
            holder.textView.setMovementMethod(TextProvider.TextLinkMovementMethod.getSharedInstance());
        }
    }

    public View createView(Context context, LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.ah_live_chat_box_item_view, null);
    }

    private class ChatViewHolder {
        private View rootView;
        private TextView textView;

        ChatViewHolder(View rootView) {
            this.rootView = rootView;
            this.textView = rootView.findViewById(R.id.text);
        }

    }

    private SpannableStringBuilder buildRichText(Context context, ChatBoxSysMsgVO vo,
                                                 List<RichTextCommonDTO> messageInfoList, TextView textView, String bizParams) {
        // The builder starts with the sender and a space, and only the sender's characters are
        // tinted.
        final SpannableStringBuilder spannableString = new SpannableStringBuilder(vo.sender + " ");
        spannableString.setSpan(new ForegroundColorSpan(vo.displayColor), 0,
                vo.sender.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        for (RichTextCommonDTO messageInfo : messageInfoList) {
            if (TextUtils.equals(messageInfo.type, "image")) {
                // A single placeholder character carries each image span.
                SpannableString imgSpan = new SpannableString("#");
                // UrlImageSpan gets the TextView and a pixel size from the item's width and height
                // in dp, 10 dp each when a value is missing or not a number.
                ImageSpan realSpan = new UrlImageSpan(context, messageInfo.imageUrl, textView,
                        DensityUtils.dpToPx(GlobalConfig.getApplication(),
                                parseFloatOrDefault(messageInfo.imageWidth, 10)), DensityUtils.dpToPx(
                        GlobalConfig.getApplication(), parseFloatOrDefault(messageInfo.imageHeight,
                                10)));

                // Only the UrlImageSpan's drawable is kept, wrapped in CenteredImageSpan with the
                // item's right spacing, 3 dp by default.
                CenteredImageSpan span = new CenteredImageSpan(realSpan.getDrawable(), DensityUtils.dpToPx(context,
                        parseFloatOrDefault(messageInfo.rightSpacing, 3)));
                imgSpan.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.append(imgSpan);
            } else if (TextUtils.equals(messageInfo.action, "jump")) {
                SpannableString sysRichText = new SpannableString(messageInfo.text);
                sysRichText.setSpan(new JumpActionSpan(this, messageInfo), 0, sysRichText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.append(sysRichText);
            } else {
                SpannableString sysRichText = new SpannableString(messageInfo.text);
                sysRichText.setSpan(new ForegroundColorSpan(parseColor(messageInfo.color)), 0,
                        sysRichText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.append(sysRichText);
            }
        }
        return spannableString;
    }

    private String cleanText(String text) {
        return text.replaceAll("\n", "").replaceAll("\t", "").replaceAll("\r", "").trim();
    }

    /**
     * An empty colour gives grey #AAAAAA and a missing hash is added, so "FF0000" and "#FF0000"
     * parse the same; other values reach Color.parseColor as they are.
     */
    final int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.parseColor("#AAAAAA");
        }
        if (!color.startsWith("#")) {
            return Color.parseColor("#" + color);
        }
        return Color.parseColor(color);
    }

    /**
     * Any parse failure, null included, returns the default: "12.5" gives 12.5, and "abc" gives
     * deft.
     */
    private float parseFloatOrDefault(String targetStr, int deft) {
        try {
            return Float.parseFloat(targetStr);
        } catch (Exception e) {
            return deft;
        }
    }

    /**
     * The click span takes the same start, end and flags, so the link covers exactly the text it
     * covered before.
     */
    private void replaceUrlSpan(Context context, SpannableStringBuilder builder, URLSpan span) {
        int start = builder.getSpanStart(span);
        int end = builder.getSpanEnd(span);
        int flag = builder.getSpanFlags(span);
        UrlClickSpan clickSpan = new UrlClickSpan(this, span);
        builder.removeSpan(span);
        builder.setSpan(clickSpan, start, end, flag);
    }

    /**
     * Returns null for an empty JSON string, an empty key or an absent key; values are read
     * through a string map.
     */
    String getParamFromJson(String paramsJson, String key) {
        if (TextUtils.isEmpty(paramsJson) || TextUtils.isEmpty(key)) {
            return null;
        }
        Map<String, String> paramMap = JSON.parseObject(paramsJson, new ParamMapTypeReference(this));
        return paramMap.get(key);
    }

}
