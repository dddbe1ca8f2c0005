package level.game.utils

/* No-op default action of the premium push page */
internal object PremiumPushPageAction1 : () -> Unit {

    /**
     * Empty body: calling it has no effect and never throws.
     */
    override fun invoke() {
    }
}
