// Stand-in for the TLog SDK's MessageSender: the channel TLog answers remote commands on.
package com.taobao.tao.log.message;

public interface MessageSender {
}
