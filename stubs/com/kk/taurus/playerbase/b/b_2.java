// Stand-in: the video player library's configuration (obfuscated name kept); h() switches the
// network event producer, which the stand-in has none of.
package com.kk.taurus.playerbase.b;

public class b_2 {
    private static boolean useDefaultNetworkEventProducer;

    public static void h(boolean use) {
        useDefaultNetworkEventProducer = use;
    }
}
