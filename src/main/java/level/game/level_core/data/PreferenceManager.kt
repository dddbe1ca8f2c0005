package level.game.level_core.data

import android.content.Context

/**
 * Plain flags kept in SharedPreferences (the auto do-not-disturb settings). A value stored
 * under another type reads as false instead of throwing.
 */
class PreferenceManager(context: Context) {
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getSafeBoolean(key: String): Boolean = try {
        preferences.getBoolean(key, false)
    } catch (e: ClassCastException) {
        false
    }

    fun putSafeBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "level_preferences"
        const val AUTO_DND_COOLDOWN = "auto_dnd_cooldown"
        const val HAS_SHOWN_AUTO_DND_DIALOG = "has_shown_auto_dnd_dialog"
        const val AUTO_DNC_TOGGLE = "auto_dnd_toggle"
    }
}
