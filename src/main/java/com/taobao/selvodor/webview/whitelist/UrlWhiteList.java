/*
 * Holds the URL white list as groups parsed from the "white_list" key of the "url_white_list"
 * config group. A lazily created single instance loads the config when constructed and registers a
 * listener that reloads it on updates.
 */
package com.taobao.selvodor.webview.whitelist;

import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;

import org.json.JSONObject;

public final class UrlWhiteList {
	private static final class Holder {
		public static final UrlWhiteList instance = new UrlWhiteList();
	}

	public static UrlWhiteList getInstance() {
		return Holder.instance;
	}
	
	public ArrayList<WhiteListGroup> groups;

	private UrlWhiteList() {
		loadConfig();
		
		final String[] groups = { "url_white_list" };
        OrangeConfig.getInstance().registerListener(groups, new WhiteListConfigListener(this));
    }

	final void loadConfig() {
        ArrayList<WhiteListGroup> newGroups = null;
        
        String config = OrangeConfigCenter.getInstance().getConfig("url_white_list", "white_list");
        if (config != null) {
            try {
                JSONObject groups = new JSONObject(config);
                newGroups = WhiteListGroup.parse(groups);
            } catch (Exception e) {
            	TaoLog2.error("webview.config", "parse url white list config data from orange failed");
            }
        }
        // groups is replaced only after a successful parse, so missing or malformed config keeps
        // the previous list, and the field stays null until a parse succeeds.
        if (newGroups != null) {
            this.groups = newGroups;
        }
    }
}
