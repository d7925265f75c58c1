/*
 * Wraps a caller's header map as Glide Headers so that GlideUrl sends it with the request;
 * getHeaders returns that same map instance each time.
 */
package com.uc.thumbnail;

import com.bumptech.glide.load.model.Headers;

import java.util.Map;

class HeadersProvider implements Headers {

    final GlideThumbnailLoader owner;
    final Map headers;

    HeadersProvider(GlideThumbnailLoader thumbnailLoader, Map<String, String> map) {
        this.owner = thumbnailLoader;
        this.headers = map;
    }

    @Override
    public Map<String, String> getHeaders() {
        return this.headers;
    }
}
