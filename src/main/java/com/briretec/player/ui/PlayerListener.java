/*
 * Extends PlayerHost without adding members, giving that contract a name in this package.
 */
package com.briretec.player.ui;

import com.briretec.player.core.PlayerHost;

public interface PlayerListener extends PlayerHost {
}
