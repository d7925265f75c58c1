// Stand-in for the rule-delivery SDK's statistics record handed to IBizStat.
package com.taobao.slide.stat;

public class BizStatData {
}
