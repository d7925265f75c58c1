// Stand-in for the network library's NetworkSpeed: how fast downloads have lately been.
package anetwork.channel.monitor.speed;

public enum NetworkSpeed {
    Slow,
    Fast
}
