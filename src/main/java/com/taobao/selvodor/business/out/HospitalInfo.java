/*
 * Plain holder for one hospital's ids, name, level, type, telephone map and address, plus key
 * departments and a selection flag.
 */
package com.taobao.selvodor.business.out;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HospitalInfo {

    public long id;
    public String name;
    public String level;
    public String type;
    public String medOrgIndex;
    public String medOrgABId;
    public Map<String , String> telephone;
    public String address;

    /**
     * Starts as an empty list rather than null, unless a caller replaces it.
     */
    public List<String> keyDeparts = new ArrayList<>();

    public String displayKeyDeparts;

    public boolean selected;
}
