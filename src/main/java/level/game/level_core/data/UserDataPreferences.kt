/*
 * Lets a property be delegated to one key of a Preferences DataStore, turning the store's
 * suspending reads and writes into blocking get and set calls.
 */
package level.game.level_core.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

class UserDataPreferences<T> constructor(
    private val dataStore: DataStore<Preferences>, private val key: Preferences.Key<T>,
    private val defaultValue: T
) : ReadWriteProperty<Any, T> {

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        return runBlocking {
            val flow: Flow<T> = dataStore.data.map { preferences ->
                preferences[key] ?: defaultValue
            }
            // Only the current snapshot is taken, and a missing key yields defaultValue, which is
            // never written back.
            flow.first()
        }
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {

        runBlocking {
            // Returns only after the edit has been persisted.
            dataStore.edit { it[key] = value  }
        }
    }

}
