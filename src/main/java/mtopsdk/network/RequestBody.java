/*
 * Request entity backed entirely by an in-memory byte array, alongside a header map and the
 * factory that built it.
 */
package mtopsdk.network;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import mtopsdk.network.domain.RequestEntity;

class RequestBody extends RequestEntity {

    final RequestBodyFactory owner;
    final Map headers;
    final byte[] bytes;

    RequestBody(RequestBodyFactory owner, Map headers, byte[] bytes) {
        this.owner = owner;
        this.headers = headers;
        this.bytes = bytes;
    }

    @Override
    public long contentLength() throws IOException {
        // A null array counts as zero length.
        return this.bytes != null? bytes.length: 0;
    }

    @Override
    public byte[] getBytes() throws IOException {
        return bytes;
    }

    @Override
    public InputStream getStream() {
        // No stream form exists; the body is only available through getBytes.
        return null;
    }


}
