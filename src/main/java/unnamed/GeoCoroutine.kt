/*
 * One suspend-lambda class serves four jobs selected by mode: running a FlowBlock in a channel
 * scope, reporting an enable-location activity result into a plugin controller's flow, getting a
 * single location, and registering a listener while a producer stays open until it closes. invoke
 * builds a fresh copy through create, binding the incoming scope where the mode needs it, and
 * starts that copy with invokeSuspend. The started flag separates the first entry from a
 * resumption; on resumption, only the resume result is checked. Mode 2 suspends on a cancellable
 * call that is completed either by a cached location or by a one-shot listener whose removal is
 * tied to cancellation.
 */
package unnamed

import android.app.Activity
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Looper
import com.capacitorjs.plugins.geolocation.GeolocationPlugin

class GeoCoroutine : SuspendBlock, TwoArgFunction<Any?, Any?, Any?> {
    val mode: Byte
    /**
     * Mutable because modes 0 and 3 assign the scope after construction and clear it once it has
     * been read.
     */
    var receiver: Any?
    val argument: Any?
    var started: Boolean = false

    /**
     * Used for modes 1 and 2, where receiver and argument are both fixed when the object is built.
     */
    constructor(receiver: Any?, argument: Any?, completion: Resumable?, mode: Byte) : super(completion) {
        this.mode = mode
        this.receiver = receiver
        this.argument = argument
    }

    /**
     * Used for modes 0 and 3; receiver starts null until create assigns the scope.
     */
    constructor(argument: Any?, completion: Resumable?, mode: Byte) : super(completion) {
        this.mode = mode
        this.argument = argument
        this.receiver = null
    }

    /**
     * Each branch casts value to the scope type its mode reads, then runs the new instance with
     * Unit as its first resume result; this instance acts only as a template.
     */
    override operator fun invoke(value: Any?, completion: Any?): Any? {
        return when (mode.toInt()) {
            0 -> (create(completion as Resumable?, value as ChannelScope?) as GeoCoroutine).invokeSuspend(UnitValue.INSTANCE)
            1 -> (create(completion as Resumable?, value as TaskScope?) as GeoCoroutine).invokeSuspend(UnitValue.INSTANCE)
            2 -> (create(completion as Resumable?, value as TaskScope?) as GeoCoroutine).invokeSuspend(UnitValue.INSTANCE)
            else -> (create(completion as Resumable?, value as ChannelScope?) as GeoCoroutine).invokeSuspend(UnitValue.INSTANCE)
        }
    }

    override fun create(completion: Resumable?, value: Any?): Resumable {
        return when (mode.toInt()) {
            // Modes 0 and 3 keep value as the receiver, while modes 1 and 2 ignore value and copy
            // their own receiver and argument.
            0 -> GeoCoroutine(argument as FlowBlock?, completion, 0.toByte()).apply {
                receiver = value
            }
            1 -> GeoCoroutine(receiver as GeolocationPlugin?, argument as ActivityResult?, completion, 1.toByte())
            2 -> GeoCoroutine(receiver as LocationClient?, argument as LocationOptions?, completion, 2.toByte())
            else -> GeoCoroutine(argument as ListenerRegistry?, completion, 3.toByte()).apply {
                receiver = value
            }
        }
    }

    override fun invokeSuspend(resumeResult: Any?): Any? {
        return when (mode.toInt()) {
            0 -> {
                val scope = receiver as ChannelScope?
                if (started) {
                    ResultChecks.throwIfFailure(resumeResult)
                    UnitValue.INSTANCE
                } else {
                    ResultChecks.throwIfFailure(resumeResult)
                    val block = argument as FlowBlock
                    // The scope is read first, and then the continuation's own reference to it is
                    // dropped before the block runs.
                    receiver = null
                    started = true
                    // Passing this as the continuation makes a later resume re-enter invokeSuspend
                    // with started set to true.
                    block.runBlock(scope, this).let { if (it === SuspendMarker.COROUTINE_SUSPENDED) it else UnitValue.INSTANCE }
                }
            }
            1 -> {
                if (started) {
                    ResultChecks.throwIfFailure(resumeResult)
                    UnitValue.INSTANCE
                } else {
                    ResultChecks.throwIfFailure(resumeResult)
                    val controller = (receiver as GeolocationPlugin).controller
                    val request = argument as ActivityResult
                    val resultCode = request.resultCode
                    started = true
                    // RESULT_OK maps to Unit; any other code, such as RESULT_CANCELED, maps to a
                    // Failure wrapping LocationException.
                    val result = if (resultCode == Activity.RESULT_OK) UnitValue.INSTANCE
                        else Failure(LocationException("Request to enable location denied.", null))
                    controller.enableResults.emit(Outcome(result), this).let { if (it === SuspendMarker.COROUTINE_SUSPENDED) it else UnitValue.INSTANCE }
                }
            }
            2 -> {
                if (started) {
                    ResultChecks.throwIfFailure(resumeResult)
                    // Unlike the other modes, mode 2 returns the resumed value, which is the
                    // location passed to call.resume.
                    resumeResult
                } else {
                    ResultChecks.throwIfFailure(resumeResult)
                    val client = receiver as LocationClient
                    val connectivityManager = client.connectivityManager as ConnectivityManager
                    val locationManager = client.locationManager as LocationManager
                    val options = argument as LocationOptions
                    started = true
                    // The call wraps the intercepted continuation and is made cancellable before
                    // anything can resume it.
                    val call = CancellableCall(1, Coroutines.intercepted(this))
                    call.initCancellability()
                    val cachedLocation = client.findLocation(options)
                    // On a cached hit, the call is resumed at once and no location updates are
                    // requested.
                    if (cachedLocation != null) {
                        call.resume(cachedLocation)
                    } else {
                        val request = LocationRequestSpecBuilder(0L).apply {
                            // Traced: with high accuracy and network location enabled, quality is
                            // 100; with high accuracy and no network, 102; with low accuracy and
                            // network, 102; otherwise it stays 104.
                            var quality = 104
                            if (options.highAccuracy) {
                                quality = if (LocationUtils.isNetworkLocationEnabled(locationManager, connectivityManager)) 100 else 102
                            } else {
                                if (LocationUtils.isNetworkLocationEnabled(locationManager, connectivityManager)) quality = 102
                            }
                            setQuality(quality)
                        }.build()
                        // The holder is created empty and filled afterwards, so the listener and
                        // the later removal action share one reference to the same listener.
                        val listenerHolder = ObjectHolder()
                        val callback = SingleLocationListener(listenerHolder, call, client)
                        listenerHolder.value = callback
                        // The provider is "fused" only when network location is enabled and the
                        // SDK is 31 or higher, and "gps" otherwise; updates are delivered on the
                        // main looper.
                        LocationUpdates.requestLocationUpdates(
                            locationManager,
                            if (LocationUtils.isNetworkLocationEnabled(locationManager, connectivityManager) && Build.VERSION.SDK_INT >= 31) "fused" else "gps",
                            request,
                            callback,
                            Looper.getMainLooper()
                        )
                        // This is registered after the request, so cancelling the caller can act
                        // on the listener held in listenerHolder.
                        RemovalAction(listenerHolder, client, 1.toByte()).let(call::onCancellation)
                    }
                    // Returns COROUTINE_SUSPENDED while waiting, or the value the call has already
                    // been resumed with.
                    call.getResult()
                }
            }
            else -> {
                val registry = argument as ListenerRegistry
                val scope = receiver as ChannelScope?
                if (started) {
                    ResultChecks.throwIfFailure(resumeResult)
                    UnitValue.INSTANCE
                } else {
                    ResultChecks.throwIfFailure(resumeResult)
                    val callback = ProducerListener(scope)
                    // The listener is added before awaitClose, and the removal action built next
                    // takes it out of the same registry.
                    registry.listeners.add(callback)
                    val removal = RemovalAction(registry, callback, 3.toByte())
                    receiver = null
                    started = true
                    // Suspends until the scope closes, then runs removal, so the registry never
                    // keeps a listener for a closed producer.
                    Channels.awaitClose(scope, removal, this).let {
                        if (it === SuspendMarker.COROUTINE_SUSPENDED) it else UnitValue.INSTANCE
                    }
                }
            }
        }
    }
}
