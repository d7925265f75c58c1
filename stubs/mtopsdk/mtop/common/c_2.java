// Stand-in for the gateway client's callback types under their short names.
package mtopsdk.mtop.common;

public interface c_2 {
    /** Finish listener taking the short-named event. */
    interface b_2 {
        void onFinished(e event, Object context);
    }
}
