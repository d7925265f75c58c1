// Stand-in for the gateway client's global start-up; there is nothing to wait for here.
package mtopsdk.mtop.global;

public class MtopSDK {
    public static void checkMtopSDKInit() {
    }
}
