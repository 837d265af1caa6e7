// Stand-in for the ad SDK's Counter: the static bookkeeping counters TemplateView advances.
package lib.ads.mediation.core.base.sdk;

public final class Counter {
    public static int count;
    public static int steps;
    public static boolean flag;

    private Counter() {
    }
}
