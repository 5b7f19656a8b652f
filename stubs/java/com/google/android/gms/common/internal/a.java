// Stand-in for com.google.android.gms.common.internal.a (Play services' BaseGmsClient, obfuscated; an AAR).
package com.google.android.gms.common.internal;

import java.util.Set;

import unnamed.ConnectionListenerHolder;

/** A client of a Play-services service: its scopes, its failure listener and its service requests. */
public class a {
    /** The scopes the client asks for. */
    public Set w;
    /** Wraps the listener told when the connection fails; may be null. */
    public ConnectionListenerHolder o;
    /** The scopes of the last service request, null before any. */
    public Set requestedScopes;
    public int serviceRequests;

    /** Requests the remote service for the given scopes (getRemoteService). */
    public void m(Object accountAccessor, Set scopes) {
        requestedScopes = scopes;
        serviceRequests++;
    }
}
