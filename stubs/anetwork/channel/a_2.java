// Stand-in for the network library's checked header type under its short name.
package anetwork.channel;

public interface a_2 {
}
