/*
 * Finds mainland Chinese cellphone numbers in text with one regex and reports where they are. It
 * also replaces them with a placeholder through the replace helpers inherited from BaseProcessor,
 * and names the operator of a single number. Detection on character terms rebuilds segments from
 * the original characters, skips pseudo characters, and scans each segment with its starting
 * index. Parsing tests the three operator patterns in turn and splits the number into parts only
 * after one of them matches.
 */
package com.alipay.code.preprocess.processors;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.preprocess.BaseProcessor;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.IndexTuple;
import com.alipay.code.utils.text.EntityType;
import com.alipay.code.utils.text.TermType;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.trace.ProcessTrace;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 识别文本中的手机号，并将其替换成预设占位符
 * 通过正则匹配手机号，并判断对应的运营商，同时解析国家码、号段等信息
 * 1. 支持识别中国大陆手机号：包括移动、联通、电信
 * 2. 对于中国大陆手机号，解析得到三大运营商信息
 */
public class PhoneProcessor extends BaseProcessor {

    /**
     * The pattern has no anchors, so it finds numbers embedded in longer text; the optional 86
     * prefix may be followed by a space or a hyphen.
     */
    private Pattern cellphonePattern = Pattern.compile("(?:\\+?86[ -]?)?1(?:3\\d{3}|5[^4\\D]\\d{2}|8\\d{3}|7(?:[0-35-9]\\d{2}|4(?:0\\d|1[0-2]|9\\d))|9[0-35-9]\\d{2}|6[2567]\\d{2}|4(?:(?:10|4[01])\\d{3}|[68]\\d{4}|[579]\\d{2}))\\d{6}");

    /**
     * The operator patterns are anchored with ^ and $, so the whole string must be one number, and
     * their prefix allows a space but not a hyphen.
     */
    private Pattern chinaMobilePattern = Pattern.compile("^(?:\\+?86 ?)?1(?:3(?:4[^9\\D]|[5-9]\\d)|5[^3-6\\D]\\d|8[23478]\\d|(?:78|98)\\d)\\d{7}$");
    private Pattern chinaTelecomPattern = Pattern.compile("^(?:\\+?86 ?)?1(?:3(?:3\\d|49)\\d|53\\d{2}|8[019]\\d{2}|7(?:[37]\\d{2}|40[0-5])|9[19]\\d{2})\\d{6}$");
    private Pattern chinaUnicomPattern = Pattern.compile("^(?:\\+?86 ?)?1(?:3[0-2]|[578][56]|66)\\d{8}$");

    /**
     * Splits the 11 digits as 3, 4 and 4; for example, 13812345678 gives 138, 1234 and 5678.
     */
    private Pattern parserPattern = Pattern.compile("^(\\+?86[ -]?)?(\\d{3})(\\d{4})(\\d{4})$");

    public JSONObject parse(String phone) {
        JSONObject ret = new JSONObject();
        // The checks run in order mobile, telecom, unicom, and the first match wins; 13812345678
        // matches the mobile pattern through 3[5-9] plus seven digits.
        if (chinaMobilePattern.matcher(phone).find()) {
            ret.put("operator", "中国移动");
        } else if (chinaTelecomPattern.matcher(phone).find()) {
            ret.put("operator", "中国电信");
        } else if (chinaUnicomPattern.matcher(phone).find()) {
            ret.put("operator", "中国联通");
        }

        // Without a recognised operator the result stays empty; with no prefix, countryCode is put
        // as null, while "+86 13812345678" yields "+86 ".
        if (ret.containsKey("operator")) {
            Matcher matcher = parserPattern.matcher(phone);
            if (matcher.find()) {
                ret.put("countryCode", matcher.group(1));
                ret.put("idNumber", matcher.group(2));
                ret.put("areaNumber", matcher.group(3));
                ret.put("userNumber", matcher.group(4));
            }
        }

        return ret;
    }

    private List<JSONObject> scan(String text, int idx) {
        List<JSONObject> results = Lists.newArrayList();
        // The segment's starting index is passed through to find together with the pattern.
        List<IndexTuple> tuples = find(text, cellphonePattern, true, idx);
        for (IndexTuple tuple: tuples) {
            JSONObject item = new JSONObject();
            item.put("start", tuple.getStart());
            item.put("end", tuple.getEnd());
            item.put("text", text.substring(tuple.getStart(), tuple.getEnd()));
            results.add(item);
        }

        return results;
    }

    public List<JSONObject> detect(String text) {
        return scan(text, 0);
    }

    public List<JSONObject> detect(List<CharTerm> terms) {
        StringBuilder builder = new StringBuilder();
        List<JSONObject> results = Lists.newArrayList();

        int startIdx = 0;
        for (int i = 0; i < terms.size(); i++) {
            CharTerm term = terms.get(i);
            // Pseudo characters have a negative real index but a pseudo index, so they are left
            // out of the text that is matched.
            if (term.getIndex() < 0 && term.getPseudoIndex() >= 0) {
                // 跳过伪字符
                continue;
            }

            // Records the real index of the first character of each new segment.
            if (builder.length() == 0) {
                startIdx = term.getIndex();
            }
            // 使用原始输入进行匹配
            builder.append(term.getName());

            // A segment closes at a term with a positive pseudo index or at the last term, and the
            // builder is cleared so the next segment starts empty.
            if (term.getPseudoIndex() > 0 || (i == terms.size() - 1)) {
                // 一个part结束
                List<JSONObject> result = scan(builder.toString(), startIdx);
                results.addAll(result);

                builder.setLength(0);
            }
        }

        return results;
    }

    public String process(String text, String replace, List<String> collector) {
        // Delegates to the inherited string replacement, which also receives the collector list.
        return replace(text, cellphonePattern, replace, true, collector);
    }

    public List<CharTerm> process(List<CharTerm> terms, String replace, List<String> collector) {
        return replace(terms, cellphonePattern, replace, true, collector);
    }

    public List<TextTerm> process(String rawText, List<TextTerm> terms, String replace, ProcessTrace[] tracers) {
        // Replaced spans are tagged as placeholder terms of the cellphone entity type.
        return replace(rawText, terms, cellphonePattern, replace, true, TermType.PLACEHOLDER, EntityType.CELLPHONE, tracers);
    }

}
