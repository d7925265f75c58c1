/*
 * Detects runs of ASCII letters that can be split completely into syllables from the
 * "Jyutping.vocab" resource. The constructor loads that resource line by line, with each line
 * trimmed, into vocab; a load failure is logged as a warning. Each run is split by greedy longest
 * match, and each syllable is reported as its own JSON item. Only detection on plain strings is
 * offered.
 */
package com.alipay.code.preprocess.processors;

import com.alibaba.common.logging.Logger;
import com.alibaba.common.logging.LoggerFactory;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.preprocess.BaseProcessor;
import com.alipay.code.utils.CharUtils;
import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class JyutpingProcessor extends BaseProcessor {

    private static final Logger LOGGER = LoggerFactory.getLogger(JyutpingProcessor.class);

    private Pattern letterPatten = Pattern.compile("([a-zA-Z]+)");

    private Set<String> vocab;

    public JyutpingProcessor() {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    PinyinProcessor.class.getClassLoader().getResourceAsStream(
                            "Jyutping.vocab")));
            vocab = new HashSet<>();
            String line;
            while ((line = in.readLine()) != null) {
                vocab.add(line.trim());
            }
            in.close();
        } catch (Exception ex) {
            LOGGER.warn("Failed to load in dictionary of Jyutping: " + ex.getMessage());
        }
    }

    private List<JSONObject> scan(String text, int offset) {
        List<JSONObject> matched = Lists.newArrayList();
        // The text is lowercased before matching, so vocab lookups ignore case. The reported text
        // is the lowercase segment, not the original casing.
        String lowercaseText = text.toLowerCase();
        Matcher matcher = letterPatten.matcher(lowercaseText);
        while (matcher.find()) {
            // skip letter runs next to English punctuation
            if (matcher.start() > 0 && CharUtils.isEnglishPunc(lowercaseText.charAt(matcher.start() - 1))
                    || (matcher.end() < lowercaseText.length() && CharUtils.isEnglishPunc(lowercaseText.charAt(matcher.end())))) {
                continue;
            }
            int wordLength = matcher.end() - matcher.start();
            List<String> segments = Lists.newArrayList();
            // Greedy longest match: from position i it tries lengths min(remaining, 6) down to 1
            // and takes the first that is in vocab, then moves i past it. If vocab holds "nei" and
            // "hou", the run "neihou" splits into "nei" and "hou".
            for (int i = matcher.start(); i < matcher.end(); i++) {
                for (int j = Math.min(matcher.end() - i, 6); j > 0; j--) {
                    String seg = lowercaseText.substring(i, i + j);
                    if (vocab.contains(seg)) {
                        segments.add(seg);
                        i += j - 1;
                        j -= 1;
                        break;
                    }
                }
                // This stops the run only when nothing matches at its first position. A miss
                // further on just skips one letter, and the length check below catches it.
                if (segments.size() == 0) {
                    break;
                }
            }

            // The joined segments must cover every letter of the run. Otherwise, as with "neixhou"
            // where "x" matches nothing, the whole run is dropped.
            if (segments.size() == 0 || StringUtils.join(segments, "").length() != wordLength) {
                continue;
            }

            // Items are laid out back to back from the start of the run, with the offset added to
            // each. For "neihou" at offset 0 this gives 0–3 and 3–6.
            int pos = matcher.start();
            for (String segment : segments) {
                JSONObject item = new JSONObject();
                item.put("start", pos + offset);
                item.put("end", pos + segment.length() + offset);
                item.put("text", segment);
                item.put("target", segment.toLowerCase());
                pos += segment.length();
                matched.add(item);
            }
        }
        return matched;
    }

    public List<JSONObject> detect(String text) {
        return scan(text, 0);
    }
}
