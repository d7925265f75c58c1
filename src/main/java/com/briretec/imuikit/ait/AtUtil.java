/*
 * Turns a message's structured elements into display text: plain text elements are copied, and @
 * elements become "@" plus the nickname, or "@所有人 " for an @all. formatText returns that as a
 * String. formatSpanString builds the same text and also records the range of every @ aimed at the
 * given user or at everyone. It then covers each range with AtElementSpan pieces: a start piece on
 * the "@", centre pieces on the middle characters and an end piece on the last character.
 */
package com.briretec.imuikit.ait;

import android.text.SpannableString;
import android.text.Spanned;

import com.briretec.client.uitils.DensityUtils;
import com.briretec.im.model.AHIMMsgStructElement;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imuikit.view.AtElementSpan;
import com.taobao.selvodor.GlobalConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * at工具类
 *
 */
public class AtUtil {

    /**
     * 将@元素转化为文本
     */
    public static String formatText(List<AHIMMsgStructElement> structElements) {

        StringBuilder content = new StringBuilder();

        if (structElements != null && structElements.size() > 0) {
            for (AHIMMsgStructElement structElement : structElements) {
                // Type 1 is a text element and type 3 an @ element; any other type adds nothing to
                // the text.
                if (structElement.elementType == 1) {
                    content.append(structElement.textElementContent.text);
                } else if (structElement.elementType == 3) {
                    if (structElement.atElementContent.isAtAll) {
                        // The @all form ends with a space, and the nickname form does not.
                        content.append("@所有人 ");
                    } else {
                        content.append("@").append(structElement.atElementContent.defaultNick);
                    }
                }
            }

        }

        return content.toString();
    }

    /**
     * 将@元素格式化为At高亮text
     * @param uid 高亮当前登录账号（ A 发了一条消息 at 了 B 和 C ，则在 A 消息流中看到的 at B 和 C 的展示是相同的，但是在 B 的消息流中则需要将 at B 的部分暖色高亮展示 ）
     */
    public static SpannableString formatSpanString(List<AHIMMsgStructElement> structElements, AHIMUserId uid) {
        if (structElements == null || structElements.size() <= 0) {
            return new SpannableString("");
        }
        StringBuilder finalContent = new StringBuilder();
        List<HighlightSegment> segments = new ArrayList<>();

        for (AHIMMsgStructElement structElement : structElements) {
            if (structElement.elementType == 1) {
                finalContent.append(structElement.textElementContent.text);
            } else if (structElement.elementType == 3) {
                int start = finalContent.length();
                if (structElement.atElementContent.isAtAll) {
                    finalContent.append("@所有人 ");
                } else {
                    finalContent.append("@").append(structElement.atElementContent.defaultNick);
                }
                // Only @ elements for this user's uid or for everyone are highlighted; the others
                // stay plain text.
                if (uid.uid.equals(structElement.atElementContent.uid.appUid) ||
                        structElement.atElementContent.isAtAll) {
                    int end = finalContent.length();
                    segments.add(new HighlightSegment(start, end));
                }
            }
        }

        SpannableString spanString = new SpannableString(finalContent.toString());

        for (HighlightSegment segment : segments) {
            // A range shorter than 2 chars, such as "@" with an empty nickname, gets no spans.
            if (segment.end - segment.start < 2) {
                continue;
            }

            //@背景 （@xxxxxx34 ）中的@
            AtElementSpan periodSpan = new AtElementSpan(AtElementSpan.AtPosition.START);
            periodSpan.setLeftMargin(DensityUtils.dp2px(GlobalConfig.getApplication(), 4));
            spanString.setSpan(periodSpan, segment.start, segment.start + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            //@背景 中间的字符，emoji占两个char
            if (segment.end - segment.start >= 3) {
                // Middle characters run from start+1 to end-2; for "@Bob" at 5..9 that is indexes
                // 6 and 7, with the start piece on 5 and the end piece on 8.
                for (int index = segment.start + 1; index < segment.end - 1; ++index) {
                    AtElementSpan bgSpan = new AtElementSpan(AtElementSpan.AtPosition.CENTER);
                    // A character outside the ranges listed in isEmoji, such as one half of a
                    // surrogate pair, takes a two-char span, and the loop skips its partner so the
                    // pair is never split across spans.
                    if (isEmoji(spanString.charAt(index))) {
                        spanString.setSpan(bgSpan, index, index + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        index++;
                    } else {
                        spanString.setSpan(bgSpan, index, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }

            //@背景 （@xxxxxx34 ）中的最后1个
            AtElementSpan atEndBgSpan = new AtElementSpan(AtElementSpan.AtPosition.END);
            atEndBgSpan.setEndInset(DensityUtils.dp2px(GlobalConfig.getApplication(), 3));
            atEndBgSpan.setRightMargin(DensityUtils.dp2px(GlobalConfig.getApplication(), 5));
            // Margins and inset are given in dp (4 left, 3 inset, 5 right) and converted to pixels
            // with the application context.
            spanString.setSpan(atEndBgSpan, segment.end - 1, segment.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spanString;
    }


    private static class HighlightSegment {
        public int start;
        public int end;

        public HighlightSegment(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    private static boolean isEmoji(char ch) {
        // True for characters outside the listed ranges, which include the UTF-16 surrogate halves
        // 0xD800 to 0xDFFF and the control characters other than tab, newline and carriage return.
        boolean isEmoji = !(ch == 0x0 ||
                ch == 0x9 ||
                ch == 0xA ||
                ch == 0xD ||
                (ch >= 0x20 && ch <= 0xD7FF) ||
                (ch >= 0xE000 && ch <= 0xFFFD) ||
                (ch >= 0x100000 && ch <= 0x10FFFF));
        return isEmoji;
    }
}
