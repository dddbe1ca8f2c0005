/*
 * Shows a short "Download limit reached" toast on the given context; the Int argument is ignored.
 */
package level.game.utils

internal class DownloadsNavigationDownloadLimitToast(
    private val context: android.content.Context,
) : Function1<Int, Unit> {
    override operator fun invoke(p1: Int) {
        android.widget.Toast.makeText(context, "Download limit reached", android.widget.Toast.LENGTH_SHORT).show()
    }
}
