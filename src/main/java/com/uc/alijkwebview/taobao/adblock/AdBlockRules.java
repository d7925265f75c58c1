/*
 * Parses filter-list lines into four lists and answers two questions from them: whether a request
 * should be blocked, and which element-hiding selectors apply to a page. parse sorts each line
 * once. shouldBlock checks exemptions first, then host blocks, then url substrings. getCssRules
 * filters the selector list by page host. The lists are filled only in parse and only read
 * afterwards.
 */
package com.uc.alijkwebview.taobao.adblock;

import android.net.Uri;

import com.uc.webview.export.WebResourceRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad filter rules in the common filter-list form: "||host^" blocks requests to a host and its
 * subdomains, "host##selector" hides elements on that host's pages ("##selector" on every page),
 * "@@||host^" exempts a host; any other line blocks urls containing it. Lines starting with '!'
 * are comments.
 */
public class AdBlockRules {
    private static final String SCRIPT_PREFIX = "";
    private final List<String> blockedHosts = new ArrayList<>();
    private final List<String> allowedHosts = new ArrayList<>();
    private final List<String> blockedParts = new ArrayList<>();
    /**
     * Each entry is {host, selector}; an empty host means the selector applies to every page.
     */
    private final List<String[]> cssRules = new ArrayList<>();

    public static AdBlockRules parse(List<String> lines) {
        AdBlockRules rules = new AdBlockRules();
        for (String raw : lines) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("!") || line.startsWith("[")) {
                continue;
            }
            // '##' is tested first, so a line holding it becomes a hiding rule even if it also
            // starts with '||' or '@@||'; "example.com##.ad" gives {"example.com", ".ad"}.
            int hide = line.indexOf("##");
            if (hide >= 0) {
                rules.cssRules.add(new String[]{line.substring(0, hide), line.substring(hide + 2)});
            } else if (line.startsWith("@@||")) {
                rules.allowedHosts.add(stripHost(line.substring(4)));
            } else if (line.startsWith("||")) {
                rules.blockedHosts.add(stripHost(line.substring(2)));
            } else {
                // Anything else is matched as a plain substring of the full url, with no wildcard
                // handling.
                rules.blockedParts.add(line);
            }
        }
        return rules;
    }

    /**
     * Cuts a rule at the first '^', '/' or '$' and lowercases the rest:
     * "Ads.Example.com^$third-party" gives "ads.example.com".
     */
    private static String stripHost(String rule) {
        int end = rule.length();
        for (char c : new char[]{'^', '/', '$'}) {
            int i = rule.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        return rule.substring(0, end).toLowerCase();
    }

    private static boolean hostMatches(String host, String ruleHost) {
        // A host matches itself or any subdomain: "ads.example.com" matches "example.com", but
        // "badexample.com" does not, because the suffix must follow a dot. A null host never
        // matches.
        return host != null && (host.equals(ruleHost) || host.endsWith("." + ruleHost));
    }

    /** Whether a sub-resource request of a page should be blocked; blocked ones are counted. */
    public boolean shouldBlock(String pageUrl, WebResourceRequest request, int category, String pageHost,
                               boolean thirdPartyOnly, WebADStatistics statistics) {
        if (request == null || request.getUrl() == null) {
            return false;
        }
        Uri uri = request.getUrl();
        String host = uri.getHost() == null ? null : uri.getHost().toLowerCase();
        // With thirdPartyOnly, requests to the page's own host or its subdomains are neither
        // blocked nor counted.
        if (thirdPartyOnly && host != null && pageHost != null && hostMatches(host, pageHost.toLowerCase())) {
            return false;
        }
        // Exemptions win over every block rule, so an "@@||" host is not blocked even when a url
        // substring rule would hit it.
        for (String allowed : allowedHosts) {
            if (hostMatches(host, allowed)) {
                return false;
            }
        }
        boolean block = false;
        for (String blocked : blockedHosts) {
            if (hostMatches(host, blocked)) {
                block = true;
                break;
            }
        }
        // Substring rules are scanned only when no host rule matched, since one hit is enough.
        if (!block) {
            String url = uri.toString();
            for (String part : blockedParts) {
                if (url.contains(part)) {
                    block = true;
                    break;
                }
            }
        }
        if (block && statistics != null) {
            statistics.recordBlocked(pageHost);
        }
        return block;
    }

    /** The element-hiding selectors for a page url (only those for every page in a frame). */
    public List<String> getCssRules(String url, boolean topLevel) {
        List<String> result = new ArrayList<>();
        String host = url == null ? null : Uri.parse(url).getHost();
        for (String[] rule : cssRules) {
            // Generic rules (empty host) always apply. Host rules apply only to a top-level page
            // whose host matches, compared in lower case, so a frame gets only the generic ones.
            if (rule[0].isEmpty() || (topLevel && host != null && hostMatches(host.toLowerCase(), rule[0].toLowerCase()))) {
                result.add(rule[1]);
            }
        }
        return result;
    }

    /** The script that defines the page-side helpers the hiding calls use. */
    public String getBaseJs() {
        return "window.$UCADBlock=window.$UCADBlock||{"
                + "hideBlockedElement:function(u,s,e){var l=document.querySelectorAll(s);"
                + "for(var i=0;i<l.length;i++){var n=l[i];var a=n.src||n.href||n.data||'';"
                + "if(a===u||(e&&a.indexOf(u)>=0)){n.style.display='none';}}},"
                + "addCss:function(c){var t=document.createElement('style');t.textContent=c;"
                + "(document.head||document.documentElement).appendChild(t);}};";
    }

    public String getScriptPrefix() {
        return SCRIPT_PREFIX;
    }
}
