/*
 * Applies one location fix to a MarkerController while holding the controller's mutex. On first
 * entry it saves its arguments in fields and takes the lock; when resumed after waiting for the
 * lock, it restores them from those fields. With the lock held, it may apply a forced view size
 * for one settings pass. It then filters the fix by accuracy, stores the new state, and starts a
 * MarkerRefresh job with the items whose state changed. The finally block unlocks on every path
 * past acquisition, including the early return for an inaccurate fix.
 */
package unnamed

@Suppress("DEPRECATION")
class LocationUpdater(
  val controller: MarkerController,
  val size: ViewSize?,
  val location: LocationFix,
  completion: Resumable?,
) : SuspendBlock(completion), TwoArgFunction<Any?, Any?, Any?> {

  /**
   * These saved fields let a resumed call rebuild its locals after suspending in the lock queue.
   */
  var mutex: LockMutex? = null
  var savedSize: ViewSize? = null
  var pendingState: MarkerController? = null
  var savedLocation: LocationFix? = null
  var started = false

  override fun create(completion: Resumable?, value: Any?): Resumable {
    return LocationUpdater(controller, size, location, completion)
  }

  override fun invoke(value: Any?, completion: Any?): Any? =
    (create(completion as Resumable?, value as TaskScope) as LocationUpdater).invokeSuspend(UnitValue.INSTANCE)

  override fun invokeSuspend(result: Any?): Any? {
    val done = UnitValue.INSTANCE
    val heldMutex: LockMutex
    val forcedSize: ViewSize?
    val owner: MarkerController
    val target: LocationFix

    if (started) {
      if (!started) {
        Errors.raise("call to 'resume' before 'invoke' with coroutine")
        return null
      }

      target = savedLocation!!
      owner = pendingState!!
      forcedSize = savedSize
      heldMutex = mutex!!
      ResultChecks.throwIfFailure(result)
    } else {
      ResultChecks.throwIfFailure(result)
      owner = controller
      heldMutex = owner.mutex as LockMutex
      mutex = heldMutex
      forcedSize = size
      savedSize = forcedSize
      pendingState = owner
      target = location
      savedLocation = target
      started = true

      // Acquire the controller's mutex, suspending while no permit is free
      val ownerOffset = LockMutex.OWNER_OFFSET
      while (true) {
        val unsafe = UnsafeAccess.unsafe
        val permitsOffset = PermitSemaphore.PERMITS_OFFSET
        val permits = unsafe.getIntVolatile(heldMutex, permitsOffset)
        if (permits > 1) {
          // Clamp surplus permits back to one, then retry
          while (true) {
            val current = UnsafeAccess.unsafe.getIntVolatile(heldMutex, PermitSemaphore.PERMITS_OFFSET)
            if (current <= 1) break
            if (UnsafeAccess.unsafe.compareAndSwapInt(heldMutex, PermitSemaphore.PERMITS_OFFSET, current, 1)) break
          }
          continue
        }
        // No permit is free, so a LockWaiter is queued with a cancellable handle and the call
        // suspends, coming back later through the started branch; if the handle already has a
        // result, acquisition ends without suspending.
        if (permits <= 0) {
          val resumeHandle = ContinuationSupport.cancellableFor(Coroutines.intercepted(this))
          try {
            heldMutex.enqueue(LockWaiter(heldMutex, resumeHandle))
          } catch (e: Throwable) {
            // If queuing throws, the handle's claim is released before the error propagates.
            resumeHandle.releaseClaim()
            throw e
          }
          if (resumeHandle.getResult() == SuspendMarker.COROUTINE_SUSPENDED) {
            return SuspendMarker.COROUTINE_SUSPENDED
          }
          break
        }
        // A successful decrement from 1 to 0 takes the lock and clears the owner slot; a lost race
        // retries the loop.
        if (unsafe.compareAndSwapInt(heldMutex, permitsOffset, permits, permits - 1)) {
          unsafe.putObjectVolatile(heldMutex, ownerOffset, null)
          break
        }
      }
    }
    try {
      if (forcedSize != null) {
        val localSettings = owner.settings as MarkerSettings
        val localCache = owner.cache as MarkerCache

        // Apply the forced size for this pass only
        localSettings.forcedSize = forcedSize
        localSettings.sizeForced = true
        localSettings.apply(localCache)
        localSettings.sizeForced = false
        localSettings.forcedSize = null
      }

      val filter = owner.provider as LocationFilter
      val settings = owner.settings as MarkerSettings
      val cache = owner.cache as MarkerCache

      // The first location is always taken; later ones only when accurate enough
      if (filter.lastLocation == null) {
        filter.lastLocation = target
      } else {
        val accuracy = target.accuracy
        // A fix passes only when its accuracy is below accuracyLimit, and a null accuracy counts
        // as 0. With a limit of 10, an accuracy of 4 or null passes, while 12 returns early.
        if (!((accuracy ?: 0F) < filter.accuracyLimit)) {
          return done
        }
      }

      val newState = settings.computeState(cache, target)
      val changed = owner.shouldUpdate(cache, target, newState)

      val oldState = settings.state
      // Items are picked by comparing against the previous state, before settings.state is
      // overwritten below.
      val affected = cache.items.filter { (it as MarkerItem).changedBetween(oldState, newState) }

      val adjustedState = MarkerController.adjustZoom(cache, target, newState, changed)
      settings.state = newState

      Coroutines.startJob(owner.scope as TaskScope, MarkerRefresh(owner, adjustedState, newState, affected, changed, null))
    } finally {
      heldMutex.unlock(null)
    }

    return done
  }

}
