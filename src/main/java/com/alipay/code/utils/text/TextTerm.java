/*
 * Holds one token of processed text: its text, its span [start, end) in the original input, its
 * term and entity labels, and per-character lists of char types, original offsets and variation
 * types. TextTermUtils builds one-character terms from a string, merges runs of them with combine
 * and serializes them. copy gives a term with its own lists, so editing one term's lists leaves
 * the other's unchanged. Removal only sets a flag, so removed terms stay in their list.
 */
package com.alipay.code.utils.text;

import com.alipay.code.utils.CharType;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

public class TextTerm {
    //包含字母标点符号的term名字
    private String name;

    private int start; //输入起始index
    private int end; //输入截止index

    private TermType termType;  //词组包含字符的类别
    private EntityType entityType; //word的实体类型
    private List<CharType> charTypes; //词组中所有字符的CharType，比entityType的粒度小
    private List<Integer> charIndexes; //词组中所有字符的offset
    private List<VarType> varTypes;  //词组中所有字符和原输入的变化类型

    private boolean removedFlag;  //该word是否已经被删除

    public TextTerm(String name) {
        this.name = name;
        termType = TermType.TEXT;
        entityType = EntityType.OTHER;
        removedFlag = false;
        // varTypes starts as an immutable list with one NORMAL per character of name, so replace
        // it through setVarTypes rather than adding to or setting its elements. charTypes and
        // charIndexes start null, and copy reads their sizes, so they must be set before copy is
        // called.
        varTypes = Collections.nCopies(name.length(), VarType.NORMAL);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getStart() {
        return start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getEnd() {
        return end;
    }

    public void setEntityType(EntityType entityType) {
        this.entityType = entityType;
    }

    public EntityType getEntityType() {
        return entityType;
    }

    public void setTermType(TermType termType) {
        this.termType = termType;
    }

    public TermType getTermType() {
        return termType;
    }

    public void setCharTypes(List<CharType> charTypes) {
        this.charTypes = charTypes;
    }

    public List<CharType> getCharTypes() {
        return charTypes;
    }

    public void setCharIndexes(List<Integer> charIndexes) {
        this.charIndexes = charIndexes;
    }

    public List<Integer> getCharIndexes() {
        return charIndexes;
    }

    public void setVarTypes(List<VarType> varTypes) {
        this.varTypes = varTypes;
    }

    public List<VarType> getVarTypes() {
        return varTypes;
    }

    public void setRemovedFlag(Boolean flag) {
        this.removedFlag = flag;
    }

    public boolean isRemoved() {
        return removedFlag;
    }

    public boolean isPlaceholder() {
        return termType == TermType.PLACEHOLDER;
    }

    @Override
    public String toString() {
        // Renders the text with its span, e.g. "a(3-4)" for a term at offset 3.
        return String.format("%s(%d-%d)", name, start, end);
    }

    /**
     * Copies the scalar fields and rebuilds all three lists element by element into new
     * ArrayLists, so the copy's varTypes can be edited even when the source still holds the
     * immutable list from the constructor.
     */
    public TextTerm copy() {
        TextTerm term = new TextTerm(name);
        term.setStart(start);
        term.setEnd(end);
        term.setTermType(termType);
        term.setEntityType(entityType);
        List<CharType> charTypes = Lists.newArrayListWithCapacity(this.charTypes.size());
        for (CharType charType : this.charTypes) {
            charTypes.add(charType);
        }
        term.setCharTypes(charTypes);
        List<VarType> varTypes = Lists.newArrayListWithCapacity(this.varTypes.size());
        for (VarType varType : this.varTypes) {
            varTypes.add(varType);
        }
        term.setVarTypes(varTypes);
        List<Integer> charIndexes = Lists.newArrayListWithCapacity(this.charIndexes.size());
        for (Integer index : this.charIndexes) {
            charIndexes.add(index);
        }
        term.setCharIndexes(charIndexes);
        term.setRemovedFlag(removedFlag);
        return term;
    }
}
