package level.game.feature_xp_shop.domain

import android.content.Context

import androidx.compose.ui.graphics.Color

import level.game.level_core.domain.PalleteHelper

class XpShopUseCase {

    suspend fun getTextColorFromBackground(
        imageUrl: String?,
        context: Context?,
    ): Color {

        val bitmap = PalleteHelper.convertImageToBitmap(imageUrl, context)

        // Falls back to white text whenever no bitmap comes back from the given URL and context.
        return if (bitmap != null) {
            PalleteHelper.getTextColorFromBackground(bitmap)
        } else {
            Color.White
        }
    }
}
