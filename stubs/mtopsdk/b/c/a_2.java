// Stand-in for the gateway client's list of listeners told of every finished request (short name).
package mtopsdk.b.c;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class a_2 {
    /** Told of each finished request with its request and answer, on the worker thread. */
    public interface ResultListener {
        void onResult(mtopsdk.b.a.a_2 context);
    }

    private final List<ResultListener> listeners = new CopyOnWriteArrayList<>();

    /** Adds a listener. */
    public void a(ResultListener listener) {
        listeners.add(listener);
    }

    public void notifyResult(mtopsdk.b.a.a_2 context) {
        for (ResultListener listener : listeners) {
            try {
                listener.onResult(context);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
