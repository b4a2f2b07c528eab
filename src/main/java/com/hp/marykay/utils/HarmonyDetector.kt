package com.hp.marykay.utils

import android.os.Build
import os.OsInfo

object HarmonyDetector {

    /**
     * 获取埋点需要的鸿蒙版本
     * - HarmonyOS NEXT -> 返回 os.version.name，读不到时从 Build.DISPLAY 解析，仍失败返回 "unknown_next"
     * - os.name 含 harmony -> 返回 os.version.name（为空时返回 null）
     * - 其他        -> 不返回（返回 null）
     */
    fun getHarmonyVersionForTracking(): String? {
        // 情况 1: HarmonyOS NEXT
        if (isHarmonyOSNext()) {
            val nextVer = OsInfo.getOsVersionName()
            if (nextVer.isNotEmpty()) return nextVer
            // os.version.name 读不到时，取 Build.DISPLAY 中 "System" 之后、第一个空白或 "(" 之前的部分
            Build.DISPLAY?.let { display ->
                val afterSystem = display.substringAfter("System").trim()
                // Example: "X System 4.2.0 (C00)" gives "4.2.0 (C00)" after "System", and
                // splitting on whitespace or "(" gives "4.2.0".
                val firstToken = Regex("[\\s(]").split(afterSystem)[0]
                if (firstToken.isNotEmpty()) return firstToken
            }
            return "unknown_next"
        }

        // 情况 2: os.name 含 "harmony" -> 返回版本名
        val osName = OsInfo.getOsName()
        if (osName.contains("harmony", ignoreCase = true)) {
            val version = OsInfo.getOsVersionName()
            return if (version.isNotEmpty()) version else null
        }

        // 情况 3: 其他情况 -> 不返回
        return null
    }

    /**
     * 判断是否是 HarmonyOS NEXT（华为/荣耀品牌且 Build.DISPLAY 含 "System"）
     */
    fun isHarmonyOSNext(): Boolean {
        val brand = Build.BRAND
        // Brand is compared case-insensitively, and a null DISPLAY counts as not NEXT.
        return (brand.equals("HUAWEI", ignoreCase = true) || 
                brand.equals("HONOR", ignoreCase = true)) &&
               Build.DISPLAY?.contains("System") == true
    }
}
