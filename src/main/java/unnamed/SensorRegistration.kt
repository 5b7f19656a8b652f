/*
 * Subscribes one channel to sensor-driven watch updates from GeoController. The shared sensors
 * object counts subscribers under its own lock and registers its primary and secondary sensors at
 * UI delay only when that count is 0. It then starts the named watch with a WatchCallback feeding
 * the channel, and waits on the channel with a RemovalAction tied to that callback.
 */
package unnamed

import android.hardware.Sensor
import android.hardware.SensorManager

class SensorRegistration(
  val provider: GeoController,
  val sensorName: String,
  val options: WatchOptions,
  val enabled: Boolean,
  completion: Resumable?,
) : SuspendBlock(completion), TwoArgFunction<Any?, Any?, Any?> {

  var scope: Any? = null
  var started = false

  override fun create(completion: Resumable?, value: Any?): Resumable {
    return SensorRegistration(provider, sensorName, options, enabled, completion).also { it.scope = value }
  }

  override fun invoke(receiver: Any?, completion: Any?): Any? {
    return (create(completion as Resumable?, receiver as ChannelScope) as SensorRegistration).invokeSuspend(UnitValue.INSTANCE)
  }

  override fun invokeSuspend(result: Any?): Any? {
    val suspended = SuspendMarker.COROUTINE_SUSPENDED
    if (started) {
      if (!started) {
        Errors.raise("call to 'resume' before 'invoke' with coroutine")
        return null
      }
      ResultChecks.throwIfFailure(result)
    } else {
      ResultChecks.throwIfFailure(result)
      val channel = scope as ChannelScope
      val sensors = provider.sensors
      // Register the sensor listeners only for the first subscriber
      synchronized(sensors) {
        if (sensors.listenerCount == 0) {
          val primary: Sensor? = sensors.primarySensor
          if (primary != null) {
            sensors.sensorManager.registerListener(sensors, primary, SensorManager.SENSOR_DELAY_UI)
          }
          val secondary: Sensor? = sensors.secondarySensor
          if (secondary != null) {
            sensors.sensorManager.registerListener(sensors, secondary, SensorManager.SENSOR_DELAY_UI)
          }
        }
        // Incremented for each subscriber inside the same lock as the zero check, so two
        // concurrent starts cannot both register the sensors.
        sensors.listenerCount++
      }
      val watch = WatchCallback(provider, sensorName, channel)
      try {
        provider.startWatch(sensorName, options, enabled, watch)
      } catch (exception: Exception) {
        // A failure to start the watch is offered to the channel as a Failure Outcome instead of
        // being thrown, and the call still goes on to wait for the channel to close.
        channel.offer(Outcome(Failure(exception)))
      }

      started = true
      // Closing the channel stops the watch and lets go of the sensors.
      val closeResult = Channels.awaitClose(channel, RemovalAction(provider, watch, 4), this)
      if (closeResult == suspended) {
        return suspended
      }
    }

    return UnitValue.INSTANCE
  }
}
