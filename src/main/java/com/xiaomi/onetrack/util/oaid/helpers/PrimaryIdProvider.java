package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import com.xiaomi.onetrack.util.oaid.aidl.IIdentifierService;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Asks the device's id service for the OAID, through its {@link IIdentifierService} binding. The phone makers'
 * id services aren't on this host: where none answers the interface, the OAID is "".
 */
public class PrimaryIdProvider {

    public String getOaid(Context context) {
        IBinder binder = bind(context, IIdentifierService.class.getName());
        try {
            return binder == null ? "" : IIdentifierService.IdentifierStub.asInterface(binder).getOaid();
        } finally {
            release(context);
        }
    }

    private ServiceConnection connection;

    /** Binds the service that answers this action, waiting up to three seconds for it. */
    protected IBinder bind(Context context, String action) {
        Intent intent = new Intent(action);
        ResolveInfo service = context.getPackageManager().resolveService(intent, 0);
        if (service == null || service.serviceInfo == null) {
            return null;
        }
        intent.setPackage(service.serviceInfo.packageName);
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<IBinder>(1);
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                binders.offer(binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        try {
            return context.bindService(intent, connection, Context.BIND_AUTO_CREATE) ? binders.poll(3, TimeUnit.SECONDS) : null;
        } catch (Exception e) {
            return null;
        }
    }

    protected void release(Context context) {
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
    }
}
