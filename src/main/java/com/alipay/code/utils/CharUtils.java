/*
 * Classifies single UTF-16 chars into CharType categories by numeric ranges, converts between
 * full-width and half-width forms and ASCII case, and turns a string into CharTerm objects and
 * back. The letter, digit and English-punctuation tests first fold a char above
 * FULL_ANGLE_CHAR_LOWER with fullTohalf, so full-width forms count as their ASCII counterparts.
 * charType runs the tests in a fixed order and returns the first match, which settles chars that
 * several tests accept. All methods are static and share only the constants.
 */
package com.alipay.code.utils;

import com.alibaba.common.lang.d;
import com.google.common.collect.Lists;

import java.util.List;

public class CharUtils {
    /**
     * fullTohalf subtracts FULL_ANGLE_CHAR_LOWER from chars in this range, so 0xFF21 becomes 0x41
     * ('A'); halfToFull adds it back.
     */
    private static final int FULL_ANGLE_CHAR_UPPER = 0xFF5F;
    private static final int FULL_ANGLE_CHAR_LOWER = 0xFEE0;

    /**
     * fullTohalf maps this value to 32. It lies below FULL_ANGLE_CHAR_LOWER, so the folding tests
     * never convert it and charType returns OTHER for it.
     */
    private static final int FULL_ANGLE_WHITE_SPACE = 12288;

    /**
     * 判断单字符是否为英文字母
     *
     * @param c
     * @return boolean
     */
    public static boolean isLetter(char c) {
        // The strict > leaves FULL_ANGLE_CHAR_LOWER itself unfolded; 0xFF41, for example, folds to
        // 0x61 ('a') and is accepted.
        if (c > FULL_ANGLE_CHAR_LOWER) {
            c = CharUtils.fullTohalf(c);
        }
        return c >= 97 && c <= 122
                || c >= 65 && c <= 90;
    }

    /**
     * 判断是否为英文字母串
     *
     * @param str
     * @return boolean
     */
    public static boolean isLetter(String str) {
        // When d.b(str) is true this returns false; otherwise every char must pass, so one digit
        // or space fails the whole string.
        if (d.b(str)) {
            return false;
        }
        char[] chars = str.toCharArray();
        for (char c : chars) {
            if (!isLetter(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否为英文标点符号
     *
     * @param c
     * @return boolean
     */
    public static boolean isEnglishPunc(char c) {
        if (c > FULL_ANGLE_CHAR_LOWER) {
            c = CharUtils.fullTohalf(c);
        }
        // Accepts 33-47, 58-64, 91-96, 123-126 and 183. The eight full-width marks that fullTohalf
        // keeps unchanged stay above these ranges and fail, leaving them to isChinesePunc.
        return c > 32 && c < 48
                || c > 57 && c < 65
                || c > 90 && c < 97
                || c > 122 && c < 127
                || c == 183;
    }

    /**
     * 判断单字符是否为数字
     *
     * @param c
     * @return boolean
     */
    public static boolean isNumber(char c) {
        if (c > FULL_ANGLE_CHAR_LOWER) {
            c = CharUtils.fullTohalf(c);
        }
        return c >= '0' && c <= '9';
    }

    /**
     * 判断是否为纯数字串
     *
     * @param str
     * @return boolean
     */
    public static boolean isNumber(String str) {
        // When d.a(str) is true this returns false. Dots are allowed in any count and position, so
        // "1.2.3" and "." both return true.
        if (d.a(str)) {
            return false;
        }
        char chars[] = str.toCharArray();
        for (char c : chars) {
            if (isNumber(c) || (c == '.')) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断当前字符类型
     *
     * @param c
     * @return CharType
     */
    public static CharType charType(char c) {
        // Order matters where tests overlap: 0xFF03 folds to 35 ('#') and becomes ENGLISH_PUNC
        // although isChinesePunc also accepts 65283.
        if (isLetter(c)) {
            return CharType.LETTER;
        }
        if (isNumber(c)) {
            return CharType.NUMBER;
        }
        if (isEnglishPunc(c)) {
            return CharType.ENGLISH_PUNC;
        }
        if (isChinese(c)) {
            return CharType.CHINESE;
        }
        if (isChinesePunc(c)) {
            return CharType.CHINESE_PUNC;
        }
        if (isJapanese(c)) {
            return CharType.JAPANESE;
        }
        if (isKorean(c)) {
            return CharType.KOREAN;
        }
        // Every value up to 0x20, control chars included, ends here, since no earlier test accepts
        // any of them.
        if (isWhitespace(c)) {
            return CharType.WHITESPACE;
        }

        // Surrogate halves 0xD800-0xDFFF match none of the ranges above and end up here.
        return CharType.OTHER;
    }

    /**
     * 语句转为集合
     *
     * @param str
     * @return List<CharTerm>
     */
    public static List<CharTerm> stringToList(String str) {
        List<CharTerm> lists = Lists.newArrayList();
        // Null and empty input both give an empty mutable list, not null.
        if (str == null || str.isEmpty()) {
            return lists;
        }
        for (int i = 0; i < str.length(); i++) {
            // Index is the char offset and pseudoIndex stays 0; a char outside the Basic
            // Multilingual Plane yields two terms, one per surrogate half.
            CharTerm charTerm = new CharTerm(str.charAt(i), i);
            CharType charType = CharUtils.charType(str.charAt(i));
            charTerm.setType(charType.getCode(), charType.getLabel());
            lists.add(charTerm);
        }
        return lists;
    }

    /**
     * 集合转成语句
     *
     * @param charTermList
     * @return String
     */
    public static String listToString(List<CharTerm> charTermList) {
        StringBuilder sb = new StringBuilder();
        // Names are joined in list order and indexes are ignored, so a filtered or reordered list
        // gives that text.
        if (charTermList == null || charTermList.isEmpty()) {
            return sb.toString();
        }
        for (CharTerm charTerm : charTermList) {
            sb.append(charTerm.getName());
        }
        return sb.toString();
    }

    /**
     * 全角字符转半角字符
     *
     * @param c
     * @return char
     */
    public static char fullTohalf(char c) {
        // These eight marks come back unchanged, so the folding tests see them as non-ASCII and
        // isChinesePunc accepts them; isFullAngle excludes the same set.
        if (c == '！' || c == '，' || c == '（' || c == '）' || c == '：' || c == '；' || c == '？' || c == '～') {
            return c;
        }
        if (c == FULL_ANGLE_WHITE_SPACE) {
            c = (char) 32;
        } else if (c >= FULL_ANGLE_CHAR_LOWER && c <= FULL_ANGLE_CHAR_UPPER) {
            // For example, 0xFF10 minus 0xFEE0 gives 0x30 ('0'); FULL_ANGLE_CHAR_LOWER itself maps
            // to 0.
            c = (char) (c - FULL_ANGLE_CHAR_LOWER);
        }
        return c;
    }

    /**
     * 半角字符转全角字符
     *
     * @param c
     * @return char
     */
    public static char halfToFull(char c) {
        // Only ASCII digits and letters shift, e.g. 'a' (0x61) becomes 0xFF41; punctuation and
        // space come back unchanged, so this reverses fullTohalf only for those 62 chars.
        if (c >= '0' && c <= '9'
                || c >= 'A' && c <= 'Z'
                || c >= 'a' && c <= 'z') {
            c = (char) (c + FULL_ANGLE_CHAR_LOWER);
        }
        return c;
    }

    /**
     * 判断单字符是否为中文
     *
     * @param c
     * @return boolean
     */
    public static boolean isChinese(char c) {
        // The two ranges around 0x4E28 leave out that single value, which equals 20008, the value
        // isChinesePunc accepts, so charType reports it as CHINESE_PUNC.
        return c >= 0x2E80 && c <= 0x2EFF ||
                c >= 0x2F00 && c <= 0x2FDF ||
                c >= 0x31C0 && c <= 0x31EF ||
                c >= 0x4DC0 && c <= 0x4DFF ||
                c >= 0x4E00 && c < 0x4E28 ||
                c > 0x4E28 && c <= 0x9FBF ||
                c >= 0xF900 && c <= 0xFAFF ||
                c >= 0xFE30 && c <= 0xFE4F;
    }

    /**
     * 判断单字符串是否为中文标点符号
     *
     * @param c
     * @return boolean
     */
    public static boolean isChinesePunc(char c) {
        // The gaps 65296-65305, 65312-65338 and 65345-65370 are what fullTohalf maps to '0'-'9',
        // '@' to 'Z' and 'a'-'z', so full-width digits and letters never count as punctuation.
        return c > 8211 && c < 8230
                || c > 65280 && c < 65296
                || c > 65305 && c < 65312
                || c > 65338 && c < 65345
                || c > 65370 && c < 65382
                || c >= 12289 && c <= 12291
                || c >= 12296 && c <= 12319
                || c == 20008;
    }

    /**
     * 判断单字符是否为句尾中文标点符号
     *
     * @param c
     * @return boolean
     */
    public static boolean isEndPunc(char c) {
        // Literal chars only, with no folding; the comma is absent, so it never ends a sentence
        // here.
        return c == '。' || c == '！' || c == '？' || c == '；' || c == '…' || c == '”';
    }

    /**
     * 判断单字符是否为全角
     *
     * @param c
     * @return boolean
     */
    public static boolean isFullAngle(char c) {
        if (c == '！' || c == '，' || c == '（' || c == '）' || c == '：' || c == '；' || c == '？' || c == '～') {
            return false;
        }
        // True exactly for the chars fullTohalf would change: the same eight marks are excluded,
        // then the same space value and range are tested.
        return c == FULL_ANGLE_WHITE_SPACE || c >= FULL_ANGLE_CHAR_LOWER && c <= FULL_ANGLE_CHAR_UPPER;
    }

    /**
     * 判断单字符是否为日文
     *
     * @param c
     * @return boolean
     */
    public static boolean isJapanese(char c) {
        //平假名
        return c >= 0x3040 && c <= 0x309F ||
                //片假名
                c >= 0x30A0 && c <= 0x30FF ||
                c >= 0x31F0 && c <= 0x31FF;
    }


    /**
     * 韩文
     *
     * @param c
     * @return boolean
     */
    public static boolean isKorean(char c) {
        // 谚文音节
        return c >= 0xAC00 && c <= 0xD7AF ||
                // 现代谚文字母
                c >= 0x1100 && c <= 0x11FF ||
                // 兼容字母
                c >= 0x3130 && c <= 0x318F;
    }

    /**
     * 是否为高位代理项
     *
     * @param c
     * @return boolean
     */
    public static boolean isSurrogates(char c) {
        // Only the high half is matched; low halves 0xDC00-0xDFFF return false.
        return c >= 0xD800 && c <= 0xDBFF;
    }

    /**
     * 判断单字符是否为空白字符
     *
     * @param c
     * @return boolean
     */
    public static boolean isWhitespace(char c) {
        // Excludes the full-width space 12288 and any other space above 0x20.
        return c <= 0x20;
    }

    /***
     * 转换大写字母为小写字母
     * @param ch
     * @return
     */

    public static char toLowercase(char ch) {

        if (ch >= 'A' && ch <= 'Z') {
            // ASCII only: 'A' (65) plus 32 gives 'a' (97); full-width letters come back unchanged.
            ch = (char) (ch + 32);

        }
        return ch;

    }

    /***
     * 将小写字母换成大写字母
     *
     * @param ch
     * @return
     */
    public static char toUppercase(char ch) {
        if (ch >= 'a' && ch <= 'z') {
            // 'a' (97) minus 32 gives 'A' (65); any other char comes back unchanged.
            ch = (char) (ch - 32);
        }
        return ch;

    }
}
