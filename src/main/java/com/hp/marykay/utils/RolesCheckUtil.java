/*
 * Decides whether the current profile's roles pass an allow list and a deny list.
 */
package com.hp.marykay.utils;

import com.hp.marykay.BaseApplication;

import java.util.List;

public class RolesCheckUtil {

    /**
     * @param includesRoles Allow roles
     * @param excludesRoles Not allow roles
     * @return boolean
     */
    public static boolean checkRoles(final List<String> includesRoles, final List<String> excludesRoles) {
        boolean flag = false;
        if (BaseApplication.getInstance().getProfile() != null) {
            List<String> roles = BaseApplication.getInstance().getProfile().getRoles();
            if (roles != null && roles.size() > 0) {
                // With no profile the result is false, and a profile with no roles gives true. A
                // role in excludesRoles returns false at once, even after an earlier match. With
                // roles [a, b], include [a] and exclude [c], a sets the flag, b is skipped, and
                // the result is true. With exclude [b], the result is false.
                for (String role : roles) {
                    if (excludesRoles != null && excludesRoles.contains(role)) {
                        return false;
                    }
                    if (includesRoles != null && includesRoles.size() > 0 && !includesRoles.contains(role)) {
                        continue;
                    }
                    flag = true;
                }
            } else {
                flag = true;
            }
        }
        return flag;
    }

}
