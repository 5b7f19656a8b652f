package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/** Package manager calls across platform versions. */
public final class PackageHelper {
    private PackageHelper() {
    }

    public static PackageInfo getPackageInfo(PackageManager manager, String packageName, long flags)
            throws PackageManager.NameNotFoundException {
        if (Build.VERSION.SDK_INT >= 33) {
            return manager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags));
        }
        return manager.getPackageInfo(packageName, (int) flags);
    }
}
