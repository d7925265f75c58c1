/*
 * Abstract class that declares no members, usable only as a base type.
 */
package com.briretec.ahdxcontainer.a;

public abstract class BaseContainerListener {
}
