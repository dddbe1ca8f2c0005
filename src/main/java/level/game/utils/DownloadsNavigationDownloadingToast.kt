/*
 * Shows a short "Downloading..." toast for the first-download case; the Int argument is ignored.
 */
package level.game.utils

internal class DownloadsNavigationDownloadingToast(
    private val context: android.content.Context,
) : Function1<Int, Unit> {
    override operator fun invoke(p1: Int) {
        android.widget.Toast.makeText(context, "Downloading...", android.widget.Toast.LENGTH_SHORT).show()
    }
}
