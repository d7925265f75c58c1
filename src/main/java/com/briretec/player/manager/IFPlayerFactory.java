package com.briretec.player.manager;

import com.briretec.player.control2.PlayerFactory;

/**
 * The factory of one pooled player, as the player pool keeps it.
 */
public interface IFPlayerFactory extends PlayerFactory {
}
