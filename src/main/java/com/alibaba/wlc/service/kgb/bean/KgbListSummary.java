/*
 * Plain holder for a count, a nullable timestamp, and white and black string lists.
 */
package com.alibaba.wlc.service.kgb.bean;

import java.util.List;

public class KgbListSummary {
    public int count;
    public Long timestamp;
    public List<String> whiteList;
    public List<String> blackList;
}
