// Stand-in for the gateway client's request body type (the base of the project's RequestBody).
package mtopsdk.network.domain;

import java.io.IOException;
import java.io.InputStream;

public abstract class RequestEntity {
    public abstract long contentLength() throws IOException;

    public abstract byte[] getBytes() throws IOException;

    public abstract InputStream getStream();
}
