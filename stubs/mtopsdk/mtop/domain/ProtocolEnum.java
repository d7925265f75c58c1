// Stand-in for the gateway client's protocol choice (the base address setting decides the scheme).
package mtopsdk.mtop.domain;

public enum ProtocolEnum {
    HTTP, HTTPSECURE
}
