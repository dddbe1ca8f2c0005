/*
 * A shared no-argument action; calling it has no effect and returns Unit.
 */
package unnamed

internal object JourneyBannerAction2 : Function0<Unit> {
    override fun invoke() {}
}
