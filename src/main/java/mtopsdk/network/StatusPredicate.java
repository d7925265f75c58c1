package mtopsdk.network;

/**
 * predicate http status code
 */
public interface StatusPredicate {
    /**
     * Returns true when the HTTP status code counts as a success.
     */
    boolean isSuccessCode(int code);
}
