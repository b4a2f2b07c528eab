// Stand-in: the HarmonyOS system-info class (not served). Reads the system properties os.name and os.version.name; "" when unset.
package os;

public class OsInfo {
    public static String getOsName() {
        return System.getProperty("os.name", "");
    }

    public static String getOsVersionName() {
        return System.getProperty("os.version.name", "");
    }
}
