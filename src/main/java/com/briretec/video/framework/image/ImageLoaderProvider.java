/*
 * Singleton that hands out the HttpClient of whichever HttpClientProvider was set as its delegate.
 */
package com.briretec.video.framework.image;

import com.briretec.video.framework.image.network.HttpClient;
import com.briretec.video.framework.image.network.HttpClientProvider;

/**
 * HTTP provider.
 */
public class ImageLoaderProvider implements HttpClientProvider {
    private HttpClientProvider delegate;

    private ImageLoaderProvider() {
    }

    private static class SingletonHolder {
        private static ImageLoaderProvider INSTANCE = new ImageLoaderProvider();
    }

    public static ImageLoaderProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setDelegate(HttpClientProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public HttpClient getClient() {
        // There is no null check here, so setDelegate must be called before getClient.
        return delegate.getClient();
    }
}
