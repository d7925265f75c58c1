/*
 * Reuses the product box state as it is and adds no members.
 */
package com.tmall.wireless.common.core.impl;

public class TMStageStrongBox extends TMProductStrongBox {
}
