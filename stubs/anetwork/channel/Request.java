// Stand-in for the network library's Request: a GET of a url with headers, timeouts (ms, 0 = the
// system's), redirects and cookie handling.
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

    /** The business the request is counted for. */
    void setBizId(int bizId);
}
