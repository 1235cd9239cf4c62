/*
 * Reads a device identifier by invoking a method on a service class loaded by reflection. The
 * static initializer loads the class, creates one instance and looks up the ID method plus several
 * probe methods, all taking a Context. The shared static fields are then used by every
 * readDeviceId call, which returns null whenever loading did not get far enough.
 */
package com.xiaomi.ad.common.device;

import app.strings.AltStringDecoder;
import app.strings.StringDecoder;

import android.content.Context;

import com.xiaomi.ad.common.util.MLog;

import java.lang.reflect.Method;

public class ReflectiveIdentifier {

    /**
     * Set only if the class loads, instantiates and passes the first probe; stays null otherwise.
     */
    public static Method idMethod;
    public static Object serviceInstance;
    public static Class<?> serviceClass;

    // Loads the identifier service by reflection and checks that its methods exist.
    static {
        // Any failure stops the sequence, so fields assigned before the failing step keep their
        // values. A failing second or third probe therefore still leaves idMethod usable.
        String serviceClassName = StringDecoder.decode(new byte[]{}, 106);
        try {
            serviceClass = Class.forName(serviceClassName);
            serviceInstance = serviceClass.newInstance();
            String firstProbeName = StringDecoder.decode(new byte[]{}, 107);
            // The return value is discarded; the lookup only confirms the method exists, and it
            // throws if it does not.
            serviceClass.getMethod(firstProbeName, Context.class);

            String idMethodName = AltStringDecoder.decode(new byte[]{}, 233);
            idMethod = serviceClass.getMethod(idMethodName, Context.class);
            String secondProbeName = StringDecoder.decode(new byte[]{}, 249);
            serviceClass.getMethod(secondProbeName, Context.class);
            String thirdProbeName = StringDecoder.decode(new byte[]{}, 254);
            serviceClass.getMethod(thirdProbeName, Context.class);
        } catch (Exception e) {
            MLog.e(StringDecoder.decode(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 173), e);
        }
    }

    public static String readDeviceId(Context context) {
        return invokeIdMethod(context, idMethod);
    }

    public static String invokeIdMethod(Context context, Method method) {
        Object result;
        // Covers every case where the static initializer failed before creating the instance or
        // finding the method.
        if (serviceInstance == null || method == null) {
            return null;
        }
        try {
            result = method.invoke(serviceInstance, context);
            if (result != null) {
                // A non-String result throws ClassCastException, which the catch below logs before
                // null is returned.
                return (String) result;
            }
        } catch (Exception e) {
            MLog.e(AltStringDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 157), e);
        }
        return null;
    }
}
