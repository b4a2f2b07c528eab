// Stand-in: the analytics SDK's agent (not served); there is no analytics service here, so sign-in is not reported.
package com.umeng.analytics;

public class MobclickAgent {
    public static void onProfileSignIn(String id) {
    }
}
