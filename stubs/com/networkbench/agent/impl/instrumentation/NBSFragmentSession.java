// Stand-in: the performance-monitoring SDK's fragment timing hooks; they measure nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSFragmentSession {
    private static final NBSFragmentSession INSTANCE = new NBSFragmentSession();

    public static NBSFragmentSession getInstance() {
        return INSTANCE;
    }

    public static void fragmentOnCreateViewBegin(String name, String fullName, Object container) {
    }

    public static void fragmentOnCreateViewEnd(String name, String fullName) {
    }

    public static void fragmentSessionResumeBegin(String name, String fullName) {
    }

    public static void fragmentSessionResumeEnd(String name, String fullName) {
    }

    public static void fragmentStartEnd(String name, String fullName) {
    }

    public static void setUserVisibleHint(boolean isVisibleToUser, String name) {
    }

    public void fragmentSessionStarted(String name, String fullName, Object fragment) {
    }

    public void fragmentSessionPause(String name, Object fragment) {
    }
}
