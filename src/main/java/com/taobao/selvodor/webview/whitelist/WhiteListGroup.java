/*
 * Builds white list groups from a two-level JSON object: top keys are group names, inner keys are
 * hosts.
 */
package com.taobao.selvodor.webview.whitelist;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public final class WhiteListGroup {
	/**
	 * group name
	 */
	public String name;
	
	/**
	 * white list entries
	 */
	public ArrayList<WhiteListEntry> entries;
	
	/**
	 * Parses groups keyed by name, each mapping hosts to values.
	 */
	public static ArrayList<WhiteListGroup> parse(JSONObject groupsData) {
		ArrayList<WhiteListGroup> groups = new ArrayList<WhiteListGroup>();
        // Null input yields an empty list, never null.
        if (groupsData != null) {
        	@SuppressWarnings("unchecked")
			Iterator<String> nameIt = groupsData.keys();
        	// Groups and entries follow the key order returned by the JSONObject iterators.
        	while (nameIt.hasNext()) {
        		String groupName = nameIt.next();
        		
        		WhiteListGroup group = new WhiteListGroup();
        		group.name = groupName;
        		
        		// A group whose value is not a JSON object is still added, with its entries left
        		// null.
        		JSONObject entriesData = groupsData.optJSONObject(groupName);
        		if (entriesData != null) {
        			@SuppressWarnings("unchecked")
					Iterator<String> hostIt = entriesData.keys();
    	        	
    	        	ArrayList<WhiteListEntry> entries = new ArrayList<WhiteListEntry>();	
    	        	while (hostIt.hasNext()) {
    	        		String host = hostIt.next();
    	        		
    	        		WhiteListEntry entry = new WhiteListEntry();
    	        		entry.host = host;
    	        		entry.value = entriesData.optString(host);
    	        		// Each entry records its group name as apiLevel, so {"g":{"a.com":"x"}}
    	        		// gives group g with one entry: host a.com, value x, apiLevel g.
    	        		entry.apiLevel = groupName;
    	        		
    	        		entries.add(entry);
    	        	}
    	        	group.entries = entries;
        		}
        		groups.add(group);
        	}
        }
        return groups;
	}
}
