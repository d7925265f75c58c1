/*
 * Supplies the JavaScript that UC injects into pages for ad blocking: the rule set's base script,
 * then a call that passes $UCADBlock.injectCSSCode all CSS rules matching the fragment's initial
 * URL, joined with "^^^".
 */
package com.uc.alijkwebview.taobao.webview;

import com.uc.webview.export.extension.UCExtension;

import java.util.List;

//JSProvider
    class InjectJsProvider implements UCExtension.InjectJSProvider {

        final BrowserFragment fragment;

        InjectJsProvider(BrowserFragment browserFragment) {
            this.fragment = browserFragment;
        }

        @Override
        public String getJS(int i) {
                // Uses the fragment's start URL rather than the page being loaded, and the int
                // argument is ignored. A null URL injects nothing.
                String url = this.fragment.initialUrl;
            if (url == null) {
                return "";
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(this.fragment.adBlocker.getBaseJs());
                List<String> rules = this.fragment.adBlocker.getCssRules(url, this.fragment.isTopLevel());
                // With no matching rules, only the base script is returned.
                if (!rules.isEmpty()) {
                    StringBuilder cssBuilder = new StringBuilder();

                    for(int index = 0; index < rules.size(); ++index) {
                        // Single quotes are escaped because the joined rules sit inside a
                        // single-quoted JS string; e.g. ["a{x:1}", "b[t='c']"] becomes
                        // a{x:1}^^^b[t=\'c\'].
                        cssBuilder.append(rules.get(index).replace("'", "\\'"));
                        if (index != rules.size() - 1) {
                            cssBuilder.append("^^^");
                        }
                    }

                    builder.append("$UCADBlock.injectCSSCode('");
                    builder.append(cssBuilder.toString());
                    builder.append("');");
                }

                return builder.toString();
            }
    }
}
