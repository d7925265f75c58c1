// Stand-in for the remote configuration SDK's namespace listener under its readable name; the
// same listener as u (OrangeConfig.registerListener takes either).
package com.taobao.orange;

public interface OConfigListener extends u {
}
