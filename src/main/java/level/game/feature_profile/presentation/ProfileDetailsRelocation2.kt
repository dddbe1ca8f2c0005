/*
 * Waits 200 ms inside a coroutine before requesting the bring-into-view scroll; a cancelled caller
 * never reaches the request.
 */
package level.game.feature_profile.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

@OptIn(ExperimentalFoundationApi::class)
private class ProfileDetailsRelocation2(
    private val relocationRequester: BringIntoViewRequester
) {
    suspend fun relocate() {
        delay(200)
        relocationRequester.bringIntoView()
    }
}
