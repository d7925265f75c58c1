/*
 * Detects numbers that match an ID-number pattern, replaces them through BaseProcessor, and parses
 * a fully matching number into area, birthday and gender fields. Area names come from the
 * "IdNumToArea.dict" resource, which the constructor loads once into areaMap. If loading fails,
 * areaMap stays null and parse leaves out the area fields. find and replace are called with true
 * for their boolean flag, where HtmlProcessor passes false.
 */
package com.alipay.code.preprocess.processors;

import com.alibaba.common.logging.Logger;
import com.alibaba.common.logging.LoggerFactory;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.preprocess.BaseProcessor;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.IndexTuple;
import com.alipay.code.utils.text.EntityType;
import com.alipay.code.utils.text.TermType;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.trace.ProcessTrace;
import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class IdProcessor extends BaseProcessor {

    private static final Logger LOGGER = LoggerFactory.getLogger(IdProcessor.class);

    /**
     * Two alternatives, neither anchored. The first is an 18-character form: six digits with a
     * nonzero lead, a four-digit year beginning 18, 19, 2x or 3x, month 01–12, a day, three
     * digits, and a final digit or X/x. The second is a 15-digit form with a two-digit year.
     */
    private Pattern idPattern = Pattern.compile(
        "([1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx])"
            + "|([1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3})");

    /**
     * Holds the same two alternatives, each anchored with ^ and $, so parse accepts only a whole
     * string that matches, not a number embedded in text.
     */
    private Pattern idValidPattern = Pattern.compile(
        "^([1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx])$|"
            + "^([1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3})$");

    private Map<String, String> areaMap;

    /**
     * Any exception while opening or reading the resource is caught and logged as a warning, and
     * areaMap is then left unset.
     */
    public IdProcessor() {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(
                SpecialCharProcessor.class.getClassLoader().getResourceAsStream(
                    "IdNumToArea.dict")));
            areaMap = loadDict(in);
            in.close();
        } catch (Exception ex) {
            LOGGER.warn("Failed to load in dictionary of areas for ID number: " + ex.getMessage());
        }
    }

    private List<JSONObject> scan(String text, int offset) {
        List<JSONObject> matched = Lists.newArrayList();
        for (IndexTuple tuple : find(text, idPattern, true, offset)) {
            JSONObject item = new JSONObject();
            item.put("start", tuple.getStart());
            item.put("end", tuple.getEnd());
            item.put("text", text.substring(tuple.getStart(), tuple.getEnd()));
            matched.add(item);
        }
        return matched;
    }

    public List<JSONObject> detect(String text) {
        return scan(text, 0);
    }

    public List<JSONObject> detect(List<CharTerm> terms) {
        StringBuilder sb = new StringBuilder();
        List<JSONObject> matched = Lists.newArrayList();
        int next = 0;
        for (int i = 0; i < terms.size(); i++) {
            CharTerm term = terms.get(i);
            if (term.getIndex() < 0 && term.getPseudoIndex() >= 0) {
                // skip terms without an original index
                continue;
            }
            if (sb.length() == 0) {
                next = term.getIndex();
            }
            sb.append(term.getName());
            if (term.getPseudoIndex() > 0 || i == terms.size() - 1) {
                matched.addAll(scan(sb.toString(), next));
                sb.setLength(0);
            }
        }
        return matched;
    }

    /**
     * Returns an empty JSONObject when id does not fully match idValidPattern. Otherwise the first
     * six characters are looked up in areaMap, and the value is split on commas into Province,
     * City and County. Parts that are missing are omitted, and any parts beyond three are ignored.
     */
    public JSONObject parse(String id) {
        JSONObject parsedResult = new JSONObject();
        Matcher matcher = idValidPattern.matcher(id);
        if (!matcher.find()) {
            return parsedResult;
        }
        String areaCode = id.substring(0, 6);
        if (areaMap != null && areaMap.containsKey(areaCode)) {
            String[] areas = StringUtils.split(areaMap.get(areaCode), ',');
            if (areas.length > 0) {
                parsedResult.put("Province", areas[0]);
            }
            if (areas.length > 1) {
                parsedResult.put("City", areas[1]);
            }
            if (areas.length > 2) {
                parsedResult.put("County", areas[2]);
            }
        }
        String birthday = null;
        Integer gender = null;
        // For 18 characters, characters 6–13 give the birthday, so "19900307" there becomes
        // "1990-03-07", and the digit at index 16 gives the gender. For any other length, the year
        // is "19" plus characters 7–8, the month is characters 9–10, the day is characters 11–12,
        // and the gender digit is at index 14.
        if (id.length() == 18) {
            birthday = String.format("%s-%s-%s", id.substring(6, 10), id.substring(10, 12),
                id.substring(12, 14));
            gender = Integer.valueOf(id.substring(16, 17));
        } else {
            birthday = String.format("19%s-%s-%s", id.substring(7, 9), id.substring(9, 11),
                id.substring(11, 13));
            gender = Integer.valueOf(id.substring(14, 15));
        }
        parsedResult.put("Birthday", birthday);
        // An even digit maps to "女" and an odd one to "男". For example, 3 gives "男".
        if (gender % 2 == 0) {
            parsedResult.put("Gender", "女");
        } else {
            parsedResult.put("Gender", "男");
        }
        return parsedResult;
    }

    public String process(String input, String replacement, List<String> infos) {
        return replace(input, idPattern, replacement, true, infos);
    }

    public List<CharTerm> process(List<CharTerm> terms, String replacement,
                                              List<String> infos) {
        return replace(terms, idPattern, replacement, true, infos);
    }

    public List<TextTerm> process(String input, List<TextTerm> terms,
                                              String replacement, ProcessTrace[] trace) {
        // Always produces a PLACEHOLDER term of EntityType.ID, even for an empty replacement;
        // HtmlProcessor switches to TEXT in that case.
        return this.replace(input, terms, idPattern, replacement, true,
            TermType.PLACEHOLDER, EntityType.ID, trace);
    }
}
