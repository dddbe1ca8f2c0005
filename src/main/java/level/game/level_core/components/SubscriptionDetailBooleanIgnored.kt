package level.game.level_core.components

/**
 * Boolean callback that ignores its argument and performs no action at all.
 */
object SubscriptionDetailBooleanIgnored : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
