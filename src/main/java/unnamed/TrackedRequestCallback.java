/*
 * Builds a telemetry report when a tracked API request completes and posts it to the client
 * manager's handler. It reports only when the manager is active and the ReconnectPolicy held as
 * the DispatchHandler payload is absent or enabled. The request's key, api key and start times are
 * captured at construction and are read in onComplete. When a policy exists and the client has
 * connection info and is not connecting, findRetryRule must accept the request key, or nothing is
 * reported. The task's outcome becomes a status code and an error code, and elapsed time is
 * measured only when timing applies.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.api.Status;

public final class TrackedRequestCallback implements CompletionCallback {
    /**
     * This wall-clock start is reported as is, and a value of 0 or less turns timing off.
     */
    public final long startTimeMillis;
    public final ClientManager manager;
    /**
     * The int key is narrowed to a short in the constructor, so 40000 wraps to -25536.
     */
    public final short methodKey;
    public final ApiKey apiKey;
    /**
     * This value is subtracted from SystemClock.elapsedRealtime, so it must come from that clock.
     */
    public final long startElapsedMillis;

    public TrackedRequestCallback(ClientManager clientManager, int key, ApiKey apiKey, long startTime, long startElapsed) {
        this.manager = clientManager;
        this.methodKey = (short) key;
        this.apiKey = apiKey;
        this.startTimeMillis = startTime;
        this.startElapsedMillis = startElapsed;
    }

    /**
     * Returns null when the client has no policy, the rule is missing or disabled, the code is
     * absent from a non-null allowedCodes, the code appears in blockedCodes, or retryCount has
     * reached maxAttempts. For example, allowed {3,7}, code 7, retryCount 1 and maxAttempts 2
     * return the rule, while a retryCount of 2 returns null. An empty allowedCodes array always
     * gives null.
     */
    public static RetryRule findRetryRule(ClientRecord clientRecord, com.google.android.gms.common.internal.BaseGmsClient internalApiClient, int code) {
        ClientPolicy clientPolicy = internalApiClient.connectionInfo;
        RetryRule retryRule = clientPolicy == null ? null : clientPolicy.retryRule;
        if (retryRule != null && retryRule.enabled) {
            int[] allowedCodes = retryRule.allowedCodes;
            if (allowedCodes != null) {
                // The code must be listed among the allowed codes.
                int index = 0;
                while (true) {
                    if (index >= allowedCodes.length) {
                        return null;
                    }
                    if (allowedCodes[index] == code) {
                        break;
                    }
                    index++;
                }
            } else {
                // The blocked list is consulted only when no allowed list exists.
                int[] blockedCodes = retryRule.blockedCodes;
                if (blockedCodes != null) {
                    for (int index = 0; index < blockedCodes.length; index++) {
                        if (blockedCodes[index] == code) {
                            return null;
                        }
                    }
                }
            }

            if (clientRecord.retryCount >= retryRule.maxAttempts) {
                return null;
            }

            return retryRule;
        }

        return null;
    }

    /**
     * Reports nothing if the client record is gone or its client is not a BaseGmsClient. Otherwise
     * it sends exactly one message.
     */
    @Override
    public final void onComplete(TaskResult taskResult) {
        if (manager.isActive()) {
            ReconnectPolicy policy = (ReconnectPolicy) DispatchHandler.getInstance().payload;
            // A null policy counts as enabled and uses the defaults set below.
            if (policy == null || policy.enabled) {
                ClientRecord clientRecord = (ClientRecord) manager.clients.get(apiKey);
                if (clientRecord != null) {
                    ApiClient api = clientRecord.client;
                    if (api instanceof com.google.android.gms.common.internal.BaseGmsClient) {
                        com.google.android.gms.common.internal.BaseGmsClient internalClient = (com.google.android.gms.common.internal.BaseGmsClient) api;
                        long startTime = startTimeMillis;
                        int errorCode = 0;
                        boolean timed = startTime > 0L;
                        short clientCode = internalClient.serviceId;
                        // Outcomes map as follows: success gives 0 and 0; an ApiException gives
                        // its status code and its connection result code, or -1 if there is none;
                        // any other error gives 101 and -1; cancellation keeps 100 with -1.
                        int statusCode = 100;
                        int attempts;
                        int intervalMillis;
                        int percent;
                        if (policy != null) {
                            timed &= policy.useTimeout;
                            intervalMillis = policy.intervalMillis;
                            percent = policy.percent;
                            attempts = policy.attempts;
                            if (internalClient.connectionInfo != null && !internalClient.isConnecting()) {
                                RetryRule retryRule = findRetryRule(clientRecord, internalClient, methodKey);
                                if (retryRule == null) {
                                    return;
                                }
                                // Once a rule applies, timing depends on the rule's
                                // requiresTimeout and not on policy.useTimeout, and percent takes
                                // the rule's maxAttempts.
                                timed = retryRule.requiresTimeout && startTimeMillis > 0L;
                                percent = retryRule.maxAttempts;
                            }
                        } else {
                            // With no policy, the defaults are 0 attempts, 100 percent and a 5000
                            // ms interval.
                            attempts = 0;
                            percent = 100;
                            intervalMillis = 5000;
                        }
                        ClientManager clientManager = manager;
                        int elapsed = -1;
                        if (taskResult.isSuccess()) {
                            statusCode = 0;
                        } else if (!taskResult.canceled) {
                            Exception error = taskResult.getError();
                            if (error instanceof ApiException) {
                                Status status = ((ApiException) error).status;
                                statusCode = status.statusCode;
                                ConnectionResult connectionResult = status.connectionResult;
                                if (connectionResult != null) {
                                    errorCode = connectionResult.code;
                                } else {
                                    errorCode = -1;
                                }
                            } else {
                                statusCode = 101;
                                errorCode = -1;
                            }
                        } else {
                            errorCode = -1;
                        }
                        long currentTimeMillis;
                        long reportedStart;
                        // When timing is off, both times are 0 and elapsed stays -1. The int cast
                        // wraps for gaps beyond about 24.8 days, which is 2^31 ms.
                        if (timed) {
                            reportedStart = startTimeMillis;
                            long startElapsed = startElapsedMillis;
                            currentTimeMillis = System.currentTimeMillis();
                            elapsed = (int) (SystemClock.elapsedRealtime() - startElapsed);
                        } else {
                            reportedStart = 0L;
                            currentTimeMillis = 0L;
                        }
                        SegmentParcel segmentParcel = new SegmentParcel(
                                methodKey, statusCode, errorCode, reportedStart, currentTimeMillis, null, null, clientCode, elapsed);
                        TelemetryEnvelope telemetryEnvelope = new TelemetryEnvelope(segmentParcel, attempts, intervalMillis, percent);
                        Handler handler = clientManager.handler;
                        // obtainMessage stores 18 as the message's what field and the envelope as
                        // its obj, and the handler processes it on its own looper thread.
                        handler.sendMessage(handler.obtainMessage(18, telemetryEnvelope));
                    }
                }
            }
        }
    }
}
