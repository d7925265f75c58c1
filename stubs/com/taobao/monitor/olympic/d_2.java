// Stand-in for the violation monitor's thread policy (obfuscated name d): d_2.a(policy) sets the
// policy built by a_2.b_2 (b() = watch everything, a() = build). No detector runs here; the policy
// is kept.
package com.taobao.monitor.olympic;

public class d_2 {
    private static volatile a_2 policy;

    public static void a(a_2 newPolicy) {
        policy = newPolicy;
    }

    public static a_2 a() {
        return policy;
    }

    public static class a_2 {
        public final boolean detectAll;

        a_2(boolean detectAll) {
            this.detectAll = detectAll;
        }

        public static class b_2 {
            private boolean detectAll;

            public b_2 b() {
                detectAll = true;
                return this;
            }

            public a_2 a() {
                return new a_2(detectAll);
            }
        }
    }
}
