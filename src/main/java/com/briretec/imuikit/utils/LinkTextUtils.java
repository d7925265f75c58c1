package com.briretec.imuikit.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.briretec.client.ui.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.imkit.link.LinkParser;
import com.briretec.imuikit.util.EmoticonAlbumManager;
import com.briretec.imuikit.span.UrlImageSpan;
import com.taobao.selvodor.GlobalConfig;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkTextUtils {

    /**
     * 将内容中含有的链接设置高亮显示
     *
     * @param textView        需要显示的textView
     * @param spannableString 需要处理的内容
     * @param color           高亮颜色
     * @param clickListener   点击回调
     */
    public static void setLinkText(TextView textView, String spannableString, @ColorInt int color,
                                   OnLinkClickListener clickListener) {
        if (TextUtils.isEmpty(spannableString) || textView == null) {
            return;
        }
        setLinkSpannable(textView, new SpannableString(spannableString), color, clickListener);
    }

    /**
     * 将内容中含有的链接设置高亮显示
     *
     * @param textView        需要显示的textView
     * @param spannableString 需要处理的内容
     * @param colorInt        高亮颜色
     * @param clickListener   点击回调
     */
    public static void setLinkSpannable(TextView textView, SpannableString spannableString,
                                        @ColorInt int colorInt, OnLinkClickListener clickListener) {
        if (textView == null || TextUtils.isEmpty(spannableString)) {
            return;
        }
        // Each range is {start, end} with the end inclusive, which is why every span below ends at
        // range[1] + 1.
        List<int[]> linkChars = LinkParser.findLinkRanges(spannableString.toString());
        String text = spannableString.toString();
        int color = colorInt;
        // -1 works as the default marker and picks the link color resource; -1 is also opaque
        // white as a ColorInt, so that value is always read as default.
        if (color == -1 && textView.getContext() != null) {
            color = textView.getContext().getResources().getColor(R.color.ah_mutual_card_link_color);
        }
        if (linkChars.size() > 0) {
            for (int i = 0; i < linkChars.size(); i++) {
                int[] range = linkChars.get(i);
                // Ranges with fewer than two entries are skipped instead of failing on the index
                // access.
                if (range.length < 2) {
                    continue;
                }
                // Each link gets three spans over the same bounds: the click span, an underline
                // and the chosen color.
                spannableString.setSpan(new LinkClickSpan(clickListener, text, range), range[0], range[1] + 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new UnderlineSpan(), range[0], range[1] + 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(color), range[0], range[1] + 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // Emoji are handled after links, at 20dp, on the same object, so link spans and image
        // spans sit together; the text is non-empty here, so the same object comes back.
        spannableString = replaceEmoji(textView, spannableString, 20);
        // LinkMovementMethod is what makes the ClickableSpans react to taps, and the transparent
        // highlight hides the pressed background.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(
                textView.getContext().getApplicationContext().getResources().getColor(android.R.color.transparent));
        textView.setText(spannableString);
        // This replaces any long-click listener already on the view, and every long press on it is
        // then consumed.
        textView.setOnLongClickListener(new ConsumeLongClickListener());
    }

    /**
     * Emoji转换为SpannableString
     *
     * @param view       显示的TextView
     * @param text       emoji内容
     * @param imageSize  显示的尺寸
     * @return SpannableString
     */
    public static SpannableString replaceEmoji(TextView view, SpannableString text, int imageSize) {
        // A null view or empty text returns a new empty SpannableString, not the input.
        if (view == null || TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        // The lazy pattern matches the shortest bracketed run, so "hi[smile]" matches "[smile]".
        // Group 1 keeps the brackets, so the alias lookup key includes them.
        Pattern regex = Pattern.compile("(\\[(.*?)\\])");
        Matcher matcher = regex.matcher(text);
        while (matcher.find()) {
            String url = EmoticonAlbumManager.getInstance().getEmojiUrlByAlias(matcher.group(1));
            // An alias with no url, null or empty, stays as plain text.
            if (!TextUtils.isEmpty(url)) {
                // The image is imageSize dp wide and high, converted to pixels with the
                // application's density.
                UrlImageSpan imageSpan = new UrlImageSpan(view.getContext(), url,
                        view, DensityUtils.dpToPx(GlobalConfig.getApplication(), imageSize),
                        DensityUtils.dpToPx(GlobalConfig.getApplication(), imageSize));
                // The image span covers the whole bracketed match, so it is drawn in place of the
                // alias text.
                text.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // The same object that was passed in is returned, now carrying the image spans.
        return text;
    }

    /**
     * 将内容中Emoji转化
     *
     * @param text     TextView中正在显示的文本
     * @param textView 待显示的TextView
     */
    public static void setEmojiText(String text, TextView textView) {
        if (TextUtils.isEmpty(text) || textView == null) {
            return;
        }
        setEmojiSpannable(new SpannableString(text), textView);
    }

    /**
     * 将内容中含有的Emoji设置到需要显示的TextView中
     *
     * @param text     TextView中正在显示的文本
     * @param textView 待显示的TextView
     */
    public static void setEmojiSpannable(SpannableString text, TextView textView) {
        if (TextUtils.isEmpty(text) || textView == null) {
            return;
        }
        // Same alias lookup as replaceEmoji, but at a fixed 16dp. The text is set on the view
        // directly, with no link spans and no movement method.
        Pattern regex = Pattern.compile("(\\[(.*?)\\])");
        Matcher matcher = regex.matcher(text);
        while (matcher.find()) {
            String url = EmoticonAlbumManager.getInstance().getEmojiUrlByAlias(matcher.group(1));
            if (!TextUtils.isEmpty(url)) {
                UrlImageSpan imageSpan = new UrlImageSpan(textView.getContext(),
                        url, textView, DensityUtils.dpToPx(GlobalConfig.getApplication(), 16.0f),
                        DensityUtils.dpToPx(GlobalConfig.getApplication(), 16.0f));
                text.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(text);
    }

    /**
     * 检查是否有链接前缀
     *
     * @param url 需要处理的链接
     * @return 带前缀的链接
     */
    public static String addHttpPrefix(String url) {
        // Null or empty input comes back unchanged.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String lowUrl = url.toLowerCase();
        if (lowUrl.startsWith("www.")) {
            return "https://" + url;
        }
        return url;
    }

    /**
     * 链接点击回调
     */
    public interface OnLinkClickListener {
        void onLinkClick(String url);
    }
}
