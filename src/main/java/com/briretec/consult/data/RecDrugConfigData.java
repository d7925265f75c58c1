/*
 * Drug-recommendation configuration: a drugRex string, a name-to-DrugInfo map and a DrugInfo white
 * list.
 */
package com.briretec.consult.data;

import java.util.List;
import java.util.Map;

public class RecDrugConfigData {
    public String drugRex;
    public Map<String, DrugInfo> drugNameMap;
    public List<DrugInfo> drug_white_list;
}
