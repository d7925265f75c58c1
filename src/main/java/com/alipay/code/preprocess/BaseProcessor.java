/*
 * Shared base for preprocessors. It turns a string into a list of CharTerm items that carry each
 * character's position and type, and turns such a list back into a string. It loads tab-separated
 * dictionaries and one-entry-per-line vocabularies from a reader. It also finds or replaces regex
 * matches at three levels: raw strings, CharTerm lists and TextTerm lists. The list-level methods
 * build strings from runs of tokens, run the string-level find on each run, and map the hits back
 * to list positions, so each replace relies on its matching find for indices.
 */
package com.alipay.code.preprocess;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.CharType;
import com.alipay.code.utils.CharUtils;
import com.alipay.code.utils.IndexTuple;
import com.alipay.code.utils.text.EntityType;
import com.alipay.code.utils.text.TermType;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.text.TextTermUtils;
import com.alipay.code.utils.trace.ProcessTrace;
import com.alipay.code.utils.trace.TraceUtils;
import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * @description： 预处理 - 基类
 * <p>
 * 提供词表加载、文本转换（包括：字符串转为带索引的词表，词表转为字符串）、正则抽取/替换
 */
public abstract class BaseProcessor {
    /**
     * Replacement string that makes the TextTerm replace keep the combined token's own name; any
     * other non-empty string becomes the new name.
     */
    protected static final String MAGIC_PLACEHOLDER = "CODE";

    /**
     * 将字符串转为对应的字符索引、字符类型的列表
     *
     * @param msg 字符串
     * @return 词表
     */
    public List<CharTerm> stringToList(String msg) {
        List<CharTerm> termList = Lists.newArrayList();
        // Null or empty input gives an empty list instead of throwing.
        if (msg == null || msg.isEmpty()) {
            return termList;
        }

        for (int i = 0; i < msg.length(); ++i) {
            // Each character keeps its position in msg as its index, so "a1" gives indexes 0 and
            // 1; the CharTerm replace later reports these indexes as original offsets.
            CharTerm item = new CharTerm(msg.charAt(i), i);
            CharType type = CharUtils.charType(msg.charAt(i));
            item.setType(type.getCode(), type.getLabel());
            termList.add(item);
        }
        return termList;
    }

    /**
     * 将词表转化为字符串
     *
     * @param tokens 词表
     * @return 字符串
     */
    public String listToString(List<CharTerm> tokens) {
        StringBuilder sb = new StringBuilder();
        if (tokens == null || tokens.isEmpty()) {
            return sb.toString();
        }

        // Only names are joined; index, type and pseudo index are lost, so characters inserted by
        // replace come out as ordinary text.
        for (CharTerm token : tokens) {
            sb.append(token.getName());
        }
        return sb.toString();
    }

    /**
     * 加载词典
     * @param reader 文件读取者
     * @return Map{key:value}
     * @throws IOException 文件读取失败
     */
    protected Map<String, String> loadDict(BufferedReader reader) throws IOException {
        // A null reader gives an empty map.
        Map<String, String> dict = new ConcurrentHashMap<String, String>();
        if (reader == null) {
            return dict;
        }

        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            // StringUtils.split drops empty pieces, so repeated tabs collapse. Lines that do not
            // give exactly two fields, such as "k\tv\tx" or blank lines, are skipped, and a later
            // duplicate key overwrites the earlier value.
            String[] items = StringUtils.split(line, "\t");
            if (items.length == 2) {
                dict.put(items[0], items[1]);
            }
        }
        return dict;
    }

    /**
     * 加载词表
     * @param reader 文件读取者
     * @return Set{l1, l2, ...}
     * @throws IOException 文件读取失败
     */
    protected Set<String> loadVocab(BufferedReader reader) throws IOException {
        Set<String> dict = new HashSet<String>();
        if (reader == null) {
            return dict;
        }

        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            // Lines are trimmed first, so entries that differ only in surrounding whitespace
            // collapse into one.
            if (!line.isEmpty()) {
                dict.add(line);
            }
        }
        return dict;
    }

    /**
     * 字符串中查找正则
     *
     * @param msg        待匹配字符串
     * @param pattern    正则
     * @param skipDigits 是否跳过与数字相连的匹配
     * @param offset     偏移量
     * @return List{IndexTuple{start, end, text}}
     */
    public List<IndexTuple> find(String msg, Pattern pattern, Boolean skipDigits, int offset) {
        List<IndexTuple> indexList = Lists.newArrayList();
        Matcher matcher = pattern.matcher(msg);
        while (matcher.find()) {
            // With skipDigits set, a match is dropped if it starts with a digit that follows
            // another digit, or ends with a digit that another digit follows. Example: in
            // "a12345b" the pattern \d{3} first finds "123" at 1–4; '4' follows it, so it is
            // dropped, and the rest "45b" holds no further match.
            if (skipDigits) {
                int start = matcher.start();
                if (CharUtils.isNumber(msg.charAt(start))) {
                    if (start > 0 && CharUtils.isNumber(msg.charAt(start - 1))) {
                        continue;
                    }
                }
                int end = matcher.end();
                if (CharUtils.isNumber(msg.charAt(end - 1)) && end < msg.length()) {
                    if (CharUtils.isNumber(msg.charAt(end))) {
                        continue;
                    }
                }
            }
            // Start and end are shifted by offset so that callers passing a segment get positions
            // in their own coordinates, while text is cut from msg unshifted.
            indexList.add(new IndexTuple(matcher.start() + offset, matcher.end() + offset,
                    msg.substring(matcher.start(), matcher.end())));
        }
        return indexList;
    }

    /**
     * 正则替换
     *
     * @param msg         待匹配字符串
     * @param pattern     正则
     * @param replaceText 替换文本
     * @param skipDigits  是否跳过与数字相连的匹配
     * @param dropList    被丢弃的正则匹配列表（作为返回）
     */
    public String replace(String msg, Pattern pattern, String replaceText, Boolean skipDigits, List<String> dropList) {
        // Rebuilds msg by copying the gaps between matches and inserting replaceText for each
        // match; a null or empty replaceText just deletes the match. Example: "ab12cd" with \d+
        // and "#" gives "ab#cd".
        StringBuilder sb = new StringBuilder();
        int lastEnd = 0;
        for (IndexTuple item : find(msg, pattern, skipDigits, 0)) {
            sb.append(msg, lastEnd, item.getStart());
            if (replaceText != null && !replaceText.isEmpty()) {
                sb.append(replaceText);
            }
            lastEnd = item.getEnd();

            if (dropList != null) {
                // Each removed match is recorded through IndexTuple.toString, in match order.
                dropList.add(item.toString());
            }
        }
        // Copies the tail after the last match; with no matches lastEnd stays 0 and the whole msg
        // is copied.
        if (lastEnd < msg.length()) {
            sb.append(msg, lastEnd, msg.length());
        }
        return sb.toString();
    }

    /**
     * 带索引词表中查找正则
     *
     * @param tokens     待匹配词表
     * @param pattern    正则
     * @param skipDigits 是否跳过与数字相连的匹配
     * @return List{IndexTuple{start, end, text}}
     */
    public List<IndexTuple> find(List<CharTerm> tokens, Pattern pattern, Boolean skipDigits) {
        // Splits the list into segments and matches each one on its own, so no match spans a
        // segment boundary. Tokens with a negative index and a non-negative pseudo index are left
        // out of the text.
        List<IndexTuple> indexList = Lists.newArrayList();
        StringBuilder sb = new StringBuilder();
        int matchOffset = 0;
        for (int i = 0; i < tokens.size(); ++i) {
            CharTerm token = tokens.get(i);
            if (token.getIndex() < 0 && token.getPseudoIndex() >= 0) {
                continue;
            }
            if (sb.length() == 0) {
                // matchOffset is the list position of the segment's first token, and find adds it
                // to string offsets to turn them into list positions.
                matchOffset = i;
            }
            sb.append(token.getName());
            // A token with a positive pseudo index closes the segment after it is appended, and so
            // does the last token. replace sets pseudo index 1 on the token just before each
            // match.
            if (!(token.getPseudoIndex() > 0 || i == tokens.size() - 1)) {
                continue;
            }
            if (sb.length() > 0 && sb.length() > 0) {
                indexList.addAll(find(sb.toString(), pattern, skipDigits, matchOffset));
            }
            // Clearing the buffer makes the next kept token start a new segment and reset
            // matchOffset.
            sb.setLength(0);
        }
        return indexList;
    }

    /**
     * 将带索引词表中的匹配部分替换成含有占位符（或指定字符）的内存词表
     *
     * @param tokens     待匹配词表
     * @param pattern    正则
     * @param skipDigits 是否跳过与数字相连的匹配
     * @param repalceStr 替换字符串或占位符
     * @param dropList   被丢弃的正则匹配列表
     * @return 最新词表
     */
    public List<CharTerm> replace(List<CharTerm> tokens, Pattern pattern, String repalceStr, Boolean skipDigits,
                                  List<String> dropList) {
        // Builds a new list. Tokens between matches are copied through as the same CharTerm
        // objects. Each match becomes one CharTerm with index -1 per character of repalceStr, or
        // vanishes when repalceStr is blank. Example: "ab123" with \d+ and "N" gives a, b, N.
        List<CharTerm> newTokens = Lists.newArrayList();
        int lastMatchEnd = 0;
        for (IndexTuple item : find(tokens, pattern, skipDigits)) {
            newTokens.addAll(tokens.subList(lastMatchEnd, item.getStart()));
            // Marks the token before the replacement as a segment end for later finds. That token
            // is shared with the input list, so the input changes too.
            if (newTokens.size() > 0) {
                newTokens.get(newTokens.size() - 1).setPseudoIndex(1);
            }
            if (!StringUtils.isBlank(repalceStr)) {
                for (char token : repalceStr.toCharArray()) {
                    newTokens.add(new CharTerm(token, -1));
                }
            }
            if (dropList != null) {
                JSONObject oneItem = new JSONObject();
                // Drop records use the tokens' own indexes, not list positions, so they point into
                // the string the tokens were first built from; end is the last matched token's
                // index plus one.
                oneItem.put("start", tokens.get(item.getStart()).getIndex());
                oneItem.put("end", tokens.get(item.getEnd() - 1).getIndex() + 1);
                oneItem.put("text", item.getText());
                dropList.add(oneItem.toJSONString());
            }
            lastMatchEnd = item.getEnd();
        }
        // With no matches, every input token is copied.
        if (lastMatchEnd < tokens.size()) {
            newTokens.addAll(tokens.subList(lastMatchEnd, tokens.size()));
        }
        return newTokens;
    }

    /************************文本处理、特征提取**************************/

    /**
     * 子文本中查找正则
     *
     * @param tokens     待匹配词表
     * @param subMsg     带匹配字符串
     * @param pattern    正则
     * @param skipDigits 是否跳过与数字相连的匹配
     * @param startIdx   对应非删除文本的起始索引
     * @param endIdx     对应非删除文本的结束索引
     * @return List{JSONObject{start, end, text}}
     */
    public List<JSONObject> subProcess(List<TextTerm> tokens, String subMsg, Pattern pattern, Boolean skipDigits,
                                       int startIdx, int endIdx) {
        // Matches the pattern on subMsg, the text of the kept tokens between positions startIdx
        // and endIdx. TextTermUtils.reMapIndexInJSON then rewrites each hit's start and end in
        // place, and any hit it rejects is dropped. Digit adjacency is checked only after
        // remapping, against neighbouring tokens, which is why find is called with skipDigits
        // false.
        List<JSONObject> patternList = Lists.newArrayList();
        List<IndexTuple> indexList = find(subMsg, pattern, Boolean.valueOf(false), 0);

        for (IndexTuple item : indexList) {
            JSONObject oneInfo = new JSONObject();
            oneInfo.put("start", item.getStart());
            oneInfo.put("end", item.getEnd());
            oneInfo.put("text", item.getText());

            if (!TextTermUtils.reMapIndexInJSON(tokens, oneInfo, startIdx, endIdx)) {
                continue;
            }
            if (skipDigits) {
                int matchStart = oneInfo.getIntValue("start");
                int matchEnd = oneInfo.getIntValue("end");
                // A match is discarded when the token before it ends in a digit.
                if (matchStart > 0
                        && CharUtils.isNumber(tokens.get(matchStart - 1).getName().charAt(tokens.get(matchStart - 1).getName().length() - 1))) {
                    continue;
                }

                // A match is discarded when the token at matchEnd starts with a digit; this is
                // checked only while matchEnd is below the last position.
                if (matchEnd < tokens.size() - 1) {
                    if (CharUtils.isNumber(tokens.get(matchEnd).getName().charAt(0))) {
                        continue;
                    }
                }
            }
            patternList.add(oneInfo);
        }
        return patternList;
    }

    /**
     * 查找代码块
     *
     * @param tokens      待匹配词表
     * @param codePattern 正则
     * @param skipDigits  是否跳过与数字相连的匹配
     * @return List{JSONObject{start, end, text}}
     */
    public List<JSONObject> codeFind(List<TextTerm> tokens, Pattern codePattern, Boolean skipDigits) {
        // Walks the TextTerm list and buffers the names of tokens not flagged removed. The buffer
        // is flushed to subProcess at each placeholder token and at the list end, so placeholders
        // split the text and no match crosses one; startTokenIdx and the current position bound
        // each run.
        List<JSONObject> indexList = Lists.newArrayList();
        StringBuilder sb = new StringBuilder();
        int startTokenIdx = 0;
        for (int i = 0; i < tokens.size(); ++i) {
            TextTerm item = tokens.get(i);
            // Removed non-placeholder tokens are skipped, except the last one, which must still be
            // reached so the final run is flushed.
            if (item.isRemoved() && !item.isPlaceholder() && i != tokens.size() - 1) {
                continue;
            }
            if (sb.length() == 0) {
                startTokenIdx = i;
            }
            if (item.isPlaceholder()) {
                if (sb.length() > 0) {
                    indexList.addAll(subProcess(tokens, sb.toString(), codePattern, skipDigits, startTokenIdx, i));
                    sb.setLength(0);
                }
                continue;
            }
            if (!item.isRemoved()) {
                sb.append(item.getName());
            }
            // At the last token the end bound is i + 1, so that token falls inside the run.
            if (i == tokens.size() - 1 && sb.length() > 0) {
                indexList.addAll(subProcess(tokens, sb.toString(), codePattern, skipDigits, startTokenIdx, i + 1));
            }
        }
        return indexList;
    }

    /**
     * 查找代码并替换
     *
     * @param originMsg    原始消息
     * @param tokens       词表
     * @param codePattern  正则
     * @param replaceStr   替换字符串或占位符
     * @param skipDigits   是否跳过与数字相连的匹配
     * @param termType     文本匹配类型
     * @param defaultChunk 实体类型
     * @param processTrace 文本预处理追踪数据
     * @return 新词表
     */
    public List<TextTerm> replace(String originMsg, List<TextTerm> tokens, Pattern codePattern, String replaceStr,
                                  Boolean skipDigits, TermType termType, EntityType defaultChunk,
                                  ProcessTrace processTrace[]) {
        // For each match from codeFind, copies the untouched tokens before it, then appends one
        // term that TextTermUtils.combine merges from the matched range. A null or empty
        // replaceStr flags that term removed, MAGIC_PLACEHOLDER keeps its combined name, and any
        // other string renames it.
        List<TextTerm> newTokens = Lists.newArrayList();
        int lastMatchEnd = 0;
        for (JSONObject item : codeFind(tokens, codePattern, skipDigits)) {
            // Skips the copy when a match starts where the previous one ended; matches are taken
            // in the order codeFind returns them.
            if (lastMatchEnd < item.getIntValue("start")) {
                newTokens.addAll(tokens.subList(lastMatchEnd, item.getIntValue("start")));
            }
            TextTerm newToken = TextTermUtils.combine(tokens, termType, defaultChunk,
                    item.getIntValue("start"), item.getIntValue("end"));
            if (replaceStr == null || replaceStr.isEmpty()) {
                newToken.setRemovedFlag(true);
            } else if (!MAGIC_PLACEHOLDER.equals(replaceStr)) {
                newToken.setName(replaceStr);
            }
            newTokens.add(newToken);

            // The trace is updated with originMsg for each merged term.
            if (processTrace != null) {
                TraceUtils.update(newToken, processTrace, originMsg);
            }
            lastMatchEnd = item.getIntValue("end");
        }

        // Copies the tokens after the last match; with no matches, every token is kept.
        if (lastMatchEnd < tokens.size()) {
            newTokens.addAll(tokens.subList(lastMatchEnd, tokens.size()));
        }
        return newTokens;
    }

}
