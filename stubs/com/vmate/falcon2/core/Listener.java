// Stand-in for the falcon2 effect engine's device-rotation source type (outside SDK, not served).
package com.vmate.falcon2.core;

public interface Listener {
}
