/*
 * Fetches the current location from the cache's location source. When a location comes back, it
 * runs a LocationUpdater on the controller's update context, carrying a ViewSize built from width
 * and height. The step counter label tells invokeSuspend where to continue after each suspension:
 * 0 starts, 1 receives the fetched location, and 2 follows the update.
 */
package unnamed

class ForcedSizeUpdater(
  val context: MarkerController,
  val width: Int,
  val height: Int,
  completion: Resumable?,
) : SuspendBlock(completion), TwoArgFunction<Any?, Any?, Any?> {
  /**
   * Set before each suspending call so a resumed invocation enters the matching branch; any value
   * other than 0, 1 or 2 raises an error.
   */
  var label = 0

  override fun create(completion: Resumable?, value: Any?): Resumable {
    return ForcedSizeUpdater(context, width, height, completion)
  }

  override fun invoke(value: Any?, completion: Any?): Any? {
    return (create(completion as Resumable?, value as TaskScope) as ForcedSizeUpdater).invokeSuspend(UnitValue.INSTANCE)
  }

  override fun invokeSuspend(result: Any?): Any? {
    val suspended = SuspendMarker.COROUTINE_SUSPENDED
    val location: Any?
    when (label) {
      0 -> {
        ResultChecks.throwIfFailure(result)
        val source = (context.cache as MarkerCache).locationSource
        label = 1
        location = source.fetch(this)
        if (location == suspended) return suspended
      }

      1 -> {
        ResultChecks.throwIfFailure(result)
        location = result
      }

      2 -> {
        ResultChecks.throwIfFailure(result)
        return UnitValue.INSTANCE
      }

      else -> {
        Errors.raise("call to 'resume' before 'invoke' with coroutine")
        return null
      }
    }

    val point = location as LocationFix?
    if (point != null) {
      val size = ViewSize(width, height)
      label = 2
      if (Coroutines.runWith(
          context.updateContext as TaskContext,
          LocationUpdater(context, size, point, null),
          this
        ) == suspended
      ) return suspended
    }

    return UnitValue.INSTANCE
  }
}
