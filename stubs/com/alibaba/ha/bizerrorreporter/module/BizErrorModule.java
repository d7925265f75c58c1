// Stand-in for the business error reporter's report.
package com.alibaba.ha.bizerrorreporter.module;

public class BizErrorModule {
    public AggregationType aggregationType;
    public String businessType;
    public String exceptionCode;
    public String exceptionId;
    public String exceptionDetail;
    public String exceptionVersion;
    public String exceptionArg1;
    public String exceptionArg2;
    public String exceptionArg3;
    public Throwable throwable;
    public Thread thread;
}
