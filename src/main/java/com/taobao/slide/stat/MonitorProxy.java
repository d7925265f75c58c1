/*
 * Holds one process-wide IBizStat monitor that the host injects. setBizStatMonitor wraps the given
 * monitor in a Proxy, so getBizStat returns non-null after any set call. The Proxy drops commits
 * when the wrapped monitor is null. Before the first set call, getBizStat returns null.
 */
package com.taobao.slide.stat;

import com.android.alibaba.ip.runtime.IpChange;

//使用者通过该类注入监控对象
public class MonitorProxy {

    public static transient /* synthetic */ IpChange $ipChange;

    /**
     * Volatile, so a monitor set on one thread is visible to others; it stays null until
     * setBizStatMonitor runs.
     */
    private static volatile IBizStat bizStat = null;

    public static void setBizStatMonitor(IBizStat bizStatMonitor){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setBizStatMonitor.(Lcom/taobao/slide/stat/IBizStat;)V", new Object[]{bizStatMonitor});
        } else {
            //使用代理类包装，监控对象为空时忽略调用
            bizStat = new Proxy(bizStatMonitor);
        }
    }

    public static IBizStat getBizStat(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IBizStat) ipChange.ipc$dispatch("getBizStat.()Lcom/taobao/slide/stat/IBizStat;", new Object[0]);
        }
        return bizStat;
    }

    public static class Proxy implements IBizStat {

        public static transient /* synthetic */ IpChange $ipChange;
        /**
         * Public and mutable; when it is null, both commit methods return without doing anything.
         */
        public IBizStat bizStat = null;

        public Proxy(IBizStat bizStatMonitor){
            this.bizStat = bizStatMonitor;
        }

        @Override
        public void commitUse(BizStatData bizStatData) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("commitUse.(Lcom/taobao/slide/stat/BizStatData;)V", new Object[]{this, bizStatData});
            } else if(bizStat != null) {
                bizStat.commitUse(bizStatData);
            }
        }

        @Override
        public void commitDownload(BizStatData bizStatData) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("commitDownload.(Lcom/taobao/slide/stat/BizStatData;)V", new Object[]{this, bizStatData});
            } else if(bizStat != null) {
                bizStat.commitDownload(bizStatData);
            }
        }
    }

}
