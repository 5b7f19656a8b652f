// Stand-in for com.google.android.gms.common.api.Status (Play services base, an AAR).
package com.google.android.gms.common.api;

/** The outcome of a Play-services call: 0 success, other codes failures. */
public final class Status {
    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
