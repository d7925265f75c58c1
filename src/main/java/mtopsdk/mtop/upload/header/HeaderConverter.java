/*
 * Converts a plain string map of headers into lists of header objects, one list type per method.
 * Each method returns null, not an empty list, for a null or empty map, and lists entries in the
 * map's iteration order.
 */
package mtopsdk.mtop.upload.header;

import anetwork.channel.a_2;
import anetwork.channel.c.m;
import anetwork.channel.g;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.StringUtil2;

public class HeaderConverter {

    public static List<g> toHeaderList (Map<String, String> map) {
        if (map != null) {
            int len = map.size();
            if (len > 0) {
                List<g> list = new ArrayList<>();
                for (Map.Entry<String, String> h : map.entrySet()) {
                    // Every entry is copied, including any with an empty key or null value.
                    g header = new m(h.getKey(), h.getValue());
                    list.add(header);
                }
                return list;
            }
        }
        return null;
    }

    public static List<a_2> toValidHeaderList(Map<String, String> map){
        if (map != null) {
            int len = map.size();
            if (len > 0) {
                List<a_2> list = new ArrayList<>();
                for (Map.Entry<String, String> h : map.entrySet()) {
                    // Entries whose key StringUtil2 reports empty are dropped, so a non-empty map
                    // of such keys yields an empty list rather than null.
                    if(h != null && StringUtil2.isNotEmpty(h.getKey())){
                        a_2 header = new anetwork.channel.c.a_2(h.getKey(), h.getValue());
                        list.add(header);
                    }
                }
                return list;
            }
        }
        return null;
    }

}
