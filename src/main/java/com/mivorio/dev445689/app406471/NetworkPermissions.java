/*
 * Asks the platform's network security policy whether cleartext traffic is permitted to the host
 * parsed from a URL.
 */
package com.mivorio.dev445689.app406471;

import android.net.Uri;
import android.security.NetworkSecurityPolicy;

final class NetworkPermissions {
    static boolean permissionChecked;
    static boolean hasNetworkStatePermission;

    static boolean isHostAllowed(String url) {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(Uri.parse(url).getHost());
    }
}
