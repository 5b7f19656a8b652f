/*
 * Resolves a location, pushes it through LocationUpdater, and then runs a ControllerTask on the
 * controller's finish context. The location comes from the cache's location source; when that
 * returns null, it is parsed from the LocationSpec instead. label 0 fetches, 1 receives the fetch,
 * 2 follows the update and 3 follows the finish task, so every path that passes label 2 ends in
 * resolveAndFinish.
 */
package unnamed

class LocationResolver(
  val context: MarkerController,
  val request: LocationSpec,
  completion: Resumable?,
) : SuspendBlock(completion), TwoArgFunction<Any?, Any?, Any?> {

  /**
   * Keeps the controller across the fetch suspension and is cleared before the update is started.
   */
  var resolvedContext: MarkerController? = null
  var label: Byte = 0

  override fun create(completion: Resumable?, value: Any?): Resumable {
    return LocationResolver(context, request, completion)
  }

  override fun invoke(value: Any?, completion: Any?): Any? {
    return (create(completion as Resumable?, value as TaskScope) as LocationResolver).invokeSuspend(UnitValue.INSTANCE)
  }

  override fun invokeSuspend(result: Any?): Any? {
    val suspended = SuspendMarker.COROUTINE_SUSPENDED
    val controller = context
    when (label.toInt()) {
      0, 1 -> {
        val owner: MarkerController
        val fetched: Any?
        if (label.toInt() == 0) {
          ResultChecks.throwIfFailure(result)
          val source = (controller.cache as MarkerCache).locationSource
          resolvedContext = controller
          label = 1
          fetched = source.fetch(this)
          if (fetched == suspended) return suspended
          owner = controller
        } else {
          owner = resolvedContext!!
          ResultChecks.throwIfFailure(result)
          fetched = result
        }

        var location = fetched as LocationFix?
        if (location == null) {
          // Use the first point of the first entry, else the spec's fallback text
          val spec = request
          val entry = ListUtils.firstOrNull(spec.entries) as SpecEntry?
          val points = entry?.points
          val point = if (points != null) ListUtils.firstOrNull(points) as SpecPoint? else null
          // The fallback text is used when there is no entry, the entry has no points, the points
          // list is empty, or the first point's value is null.
          val text = point?.value ?: spec.fallback
          val coordinate = ListUtils.first(PointParser.parsePoints(text)) as ParsedCoordinate
          val values = coordinate.coordinates
          // The parsed coordinate order is swapped: values[1] is passed first and values[0]
          // second, with the parsed altitude third.
          location = LocationFix(values[1], values[0], coordinate.altitude(), null, null, "Forced Location")
        }

        resolvedContext = null
        label = 2
        if (Coroutines.runWith(
            owner.updateContext as TaskContext,
            LocationUpdater(owner, null, location, null),
            this
          ) == suspended
        ) return suspended
      }

      // Resuming after the update falls through to resolveAndFinish.
      2 -> ResultChecks.throwIfFailure(result)

      3 -> {
        ResultChecks.throwIfFailure(result)
        return UnitValue.INSTANCE
      }

      else -> {
        Errors.raise("call to 'resume' before 'invoke' with coroutine")
        return null
      }
    }

    return resolveAndFinish(controller, suspended)
  }

  private fun resolveAndFinish(controller: MarkerController, suspended: Any): Any? {
    val finish = ControllerTask(controller, null, 1)
    label = 3
    if (Coroutines.runWith(
        controller.finishContext as TaskContext,
        finish,
        this
      ) == suspended
    ) return suspended

    return UnitValue.INSTANCE
  }
}
