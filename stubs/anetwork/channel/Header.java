// Stand-in for the network library's request header type.
package anetwork.channel;

public interface Header {
}
