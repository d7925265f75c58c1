package mtopsdk.network;

import mtopsdk.network.domain.NetworkResponse;

/**
 * Listener for network call callback
 */
public interface CallbackListener {

    /**
     * The call is passed along with the response, so one listener can serve several calls.
     */
    void onResponse(NetworkCall call, NetworkResponse response);

}
