// Stand-in for the network library's header type under its short name.
package anetwork.channel;

public interface g {
}
