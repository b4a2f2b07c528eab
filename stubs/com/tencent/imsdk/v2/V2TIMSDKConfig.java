// Stand-in: the IM SDK's init options (the in-process stand-in needs none).
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
