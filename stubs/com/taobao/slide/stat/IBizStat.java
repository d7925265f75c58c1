// Stand-in for the rule-delivery SDK's business statistics monitor (rule used / downloaded).
package com.taobao.slide.stat;

public interface IBizStat {
    void commitUse(BizStatData bizStatData);

    void commitDownload(BizStatData bizStatData);
}
