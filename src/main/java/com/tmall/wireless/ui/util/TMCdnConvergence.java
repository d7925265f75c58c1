/*
 * Base for CDN URL rewriting: subclasses map a source URL to a destination URL plus a flag saying
 * quality control is not wanted. finalParse calls that mapping and keeps the flag set only when
 * the destination is not on an OSS domain, as judged by OssImageUrlStrategy.
 */
package com.tmall.wireless.ui.util;

import com.taobao.tao.util.OssImageUrlStrategy;

public abstract class TMCdnConvergence {

    public static class ConvergenceRet {

        public String destUrl;

        /**
         * 告诉木桩，是否不需要质量管控
         */
        public boolean noQulityControl;

        public ConvergenceRet() {
            super();
        }

    }

    public abstract ConvergenceRet getConvergentUrl(String srcOriUrl);

    public ConvergenceRet finalParse(String srcOriUrl) {
        ConvergenceRet ret = getConvergentUrl(srcOriUrl);
        // 如果木桩策略允许，而且生成的究竟还是oss，就不让木桩插手了
        if (ret.noQulityControl && OssImageUrlStrategy.getInstance().isOssDomain(ret.destUrl))
            ret.noQulityControl = false;
        return ret;
    }

}
