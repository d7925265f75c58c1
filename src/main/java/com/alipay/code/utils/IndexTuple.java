package com.alipay.code.utils;

import com.alibaba.fastjson.JSONObject;

/**
 * 正则匹配结果：起始位置（含）、结束位置（不含）和匹配文本
 */
public class IndexTuple implements Comparable<IndexTuple> {
    private int start;
    private int end;
    private String text;

    public IndexTuple(int start, int end, String text) {
        this.start = start;
        this.end = end;
        this.text = text;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getText() {
        return text;
    }

    /**
     * Ordered by start, then by end.
     */
    @Override
    public int compareTo(IndexTuple o) {
        if (start != o.start) {
            return Integer.compare(start, o.start);
        }
        return Integer.compare(end, o.end);
    }

    /**
     * JSON text {start, end, text}: the drop lists of the processors hold this form and the
     * detect APIs parse it back.
     */
    @Override
    public String toString() {
        JSONObject obj = new JSONObject();
        obj.put("start", start);
        obj.put("end", end);
        obj.put("text", text);
        return obj.toJSONString();
    }
}
