/*
 * Lists the installed map or navigation apps that can open a "geo:" location, lets the user pick
 * one in a dialog, and re-checks whether a saved choice can still be used. getNavigationApps asks
 * the PackageManager which activities handle the geo intent. It keeps only the four packages in
 * NAVI_PACKAGES, and three of them must also meet a minimum installed version. When at least one
 * app qualifies, it puts a built-in "local" entry first. showNaviChooser turns that list into
 * dialog rows by position, and isNaviAvailable applies the same package and version rules to a
 * single stored package name.
 */
package com.garvidor.didi.gui.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.TextBundle;
import com.garvidor.didi.util.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class NavigationAppHelper {

    /**
     * Created lazily by getInstance and kept for the life of the process; the helper has no other
     * state.
     */
    private static NavigationAppHelper instance;
    /**
     * A resolved activity is listed only if its package equals one of these strings exactly, case
     * included.
     */
    private static final String[] NAVI_PACKAGES = {
            "com.baidu.BaiduMap",
            "com.baidu.navi",
            "com.autonavi.minimap",
            "com.autonavi.xmgd.navigator",
    };

    /**
     * Synchronized so that two threads calling at the same time on first use still share one
     * instance.
     */
    public static synchronized NavigationAppHelper getInstance() {
        if (instance == null) {
            instance = new NavigationAppHelper();
        }
        return instance;
    }

    /**
     * get navigation apps installed
     *
     * @return navigation apps installed, preceded by the built-in navigation if any was found
     */
    public List<TextBundle> getNavigationApps() {
        Context context = BaseApplication.getAppContext();
        List<TextBundle> list = new ArrayList<TextBundle>();

        // A bare "geo:" URI with no coordinates, so every activity that can view a map location
        // matches the query.
        Uri uri = Uri.parse("geo:");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        PackageManager pm = context.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities in the default category, which are the ones an
        // implicit startActivity with this intent could reach.
        final List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resolveInfos) {
            // Entries with no activityInfo or no package name are skipped rather than failing the
            // whole scan.
            if (resolveInfo != null && resolveInfo.activityInfo != null) {
                String packageName = resolveInfo.activityInfo.packageName;
                if (!TextUtils.isEmpty(packageName)) {
                    // Whitelist check; a package not in NAVI_PACKAGES never reaches the version
                    // checks below.
                    boolean contains = false;
                    int len = NAVI_PACKAGES.length;
                    for (int i = 0; i < len; i++) {
                        if (packageName.equals(NAVI_PACKAGES[i])) {
                            contains = true;
                        }
                    }
                    if (!contains) {
                        continue;
                    }
                    // Version gates: BaiduMap needs at least 4.3, minimap at least 4.1.3, and xmgd
                    // navigator at least 9.1. com.baidu.navi passes with no version check.
                    if (("com.baidu.BaiduMap"
                            .equalsIgnoreCase(packageName))
                            && !isBaiduMapSupported()) {
                        continue;
                    }
                    if (("com.autonavi.minimap"
                            .equalsIgnoreCase(packageName))
                            && !isAutonaviMapSupported()) {
                        continue;
                    }
                    if (("com.autonavi.xmgd.navigator"
                            .equalsIgnoreCase(packageName))
                            && !isXmgdNavigatorSupported()) {
                        continue;
                    }
                    // The trimmed label becomes the row text, the package name is stored in
                    // secondary, and the activity class is stored in tertiary. A caller can use
                    // the last two to target this exact activity.
                    String readableName = (String) resolveInfo.loadLabel(pm);
                    String clsName = resolveInfo.activityInfo.name;

                    TextBundle b = new TextBundle();
                    b.primary = readableName.trim();
                    b.secondary = packageName;
                    b.tertiary = clsName;
                    list.add(b);
                }
            }
        }

        // The built-in entry goes in only when an outside app qualified, so the result is empty
        // when none did. Its "local" package marker is the value isNaviAvailable accepts without
        // any install check.
        if (list.size() > 0) {
            TextBundle b = new TextBundle();
            b.primary = BaseApplication.getAppContext().getString(
                    R.string.settings_inner_navi);
            b.secondary = "local";
            b.tertiary = "";
            list.add(0, b);
        }

        return list;
    }

    /**
     * show selection dialog
     *
     * @param activity activity that hosts the dialog
     * @param appList  navigation apps to choose from
     * @param listener called with the index of the chosen app
     */
    public void showNaviChooser(Activity activity, List<TextBundle> appList,
                                DialogInterface.OnClickListener listener) {
        // An empty list shows nothing and never calls the listener.
        int len = appList.size();
        if (len > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setTitle(R.string.settings_navi_sel_title);
            String[] arrayItems = new String[len];
            for (int i = 0; i < len; i++) {
                arrayItems[i] = appList.get(i).primary;
            }
            // The listener's which argument is the row index, which is also the index into
            // appList. With a list from getNavigationApps, 0 is the built-in entry.
            builder.setItems(arrayItems, listener);

            // A null listener means Cancel only closes the dialog, and the item listener is not
            // called.
            builder.setNegativeButton(R.string.cancel, null);

            builder.show();
        }
    }

    /**
     * Empty or null input and unknown packages give false. "local" must match exactly, but the app
     * packages are compared ignoring case. com.baidu.navi only has to be installed, and the other
     * three must pass their version checks.
     */
    public boolean isNaviAvailable(String packageName) {
        boolean rv = false;
        if (!TextUtils.isEmpty(packageName)) {
            if (packageName.equals("local")) {
                rv = true;
            } else if ("com.baidu.BaiduMap".equalsIgnoreCase(packageName)) {
                if (NavigationAppHelper.isBaiduMapSupported()) {
                    rv = true;
                }
            } else if ("com.baidu.navi".equalsIgnoreCase(packageName)) {
                if (DeviceInfoUtil.isAnyPackageInstalled(packageName)) {
                    rv = true;
                }
            } else if ("com.autonavi.minimap".equalsIgnoreCase(packageName)) {
                if (NavigationAppHelper.isAutonaviMapSupported()) {
                    rv = true;
                }
            } else if ("com.autonavi.xmgd.navigator"
                    .equalsIgnoreCase(packageName)) {
                if (NavigationAppHelper.isXmgdNavigatorSupported()) {
                    rv = true;
                }
            }
        }
        return rv;
    }

    /**
     * True only when the package is installed, reports a non-empty version name, and
     * compareVersionStrings returns zero or more against "9.1". A missing version name counts as
     * unsupported.
     */
    private static boolean isXmgdNavigatorSupported() {
        boolean rv = false;

        if (DeviceInfoUtil
                .isAnyPackageInstalled("com.autonavi.xmgd.navigator")) {
            String pkgVer = DeviceInfoUtil
                    .getPackageVersionName("com.autonavi.xmgd.navigator");
            if (!TextUtils.isEmpty(pkgVer)) {
                int cr = DeviceInfoUtil.compareVersionStrings(pkgVer, "9.1");
                if (cr >= 0) {
                    rv = true;
                }
            }
        }

        return rv;
    }

    /**
     * Same test as the xmgd check, using the minimap package and a floor of "4.1.3".
     */
    private static boolean isAutonaviMapSupported() {
        boolean rv = false;

        if (DeviceInfoUtil.isAnyPackageInstalled("com.autonavi.minimap")) {
            String pkgVer = DeviceInfoUtil
                    .getPackageVersionName("com.autonavi.minimap");
            if (!TextUtils.isEmpty(pkgVer)) {
                int cr = DeviceInfoUtil.compareVersionStrings(pkgVer, "4.1.3");
                if (cr >= 0) {
                    rv = true;
                }
            }
        }

        return rv;
    }

    /**
     * Same test again, using the BaiduMap package and a floor of "4.3".
     */
    private static boolean isBaiduMapSupported() {
        boolean rv = false;

        if (DeviceInfoUtil.isAnyPackageInstalled("com.baidu.BaiduMap")) {
            String pkgVer = DeviceInfoUtil
                    .getPackageVersionName("com.baidu.BaiduMap");
            if (!TextUtils.isEmpty(pkgVer)) {
                int cr = DeviceInfoUtil.compareVersionStrings(pkgVer, "4.3");
                if (cr >= 0) {
                    rv = true;
                }
            }
        }

        return rv;
    }
}
