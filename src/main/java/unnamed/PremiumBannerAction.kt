/*
 * A shared no-argument action whose invoke body is empty and returns Unit.
 */
package unnamed

internal object PremiumBannerAction : Function0<Unit> {
    override fun invoke() {}
}
