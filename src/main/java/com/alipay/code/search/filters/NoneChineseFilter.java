/*
 * Drops keyword hits that sit inside a run of letters or digits, so a keyword embedded in a Latin
 * word or a number is not reported. For each hit it checks both edges, unless an edge is the text
 * boundary or touches another still-kept hit. The TextTerm overload maps positions into the joined
 * term names with remapResult, runs the string check there, and maps the survivors back.
 */
package com.alipay.code.search.filters;

import com.alipay.code.search.KeywordSearchResult;
import com.alipay.code.utils.CharUtils;
import com.alipay.code.utils.text.TextTerm;
import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 检查匹配字词的前一个字 和后一个字, 如果属于 字母, 数字 或部分 标点, 则过滤掉.
 */
public class NoneChineseFilter extends KeywordFilter{

    @Override
    public List<KeywordSearchResult> process(String text, List<KeywordSearchResult> results) {
        // 查检匹配的字词, 如果前一个或后一个字符是字母, 数字 或部分 标点, 则需过滤这个匹配结果

        List<KeywordSearchResult> res = Lists.newArrayList();

        // These lists hold the edges of hits not yet rejected. A rejected hit's edges are removed,
        // so later hits no longer treat them as adjacent.
        List<Integer> start = Lists.newArrayList();
        List<Integer> end = Lists.newArrayList();

        // 先遍历一遍, 拿到结果中的所有匹配结果的 开始位置和结束位置
        for (KeywordSearchResult result : results) {
            start.add(result.getPosStart());
            end.add(result.getPosEnd());
        }

        for (int i=0; i<results.size(); ++i) {
            KeywordSearchResult result = results.get(i);

            int posStart = result.getPosStart();
            int posEnd = result.getPosEnd();

            // 不在文本开头, 且开始点不是其他匹配结果的结束点时, 检查左边界
            if (posStart != 0 && !end.contains(posStart)) {
                // charAt(posStart) is the hit's own first character. Only when it is a letter or
                // digit is the preceding character tested for a letter, digit or English
                // punctuation.
                char before = text.charAt(posStart);

                //如果是字母、数字、英文标点符号
                if (CharUtils.isLetter(before) || CharUtils.isNumber(before)) {
                    before = text.charAt(posStart - 1);
                    if (CharUtils.isLetter(before) || CharUtils.isNumber(before) || CharUtils.isEnglishPunc(before)) {
                        // The casts make remove drop one equal value rather than the element at
                        // that index.
                        start.remove((Integer)result.getPosStart());
                        end.remove((Integer)result.getPosEnd());

                        continue;
                    }
                }
            }

            // 不在文本最后, 且结束点不是其他匹配结果的开始点时, 检查右边界
            if (posEnd != text.length() && !start.contains(posEnd)) {
                // charAt(posEnd - 1) is the hit's last character. Only when it is a letter or
                // digit is the following character, at posEnd, tested.
                char after = text.charAt(posEnd-1);

                //如果是字母、数字、英文标点符号
                if (CharUtils.isLetter(after) || CharUtils.isNumber(after)) {
                    after = text.charAt(posEnd);
                    if (CharUtils.isLetter(after) || CharUtils.isNumber(after) || CharUtils.isEnglishPunc(after)) {
                        start.remove((Integer)result.getPosStart());
                        end.remove((Integer)result.getPosEnd());

                        continue;
                    }
                }
            }

            // 没有什么问题,当然是不需要过滤
            res.add(result);
        }

        return res;
    }
    // terms 和text的区别只是交了个Segment:
    // ["我是一个码农"] -> ("我","是","一个","码农")
    @Override
    public List<KeywordSearchResult> process(List<TextTerm> textTerms, List<KeywordSearchResult> results) {
        if (results.size() == 0) return results;
        StringBuilder builder = new StringBuilder();

        Map<Integer, Integer> mapping = new HashMap<Integer, Integer>();
        // Positions now index the joined names, and mapping remembers the originals of any that
        // changed.
        List<KeywordSearchResult> words = remapResult(textTerms, results, mapping);

        for (TextTerm term : textTerms){
            builder.append(term.getName());
        }
        // 注意下面调用的是通用的 process
        List<KeywordSearchResult> res = process(builder.toString(), words);
        // 将位置映射回原始位置
        for(KeywordSearchResult result: res){
            // Positions absent from mapping were equal in both coordinate systems, so they are
            // left as they are.
            int start = result.getPosStart();
            if (mapping.containsKey(start)) {
                result.setPosStart(mapping.get(start));
            }
            int end = result.getPosEnd();
            if (mapping.containsKey(end)){
                result.setPosEnd(mapping.get(end));
            }
        }

        return res;
    }

}
