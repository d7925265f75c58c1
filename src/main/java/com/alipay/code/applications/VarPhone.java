/*
 * Finds cellphone numbers in free text and scores how disguised each one is. detect runs the text
 * through a fixed, shared chain of preprocessing nodes in CODE mode with per-character traces.
 * filter then keeps only terms tagged as cellphones and builds one JSON object per hit, holding
 * its offsets, term name, raw text, variant names and a confidence from 5 down to 1. The
 * confidence rules read the raw substring and the trace flags that mark which original characters
 * the chain deleted.
 */
package com.alipay.code.applications;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.CodeXPreprocessFlow;
import com.alipay.code.flow.PreprocessFactory;
import com.alipay.code.flow.PreprocessNode;
import com.alipay.code.flow.enums.PreprocessMode;
import com.alipay.code.utils.CharUtils;
import com.alipay.code.utils.text.EntityType;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.text.VarType;
import com.alipay.code.utils.trace.ProcessTrace;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * 支持手机号检测的正则化
 */
public class VarPhone {
    /**
     * Built once when the class loads and reused by every detect call.
     */
    private static List<PreprocessNode> preprocessNodeList = createNodes();

    /**
     * Order matters: ProcessPhone runs first on the raw text, again after the full-width,
     * Chinese-numeral and number rules have normalized digits, and a third time after spacing-text
     * and char-type handling as a final pass. Each of these runs is a separate node with the same
     * CODE placeholder.
     */
    private static List<PreprocessNode> createNodes() {
        List<PreprocessNode> preprocessNodes = Lists.newArrayList();
        // Passes a length of 3000 to Truncate before any other rule runs.
        PreprocessNode truncateNode = PreprocessFactory.createPreprocess("Truncate",
            JSON.parseObject("{\"length\":\"3000\"}"));
        PreprocessNode processPhoneNode = PreprocessFactory.createPreprocess("ProcessPhone",
            JSON.parseObject("{\"placeholder\":\"CODE\"}"));
        PreprocessNode processHalfAngleNode = PreprocessFactory.createPreprocess("ProcessFullAngle",
            JSON.parseObject("{}"));
        PreprocessNode processSpecialCharNode = PreprocessFactory.createPreprocess("ProcessSpecialChar",
            JSON.parseObject("{}"));
        PreprocessNode processUppercaseNode = PreprocessFactory.createPreprocess("ProcessUppercase",
            JSON.parseObject("{}"));
        PreprocessNode processTradCharNode = PreprocessFactory.createPreprocess("ProcessTradChar",
            JSON.parseObject("{}"));
        PreprocessNode processHTMLNode = PreprocessFactory.createPreprocess("ProcessHTML",
            JSON.parseObject("{}"));
        PreprocessNode processURLNode = PreprocessFactory.createPreprocess("ProcessURL",
            JSON.parseObject("{}"));
        PreprocessNode processEmojiNode = PreprocessFactory.createPreprocess("ProcessEmoji",
            JSON.parseObject("{\"to_text\":\"true\",\"with_mark\":\"false\"}"));
        PreprocessNode processWhitespaceNode = PreprocessFactory.createPreprocess("ProcessWhitespace",
            JSON.parseObject("{}"));
        PreprocessNode processChineseNumNode = PreprocessFactory.createPreprocess("ProcessChineseNum",
            JSON.parseObject("{}"));
        PreprocessNode processNumVarNode = PreprocessFactory.createPreprocess("ProcessNumVar",
            JSON.parseObject("{}"));
        PreprocessNode processPhoneLaterNode = PreprocessFactory.createPreprocess("ProcessPhone",
            JSON.parseObject("{\"placeholder\":\"CODE\"}"));
        PreprocessNode processNumInferNode = PreprocessFactory.createPreprocess("ProcessNumInfer",
            JSON.parseObject("{}"));
        PreprocessNode processSpacingTextNode = PreprocessFactory.createPreprocess("ProcessSpacingText",
            JSON.parseObject("{\"type_code\":\"1\"}"));
        PreprocessNode processCharTypeNode = PreprocessFactory.createPreprocess("ProcessCharType",
            JSON.parseObject("{\"type_code\":\"0,2,3,4,5,5,6,7,8\"}"));
        PreprocessNode processPhoneFinalNode = PreprocessFactory.createPreprocess("ProcessPhone",
            JSON.parseObject("{\"placeholder\":\"CODE\"}"));

        preprocessNodes.add(truncateNode);              //限制正则化的长度
        preprocessNodes.add(processPhoneNode);          //电话相关规则
        preprocessNodes.add(processHalfAngleNode);      //全角转半角
        preprocessNodes.add(processHalfAngleNode);      //全角转半角
        preprocessNodes.add(processSpecialCharNode);    //特殊符号处理
        preprocessNodes.add(processUppercaseNode);      //大小写处理
        preprocessNodes.add(processTradCharNode);       //繁体字转简体字
        preprocessNodes.add(processHTMLNode);           //HTML处理
        preprocessNodes.add(processURLNode);            //URL处理
        preprocessNodes.add(processEmojiNode);          //EMOJI处理
        preprocessNodes.add(processWhitespaceNode);     //空白处理
        preprocessNodes.add(processChineseNumNode);     //中文数字处理
        preprocessNodes.add(processNumVarNode);         //数字相关规则
        preprocessNodes.add(processPhoneLaterNode);     //电话相关规则，再次处理
        preprocessNodes.add(processNumInferNode);       //数字推断
        preprocessNodes.add(processSpacingTextNode);    //拆字处理
        preprocessNodes.add(processCharTypeNode);       //字符类型处理
        preprocessNodes.add(processPhoneFinalNode);     //电话相关规则，放在最后兜底
        return preprocessNodes;
    }


    /**
     * A deleted character whose char-type code, as a string, occurs in this string marks a long
     * term as a spacing-text variant with confidence 2.
     */
    private static final String CHAR_CODES = "34568";                           //变异词字符编码
    /**
     * Matches an 11-digit run alone, or one preceded by 86 or +86 and one optional space or
     * hyphen. Text with separators inside the 11 digits does not match.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^(\\+?86[ -]?)?(\\d{3})(\\d{4})(\\d{4})$");

    /**
     * Term offsets index both originalContent and traces, so they must lie within the original
     * text. Terms of any other entity type are dropped.
     */
    private static List<JSONObject> filter(List<TextTerm> terms, final String originalContent,
                                           final ProcessTrace[] traces) {
        List<JSONObject> outputTerms = Lists.newArrayList();
        for (TextTerm term : terms) {
            if (term.getEntityType() != EntityType.CELLPHONE) {
                continue;
            }
            JSONObject item = new JSONObject();
            item.put("start", term.getStart());
            item.put("end", term.getEnd());
            item.put("phone", term.getName());
            // Takes the raw original substring, so the confidence rules below see the characters
            // as typed, not their normalized form.
            item.put("text", originalContent.substring(term.getStart(), term.getEnd()));
            List<String> variants = Lists.newArrayList();
            // Collects distinct non-NORMAL variant names in first-seen order.
            for (VarType varType : term.getVarTypes()) {//获取变异词
                if (varType == VarType.NORMAL) {
                    continue;
                }
                if (!variants.contains(varType.getName())) {
                    variants.add(varType.getName());
                }
            }
            // The pattern is anchored, so find only succeeds when the whole raw text is a plain
            // number with an optional 86 prefix. Such hits get top confidence and skip every check
            // below.
            if (PHONE_PATTERN.matcher(item.getString("text")).find()) {
                item.put("confidence", 5);
                item.put("variants", StringUtils.join(variants, ","));
                outputTerms.add(item);
                continue;
            }

            // The first surviving, not deleted, Chinese character in the span adds the 中文数字
            // variant and stops the scan.
            for (int i = term.getStart(); i < term.getEnd(); i++) {
                final char ch = originalContent.charAt(i);
                if (traces[i].del) {
                    continue;
                }
                if (CharUtils.isChinese(ch)) {
                    variants.add("中文数字");
                    break;
                }
            }

            // Spans of at most 11 characters that failed the pattern start at 5 and drop to 4 if
            // the term has any non-NORMAL var type. For example, an 11-character span carrying one
            // non-NORMAL var type scores 4.
            if (term.getEnd() - term.getStart() <= 11) {//常规手机号代码统计
                item.put("confidence", 5);
                for (VarType varType : term.getVarTypes()) {
                    if (varType == VarType.NORMAL) {
                        continue;
                    }
                    item.put("confidence", 4);
                }
                item.put("variants", StringUtils.join(variants, ","));
                outputTerms.add(item);
            } else if (variants.contains(VarType.SPACING_TEXT.getName())) {//拆字代码统计
                item.put("confidence", 3);
                item.put("variants", StringUtils.join(variants, ","));
                outputTerms.add(item);
            } else {
                // Otherwise only the deleted characters decide the score.
                boolean charTypeMatch = false;
                int delCount = 0, logoCount = 0;
                for (int i = term.getStart(); i < term.getEnd(); i++) {
                    final char ch = originalContent.charAt(i);
                    if (!traces[i].del) { //只统计被删除的字符
                        continue;
                    }
                    // The first deleted char whose type code is listed in CHAR_CODES gives
                    // confidence 2, appends the spacing-text variant and emits the item at once.
                    if (CHAR_CODES.contains(String.valueOf(CharUtils.charType(ch).getCode()))) {
                        item.put("confidence", 2);
                        variants.add(VarType.SPACING_TEXT.getName());
                        item.put("variants", StringUtils.join(variants, ","));
                        outputTerms.add(item);
                        charTypeMatch = true;
                        break;
                    }
                    // Hyphens and spaces are counted as plain separators.
                    if (ch == '-' || ch == ' ') {
                        ++logoCount;
                    }
                    ++delCount;
                }
                // When no such char is found, any deletion adds the spacing-text variant. If every
                // deleted char was a hyphen or space, including the case where none was deleted,
                // the score is 3; otherwise it is 1. For example, a 13-char span whose two deleted
                // chars are spaces gives delCount 2, logoCount 2 and confidence 3.
                if (!charTypeMatch) {
                    if (delCount > 0) {
                        variants.add(VarType.SPACING_TEXT.getName());
                    }
                    if (delCount == logoCount) {
                        item.put("confidence", 3);
                    } else {
                        item.put("confidence", 1);
                    }
                    item.put("variants", StringUtils.join(variants, ","));
                    outputTerms.add(item);
                }
            }
        }
        return outputTerms;
    }

    /**
     * Blank or null input returns an empty list without running the chain. CODE mode makes the
     * first executed node build the text terms and the per-character traces that filter reads.
     */
    public static List<JSONObject> detect(String content) {
        if (StringUtils.isBlank(content)) {
            return Lists.newArrayList();
        }
        CodeXPreprocessFlow process = new CodeXPreprocessFlow().setContent(content)
            .setMode(PreprocessMode.CODE)
            .withTraces()
            .execute(preprocessNodeList);
        return filter(process.getPreprocessedTextTerms(), content, process.getCtx().getTraces());
    }

}
