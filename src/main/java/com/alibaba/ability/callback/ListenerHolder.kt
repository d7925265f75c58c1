/*
 * Keeps one ListenerContract in a private, immutable property.
 */
package com.alibaba.ability.callback

class ListenerHolder(private val listener: ListenerContract)
