/*
 * Checks the watch preconditions through GeoController and emits one Outcome to the collector: a
 * Failure that wraps the precondition error, or otherwise a Boolean. invokeSuspend resumes by
 * label: 0 calls checkPreconditions, 1 unpacks its Outcome result, 2 and 3 follow the two emits,
 * and 4 follows an error emit. Any exception along the way goes to handleError, which logs it and,
 * while the job is active, emits it as a Failure.
 */
package unnamed

import android.util.Log

import java.util.concurrent.CancellationException

class GeolocationWatch(
  val provider: GeoController,
  val request: WatchRequest,
  val options: WatchOptions,
  completion: Resumable?,
) : SuspendBlock(completion), TwoArgFunction<Any?, Any?, Any?> {

  /**
   * Holds the Emitter receiver across suspensions; create stores the receiver here, and
   * handleError clears it before its own emit.
   */
  var scope: Any? = null
  var label = 0

  override fun create(completion: Resumable?, value: Any?): Resumable {
    return GeolocationWatch(provider, request, options, completion).also { it.scope = value }
  }

  override fun invoke(value: Any?, completion: Any?): Any? {
    return (create(completion as Resumable?, value as Emitter) as GeolocationWatch).invokeSuspend(UnitValue.INSTANCE)
  }

  override fun invokeSuspend(result: Any?): Any? {
    val suspended = SuspendMarker.COROUTINE_SUSPENDED
    val collector: Emitter
    var checkResult: Any? = null
    when (label) {
      0 -> {
        ResultChecks.throwIfFailure(result)
        collector = scope as Emitter

        try {
          scope = collector
          label = 1
          checkResult = provider.checkPreconditions(request, options, false, this)
          if (checkResult == suspended) return suspended
        } catch (exception: Exception) {
          return handleError(collector, exception, suspended)
        }
      }

      1 -> {
        collector = scope as Emitter
        try {
          ResultChecks.throwIfFailure(result)
          checkResult = (result as Outcome).value
        } catch (exception: Exception) {
          return handleError(collector, exception, suspended)
        }
      }

      2, 3 -> {
        collector = scope as Emitter
        try {
          ResultChecks.throwIfFailure(result)
          return UnitValue.INSTANCE
        } catch (exception: Exception) {
          return handleError(collector, exception, suspended)
        }
      }

      4 -> {
        ResultChecks.throwIfFailure(result)
        return UnitValue.INSTANCE
      }

      else -> {
        Errors.raise("call to 'resume' before 'invoke' with coroutine")
        return null
      }
    }

    try {
      if (GeoController.isFailure(checkResult, options)) {
        // When errorOf yields null, a new NullPointerException is wrapped instead, so the emitted
        // Failure always holds a throwable.
        val throwable = Outcome.errorOf(checkResult) ?: NullPointerException()
        val outcome = Outcome(Failure(throwable))
        scope = collector
        label = 2
        if (collector.emit(outcome, this) == suspended) {
          return suspended
        }
        return UnitValue.INSTANCE
      }

      // True only when the check returned a Failure and options.reportFailure is set; a Failure
      // with reportFailure false, or any non-Failure result, emits false.
      val flag: Boolean = checkResult is Failure && options.reportFailure
      val outcome = Outcome(flag)
      scope = collector
      label = 3
      if (collector.emit(outcome, this) == suspended) {
        return suspended
      }
    } catch (exception: Exception) {
      return handleError(collector, exception, suspended)
    }

    return UnitValue.INSTANCE
  }

  private fun handleError(collector: Emitter, error: Throwable, suspended: Any): Any? {
    Log.d("IONGeolocationController", "Error getting pre-conditions for watch: ${error.message}")
    // A missing job counts as active, so the error is still emitted.
    val job = context.get(ContextKeys.JOB) as TaskJob?
    // Report the error while the job is still active; otherwise only rethrow cancellation
    if (job?.isActive() ?: true) {
      scope = null
      label = 4
      if (collector.emit(Outcome(Failure(error)), this) == suspended) return suspended
    } else if (error is CancellationException) {
      throw error
    }

    return UnitValue.INSTANCE
  }
}
