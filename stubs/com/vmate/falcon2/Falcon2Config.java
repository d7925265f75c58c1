// Stand-in for the falcon2 effect engine's start-up settings (outside SDK, not served).
package com.vmate.falcon2;

import com.vmate.falcon2.core.Listener;

public class Falcon2Config {
    public Listener listener;
}
