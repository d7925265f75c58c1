/*
 * Supplies the HttpClient used to execute HTTP requests.
 */
package com.briretec.video.framework.image.network;

public interface HttpClientProvider {
    HttpClient getClient();
}
