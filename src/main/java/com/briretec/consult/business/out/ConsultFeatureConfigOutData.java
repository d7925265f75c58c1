/*
 * Serializable response shape with three config entries, each carrying one raw string in data. The
 * nested types describe a decoded form with FeatureItemVO bridges and per-key ConfigBean maps for
 * patients and doctors, but nothing here converts between the two.
 */
package com.briretec.consult.business.out;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ConsultFeatureConfigOutData implements Serializable, IMTOPDataObject {

    public ConsultFeatureConfigBean consult_sdk_shortcut;
    public ConsultFeatureConfigBean im_config;
    public ConsultFeatureConfigBean consult_sdk_func_pad;


    public static class ConsultFeatureOutData implements Serializable {

        public List<FeatureItemVO> bridges;
        public HashMap<String, ConfigBean> config4patient;
        public HashMap<String, ConfigBean> config4doctor;
    }

    public static class ConsultFeatureConfigBean {
        public String data;
    }

    public static class ConfigBean {
        public List<String> all;
        public Map<String, List<String>> excludes;
    }


}
