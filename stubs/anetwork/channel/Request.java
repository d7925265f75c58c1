// Stand-in for the network library's Request: a request of a url (GET unless set) with headers, timeouts (ms, 0 = the
// system's), redirects, cookie handling and a number of retries for a synchronous send.
package anetwork.channel;

import java.util.Map;

public interface Request {

    String getUrl();

    void addHeader(String name, String value);

    Map<String, String> getHeaders();

    void setCookieEnabled(boolean enabled);

    boolean isCookieEnabled();

    void setFollowRedirects(boolean follow);

    boolean getFollowRedirects();

    void setConnectTimeout(int timeout);

    int getConnectTimeout();

    void setReadTimeout(int timeout);

    int getReadTimeout();

    void setMethod(String method);

    String getMethod();

    void setRetryTime(int retryTime);

    int getRetryTime();

    /** The business the request is counted for. */
    void setBizId(int bizId);
}
