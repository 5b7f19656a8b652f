/*
 * Runs one of three suspend bodies chosen by kind. Kind 0 starts a producer ChannelScope that runs
 * a GeoCoroutine over the FlowSource, and emits all of its values into the Emitter. Kind 1
 * collects the FlowSource through a ForwardingCollector that passes values to the ValueSink and
 * channel. Kind 2 registers a ChannelLocationListener with the Android LocationManager and waits
 * on the channel with a RemovalAction for that listener. started marks that a kind's suspending
 * call has been made, so a resumed call only checks the result and returns.
 */
package unnamed

import android.location.Criteria
import android.location.LocationManager
import android.os.Looper

class LocationWatcher(
  val first: Any?,
  val second: Any?,
  completion: Resumable?,
  val kind: Byte,
) : SuspendBlock(completion),
  TwoArgFunction<Any?, Any?, Any?> {

  var started = false
  var scope: Any? = null

  /**
   * Builds a kind 1 block with the FlowSource kept in scope, which create reads back, so a kind 1
   * copy keeps its source but not the receiver passed to create.
   */
  constructor(source: FlowSource, sink: ValueSink, channel: ChannelScope, completion: Resumable?) : this(
    sink,
    channel,
    completion,
    1
  ) {
    scope = source
  }

  override fun invoke(value: Any?, completion: Any?): Any? {
    return when (kind.toInt()) {
      0 -> (create(completion as Resumable?, value as TaskScope) as LocationWatcher).invokeSuspend(UnitValue.INSTANCE)
      1 -> (create(completion as Resumable?, value as TaskScope) as LocationWatcher).invokeSuspend(UnitValue.INSTANCE)
      else -> (create(completion as Resumable?, value as ChannelScope) as LocationWatcher).invokeSuspend(UnitValue.INSTANCE)
    }
  }

  override fun create(completion: Resumable?, value: Any?): Resumable {
    return when (kind.toInt()) {
      0 -> LocationWatcher(first as Emitter, second as FlowSource, completion, 0).also { it.scope = value }
      1 -> LocationWatcher(scope as FlowSource, first as ValueSink, second as ChannelScope, completion)
      else -> LocationWatcher(first as LocationHolder, second as ValueSink, completion, 2).also { it.scope = value }
    }
  }

  override fun invokeSuspend(result: Any?): Any? {
    val locationsCallback: ChannelLocationListener

    when (kind.toInt()) {
      0 -> {
        val outerScope = scope as TaskScope?
        if (started) {
          if (!started) {
            Errors.raise("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          ResultChecks.throwIfFailure(result)
          return UnitValue.INSTANCE
        }

        ResultChecks.throwIfFailure(result)
        val collector = first as Emitter
        val source = second as FlowSource
        val task = GeoCoroutine(source, null, 0)
        val channel = BufferedChannel(ChannelDefaults.CAPACITY)
        val merged = ContextMerge.combine(outerScope!!.scopeContext(), EmptyTaskContext.INSTANCE, true)
        val dispatcher = DefaultDispatchers.DEFAULT
        // Fall back to the default dispatcher when the context has no interceptor
        val context =
          if (merged != dispatcher && merged.get(ContextKeys.INTERCEPTOR) == null) merged.plus(dispatcher) else merged
        val producer = ChannelScope(context, channel)
        producer.start(StartMode.ATOMIC, producer, task)
        scope = null
        started = true
        val outcome = Emitting.emitAllFrom(collector, producer, true, this)
        if (outcome == SuspendMarker.COROUTINE_SUSPENDED) {
          return SuspendMarker.COROUTINE_SUSPENDED
        }
        return UnitValue.INSTANCE
      }

      1 -> {
        if (started) {
          if (!started) {
            Errors.raise("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          ResultChecks.throwIfFailure(result)
          return UnitValue.INSTANCE
        }

        ResultChecks.throwIfFailure(result)
        val source: FlowSource = scope as FlowSource
        val sink = first as ValueSink
        val channel = second as ChannelScope
        val forwarder = ForwardingCollector(sink, channel, 3)
        started = true
        val outcome = source.collect(forwarder, this)
        if (outcome == SuspendMarker.COROUTINE_SUSPENDED) {
          return SuspendMarker.COROUTINE_SUSPENDED
        }
        return UnitValue.INSTANCE
      }

      else -> {
        val provider = first as LocationHolder
        val channel = scope as ChannelScope?
        if (started) {
          if (!started) {
            Errors.raise("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          ResultChecks.throwIfFailure(result)
          return UnitValue.INSTANCE
        }

        ResultChecks.throwIfFailure(result)
        locationsCallback = ChannelLocationListener(channel)
        val service = provider.secondary as LocationHolder
        val builder = RequestBuilder()
        // Requests ask for updates every 1000 ms at priority 0; the same 1000 ms interval and a 0
        // m distance are passed to requestLocationUpdates below.
        builder.intervalMillis = 1000
        builder.priority = 0
        val updateRequest = UpdateRequest(builder)
        val looper = provider.primary as Looper
        val priority = updateRequest.priority.toInt()
        // Priority 3 skips the provider lookup and listens passively
        val bestProvider: String? = if (priority != 3) {
          val manager = service.primary as LocationManager
          val criteria = Criteria()
          // In Criteria terms, priority 0 or 1 requests ACCURACY_FINE (1) and others
          // ACCURACY_COARSE (2). Power is POWER_HIGH (3) for priority 0, POWER_MEDIUM (2) for 1
          // and POWER_LOW (1) otherwise, so the priority 0 set above yields fine accuracy and high
          // power.
          criteria.setAccuracy(if (priority != 0 && priority != 1) 2 else 1)
          criteria.setCostAllowed(true)
          criteria.setPowerRequirement(if (priority != 0) (if (priority != 1) 1 else 2) else 3)
          manager.getBestProvider(criteria, true)
        } else {
          null
        }
        // getBestProvider returns null when no enabled provider matches, and "passive" is used
        // then; the chosen name is stored in service.secondary and checked below.
        val providerName = bestProvider ?: "passive"
        service.secondary = providerName

        (service.primary as LocationManager).requestLocationUpdates(
          providerName,
          1000L,
          0.0f,
          locationsCallback,
          looper
        )

        // When the best provider is gps at priority 0 or 1, the same listener also subscribes to
        // network updates. If that call throws IllegalArgumentException, as it does for a provider
        // the device lacks, the error is printed and updates continue from gps alone.
        if ((priority == 0 || priority == 1) && service.secondary == "gps") {
          try {
            (service.primary as LocationManager).requestLocationUpdates(
              "network",
              1000L,
              0.0f,
              locationsCallback,
              looper
            )
          } catch (e: IllegalArgumentException) {
            e.printStackTrace()
          }
        }

        val removal = RemovalAction(provider, locationsCallback, 2)
        scope = null
        started = true
        // The RemovalAction built from this listener is handed to awaitClose together with the
        // channel, and the call suspends while awaitClose waits.
        val outcome = Channels.awaitClose(channel, removal, this)
        if (outcome == SuspendMarker.COROUTINE_SUSPENDED) {
          return SuspendMarker.COROUTINE_SUSPENDED
        }
      }
    }

    return UnitValue.INSTANCE
  }
}
