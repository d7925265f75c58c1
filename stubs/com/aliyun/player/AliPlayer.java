// Stand-in for the video player SDK's player type (a device/engine).
package com.aliyun.player;

public interface AliPlayer extends IPlayer {
}
