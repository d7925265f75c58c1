package com.taobao.ecoupon.business.out;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The dictionary at one version. dictData stays null when the server sends no entries.
 */
public class FDdictionaryOutData implements Serializable, IMTOPDataObject {
    private String version;
    private List<FDdictionaryItemOutData> dictData;

    public String getVersion() {
        return version;
    }

    public List<FDdictionaryItemOutData> getDictData() {
        return dictData;
    }
}
