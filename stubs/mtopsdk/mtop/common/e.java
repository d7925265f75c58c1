// Stand-in for the gateway client's finish event under its short name; a() is the answer.
package mtopsdk.mtop.common;

import mtopsdk.mtop.domain.MtopResponse;

public class e extends MtopFinishEvent {
    public e(MtopResponse mtopResponse) {
        super(mtopResponse);
    }

    public MtopResponse a() {
        return getMtopResponse();
    }
}
