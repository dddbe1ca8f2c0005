/*
 * Adapts an onNavigate callback into a no-argument function object that only calls it.
 */
package level.game.feature_diary.presentation

class DiaryDisplayNavigate(
    private val onNavigate: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onNavigate()
    }
}
