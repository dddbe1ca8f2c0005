/*
 * Picks a text colour to draw over a remote image by loading the image as a bitmap through
 * PalleteHelper and letting that helper choose a colour from it.
 */
package level.game.feature_xp_shop.domain

import android.content.Context

import androidx.compose.ui.graphics.Color

import level.game.level_core.domain.PalleteHelper

class XpShopUseCase {

    suspend fun getTextColorFromBackground(
        imageUrl: String?,
        context: Context?,
    ): Color {

        // If either argument is null, or the helper returns no bitmap, the method returns the
        // white fallback below.
        val bitmap = if (imageUrl != null && context != null) PalleteHelper.convertImageToBitmap(imageUrl, context) else null

        return if (bitmap != null) {
            PalleteHelper.getTextColorFromBackground(bitmap)
        } else {
            Color.White
        }
    }
}
