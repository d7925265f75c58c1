// Stand-in for the gateway client's command hub: a gateway answer with an "x-cmd" header is passed on
// to the listeners.
package mtopsdk.mtop.xcommand;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class XcmdEventMgr {
    public static final String HEADER = "x-cmd";
    private static final XcmdEventMgr INSTANCE = new XcmdEventMgr();
    private final List<NewXcmdListener> listeners = new CopyOnWriteArrayList<>();

    public static XcmdEventMgr getInstance() {
        return INSTANCE;
    }

    public void addNewXcmdListener(NewXcmdListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeNewXcmdListener(NewXcmdListener listener) {
        listeners.remove(listener);
    }

    public void onEvent(String value) {
        for (NewXcmdListener listener : listeners) listener.onEvent(new NewXcmdEvent(value));
    }
}
