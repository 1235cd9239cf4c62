/*
 * Static helpers for Android runtime permissions: request permissions from an Activity, check
 * whether one or all of them are granted, check whether the manifest requests one, and test
 * whether a fixed, system-defined dangerous permission is denied. hasAllPermissions builds on
 * hasPermission, which picks its check by isAtLeastMarshmallow. Failures from the package manager
 * or the request call are swallowed and come back as false or as no action.
 */
package app.storage.util;

import app.strings.ii11Ii1_2;
import app.strings.i1I1I11;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

  /**
   * Sent with every request, so the Activity's onRequestPermissionsResult receives 1 as the
   * request code for these requests.
   */
  public static final int REQUEST_CODE = 1;

  //请求权限
  public static void requestPermissions(Activity activity, String... permissions) {
      // A null or empty list sends no request; exceptions from the request are ignored, so callers
      // get no sign of failure.
      if (permissions != null && permissions.length > 0) {
        try {
          ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        } catch (Exception e) {
          //Ignore
        }
      }
  }

  //是否是6.0以上
  public static boolean isAtLeastMarshmallow() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
  }

  /**
   * 检查应用的清单文件是否支持请求、获取一个权限。
   */
  public static boolean hasPermissionInManifest(Context context, String permissionName) {
    final String packageName = context.getPackageName();
    try {
      final PackageInfo packageInfo = context.getPackageManager()
          .getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
      final String[] declaredPermissions = packageInfo.requestedPermissions;
      for (String p : declaredPermissions) {
        // Substring match rather than equality: a name such as CAMERA also matches
        // android.permission.CAMERA. An unknown package name yields false.
        if (p.contains(permissionName)) {
          return true;
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
    }
    return false;
  }

  //是否有权限
  public static boolean hasPermission(Context context, String permissionName) {
    // API 23 and above check the runtime grant; older versions check the install-time grant held
    // by the package manager.
    if (isAtLeastMarshmallow()) {
      return ContextCompat.checkSelfPermission(context, permissionName)
          == PackageManager.PERMISSION_GRANTED;
    } else {
      return context.getPackageManager().checkPermission(permissionName, context.getPackageName())
          == PackageManager.PERMISSION_GRANTED;
    }
  }

  //False if at least one permission is not grant
  public static boolean hasAllPermissions(Context context, String... permissionsName) {
    // Counts grants until the first denial and returns true only if every name was counted: with
    // three names and the second denied, the count stops at 1 and 1 != 3 gives false; an empty
    // list gives 0 == 0, so true.
    int grantCount = 0;
    for (String permissionName : permissionsName) {
      if (!hasPermission(context, permissionName)) {
        break;
      }
      grantCount++;
    }
    return (permissionsName.length == grantCount);
  }

  // 在权限管理中是否被禁用
  public static boolean isSystemPermissionDenied(Context context) {
    boolean result = false;
    try {
      PermissionInfo perminfo = context.getPackageManager()
          .getPermissionInfo(i1I1I11.i1I1I11(new byte[]{}, 119), 0);
      ApplicationInfo appinfo = context.getPackageManager()
          .getApplicationInfo(perminfo.packageName, 0);
      // Returns false unless the permission's base protection level is dangerous and it is defined
      // by a package with the system flag.
      if (perminfo == null || (perminfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE)
          != PermissionInfo.PROTECTION_DANGEROUS
          || (appinfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
        return result;
      }
      //禁用后返回-1，不禁用返回0
      if (context.checkSelfPermission(ii11Ii1_2.i1I1I11(new byte[]{}, 236)) != 0) {
        // A non-zero result from checkSelfPermission means the permission is not granted, which
        // this method reports as true.
        result = true;
      } else {
        result = false;
      }
    } catch (Exception e) {
      // Lookup failures, such as an unknown permission or package, report false.
      result = false;
    }
    return result;
  }

}
