/*
 * Empty package-private class with no fields or methods.
 */
package com.taobao.event;

class EventStub {

}
