/*
 * Builds a factory that creates a plain TextView for a given Context.
 */
package level.game.feature_media_player.audio.presentation

import android.content.Context
import android.widget.TextView

private fun CoachSectionViewFactory():(context: Context) -> TextView {
    return { TextView(it) }
}
