// Stand-in for the network library's request parameter type.
package anetwork.channel;

public interface Param {
}
