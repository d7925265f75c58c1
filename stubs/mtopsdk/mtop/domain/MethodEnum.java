// Stand-in for the gateway client's HTTP method choice.
package mtopsdk.mtop.domain;

public enum MethodEnum {
    GET, POST
}
