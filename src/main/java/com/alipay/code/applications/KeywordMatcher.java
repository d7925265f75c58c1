package com.alipay.code.applications;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.CodeNLPModule;
import com.alipay.code.flow.CodeXPreprocessFlow;
import com.alipay.code.flow.PreprocessFactory;
import com.alipay.code.flow.PreprocessNode;
import com.alipay.code.flow.enums.PreprocessMode;
import com.alipay.code.preprocess.processors.ChineseProcessor;
import com.alipay.code.search.KeywordMatchType;
import com.alipay.code.search.KeywordSearchResult;
import com.alipay.code.search.KeywordsSearcher;
import com.alipay.code.utils.text.TextTerm;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * The keyword matching module for CodeX
 *
 */
public class KeywordMatcher {

    /**
     * The searcher that search the keyword in documents
     */
    private KeywordsSearcher searcher;

    /**
     * The preprocessing flow
     */
    private List<PreprocessNode> preprocessNodeList;

    /**
     * The tool to filter out keywords that does not have Chinese
     */
    private ChineseProcessor onlyChinese;

    /**
     * Constructor
     */
    public KeywordMatcher() {
        // The node list is built once here and reused by every search.
        preprocessNodeList = createNodes();
        onlyChinese = CodeNLPModule.getInjector().getInstance(ChineseProcessor.class);
    }

    /**
     * Each node gets an empty JSON config. The list is passed as is to the flow in overwrite.
     */
    private List<PreprocessNode> createNodes() {
        List<PreprocessNode> nodes = Lists.newArrayList();
        PreprocessNode l_node0 = PreprocessFactory.createPreprocess("ProcessFullAngle", JSON.parseObject("{}"));
        PreprocessNode l_node1 = PreprocessFactory.createPreprocess("ProcessSpecialChar", JSON.parseObject("{}"));
        PreprocessNode l_node2 = PreprocessFactory.createPreprocess("ProcessUppercase", JSON.parseObject("{}"));
        PreprocessNode l_node3 = PreprocessFactory.createPreprocess("ProcessTradChar", JSON.parseObject("{}"));
        PreprocessNode l_node4 = PreprocessFactory.createPreprocess("ProcessHTML", JSON.parseObject("{}"));
        PreprocessNode l_node5 = PreprocessFactory.createPreprocess("ProcessURL", JSON.parseObject("{}"));
        PreprocessNode l_node6 = PreprocessFactory.createPreprocess("ProcessWhitespace", JSON.parseObject("{}"));
        PreprocessNode l_node7 = PreprocessFactory.createPreprocess("ProcessChineseNum", JSON.parseObject("{}"));
        PreprocessNode l_node8 = PreprocessFactory.createPreprocess("ProcessNumVar", JSON.parseObject("{}"));
        PreprocessNode l_node9 = PreprocessFactory.createPreprocess("ProcessSplitChar", JSON.parseObject("{}"));

        nodes.add(l_node0);
        nodes.add(l_node1);
        nodes.add(l_node2);
        nodes.add(l_node2);
        nodes.add(l_node3);
        nodes.add(l_node4);
        nodes.add(l_node5);
        nodes.add(l_node6);
        nodes.add(l_node7);
        nodes.add(l_node8);
        nodes.add(l_node9);

        return nodes;
    }

    /**
     * Initialize using a list of keywords
     *
     * @param p_keywords    keywords
     */
    public void init(String... p_keywords) {
            // Every init replaces the searcher and its whole index. Calling search before any init
            // finds a null searcher.
            searcher = new KeywordsSearcher();
            searcher.buildIndex(Lists.newArrayList(p_keywords));
    }

    /**
     * Initialize using a list of keywords with specified node indices
     *
     * @param p_keywords    keywords
     * @param nodeIndices   the node indices that will be matched
     */
    public void init(List<String> p_keywords, int... nodeIndices) {
            searcher = new KeywordsSearcher();
            searcher.buildIndex(p_keywords, nodeIndices);
    }

    /**
     * Overwrite the text by processing it with preprocessing rules.
     *
     * @param input         the text
     * @return              the resulted TextTerms
     */
    private List<TextTerm> overwrite(final String input) {
        return new CodeXPreprocessFlow().setContent(input).setMode(PreprocessMode.CODE).withTraces()
                .execute(preprocessNodeList).getPreprocessedTextTerms();
    }

    /**
     * Filter out results contained in the previously kept one; results whose span is one longer
     * than the matched word are only kept for exact matching.
     *
     * @param results the matching results
     */
    private List<KeywordSearchResult> filter(final List<KeywordSearchResult> results) {
        List<KeywordSearchResult> filtered = Lists.newArrayList();
        // This sorts the caller's list in place. The sort order matters because a result is kept
        // only when its span reaches outside the last recorded span [s, e]. For example, after
        // [2,6] is recorded, [3,5] is skipped but [3,8] is kept.
        Collections.sort(results);
        int s = 0;

        int e = 0;
        for (final KeywordSearchResult result : results) {
            int start = result.getPosStart();
            int end = result.getPosEnd();
            if (start < s || end > e) {
                // A span one longer than the word counts as loose. For example, a 3-character word
                // spanning start 2 to end 6 is kept only when one of its match types is EXACT.
                if (end - start != result.getMatchedWord().length() + 1) {
                    filtered.add(result);
                } else {
                    for (KeywordMatchType type : result.getMatchType()) {
                        if (type == KeywordMatchType.EXACT) {
                            filtered.add(result);
                            break;
                        }
                    }
                }
                // The span is recorded even if the rule above dropped the result. Later results
                // inside it are then skipped too.
                s = start;
                e = end;
            }
        }
        return filtered;
    }

    /**
     * Convert a keyword search result to JSON
     *
     * @param result the search result
     * @return the keyword and its match types
     */
    private JSONObject convert(KeywordSearchResult result) {
        JSONObject keywordJO = new JSONObject();
        keywordJO.put("keyword", result.getMatchedWord());
        List<String> matchTypes = Lists.newArrayList();
        for (KeywordMatchType type : result.getMatchType()) {
            matchTypes.add(type.getDesc());
        }
        // The descriptions are joined with commas, so two types give "a,b".
        keywordJO.put("type", StringUtils.join(matchTypes,","));
        return keywordJO;
    }

    /**
     * Convert keyword search results to JSON
     *
     * @param p_results        original search results
     * @return       converted JSON objects
     */
    private List<JSONObject> toJSON(final List<KeywordSearchResult> p_results) {
        List<JSONObject> jsonObjects = Lists.newArrayList();
        int s = 0;
        int e = 0;
        // Filtered results arrive sorted, so results sharing one span are consecutive. They merge
        // into the last group; a different span starts a new group.
        for (final KeywordSearchResult result : filter(p_results)) {
            int start = result.getPosStart();
            int end = result.getPosEnd();
            if (s == start && e == end) {
                boolean flag = false;
                // Because s and e track the previous result, the group for this span is always the
                // last object added.
                JSONArray keywordsJA = jsonObjects.get(jsonObjects.size() - 1).getJSONArray("keywords");
                for (Object o : keywordsJA) {
                    JSONObject item = (JSONObject)o;
                    // The same keyword found by several of the search passes is listed once per
                    // span.
                    if (item.getString("keyword").equals(result.getMatchedWord())) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    keywordsJA.add(convert(result));
                }
            } else {
                JSONObject itemJO = new JSONObject();
                itemJO.put("start", start);
                itemJO.put("end", end);
                JSONArray keywordsJA = new JSONArray();
                keywordsJA.add(convert(result));
                itemJO.put("keywords", keywordsJA);
                jsonObjects.add(itemJO);
            }
            s = start;
            e = end;
        }
        return jsonObjects;
    }

    /**
     * Using the searcher to find the position of keywords in the input text.
     *
     * @param text    the text to be processed
     * @return the JSON objects
     */
    public List<JSONObject> search(final String text) {
        // Blank input returns an empty list without touching the searcher.
        if (StringUtils.isBlank(text)) {
            return Lists.newArrayList();
        }
        // The searcher runs over three forms of the text: raw, rewritten by the node list, and the
        // rewritten terms reduced by "OnlyChinese". Overlapping hits from these passes are merged
        // by toJSON.
        List<KeywordSearchResult> results = searcher.search(text, "0,1");
        List<TextTerm> rewrittenTerms = overwrite(text);
        List<KeywordSearchResult> moreResults = searcher.search(rewrittenTerms, "0,1");
        results.addAll(moreResults);
        List<TextTerm> onlyChineseTerms = this.onlyChinese.process("OnlyChinese",
            rewrittenTerms, false, null);
        List<KeywordSearchResult> moreResults2 = searcher.search(onlyChineseTerms, "0,1");
        results.addAll(moreResults2);
        return toJSON(results);
    }

}
