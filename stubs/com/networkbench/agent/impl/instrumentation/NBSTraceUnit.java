// Stand-in: the performance-monitoring SDK's trace record; holds nothing here.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
