/*
 * Forwards the preference-toggle request to the API service and returns its raw response
 * unchanged.
 */
package level.game.feature_settings

class SettingsRepository(
    private val settingsAPiService: SettingsAPiService
) {
    suspend fun togglePromotionPreference(jwtToken: String): String {
        return settingsAPiService.togglePromotionPreference(jwtToken)
    }
}
