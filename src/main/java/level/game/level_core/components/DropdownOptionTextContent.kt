/*
 * Composable that shows one option's label as white 14sp text, aligned to the start of a
 * full-width box. The text is picked during composition from the option string, the
 * DownloadProgress and the favourite flag. All of these are read-only values given at
 * construction, so showing different text needs a new instance.
 */
package level.game.level_core.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import level.game.level_resources.R
import level.game.level_core.constants.DownloadProgress

// Label of a single dropdown option; "Download" and "Added to favorites" are replaced by state-dependent text
internal class DropdownOptionTextContent(
    private val option: String,
    private val selectedOption: String,
    private val downloadProgress: DownloadProgress,
    private val isFavorite: Boolean
) {
    
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterStart
        ) {
            // Selected and unselected options both resolve to R.font.medium.
            val fontUrl =
            if (option == selectedOption) R.font.medium
            else R.font.medium
                Text(
                    text =
                        if (option == "Download") {
                            when (downloadProgress) {
                                DownloadProgress.NotDownloaded -> stringResource(id = R.string.dropDownDownload)
                                DownloadProgress.IsDownloading -> stringResource(id = R.string.dropDownDownloading)
                                // A finished download shows the delete string rather than a
                                // download label.
                                DownloadProgress.DownloadFinished -> stringResource(id = R.string.dropDownDelete)
                                else -> "Download"
                            }
                        }
                        else if (option == "Added to favorites"){
                            // The favourite label depends on isFavorite, and the not-favourite
                            // text has five spaces appended. Any label besides these two is shown
                            // unchanged.
                            if (isFavorite){
                                "Remove from favorites"
                            }else
                                "Add to favorites" +"     "
                        }
                        else option,
                    color = Color.White,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(fontUrl)),
                    textAlign = TextAlign.Start,
                )

        }
    }
}
