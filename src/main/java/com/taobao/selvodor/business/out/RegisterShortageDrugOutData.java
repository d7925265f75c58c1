package com.taobao.selvodor.business.out;

import java.io.Serializable;
import java.util.List;

/**
 * RegisterShortageDrug as the server returns it: one result row per registered drug.
 */
public class RegisterShortageDrugOutData implements Serializable {
    public List<RegisterShortageDrugResultItem> result;

    /**
     * One registered drug, described as in RegisterShortageDrugInData's drug list.
     */
    public static class RegisterShortageDrugResultItem implements Serializable {
        public String drugNameInfo;
        public String drugCommonName;
        public String manufactures;
        public String drugName;
        public String packSpec;
    }
}
