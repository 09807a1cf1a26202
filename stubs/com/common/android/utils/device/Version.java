// Stand-in for com.common.android.utils.device.Version (utility library, not served): the app's
// version name and code as the package manager reports them.
package com.common.android.utils.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class Version {

    private final PackageInfo packageInfo;

    public Version(Context context) {
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getVersionName() {
        return packageInfo.versionName;
    }

    @SuppressWarnings("deprecation")
    public int getVersionCode() {
        return packageInfo.versionCode;
    }
}
