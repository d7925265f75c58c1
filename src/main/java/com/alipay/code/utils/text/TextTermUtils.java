/*
 * Converts between strings and lists of one-character TextTerms, merges a run of terms into one,
 * maps character offsets in rebuilt text back to term indexes, and serializes terms to JSON. A
 * typical path: stringToTerms splits the input, later steps mark terms removed or combine them,
 * termsToString rebuilds the text from kept terms, and reMapIndexInJSON turns offsets found in
 * that text into term indexes inside a window. Removed terms keep their place in the list, so each
 * method either skips them or groups them.
 */
package com.alipay.code.utils.text;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.utils.CharType;
import com.alipay.code.utils.CharUtils;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TextTermUtils {
    /**
     * Null, empty or whitespace-only input gives an empty list, so a string of spaces yields no
     * terms. Otherwise each char becomes one term spanning [i, i+1), and a surrogate pair becomes
     * two terms.
     */
    public static List<TextTerm> stringToTerms(String origStr) {
        List<TextTerm> terms = Lists.newArrayList();
        if (StringUtils.isBlank(origStr)) {
            return terms;
        }else{
            for(int i = 0; i< origStr.length(); i++) {
                TextTerm term = new TextTerm(String.valueOf(origStr.charAt(i)));
                term.setStart(i);
                term.setEnd(i+1);
                term.setCharTypes(Lists.newArrayList(CharUtils.charType(origStr.charAt(i))));
                term.setCharIndexes(Lists.newArrayList(i));
                terms.add(term);
            }
        }
        return terms;
    }

    public static String termsToString(List<TextTerm> terms){
        StringBuilder sb = new StringBuilder();
        if(terms == null || terms.size() == 0){
            return sb.toString();
        }else{
            for(TextTerm term : terms){
                if(!term.isRemoved()){
                    sb.append(term.getName());
                }
            }
        }
        return sb.toString();
    }

    /**
     * start and end are list indexes, while the result's span comes from the first and last terms'
     * own start and end. A single term is copied whole, even if it is removed. With several terms,
     * name and charIndexes take only kept terms, but charTypes and varTypes take every term, so
     * those lists can outgrow the name. Example: a, b (removed), c over [0,3) gives name "ac",
     * charIndexes [0,2], three char types and span 0-3.
     */
    public static TextTerm combine(List<TextTerm> terms, TermType termType, EntityType entityType, int start, int end){
        if(end - start == 1){
            TextTerm term = terms.get(start).copy();
            term.setTermType(termType);
            term.setEntityType(entityType);
            return term;
        }else{
            List<CharType> allCharTypes = Lists.newArrayList();
            List<VarType> allVarTypes = Lists.newArrayList();
            List<Integer> charIndexes = Lists.newArrayList();
            StringBuilder name = new StringBuilder();
            for (int j = start; j < end; ++j) {
                if(!terms.get(j).isRemoved()){
                    name.append(terms.get(j).getName());
                    charIndexes.addAll(terms.get(j).getCharIndexes());
                }
                allCharTypes.addAll(terms.get(j).getCharTypes());
                allVarTypes.addAll(terms.get(j).getVarTypes());
            }
            TextTerm com = new TextTerm(name.toString());
            com.setStart(terms.get(start).getStart());
            com.setEnd(terms.get(end - 1).getEnd());
            com.setCharTypes(allCharTypes);
            com.setVarTypes(allVarTypes);
            com.setCharIndexes(charIndexes);
            com.setTermType(termType);
            com.setEntityType(entityType);
            return com;
        }
    }

    //返回字符串对应charIndex在(left,right)区间的修订起始index
    public static int reMapStartIndex(List<TextTerm> terms, int left, int right, int charIndex){
        // Sums the name lengths of kept terms from left. When the sum equals charIndex, it returns
        // the index of the next kept term, or right if none is left. If no term boundary matches,
        // it returns left, which callers treat as failure when charIndex > 0. Example with left 2:
        // "ab" at 2, "c" at 3, removed at 4, "d" at 5; charIndex 2 gives 3, and charIndex 3 skips
        // 4 and gives 5.
        if(charIndex == 0){
            return left;
        }
        int l = left;
        int nameOffset = 0;
        while(l < right){
            if(!terms.get(l).isRemoved()){
                nameOffset += terms.get(l).getName().length();
            }
            if(nameOffset == charIndex){
                l++;
                while(l < right){
                    if(!terms.get(l).isRemoved()){
                        return l;
                    }else{
                        l++;
                    }
                }
                return l;
            }else{
                l++;
            }
        }
        return left;
    }

    //返回字符串对应charIndex在(left,right)区间的修订截止index
    public static int reMapEndIndex(List<TextTerm> terms, int left, int right, int charIndex){
        // Uses the same walk, but returns the index just past the term whose end reaches
        // charIndex, which gives an exclusive end. With the example above, charIndex 3 gives 4 and
        // charIndex 4 gives 6.
        if(charIndex == 0){
            return left;
        }
        int l = left;
        int nameOffset = 0;
        while(l < right){
            if(!terms.get(l).isRemoved()){
                nameOffset += terms.get(l).getName().length();
            }
            if(nameOffset == charIndex){
                return l + 1;
            }else{
                l++;
            }
        }
        return left;
    }

    /**
     * Rewrites the "start" and "end" of info in place, turning character offsets into term
     * indexes. Missing keys are read as 0. It returns false when either offset is non-zero yet
     * maps to left, because the offset falls inside a term. If only end fails, start has already
     * been rewritten while end keeps its old offset.
     */
    public static boolean reMapIndexInJSON(List<TextTerm> terms, JSONObject info, int left, int right) {
        int start = info.getIntValue("start");
        int newstart = reMapStartIndex(terms, left, right, start);
        if (start > 0 && newstart == left)
          return false;
        info.put("start", newstart);
        //map end
        int end = info.getIntValue("end");
        int newend = reMapEndIndex(terms, left, right, end);
        if (end > 0 && newend == left)
          return false;
        info.put("end", newend);
        return true;
    }

    /**
     * Writes one object per kept term and one per run of consecutive removed terms, so there can
     * be fewer objects than terms. Example: a, b (removed), c (removed), d gives three objects,
     * the middle one named "bc" and spanning b's start to c's end. Every term needs non-null
     * charTypes and varTypes.
     */
    public static List<JSONObject> toJSON(List<TextTerm> terms) {
        StringBuilder sb = new StringBuilder();
        List<JSONObject> results = Lists.newArrayList();
        for (int idx = 0; idx < terms.size(); ++idx) {
            JSONObject r = new JSONObject();
            List<Object> charTypeCodes = Lists.newArrayList();
            List<String> varTypeNames = Lists.newArrayList();
            if (!terms.get(idx).isRemoved()) {
                r.put("start", terms.get(idx).getStart());
                r.put("end", terms.get(idx).getEnd());
                r.put("name", terms.get(idx).getName());
                for (CharType charType : terms.get(idx).getCharTypes()) {
                    charTypeCodes.add(charType.getLabel());
                }
                r.put("char_types", StringUtils.join(charTypeCodes, ","));
                for (VarType varType : terms.get(idx).getVarTypes()) {
                    varTypeNames.add(varType.getName());
                }
                r.put("var_types", StringUtils.join(varTypeNames, ","));
                r.put("entity_type", terms.get(idx).getEntityType().getName());
                r.put("removed", terms.get(idx).isRemoved());
            } else { //合并连续的被删除字符
                int start = terms.get(idx).getStart();
                int end = terms.get(idx).getEnd();
                int j = idx;
                // The builder is shared by all removed runs, so it is cleared before each run.
                sb.setLength(0);
                while (j < terms.size() && terms.get(j).isRemoved()) {
                    sb.append(terms.get(j).getName());
                    for (CharType charType : terms.get(j).getCharTypes()) {
                        charTypeCodes.add(charType.getLabel());
                    }
                    for (VarType varType : terms.get(j).getVarTypes()) {
                        varTypeNames.add(varType.getName());
                    }
                    end = terms.get(j).getEnd();
                    ++j;
                }
                r.put("start", start);
                r.put("end", end);
                r.put("name", sb.toString());
                r.put("char_types", StringUtils.join(charTypeCodes, ","));
                r.put("entity_type", EntityType.OTHER.getName());
                r.put("var_types", StringUtils.join(varTypeNames, ","));
                r.put("removed", true);
                // Setting idx to j-1 lets the loop's ++idx land on the first term after the run.
                idx = j -1;
            }
            results.add(r);
        }
        return results;
    }
}
