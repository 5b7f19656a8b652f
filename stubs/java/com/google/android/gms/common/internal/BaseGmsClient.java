// Stand-in for Play services' BaseGmsClient (an outside library): a client of one Play-services service, which a subclass describes.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import java.util.Set;
import unnamed.ApiClient;
import unnamed.ApiFeature;
import unnamed.ClientConfig;
import unnamed.ClientPolicy;
import unnamed.ConnectionListener;
import unnamed.ConnectionListenerHolder;


public abstract class BaseGmsClient implements ApiClient {
    /** Play services' id of the service (270 for client telemetry). */
    public final short serviceId;
    /** What the service sent on connecting; null until then. */
    public ClientPolicy connectionInfo;
    /** 1 disconnected, 2 and 3 connecting, 4 connected. */
    public int state = 1;

    public BaseGmsClient(Context context, Looper looper, int serviceId, ClientConfig config,
            ConnectionListener connectionListener, ConnectionListener failureListener) {
        this.serviceId = (short) serviceId;
    }

    /** Whether a connection is being set up. */
    public boolean isConnecting() {
        return state == 2 || state == 3;
    }

    /** The lowest Play-services version the service needs. */
    public abstract int getMinApkVersion();

    /** The service's interface over its binder. */
    public abstract IInterface createServiceInterface(IBinder binder);

    /** Features the client asks the service for. */
    public abstract ApiFeature[] getApiFeatures();

    /** Extra arguments of the service request. */
    public abstract Bundle getGetServiceRequestExtraArgs();

    /** The service's interface descriptor. */
    public abstract String getServiceDescriptor();

    /** The intent action that binds the service. */
    public abstract String getStartServiceAction();

    /** Whether the service is found through dynamic lookup. */
    public abstract boolean getUseDynamicLookup();
    /** The scopes the client asks for. */
    public Set scopes;
    /** Wraps the listener told when the connection fails; may be null. */
    public ConnectionListenerHolder connectionFailedListener;

    /** Requests the remote service for the given scopes (getRemoteService). */
    public void getRemoteService(Object accountAccessor, Set scopes) {
    }
}
