// Stand-in for the gateway client's transport-level answer (the type the project's CallbackListener names).
package mtopsdk.network.domain;

public class NetworkResponse {
}
