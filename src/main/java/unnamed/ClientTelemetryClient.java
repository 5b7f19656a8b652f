/*
 * Connects to the Google Play services client telemetry service through BaseGmsClient. The base
 * constructor receives the fixed value 270, the config and both listeners. The base class then
 * drives the connection and calls the overrides here for the service descriptor, start action,
 * minimum APK version, feature set, request extras and binder wrapping.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class ClientTelemetryClient
extends com.google.android.gms.common.internal.BaseGmsClient {
    public final TelemetryOptions options;

    public ClientTelemetryClient(Context context, Looper looper, ClientConfig config, TelemetryOptions options, ConnectionListener connectionListener, ConnectionListener failureListener) {
        super(context, looper, 270, config, connectionListener, failureListener);
        this.options = options;
    }

    @Override
    public final int getMinApkVersion() {
        // Minimum Play services APK version that the base class requires before it connects.
        return 203400000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        IInterface iInterface;
        if (iBinder == null) {
            iInterface = null;
        } else {
            // A binder in the same process hands back its local interface. A result that is not
            // already a BinderSession, including null from a remote binder, is replaced by a new
            // BinderSession around the raw binder under the same descriptor.
            iInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            iInterface = iInterface instanceof BinderSession ? (BinderSession)iInterface : new BinderSession(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", (byte) 0);
        }
        return iInterface;
    }

    @Override
    public final ApiFeature[] getApiFeatures() {
        return ApiFeatureSets.telemetry;
    }

    @Override
    public final Bundle getGetServiceRequestExtraArgs() {
        Bundle bundle = new Bundle();
        // getClass() throws NullPointerException when options is null. No option values go into
        // the bundle, so the extra arguments sent with the service request are empty.
        this.options.getClass();
        return bundle;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean getUseDynamicLookup() {
        return true;
    }
}
