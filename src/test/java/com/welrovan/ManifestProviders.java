package com.welrovan;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * Does what Android does when the app's process starts and Robolectric leaves out: creates the content providers
 * of the manifest (androidx.startup's, which initialises WorkManager). Robolectric runs every test in one process,
 * so the libraries' process-wide instances from an earlier test's Application are dropped first.
 */
public final class ManifestProviders {

    private ManifestProviders() {
    }

    @SuppressWarnings("unchecked")
    public static void install(Application app) throws Exception {
        clear("androidx.work.impl.WorkManagerImpl", "sDefaultInstance");
        clear("androidx.work.impl.WorkManagerImpl", "sDelegatedInstance");
        clear("androidx.startup.AppInitializer", "sInstance");
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    private static void clear(String type, String name) throws Exception {
        Field field = Class.forName(type).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
