// Stand-in for the gateway client's base listener type.
package mtopsdk.mtop.common;

public interface MtopListener {
}
