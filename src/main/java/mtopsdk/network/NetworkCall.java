/*
 * Represents one cancellable network call that reports its response to a listener, created by a
 * CallFactory.
 */
package mtopsdk.network;

import mtopsdk.network.domain.NetworkRequest;

/**
 * Network Call Object
 */
public interface NetworkCall {

    NetworkRequest getRequest();

    void setListener(CallbackListener listener);

    void cancel();


    interface CallFactory{
        NetworkCall newCall(NetworkRequest request);
    }

}
