package app.chat

/**
 * Request throttler for direct API calls.
 *
 * Two mechanisms work together:
 * 1. Interval limiter — enforces a minimum gap (5 s) since [lastCallTimeMillis]
 *    before a call may start.
 * 2. Concurrency semaphore — caps how many API calls are in-flight at once.
 *    The cap is adjustable at runtime.
 *
 * @property maxConcurrency Current concurrency cap.
 */
object RequestThrottler {
  /** Current maximum concurrent direct API calls. */
  @Volatile var maxConcurrency = 10

  /** Minimum gap between consecutive API calls (milliseconds). */
  private const val MIN_INTERVAL_MS = 5_000L

  /** Timestamp of the last API call. */
  @Volatile var lastCallTimeMillis = 0L

  /** Active call count, protected by [lock]. */
  private var activeCount = 0

  private val lock = Any()

  /**
   * Invoke [directCall], enforcing the minimum interval and concurrency cap.
   *
   * 1. Interval gate: if less than [MIN_INTERVAL_MS] since the last call,
   *    suspend for the remaining gap before proceeding.
   * 2. Semaphore: wait (polling every 20 ms) until there is a free concurrency slot.
   */
  suspend fun invokeThrottled(directCall: DirectApiCall): Any? {
    // ── Interval gate ──
    val elapsed = System.currentTimeMillis() - lastCallTimeMillis
    if (elapsed < MIN_INTERVAL_MS) {
      // Sleeps only the remaining gap: 3,200 ms after the last call, it waits 1,800 ms.
      kotlinx.coroutines.delay(MIN_INTERVAL_MS - elapsed)
    }

    // Wait for an available slot
    while (true) {
      // Re-read on each poll so runtime changes apply; a cap below 1 becomes 1, so a zero setting
      // cannot block every call.
      val cap = maxConcurrency.let { if (it < 1) 1 else it }
      val acquired =
        synchronized(lock) {
          // Check and increment share the lock, so two callers cannot both take the last slot.
          if (activeCount < cap) {
            activeCount++
            true
          } else {
            false
          }
        }
      if (acquired) break
      kotlinx.coroutines.delay(20)
    }

    try {
      return directCall()
    } finally {
      // Runs even if the call throws, so a failed call still frees its slot.
      synchronized(lock) {
        activeCount--
      }
    }
  }
}
