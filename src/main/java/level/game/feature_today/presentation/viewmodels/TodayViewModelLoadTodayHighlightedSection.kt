/*
 * Fetches page 0 of the highlighted section and replaces the screen state's section on success;
 * any other status only writes a debug log and keeps the previous state.
 */
package level.game.feature_today.presentation.viewmodels

import android.util.Log
import kotlinx.coroutines.flow.update
import level.game.level_core.networking.Status

/**
 * Loads Today's highlighted section from the server into todayHighlightedSection.
 */
internal suspend fun TodayViewModel.loadTodayHighlightedSection() {
    // The page claim is sent as the string "0", not as a number.
    val jwtString = jwtBuilder.createJwt(mapOf("page" to "0"))
    val highlightedSectionResource = todayRepo.getHighlightedSection(jwtString)
    when (highlightedSectionResource.status) {
        Status.SUCCESS -> {
            _todayScreenState.update {
                it.copy(
                    todayHighlightedSection = highlightedSectionResource.data!!
                )
            }
        }

        else -> {
            Log.d("failed", "dsogm")
        }
    }
}
