/*
 * Enumerates the two play modes; SpawnTimerCallback picks its bonus by the current mode.
 */
package com.zensalia.bombiesonfire;

public enum GameModes {
	NORMAL,
	TIME_ATTACK;
}
