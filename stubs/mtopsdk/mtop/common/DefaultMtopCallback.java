// Stand-in for the gateway client's finish listener that does nothing by itself.
package mtopsdk.mtop.common;

public class DefaultMtopCallback implements MtopCallback.MtopFinishListener {
    @Override
    public void onFinished(MtopFinishEvent event, Object context) {
    }
}
