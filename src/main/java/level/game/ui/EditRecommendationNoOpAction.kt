/*
 * Singleton function object that does nothing, for places that require a callback but need no
 * action.
 */
package level.game.ui

internal object EditRecommendationNoOpAction : () -> Unit {
    override fun invoke() {
        // No-op.
    }
}
