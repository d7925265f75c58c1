// Stand-in for the image-strategy library's ImageStrategyDecider: decides the URL to fetch for an
// image shown at a size. The CDN's resizing suffixes are the image service's own; with no such
// service here the URL is fetched as given.
package com.taobao.tao.util;

public class ImageStrategyDecider {

    public static String decideUrl(String url, Integer width, Integer height, Object config) {
        return url;
    }
}
