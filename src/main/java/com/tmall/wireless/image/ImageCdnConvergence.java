/*
 * Rewrites image URLs so that hosts under the configured source domains point at the single CDN
 * domain, and flags URLs that should skip quality control. It reads the static cdnDomain,
 * cdnSourceDomains and cdnExcludePaths fields that ImageLoadHelper.setup fills from config.
 * ImageLoadHelper installs it on TMImageView only when that config is enabled.
 */
package com.tmall.wireless.image;

import android.text.TextUtils;

import com.tmall.wireless.ui.util.TMCdnConvergence;

import java.net.URI;

final class ImageCdnConvergence extends TMCdnConvergence {
    @Override
    public TMCdnConvergence.ConvergenceRet getConvergentUrl(String originUrl) {
        TMCdnConvergence.ConvergenceRet ret = new TMCdnConvergence.ConvergenceRet();
        // destUrl starts as the original URL, so every early return leaves the URL unchanged.
        ret.destUrl = originUrl;
        ret.noQulityControl = false;
        if (TextUtils.isEmpty(originUrl) || TextUtils.isEmpty(ImageLoadHelper.cdnDomain)) {
            return ret;
        }

        if (ImageLoadHelper.cdnExcludePaths != null) {
            for (String excludePath : ImageLoadHelper.cdnExcludePaths) {
                if (originUrl.contains(excludePath)) {
                    int pathIndex = originUrl.indexOf(excludePath);
                    if (pathIndex == 0) {
                        ret.noQulityControl = true;
                        return ret;
                    } else if (pathIndex > 0){
                        char beforePathChar = originUrl.charAt(pathIndex - 1);
                        if (beforePathChar == '/' || beforePathChar == '.') {
                            ret.noQulityControl = true;
                            return ret;
                        }
                    }
                }
            }
        }

        if (TextUtils.isEmpty(ImageLoadHelper.cdnDomain)) {
            return ret;
        }

        URI uri = null;
        try {
            // URI.create throws on malformed input, which leaves uri null, so the URL stays as it
            // is and is flagged to skip quality control.
            uri = URI.create(originUrl);
        } catch (Exception e) {
            ret.noQulityControl = true;
        }

        if (uri != null) {
            String host = uri.getHost();
            if (host != null) {
                // The do-while(false) lets each case leave with break. A host already equal to
                // cdnDomain keeps its URL and keeps quality control.
                do {
                    if (host.equalsIgnoreCase(ImageLoadHelper.cdnDomain)) {
                        ret.destUrl = originUrl;
                        break;
                    }

                    if (ImageLoadHelper.cdnSourceDomains == null) {
                        break;
                    }

                    boolean converted = false;
                    for (String sourceDomain : ImageLoadHelper.cdnSourceDomains) {
                        if (host.endsWith(sourceDomain)) {
                            ret.destUrl = originUrl.replaceFirst(host, ImageLoadHelper.cdnDomain);
                            converted = true;
                            break;
                        }
                    }

                    // A host that is neither the CDN domain nor under any source domain is left as
                    // is but flagged to skip quality control; a URI with no host is handled the
                    // same way.
                    if (!converted) {
                        ret.noQulityControl = true;
                        break;
                    }
                } while (false);
            } else {
                ret.noQulityControl = true;
            }
        } else {
            ret.noQulityControl = true;
        }
        return ret;
    }
}
