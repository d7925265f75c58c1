// Stand-in for the gateway client's listener of pushed commands.
package mtopsdk.mtop.xcommand;

public interface NewXcmdListener {
    void onEvent(NewXcmdEvent event);
}
