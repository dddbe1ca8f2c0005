/*
 * Turns a category name into a SelectCategory event and passes it to onEvents.
 */
package level.game.feature_downloads.presentation

internal class CategorySelectHandler(
    private val onEvents: (DownloadScreenEvents) -> Unit
) : (String) -> Unit {
    override fun invoke(it: String) {
        onEvents.invoke(DownloadScreenEvents.SelectCategory(it))
    }
}
