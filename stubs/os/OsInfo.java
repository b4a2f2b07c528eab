// Stand-in: the HarmonyOS system-info API. This is not HarmonyOS: no OS name, no version.
package os;

public class OsInfo {

    public static String getOsName() {
        return "";
    }

    public static String getOsVersionName() {
        return "";
    }
}
