/*
 * Renders text chat messages and supplies the link-aware movement method that other providers
 * share. setContent shows only the text view and builds a span string, formatting at-mentions for
 * the current user. LinkTextUtils attaches link handling with a callback, long text is optionally
 * folded, and a double-tap detector is wired into a touch listener. It also sends an exposure
 * event in doctor-subscription conversations and shows or hides the quoted-message row. Private
 * helpers convert bracketed emoji aliases and bare URLs into spans.
 */
package com.briretec.imuikit.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briretec.client.track.UserTrack;
import com.briretec.client.uikit.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.imuikit.ait.AtUtil;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.util.EmoticonAlbumManager;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.message.vo.TextVO;
import com.briretec.imuikit.span.UrlImageSpan;
import com.briretec.imuikit.utils.LinkTextUtils;
import com.briretec.imuikit.view.ContentDetailDialogFragment;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.ecoupon.gallery.JKGalleryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextProvider extends BaseContentProvider {

    @Override
    public void setContent(ChatContext chatContext, ContentHolder contentHolder, MessageVO vo) {
        final Context context = chatContext.getContext();

        // Every content view except the text is hidden, so a holder bound earlier to an image or
        // icon message shows only text.
        contentHolder.contentText.setVisibility(View.VISIBLE);
        contentHolder.contentIcon.setVisibility(View.GONE);
        contentHolder.contentIconSecond.setVisibility(View.GONE);
        contentHolder.imageMessage.setVisibility(View.GONE);

        TextVO contentVO = (TextVO) vo.content;
        SpannableString string = getContentSpanString(contentVO);

        LinkTextUtils.setLinkSpannable(contentHolder.contentText, string, -1, new TextLinkCallback(this, context));

        // Folding runs only when the custom manager, its fold config and the fold flag are all
        // present.
        if (chatContext.getCustomMgr() != null && chatContext.getCustomMgr().getTextFoldConfig() != null
                && chatContext.getCustomMgr().getTextFoldConfig().isNeedFold()) {
            setFoldText(chatContext, contentHolder, vo);
        }
        contentHolder.contentText.setTag(vo.senderType);
        // A new detector is built on every bind. The touch listener gets it so double taps on the
        // text reach TextDoubleTapListener.
        GestureDetector detector = new GestureDetector(context, new TextDoubleTapListener(this, context, contentHolder));
        contentHolder.contentText.setClickable(true);
        contentHolder.contentText.setOnTouchListener(new DoctorMessageTouchListener(this, chatContext, vo, detector));

        if (chatContext.getConversationInfo().isFromDoctorSubscription()) {
            Map<String, String> trackParams = new HashMap<>();
            trackParams.put("doctorid", chatContext.getConversationInfo().getDoctorId());
            trackParams.put("doctorname", chatContext.getConversationInfo().getDoctorName());
            trackParams.put("messid", vo.mId);
            trackParams.put("messtype", "1_0");
            UserTrack.trackExposure("alihospital_app.doctorofficial.officialmessage.0",
                    contentHolder.itemView, "nativechatgroup", trackParams);
        }
        // Null or empty quote text hides the citation row; otherwise the quote is shown and made
        // clickable.
        if (TextUtils.isEmpty(contentVO.citeMessageContent)) {
            contentHolder.citeTextLayout.setVisibility(View.GONE);
        } else {
            contentHolder.citeTextLayout.setVisibility(View.VISIBLE);
            contentHolder.citeText.setText(contentVO.citeMessageContent);
            contentHolder.citeText.setOnClickListener(
                    new TextContentClickListener(this, contentVO, context, contentHolder));
        }
    }

    /**
     * Example: with a threshold of 100, an unexpanded 150-character text shows the fold icon and
     * is capped at the fold line count. Its click listener gets the content so it can expand it.
     * Otherwise the cap resets to Integer.MAX_VALUE, undoing a limit left by an earlier bind of
     * the same view.
     */
    public void setFoldText(ChatContext chatContext, ContentHolder contentHolder, MessageVO vo) {
        TextVO content = (TextVO) vo.content;
        if (!content.hasExtended && content.text.length() > chatContext.getCustomMgr().getTextFoldConfig().getWordThreshold()) {
            contentHolder.moreMsgImage.setVisibility(View.VISIBLE);
            // Sender type 1 gets the green fold icon, and every other value gets the white one.
            if (vo.senderType == 1) {
                contentHolder.moreMsgImage.setImageDrawable(chatContext.getContext().getResources().getDrawable(R.drawable.ah_im_uikit_content_fold_green_text));
            } else {
                contentHolder.moreMsgImage.setImageDrawable(chatContext.getContext().getResources().getDrawable(R.drawable.ah_im_uikit_content_fold_white_text));
            }
            contentHolder.contentText.setMaxLines(chatContext.getCustomMgr().getTextFoldConfig().getFoldLine());
            contentHolder.moreMsgImage.setOnClickListener(new TextExpandClickListener(this, contentHolder, content));
        } else {
            contentHolder.moreMsgImage.setVisibility(View.GONE);
            contentHolder.contentText.setMaxLines(Integer.MAX_VALUE);
        }
    }

    /**
     * The lazy pattern matches each "[...]" with its brackets; "hi[smile]" matches "[smile]" at
     * offsets 2 to 9. That range becomes a 20 dp image when the album manager knows the alias, and
     * unknown aliases stay as text.
     */
    private CharSequence transformEmoji(String strContent, TextView textView) {

        if (TextUtils.isEmpty(strContent)) {
            return strContent;
        }

        SpannableString sb = new SpannableString(strContent);

        Matcher matcher = Pattern.compile("(\\[(.*?)])").matcher(strContent);
        String imgFilePath;
        UrlImageSpan richSpan;
        while (matcher.find()) {
            String key = matcher.group(1);//返回第一组匹配到的内容
            imgFilePath = EmoticonAlbumManager.getInstance().getEmojiUrlByAlias(key);
            if (TextUtils.isEmpty(imgFilePath)) {
                continue;
            }

            richSpan = new UrlImageSpan(imContext.getContext(), imgFilePath, textView, DensityUtils.dip2px(GlobalConfig.getApplication(), 20), DensityUtils.dip2px(GlobalConfig.getApplication(), 20));
            sb.setSpan(richSpan, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        return sb;
    }

    /**
     * The gallery gets a one-element URL array and start position 0, so only this image is shown.
     */
    final void showCurrentImage(Context context, String currentUrl) {
        Intent intent = new Intent();
        intent.putExtra("selvodor_pic_urls", new String[]{currentUrl});
        intent.putExtra("selvodor_pic_pos", 0);
        intent.setClass(context, JKGalleryActivity.class);
        context.startActivity(intent);
    }

    final void showMessageDetail(Context context, String content) {
        // The dialog needs a support fragment manager, so any other kind of context is ignored.
        if (!(context instanceof AppCompatActivity)) return;
        ContentDetailDialogFragment fragment = new ContentDetailDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        fragment.show(((AppCompatActivity)context).getSupportFragmentManager(), "ContentDetailDialogFragment");
    }

    private SpannableStringBuilder refactorUrl(String content, Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        if (TextUtils.isEmpty(content)) {
            return builder;
        }
        String updateContent = content;
        String newContent = content.replaceAll("[\u4e00-\u9fa5]", " ");
        List<String> links = new ArrayList<>();
        String[] ss = newContent.split("\\s+");
        Pattern p = Patterns.WEB_URL;
        for (String s : ss) {
            Matcher m = p.matcher(s);
            if (m.find()) {
                links.add(s);
            }
        }
        if (links.size() == 0) {
            return builder;
        }
        builder.clear();
        for (String link : links) {
            int start = updateContent.indexOf(link);
            if (start == -1) {
                return builder;
            }
            int end = start + link.length();
            LinkClickSpan span = new LinkClickSpan(this, context, link);
            SpannableString str = new SpannableString(updateContent.substring(0, end));
            str.setSpan(span, start, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(str);
            updateContent = updateContent.substring(end);
        }
        if (updateContent.length() != 0) {
            builder.append(updateContent);
        }
        return builder;
    }

    protected SpannableString getContentSpanString(TextVO model) {
        SpannableString spanString;
        if (model.atElements != null && model.atElements.size() > 0) {
            // At-elements are formatted by AtUtil with the current user's id; otherwise the raw
            // text is used, with null becoming "".
            spanString = AtUtil.formatSpanString(model.atElements, imContext.getClient().getUserId());
        } else {
            spanString = new SpannableString(model.text == null ? "" : model.text);
        }
        return spanString;
    }

    /**
     * One lazily created instance, and so one lastClickTime, is shared by every TextView given it.
     */
    public static class TextLinkMovementMethod extends LinkMovementMethod {

        private long lastClickTime = 0;

        private static TextLinkMovementMethod instance;


        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                // Padding is subtracted and scroll added to get layout coordinates. The line under
                // y and the character offset under x are then looked up.
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        // only a short press counts as a click, so long presses are left alone
                        long currentTs = System.currentTimeMillis();
                        // Example: DOWN at 1000 ms and UP at 1300 ms gives 300 < 500, so the first
                        // span's onClick runs. An UP at 1600 ms does nothing.
                        if (currentTs - lastClickTime < 500) {
                            link[0].onClick(widget);
                        }

                    } else if (action == MotionEvent.ACTION_DOWN) {
                        // Highlights the span while the finger is down and records the time the UP
                        // check compares against.
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                        lastClickTime = System.currentTimeMillis();
                    }
                    // Consuming the event keeps LinkMovementMethod's own handler from acting on
                    // the span as well.
                    return true;
                } else {
                    // A touch off any span clears the highlight and falls through to the default
                    // handling.
                    Selection.removeSelection(buffer);
                }
            }
            return super.onTouchEvent(widget, buffer, event);
        }

        public static TextLinkMovementMethod getSharedInstance() {
            if (instance == null) {
                instance = new TextLinkMovementMethod();
            }
            return instance;
        }
    }

}
