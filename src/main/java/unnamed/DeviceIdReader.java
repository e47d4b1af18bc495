/*
 * Reads a device identifier from a vendor service bound by explicit component name. The connection
 * callback drops the binder into a queue, the caller waits on it, and the caller then calls
 * getDeviceId through a local interface or an IPC proxy. Failure to bind, any exception and a
 * timeout all yield null.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class DeviceIdReader implements DeviceIdProvider {
    @Override
    public final String readDeviceId(Context context) {
        DeviceIdConnection connection = new DeviceIdConnection();
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");

        // A false result means the service could not be bound, so there is nothing to wait for,
        // but the connection is still released.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException ignore) {
            }
            return null;
        }

        try {
            // Blocks the calling thread for up to five seconds; on timeout the binder is null, the
            // call below throws, and the catch turns that into null.
            IBinder binder = connection.takeBinder();
            IDeviceIdService service;

            if (binder == null) {
                service = null;
            } else {
                // A service running in this process returns its local implementation; otherwise
                // the binder is wrapped in a Proxy that makes cross-process calls.
                IInterface iface = binder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");

                if (iface == null || !(iface instanceof IDeviceIdService)) {
                    service = new IDeviceIdService.Stub.Proxy(binder);
                } else {
                    service = (IDeviceIdService) iface;
                }
            }

            return service.getDeviceId();
        } catch (Exception ignore) {
            return null;
        } finally {
            // Runs on every path after a successful bind, including exceptions, so the binding is
            // released.
            context.unbindService(connection);
        }
    }

    public static final class DeviceIdConnection implements ServiceConnection {
        public boolean bound = false;
        /**
         * One-slot handoff between onServiceConnected and takeBinder, which may run on different
         * threads.
         */
        public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>();

        // Waits up to five seconds for the service to connect; may be called only once.
        public final IBinder takeBinder() throws InterruptedException {
            // The flag makes a second call fail instead of waiting on a queue that has already
            // been drained.
            if (bound) {
                throw new IllegalStateException();
            }

            bound = true;

            return binderQueue.poll(5, TimeUnit.SECONDS);
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // The queue is unbounded, so put does not wait for space; an interruption only
                // loses the binder, and the reader then times out.
                binderQueue.put(service);
            } catch (InterruptedException ignore) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }
    }
}
