// Stand-in for the gateway client's request context (short name): b the request, c the answer.
package mtopsdk.b.a;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class a_2 {
    public MtopRequest b;
    public MtopResponse c;

    public a_2(MtopRequest request, MtopResponse response) {
        this.b = request;
        this.c = response;
    }
}
