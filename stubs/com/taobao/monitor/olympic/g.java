// Stand-in for the violation monitor's memory (leak) policy (obfuscated name g): g.a(policy) sets
// the policy built by a_2.b_2, whose b()..f() each turn on one leak check and a() builds. No
// detector runs here; the policy is kept.
package com.taobao.monitor.olympic;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class g {
    private static volatile a_2 policy;

    public static void a(a_2 newPolicy) {
        policy = newPolicy;
    }

    public static a_2 a() {
        return policy;
    }

    public static class a_2 {
        public final Set<String> checks;

        a_2(Set<String> checks) {
            this.checks = Collections.unmodifiableSet(checks);
        }

        public static class b_2 {
            private final Set<String> checks = new HashSet<>();

            public b_2 b() { checks.add("b"); return this; }

            public b_2 c() { checks.add("c"); return this; }

            public b_2 d() { checks.add("d"); return this; }

            public b_2 e() { checks.add("e"); return this; }

            public b_2 f() { checks.add("f"); return this; }

            public a_2 a() {
                return new a_2(new HashSet<>(checks));
            }
        }
    }
}
