/*
 * Builds a TextView factory whose click toggles a shared line limit between 5 and unlimited,
 * stored in the given MutableIntState.
 */
package level.game.feature_media_player.audio.presentation

import android.content.Context
import android.widget.TextView
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

private fun DescriptionViewFactory(currentMaxLinesDelegate: MutableIntState) : (Context) ->  TextView = {
    var currentMaxLines by currentMaxLinesDelegate
    TextView(it).apply {
        // The click action is chosen on each click, from the current line limit
        setOnClickListener {
            // Any limit other than 5, including the unlimited value, goes back to 5.
            if (currentMaxLines == 5) {
                currentMaxLines = Integer.MAX_VALUE
            } else {
                currentMaxLines = 5
            }
        }
    }
}
