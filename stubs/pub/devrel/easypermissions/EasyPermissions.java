/*
 * Replacement for EasyPermissions' permission check, written from its callers: no published build
 * has this member.
 */
package pub.devrel.easypermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public class EasyPermissions {

    /** This tells whether the context holds every one of the permissions. */
    public static boolean a(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
