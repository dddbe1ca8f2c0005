/*
 * Hilt module that builds app-wide DataStore instances, each pairing a serializer with its own
 * JSON file in the app's datastore directory. Every injection of DataStore<User> or
 * DataStore<ActivityResponse> gets the same singleton, because DataStore allows only one active
 * instance per file.
 */
package level.game.level_local_preferences.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.User
import level.game.level_local_preferences.data.ActivityDataSerializer
import level.game.level_local_preferences.data.UserDataSerializer

private const val DATA_STORE_FILE_NAME = "user_prefs.json"

private const val ACTIVITY_DATA_STORE_FILE_NAME = "activity_prefs.json"

private const val ONBOARDING_TAGS_FILE_NAME = "onboarding_tags.json"

@Module
@InstallIn(SingletonComponent::class)
object DataStoreModule {

    @Singleton
    @Provides
    fun provideUserProtoDataStore(@ApplicationContext appContext: Context): DataStore<User> {
        // produceFile is a lambda, so DataStore resolves the path itself when it first needs the
        // file. The new IO scope runs the store's file work and lives as long as this singleton.
        return DataStoreFactory.create(
            serializer = UserDataSerializer,
            produceFile = {
                appContext.dataStoreFile(DATA_STORE_FILE_NAME)
            },
            scope = CoroutineScope(Dispatchers.IO)
        )
    }

    @Singleton
    @Provides
    fun providesActivityProtoDataStore(@ApplicationContext appContext: Context): DataStore<ActivityResponse> {
        // Set up like the user store but with ActivityDataSerializer and activity_prefs.json, so a
        // decode failure here resets only activity data.
        return DataStoreFactory.create(
            serializer = ActivityDataSerializer,
            produceFile = {
                appContext.dataStoreFile(ACTIVITY_DATA_STORE_FILE_NAME)
            },
            scope = CoroutineScope(Dispatchers.IO)
        )
    }
}
