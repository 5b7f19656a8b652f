package unnamed

import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Looper
import com.capacitorjs.plugins.geolocation.GeolocationPlugin

/**
 * One class serves four suspending bodies chosen by mode. Any mode above 2 behaves as 3. Each
 * instance runs once, and started marks the next invokeSuspend as a resumption.
 */
class GeoCoroutine : SuspendBlock, TwoArgFunction<Any?, Any?, Any?> {
    val mode: Byte
    var receiver: Any?
    val argument: Any?
    var started: Boolean = false

    constructor(receiver: Any?, argument: Any?, completion: Resumable?, mode: Byte) : super(completion) {
        this.mode = mode
        this.receiver = receiver
        this.argument = argument
    }

    constructor(argument: Any?, completion: Resumable?, mode: Byte) : super(completion) {
        this.mode = mode
        this.argument = argument
        this.receiver = null
    }

    /**
     * Each call builds a fresh copy through create, so repeated invocations never share started or
     * receiver state.
     */
    override operator fun invoke(value: Any?, completion: Any?): Any? {
        return when (mode.toInt()) {
            0 -> (create(completion as Resumable?, value as ChannelScope?) as GeoCoroutine).invokeSuspend(UnitValue.INSTANCE)
            1 -> (create(completion as Resumable?, value as TaskScope?) as GeoCoroutine).invokeSuspend(UnitValue.INSTANCE)
            2 -> (create(completion as Resumable?, value as TaskScope?) as GeoCoroutine).invokeSuspend(UnitValue.INSTANCE)
            else -> (create(completion as Resumable?, value as ChannelScope?) as GeoCoroutine).invokeSuspend(UnitValue.INSTANCE)
        }
    }

    /**
     * Modes 0 and 3 take the passed value as their scope receiver. Modes 1 and 2 keep the receiver
     * captured at construction and ignore it.
     */
    override fun create(completion: Resumable?, nullableGeoObserver123: Any?): Resumable {
        return when (mode.toInt()) {
            0 -> GeoCoroutine(argument as FlowBlock?, completion, 0.toByte()).apply {
                receiver = nullableGeoObserver123
            }
            1 -> GeoCoroutine(receiver as GeolocationPlugin?, argument as ActivityResult?, completion, 1.toByte())
            2 -> GeoCoroutine(receiver as LocationClient?, argument as LocationOptions?, completion, 2.toByte())
            else -> GeoCoroutine(argument as ListenerRegistry?, completion, 3.toByte()).apply {
                receiver = nullableGeoObserver123
            }
        }
    }

    override fun invokeSuspend(resumeResult: Any?): Any? {
        return when (mode.toInt()) {
            0 -> {
                val nullableGeoObserver = receiver as ChannelScope?
                if (started) {
                    ResultChecks.throwIfFailure(resumeResult)
                    UnitValue.INSTANCE
                } else {
                    ResultChecks.throwIfFailure(resumeResult)
                    val block = argument as FlowBlock
                    // The scope is dropped from this instance before the block runs, so only the
                    // local keeps it while suspended.
                    receiver = null
                    started = true
                    block.runBlock(nullableGeoObserver, this).let { if (it === SuspendMarker.COROUTINE_SUSPENDED) it else UnitValue.INSTANCE }
                }
            }
            1 -> {
                if (started) {
                    ResultChecks.throwIfFailure(resumeResult)
                    UnitValue.INSTANCE
                } else {
                    ResultChecks.throwIfFailure(resumeResult)
                    val c = (receiver as GeolocationPlugin).controller
                    val request = argument as ActivityResult
                    val resultCode = request.resultCode
                    started = true
                    // Only a result code of -1 counts as success. Any other code emits a failure
                    // wrapping a LocationException.
                    val result = if (resultCode == -1) UnitValue.INSTANCE
                        else Failure(LocationException("Request to enable location denied.", null))
                    c.enableResults.emit(Outcome(result), this).let { if (it === SuspendMarker.COROUTINE_SUSPENDED) it else UnitValue.INSTANCE }
                }
            }
            2 -> {
                if (started) {
                    ResultChecks.throwIfFailure(resumeResult)
                    resumeResult
                } else {
                    ResultChecks.throwIfFailure(resumeResult)
                    val nullableGeoObserver123 = receiver as LocationClient
                    val cm = nullableGeoObserver123.connectivityManager as ConnectivityManager
                    val lm = nullableGeoObserver123.locationManager as LocationManager
                    val inputData = argument as LocationOptions
                    started = true
                    val cancellableContinuationImpl = CancellableCall(1, Coroutines.intercepted(this))
                    cancellableContinuationImpl.initCancellability()
                    // A location found immediately completes the call without registering any
                    // listener.
                    val instantData = nullableGeoObserver123.findLocation(inputData)
                    if (instantData != null) {
                        cancellableContinuationImpl.resume(instantData)
                    } else {
                        val priority = LocationRequestSpecBuilder(0L).apply {
                            // With high accuracy this is 100 when network location is on, else
                            // 102. Otherwise it is 102 with network on, else 104.
                            var precision = 104
                            if (inputData.highAccuracy) {
                                precision = if (LocationUtils.isNetworkLocationEnabled(lm, cm)) 100 else 102
                            } else {
                                if (LocationUtils.isNetworkLocationEnabled(lm, cm)) precision = 102
                            }
                            setQuality(precision)
                        }.build()
                        // The holder is filled with the listener before registration so the
                        // cancellation action reaches that same listener.
                        val geoObserver = ObjectHolder()
                        val cancellableContinuation = cancellableContinuationImpl
                        val geoObserver2 = nullableGeoObserver123
                        val callback = SingleLocationListener(geoObserver, cancellableContinuation, geoObserver2)
                        geoObserver.value = callback
                        // The fused provider is used only with network location on and SDK 31 or
                        // newer, where LocationManager provides it. Otherwise GPS is used, with
                        // updates delivered on the main looper.
                        LocationUpdates.requestLocationUpdates(
                            lm,
                            if (LocationUtils.isNetworkLocationEnabled(lm, cm) && Build.VERSION.SDK_INT >= 31) "fused" else "gps",
                            priority,
                            callback,
                            Looper.getMainLooper()
                        )
                        // This is registered after the request, so cancelling the caller can act
                        // on the listener held in geoObserver.
                        RemovalAction(geoObserver, nullableGeoObserver123, 1.toByte()).let(cancellableContinuationImpl::onCancellation)
                    }
                    // This yields the value at once if findLocation already resumed the
                    // continuation. Otherwise it suspends until the listener resumes it.
                    cancellableContinuationImpl.getResult()
                }
            }
            else -> {
                val nullableGeoObserver123 = argument as ListenerRegistry
                val nullableGeoObserver = receiver as ChannelScope?
                if (started) {
                    ResultChecks.throwIfFailure(resumeResult)
                    UnitValue.INSTANCE
                } else {
                    ResultChecks.throwIfFailure(resumeResult)
                    val callback = ProducerListener(nullableGeoObserver)
                    // The listener is added before awaitClose suspends. awaitClose runs the
                    // RemovalAction built from this registry and listener when the channel closes.
                    nullableGeoObserver123.listeners.add(callback)
                    val awaitClose = RemovalAction(nullableGeoObserver123, callback, 3.toByte())
                    receiver = null
                    started = true
                    Channels.awaitClose(nullableGeoObserver, awaitClose, this).let {
                        if (it === SuspendMarker.COROUTINE_SUSPENDED) it else UnitValue.INSTANCE
                    }
                }
            }
        }
    }
}
