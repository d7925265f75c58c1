// Stand-in for the gateway client's pushed command event; the value is the command text.
package mtopsdk.mtop.xcommand;

public class NewXcmdEvent {
    private final String value;

    public NewXcmdEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
