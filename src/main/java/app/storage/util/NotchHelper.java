/*
 * Measures a screen notch or cutout and returns it as Bounds, built from left, top, right and
 * bottom values. On API 28 and above, getNotchInsets reads the platform DisplayCutout from the
 * decor view. Below that, it tries three probes in turn: a reflected call that returns a size
 * array, a package-manager system feature, and a scan of a reflected class's declared methods. The
 * last two take the top inset from a dimension resource. Each probe catches its own failures and
 * returns false, zeros or null, so a missing class or method only passes control to the next
 * probe.
 */
package app.storage.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Method;

import app.model.Bounds;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class NotchHelper {
    /**
     * 通过反射查询是否支持刘海屏
     */
    public static boolean isNotchSupported(Context context){
        try {
            ClassLoader cl = context.getClassLoader();
            // The class and method names come from decoded strings. Method.invoke ignores the
            // clazz receiver when the target method is static.
            Class clazz = cl.loadClass(ByteStringDecoder.decode(new byte[]{43, 53, 84, 53, 49, 55, 47, 75, 113, 57,
                    121, 53, 48, 80, 54, 102, 56, 90, 88, 110, 105, 79, 71, 70, 113, 57, 54, 113, 119, 54, 43, 66,
                    121, 98, 55, 119, 110, 43, 117, 73, 52, 76, 80, 97, 111, 77, 87, 81, 53, 73, 51, 104, 10}, 152));
            Method get = clazz.getMethod(StringDecoder2.decode(new byte[]{}, 49));
            return (boolean) get.invoke(clazz);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // 其他错误忽略
        }
        // Reached after any failure, including Errors caught by the Throwable clause.
        return false;
    }

    public static boolean hasNotchByClass(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class clazz = cl.loadClass(ByteStringDecoder.decode(new byte[]{}, 162));
            Method get = clazz.getMethod(ByteStringDecoder.decode(new byte[]{}, 27), new Class[]{String.class, int.class});
            // True only when the reflected call, given a decoded key and 0, returns exactly 1; any
            // other number or any failure leaves false.
            ret = (int) get.invoke(clazz, StringDecoder2.decode(new byte[]{}, 2), 0) == 1;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // 其他错误忽略
        }
        return ret;
    }

    public static boolean hasNotchByReflection(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class clazz = cl.loadClass(StringDecoder2.decode(new byte[]{}, 140));
            // getDeclaredMethods includes non-public methods. The first method whose name matches
            // case-insensitively is invoked with 32, and the loop then stops, so later methods
            // with the same name are never tried.
            Method[] methods = clazz.getDeclaredMethods();
            if(methods == null) return false;
            for(int i = 0;i < methods.length;i++){ //遍历所有方法 包含未公开的方法
                Method method = methods[i];
                if (method == null ||  !method.getName().equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 211))){
                    continue;
                }
                ret = (boolean) method.invoke(clazz,32);
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
         return ret;
    }
    public static int[] getNotchSizeArray(Context context) {
        // The result defaults to {0, 0} when reflection fails, but the reflected call can itself
        // return null, which getNotchInsetsByProps checks for.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class clazz = cl.loadClass(StringDecoder2.decode(new byte[]{}, 66));
            Method get = clazz.getMethod(ByteStringDecoder.decode(new byte[]{}, 6));
            ret = (int[]) get.invoke(clazz);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // 其他错误忽略
        }
        return ret;
    }

    public static boolean hasNotchFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(StringDecoder2.decode(new byte[]{}, 165));
    }


    public static int getTopInsetSize(Context context) {
        int result = 0;
        // getIdentifier returns 0 when no resource matches the name, type and package, which
        // leaves the result at 0 pixels.
        int resourceId = context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 185),
                StringDecoder2.decode(new byte[]{}, 12), ByteStringDecoder.decode(new byte[]{}, 241));
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public static Bounds getDisplayCutoutInsets(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {  //9.0
            // getRootWindowInsets is null until the view is attached to a window, so calling this
            // too early gives null rather than zero insets.
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null)
                    return new Bounds(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
            }
        }

        return null;
    }

    public static Bounds getNotchInsetsByProps(Context context) {
        if (isNotchSupported(context)) {
            int[] sizeArray = getNotchSizeArray(context);
            if (sizeArray != null && sizeArray.length >= 2) {
                // Only index 1 is used, as the top inset. For example, a size array of {100, 80}
                // gives Bounds with a top of 80 and 0 on every other side.
                return new Bounds(0f,  sizeArray[1],0, 0);
            }
        }
        return null;
    }

    public static Bounds getNotchInsetsByFeature(Context context) {
        if (hasNotchFeature(context)) {
            return new Bounds(0f,  getTopInsetSize(context),0, 0);
        }
        return null;
    }

    public static Bounds getNotchInsetsByMethod(Context context) {
        if (hasNotchByReflection(context)) {
            return new Bounds(0f,  getTopInsetSize(context),0, 0);
        }
        return null;
    }

    public static Bounds getNotchInsets(Activity activity) {
        // From API 28 on, the cutout result is returned as it is, even when null, with no fallback
        // to the older probes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return getDisplayCutoutInsets(activity);
        }
        Bounds insets = getNotchInsetsByProps(activity);
        // Each fallback runs only when the previous one returned null, so a null result means no
        // probe found a notch.
        if (insets == null) {
            insets = getNotchInsetsByFeature(activity);
        }
        if (insets == null) {
            return getNotchInsetsByMethod(activity);
        }
        return insets;
    }

}
