// Stand-in for the gateway client's callback types.
package mtopsdk.mtop.common;

public interface MtopCallback {
    /** Called once with the answer when a request ends (also for errors). */
    interface MtopFinishListener extends MtopListener {
        void onFinished(MtopFinishEvent event, Object context);
    }
}
