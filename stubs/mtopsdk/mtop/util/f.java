// Stand-in for the gateway client's per-request statistics (short name): W trace id, t HTTP status.
package mtopsdk.mtop.util;

public class f {
    public String W;
    public int t;
    public long startTime;
    public long endTime;

    /** Total time of the request in milliseconds. */
    public long e() {
        return endTime - startTime;
    }
}
