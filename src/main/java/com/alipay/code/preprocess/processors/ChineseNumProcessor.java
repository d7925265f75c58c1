/*
 * Finds runs of Chinese numerals, which may be mixed with ASCII digits and unit characters, and
 * rewrites them as Arabic numbers in a plain string, a CharTerm list or a TextTerm list. scan
 * finds candidate runs with chineseNumPattern and passes each run to convert. convert returns
 * values with spans relative to the run; scan shifts those spans to absolute positions and keeps
 * only items whose target differs from the source text. The three process overloads splice these
 * results back in, in the order found, and can log each replacement as JSON into changeList. The
 * term-list forms split their input into scan segments at terms whose pseudoIndex is above zero.
 */
package com.alipay.code.preprocess.processors;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.preprocess.BaseProcessor;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.CharUtils;
import com.alipay.code.utils.text.EntityType;
import com.alipay.code.utils.text.TermType;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.text.TextTermUtils;
import com.alipay.code.utils.trace.ProcessTrace;
import com.alipay.code.utils.trace.TraceUtils;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class ChineseNumProcessor extends BaseProcessor {
    private Pattern chineseNumPattern = Pattern.compile("[\\d零一二两三四五六七八九壹贰叁肆伍陆柒捌玖亿万千百十]+");
    private Pattern chineseDigitPattern = Pattern.compile("([零一二两三四五六七八九壹贰叁肆伍陆柒捌玖]+)");
    private Pattern chineseUnitPattern = Pattern.compile("(亿|万|千|百|十)");
    /**
     * Group 1 is a leading zero, group 2 a coefficient (ASCII digits or a single Chinese digit),
     * group 3 a small unit and group 4 a large unit. Every part is optional, so the pattern can
     * match an empty string; convert ignores such matches.
     */
    private Pattern unitPattern = Pattern.compile("(0)?(\\d+|[一二两三四五六七八九壹贰叁肆伍陆柒捌玖])?(千|百|十)?(万|亿)?");
    private Map<String, String> chineseToNum = new HashMap<>();
    /**
     * Keys are the unit strings that convert builds from groups 3 and 4. A combination missing
     * here, such as 百亿 or 千亿, adds nothing to the value.
     */
    private Map<String, Integer> unitToNum = new HashMap<>();

    public ChineseNumProcessor() {
        chineseToNum.put("〇", "0");
        chineseToNum.put("零", "0");
        chineseToNum.put("一", "1");
        chineseToNum.put("二", "2");
        chineseToNum.put("两", "2");
        chineseToNum.put("三", "3");
        chineseToNum.put("四", "4");
        chineseToNum.put("五", "5");
        chineseToNum.put("六", "6");
        chineseToNum.put("七", "7");
        chineseToNum.put("八", "8");
        chineseToNum.put("九", "9");
        chineseToNum.put("壹", "1");
        chineseToNum.put("贰", "2");
        chineseToNum.put("叁", "3");
        chineseToNum.put("肆", "4");
        chineseToNum.put("伍", "5");
        chineseToNum.put("陆", "6");
        chineseToNum.put("柒", "7");
        chineseToNum.put("捌", "8");
        chineseToNum.put("玖", "9");

        unitToNum.put("十亿", 1000000000);
        unitToNum.put("亿", 100000000);
        unitToNum.put("千万", 10000000);
        unitToNum.put("百万", 1000000);
        unitToNum.put("十万", 100000);
        unitToNum.put("万", 10000);
        unitToNum.put("千", 1000);
        unitToNum.put("百", 100);
        unitToNum.put("十", 10);
    }

    /**
     * Replaces every mapped character with its digit across the whole string. Blank input is
     * returned as is, so a null group stays null. Example: "二〇二三" becomes "2023".
     */
    private String charToNumber(String s) {
        if (StringUtils.isBlank(s)) {
            return s;
        }
        for (String key : chineseToNum.keySet()) {
            s = StringUtils.replace(s, key, chineseToNum.get(key));
        }
        return s;
    }

    /**
     * Returns items with start and end relative to s, plus a target. If s has no unit character,
     * each run of Chinese digits is read digit by digit, so "二零二三" gives "2023" for span 0–4.
     * Otherwise the value is built from coefficient × unit pairs and is emitted when a bare digit
     * or the end of s closes it.
     */
    private List<JSONObject> convert(String s) {
        List<JSONObject> ret = Lists.newArrayList();
        if (!chineseUnitPattern.matcher(s).find()) {
            Matcher matcher = chineseDigitPattern.matcher(s);
            while (matcher.find()) {
                JSONObject obj = new JSONObject();
                obj.put("start", matcher.start());
                obj.put("end", matcher.end());
                obj.put("target", charToNumber(matcher.group()));
                ret.add(obj);
            }
            return ret;
        }

        // Replacing 零 with the one-character 0 keeps every offset valid for the original run,
        // which scan relies on when it cuts the source text by start and end.
        s = StringUtils.replace(s, "零", "0");
        Matcher matcher = unitPattern.matcher(s);
        // "个" means no unit has been seen yet. listStart is where the value being built began, and
        // number accumulates that value.
        String lastUnit = "个";
        int listStart = 0;
        int number = 0;
        while (matcher.find()) {
            String num = charToNumber(matcher.group(2));
            if (!StringUtils.isBlank(num) || !StringUtils.isBlank(matcher.group(3)) || !StringUtils.isBlank(matcher.group(4))) {

                if (StringUtils.isBlank(matcher.group(3)) && StringUtils.isBlank(matcher.group(4))) {
                    // With no unit seen, a bare digit stands alone and is emitted with its own
                    // span. For example, "三五十" emits "3" for span 0–1, and then "五十" becomes 50
                    // for span 1–3.
                    if ("个".equals(lastUnit)) {
                        if (number > 0) {
                            JSONObject obj = new JSONObject();
                            obj.put("start", listStart);
                            obj.put("end", matcher.start());
                            obj.put("target", number);
                            ret.add(obj);
                        }
                        if (!StringUtils.isBlank(matcher.group(1))) {
                            JSONObject obj = new JSONObject();
                            obj.put("start", matcher.start());
                            obj.put("end", matcher.start() + 1);
                            obj.put("target", matcher.group(1));
                            ret.add(obj);
                        }

                        if (!StringUtils.isBlank(num)) {
                            JSONObject obj = new JSONObject();
                            obj.put("start", matcher.start());
                            obj.put("end", matcher.end());
                            obj.put("target", num);
                            ret.add(obj);
                        }
                    } else {
                        // a trailing digit without unit takes the next lower unit, unless preceded by zero
                        int localNum = Integer.valueOf(num);
                        if (StringUtils.isBlank(matcher.group(1))) {
                            // Example: "三千五" holds 3000 with lastUnit 千, so 五 counts as 5 × 1000 /
                            // 10 = 500, giving 3500. In "一千零五", the 零 has become 0 in group 1, so
                            // 5 is added unscaled, giving 1005.
                            localNum = localNum * unitToNum.get(lastUnit) / 10;
                        }
                        number += localNum;

                        JSONObject obj = new JSONObject();
                        obj.put("start", listStart);
                        obj.put("end", matcher.end());
                        obj.put("target", String.valueOf(number));
                        ret.add(obj);
                    }

                    listStart = matcher.end();
                    number = 0;
                } else {
                    // A unit with no coefficient counts once, so "十" alone is 10. "十万" joins
                    // groups 3 and 4 into one key worth 100000.
                    int localNum = 1;
                    if (num != null) {
                        // Integer.valueOf throws on ASCII digit strings beyond int range. scan
                        // catches the exception and drops the whole run.
                        localNum = Integer.valueOf(num);
                    }
                    String localUnit = "";
                    if (!StringUtils.isBlank(matcher.group(3))) {
                        localUnit += matcher.group(3);
                    }
                    if (!StringUtils.isBlank(matcher.group(4))) {
                        localUnit += matcher.group(4);
                    }
                    if (unitToNum.containsKey(localUnit)) {
                        number += localNum * unitToNum.get(localUnit);
                        lastUnit = localUnit;
                    }
                }
            } else if (!StringUtils.isBlank(matcher.group(1)) && number == 0) {
                JSONObject obj = new JSONObject();
                obj.put("start", matcher.start());
                obj.put("end", matcher.end());
                obj.put("target", matcher.group(1));
                ret.add(obj);
            }
        }

        // A value still open at the end spans from listStart to the end of the run. For example,
        // "三千五百" gives 3000 + 500 = "3500" for span 0–4.
        if (number > 0) {
            JSONObject obj = new JSONObject();
            obj.put("start", listStart);
            obj.put("end", s.length());
            obj.put("target", String.valueOf(number));
            ret.add(obj);
        }

        return ret;
    }

    /**
     * Skips runs that CharUtils.isNumber accepts. Each item's span is shifted by the run's start
     * and by offset, and a "text" field holds the source it replaces. Items whose target equals
     * that source are dropped.
     */
    private List<JSONObject> scan(String text, int offset) {
        List<JSONObject> ret = Lists.newArrayList();
        Matcher matcher = chineseNumPattern.matcher(text);
        while (matcher.find()) {
            String target = text.substring(matcher.start(), matcher.end());
            if (!CharUtils.isNumber(target)) {
                List<JSONObject> tmpList = null;
                try {
                    // Any exception from convert drops this run rather than ending the scan.
                    tmpList = convert(target);
                } catch (Exception e) {
                    tmpList = new ArrayList<>();
                }

                for (JSONObject subItem : tmpList) {
                    int start = subItem.getIntValue("start");
                    int end = subItem.getIntValue("end");
                    if (!subItem.getString("target").equals(target.substring(start, end))) {
                        subItem.put("start", matcher.start() + start + offset);
                        subItem.put("end", matcher.start() + end + offset);
                        subItem.put("text", target.substring(start, end));
                        ret.add(subItem);
                    }
                }
            }
        }
        return ret;
    }

    public List<JSONObject> detect(String text) {
        return scan(text, 0);
    }

    /**
     * Joins term names into segments and scans each one. A segment starts at the first term taken
     * after a flush and uses that term's index as its offset. It ends at a term with pseudoIndex
     * above zero or at the last term. Terms with a negative index and a non-negative pseudoIndex
     * add no text.
     */
    public List<JSONObject> detect(List<CharTerm> terms) {
        StringBuilder sb = new StringBuilder();
        List<JSONObject> ret = Lists.newArrayList();
        int offset = 0;
        for (int i = 0; i < terms.size(); i++) {
            CharTerm item = terms.get(i);
            if (item.getIndex() < 0 && item.getPseudoIndex() >= 0) {
                continue;
            }

            if (sb.length() == 0) {
                offset = item.getIndex();
            }

            sb.append(item.getName());
            if (item.getPseudoIndex() > 0 || i == terms.size() - 1) {
                List<JSONObject> subRet = scan(sb.toString(), offset);
                ret.addAll(subRet);
                sb.setLength(0);
            }
        }
        return ret;
    }

    /**
     * Copies the text between detected spans and writes each target in place of its span,
     * following the scan results in order. Returns the text unchanged when nothing is found.
     */
    public String process(String text, List<String> changeList) {
        StringBuilder sb = new StringBuilder();
        List<JSONObject> scanRet = detect(text);
        if (scanRet.size() == 0) {
            return text;
        }
        int lastEnd = 0;
        for (JSONObject item : scanRet) {
            if (item.getIntValue("start") > lastEnd) {
                sb.append(text, lastEnd, item.getIntValue("start"));
            }
            sb.append(item.getString("target"));
            if (changeList != null) {
                changeList.add(item.toJSONString());
            }
            lastEnd = item.getIntValue("end");
        }
        if (lastEnd < text.length()) {
            sb.append(text, lastEnd, text.length());
        }
        return sb.toString();
    }

    /**
     * Within each segment, text positions from scan are turned back into list positions by
     * subtracting offset and adding lastEndIndex, which holds the list position of the segment's
     * first term. This mapping assumes one character per term.
     */
    public List<CharTerm> process(List<CharTerm> terms, List<String> changeList) {
        List<CharTerm> ret = Lists.newArrayList();
        StringBuilder sb = new StringBuilder();
        int lastEndIndex = 0;
        int offset = 0;
        for (int i = 0; i < terms.size(); i++) {
            CharTerm item = terms.get(i);
            // These terms pass through unchanged and take no part in any segment.
            if (item.getIndex() < 0 && item.getPseudoIndex() >= 0) {
                ret.add(item);
                continue;
            }
            if (sb.length() == 0) {
                offset = item.getIndex();
                lastEndIndex = i;
            }
            sb.append(item.getName());
            if (item.getPseudoIndex() > 0 || i == terms.size() - 1) {
                List<JSONObject> scanRet = scan(sb.toString(), offset);
                int lastEnd = lastEndIndex;
                for (JSONObject obj : scanRet) {
                    int start = obj.getIntValue("start") - offset + lastEndIndex;
                    if (start > lastEnd) {
                        ret.addAll(terms.subList(lastEnd, start));
                    }
                    //add new
                    String target = obj.getString("target");
                    // Each target character becomes a new CharTerm with index -1 and pseudoIndex
                    // -1. The first one takes the index of the first replaced term and the last
                    // one takes the index of the last replaced term. For example, "十五" at indexes
                    // 4 and 5 becomes '1' with index 4 and '5' with index 5.
                    for (char c : target.toCharArray()) {
                        CharTerm newItem = new CharTerm(c, -1);
                        newItem.setPseudoIndex(-1);
                        ret.add(newItem);
                    }
                    int index = terms.get(start).getIndex();
                    ret.get(ret.size() - target.length()).setIndex(index);
                    int endIndex = terms.get(start + obj.getString("text").length() - 1).getIndex();
                    ret.get(ret.size() - 1).setIndex(endIndex);
                    if (changeList != null) {
                        changeList.add(obj.toJSONString());
                    }
                    lastEnd = obj.getIntValue("end") - offset + lastEndIndex;
                }
                // Terms after the last replacement, up to and including the current one, are
                // copied unchanged.
                if (lastEnd < i + 1) {
                    ret.addAll(terms.subList(lastEnd, i + 1));
                }
                sb.setLength(0);
            }
        }
        return ret;
    }

    /**
     * For each item that TextTermUtils.reMapIndexInJSON accepts for the term range [start, end),
     * reads the item's start and end as positions in allTerms. TextTermUtils.combine merges those
     * terms into one NUMBER term named by the target. Every term in the range that no item covers
     * is copied to ret in order.
     */
    private void subProcess(String text, List<TextTerm> allTerms, List<TextTerm> ret, String subText, int start, int end, ProcessTrace[] traces) {
        List<JSONObject> subRet = scan(subText, 0);
        int lastEnd = start;
        for (JSONObject obj : subRet) {
            if (TextTermUtils.reMapIndexInJSON(allTerms, obj, start, end)) {
                int objStart = obj.getIntValue("start");
                int objEnd = obj.getIntValue("end");
                if (objStart > lastEnd) {
                    ret.addAll(allTerms.subList(lastEnd, objStart));
                }
                //add new item
                TextTerm textTerm = TextTermUtils.combine(allTerms, TermType.TEXT, EntityType.NUMBER, objStart, objEnd);
                textTerm.setName(obj.getString("target"));
                ret.add(textTerm);
                if (traces != null) {
                    TraceUtils.update(textTerm, traces, text);
                }
                lastEnd = obj.getIntValue("end");
            }
        }
        if (lastEnd < end) {
            ret.addAll(allTerms.subList(lastEnd, end));
        }
    }

    /**
     * Builds segments from the names of terms between placeholders and hands each segment to
     * subProcess with the term range it spans. Placeholders are copied to ret between segments. A
     * removed term adds no text: outside a segment it is copied directly, and inside one it is
     * copied later through subProcess's ranges. The final term closes any open segment.
     */
    public List<TextTerm> process(String text, List<TextTerm> allTerms, ProcessTrace[] traces) {
        List<TextTerm> ret = Lists.newArrayList();
        StringBuilder sb = new StringBuilder();
        int offset = 0;
        for (int i = 0; i < allTerms.size(); i++) {
            TextTerm item = allTerms.get(i);
            if (item.isRemoved() && !item.isPlaceholder() && i != allTerms.size() - 1) {
                if (sb.length() == 0) {
                    ret.add(item);
                }
                continue;
            }
            if (sb.length() == 0) {
                offset = i;
            }

            if (item.isPlaceholder()) {
                if (sb.length() > 0) {
                    subProcess(text, allTerms, ret, sb.toString(), offset, i, traces);
                    sb.setLength(0);
                }
                ret.add(item);
            } else {
                if (!item.isRemoved()) {
                    sb.append(item.getName());
                }
                if (i == allTerms.size() - 1 && sb.length() > 0) {
                    subProcess(text, allTerms, ret, sb.toString(), offset, i + 1, traces);
                }
            }
        }
        return ret;
    }
}
