// Stand-in for the request pipeline's request context: what a handler (Handler2, ContextHandler)
// works on. No members are read here.
package com.taobao.rxm.handler;

public class Context2 {
}
