/*
 * Fast-reply configuration as an MTOP data object. It has two forms: plain string lists (standard,
 * and departments keyed by a string) and QuickReplyItem lists (standardList, and departMap keyed
 * by a string).
 */
package com.briretec.consult.data;

import com.briretec.consult.business.out.QuickReplyItem;

import java.util.ArrayList;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FastReplyConfigData implements IMTOPDataObject {
    public ArrayList<String> standard;
    public Map<String, ArrayList<String>> departments;
    public ArrayList<QuickReplyItem> standardList;
    public Map<String, ArrayList<QuickReplyItem>> departMap;
}
