// Stand-in for the gateway client's answer format choice.
package mtopsdk.mtop.domain;

public enum JsonTypeEnum {
    JSON, ORIGINALJSON
}
