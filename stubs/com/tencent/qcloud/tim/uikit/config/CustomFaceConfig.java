// Stand-in: the UI kit's custom emoji settings (none are used).
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
}
