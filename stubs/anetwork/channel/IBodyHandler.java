// Stand-in for the network library's streamed request body: the network layer reads chunks until
// the handler reports that all of the body is posted.
package anetwork.channel;

public interface IBodyHandler {
    /** Copies the next chunk into bytes; the number of bytes copied. */
    int read(byte[] bytes);

    boolean isCompleted();
}
