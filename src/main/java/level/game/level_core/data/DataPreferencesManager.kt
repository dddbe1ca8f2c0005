package level.game.level_core.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences

/**
 * One DataStore per process for this file name. A second instance on the same name fails.
 */
val Context.preferencesDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "users_session_preference"
)
