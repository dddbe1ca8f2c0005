/*
 * Builds a TextView for the given Context with white 15sp text and no text set; every tap sends
 * ToggleTermsAndConditions to the event handler supplied at construction.
 */
package level.game.feature_xp_shop.presentation

import android.content.Context
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import level.game.feature_xp_shop.events.XPShopEvents

internal class TermsAndConditionsFactory(
    private val onEvent: (XPShopEvents) -> Unit,
) : (Context) -> TextView {
    override fun invoke(context: Context): TextView {
        return TextView(context).apply {
            setTextColor(Color.White.toArgb())
            textSize = 15f
            setOnClickListener {
                onEvent(XPShopEvents.ToggleTermsAndConditions)
            }
        }
    }
}
