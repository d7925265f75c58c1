// Stand-in for the violation monitor's performance policy (obfuscated name a): a_2.a(policy) sets
// the policy built by a_3.a_4 (a() = watch everything, b() = build). No detector runs here; the
// policy is kept.
package com.taobao.monitor.olympic;

public class a_2 {
    private static volatile a_3 policy;

    public static void a(a_3 newPolicy) {
        policy = newPolicy;
    }

    public static a_3 a() {
        return policy;
    }

    public static class a_3 {
        public final boolean detectAll;

        a_3(boolean detectAll) {
            this.detectAll = detectAll;
        }

        public static class a_4 {
            private boolean detectAll;

            public a_4 a() {
                detectAll = true;
                return this;
            }

            public a_3 b() {
                return new a_3(detectAll);
            }
        }
    }
}
