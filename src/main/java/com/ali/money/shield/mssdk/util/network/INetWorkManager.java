/*
 * Empty marker interface with no members.
 */
package com.ali.money.shield.mssdk.util.network;

public interface INetWorkManager {
}
