package com.tmall.wireless.common.core;

/**
 * A box of the keys and hosts of one environment (product, stage, test, mock).
 */
public interface ITMStrongBox {
}
