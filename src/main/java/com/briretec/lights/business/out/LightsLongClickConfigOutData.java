/*
 * Long-press menu configuration: the menu entries, plus a map from a string key to
 * LightsLongClickConfigItem lists.
 */
package com.briretec.lights.business.out;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LightsLongClickConfigOutData implements IMTOPDataObject {
    public List<LightsLongClickConfigMenusItem> menus;
    public Map<String, LightsLongClickConfigItem> configItemMap;
}
