// Stand-in for the remote configuration SDK's constants: environments (with the SDK's env mode
// number), config servers and update modes.
package com.taobao.orange;

public class OConstant {

    public enum ENV {
        ONLINE(0),
        PREPARE(1),
        TEST(2);

        private final int envMode;

        ENV(int envMode) {
            this.envMode = envMode;
        }

        public int getEnvMode() {
            return envMode;
        }
    }

    public enum SERVER {
        TAOBAO,
        YOUKU
    }

    public enum UPDMODE {
        O_XMD,
        O_EVENT,
        O_ALL
    }
}
