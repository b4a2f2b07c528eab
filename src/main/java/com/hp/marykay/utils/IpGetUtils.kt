/*
 * Reports the connection type and a local IPv4 address as strings. getConnectType returns "Cell",
 * "Wifi" or an empty string, and getIp uses that string to pick a lookup. For "Cell" it takes the
 * first non-loopback IPv4 address of any up interface, and for "Wifi" it takes the Wi-Fi
 * connection address formatted by int2ip; anything else yields null. getLocalIpAddress reads the
 * Wi-Fi address directly and returns an error text instead of throwing.
 */
package com.hp.marykay.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import java.net.Inet4Address
import java.net.NetworkInterface

object IpGetUtils {
    private fun int2ip(ip: Int): String {
        val sb = StringBuilder()
        sb.append(ip and 0xFF).append(".")
        sb.append(ip shr 8 and 0xFF).append(".")
        sb.append(ip shr 16 and 0xFF).append(".")
        sb.append(ip shr 24 and 0xFF)
        return sb.toString()
    }

    fun getConnectType(context: Context): String? {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Mobile is checked first, so when both are connected the result is "Cell".
        val mobNetInfo: NetworkInfo? = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        val wifiNetInfo: NetworkInfo? = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        return when {
            mobNetInfo?.isConnected == true -> {
                "Cell"
            }
            wifiNetInfo?.isConnected == true -> {
                "Wifi"
            }
            else -> ""

        }
    }

    /**
     * connectvity is meant to be a getConnectType result, and it is compared exactly and
     * case-sensitively.
     */
    fun getIp(context: Context, connectvity: String?): String? {
        val ip: String?
        when {
            "Cell" == connectvity -> {
                ip = getMobileIpAddress()
                println("本地ip-----$ip")
            }
            "Wifi" == connectvity -> {
                //获取wifi服务
                val wifiManager =
                    context.getSystemService(Context.WIFI_SERVICE) as WifiManager?
                val wifiInfo: WifiInfo = wifiManager!!.connectionInfo
                ip = int2ip(wifiInfo.ipAddress)
                println("wifi_ip地址为------$ip")
            }
            else -> {
                ip = null
            }
        }
        return ip
    }

    private fun getMobileIpAddress(): String? {
        return try {
            // Returns null when there is no interface list, no match, or enumeration throws. The
            // first match in enumeration order wins, and it can come from any up interface, not
            // only a cellular one.
            NetworkInterface.getNetworkInterfaces()?.toList()
                ?.filter { it.isUp }
                ?.flatMap { it.inetAddresses.toList() }
                ?.firstOrNull { !it.isLoopbackAddress && it is Inet4Address }
                ?.hostAddress
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * 获取wifi下的ip地址
     */
    fun getLocalIpAddress(context: Context): String {
        // Any exception is turned into a returned message string, so callers cannot tell a failure
        // from an address by the return type.
        return try {
            val wifiManager = context.applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo: WifiInfo = wifiManager.connectionInfo
            return int2ip(wifiInfo.ipAddress)
        } catch (ex: Exception) {
            " 获取IP出错鸟!!!!请保证是WIFI,或者请重新打开网络!\n" + ex.message
        }
    }
}
