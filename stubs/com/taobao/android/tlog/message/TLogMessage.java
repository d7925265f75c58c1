// Stand-in for the TLog SDK's remote-debug message channel: there is no server, it sends nothing.
package com.taobao.android.tlog.message;

import com.taobao.tao.log.message.MessageSender;

public class TLogMessage implements MessageSender {
}
