// Stand-in for the gateway client's transport-level request (the type the project's NetworkCall names).
package mtopsdk.network.domain;

public class NetworkRequest {
}
