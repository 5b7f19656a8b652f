package unnamed

import android.util.Log

import java.util.concurrent.CancellationException

/**
 * Checks the preconditions for a watch and emits one Outcome. That is either a Failure holding the
 * error or a Boolean flag.
 */
class GeolocationWatch(
  val provider: GeoController,
  val request: WatchRequest,
  val options: WatchOptions,
  completion: Resumable?,
) : SuspendBlock(completion), TwoArgFunction<Any?, Any?, Any?> {

  var scope: Any? = null
  var label = 0

  override fun create(completion: Resumable?, value: Any?): Resumable {
    return GeolocationWatch(provider, request, options, completion).also { it.scope = value }
  }

  override fun invoke(p1: Any?, p2: Any?): Any? {
    return (create(p2 as Resumable?, p1 as Emitter) as GeolocationWatch).invokeSuspend(UnitValue.INSTANCE)
  }

  override fun invokeSuspend(result: Any?): Any? {
    val suspended = SuspendMarker.COROUTINE_SUSPENDED
    val f: Emitter
    var conditionalResult: Any? = null
    // label 0 starts the check, 1 resumes with its Outcome, 2 and 3 resume after an emit, and 4
    // resumes after the error emit.
    when (label) {
      0 -> {
        ResultChecks.throwIfFailure(result)
        f = scope as Emitter

        try {
          scope = f
          label = 1
          conditionalResult = provider.checkPreconditions(request, options, false, this)
          if (conditionalResult == suspended) return suspended
        } catch (exception: Exception) {
          return handleError(f, exception, suspended)
        }
      }

      1 -> {
        f = scope as Emitter
        try {
          ResultChecks.throwIfFailure(result)
          conditionalResult = (result as Outcome).value
        } catch (exception: Exception) {
          return handleError(f, exception, suspended)
        }
      }

      2, 3 -> {
        f = scope as Emitter
        try {
          ResultChecks.throwIfFailure(result)
          return UnitValue.INSTANCE
        } catch (exception: Exception) {
          return handleError(f, exception, suspended)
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
      if (GeoController.isFailure(conditionalResult, options)) {
        // If errorOf yields null, a NullPointerException is emitted, so the receiver always gets a
        // Throwable.
        val throwable = Outcome.errorOf(conditionalResult) ?: NullPointerException()
        val channelResult = Outcome(Failure(throwable))
        scope = f
        label = 2
        if (f.emit(channelResult, this) == suspended) {
          return suspended
        }
        return UnitValue.INSTANCE
      }

      // The flag is true only when the result is a Failure and reportFailure is set.
      val flag: Boolean = conditionalResult is Failure && options.reportFailure
      val channelResult = Outcome(flag)
      scope = f
      label = 3
      if (f.emit(channelResult, this) == suspended) {
        return suspended
      }
    } catch (exception: Exception) {
      return handleError(f, exception, suspended)
    }

    return UnitValue.INSTANCE
  }

  private fun handleError(f: Emitter, e1: Throwable, suspended: Any): Any? {
    Log.d("IONGeolocationController", "Error getting pre-conditions for watch: ${e1.message}")
    // A missing Job counts as active, so the error is still emitted.
    val job = context.get(ContextKeys.JOB) as TaskJob?
    // Report the error while the job is still active; otherwise only rethrow cancellation
    if (job?.isActive() ?: true) {
      scope = null
      label = 4
      if (f.emit(Outcome(Failure(e1)), this) == suspended) return suspended
    } else if (e1 is CancellationException) {
      throw e1
    }

    return UnitValue.INSTANCE
  }
}
