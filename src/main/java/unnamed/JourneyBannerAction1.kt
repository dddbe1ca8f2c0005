/*
 * A shared no-argument action whose invocation does nothing and returns Unit.
 */
package unnamed

internal object JourneyBannerAction1 : Function0<Unit> {
    override fun invoke() {}
}
