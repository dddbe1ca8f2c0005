/*
 * Registers Hilt providers in the singleton component. The reminder alarm DAO is taken from the
 * shared LevelDatabase, then passed with the application context into ReminderAlarmManagerImpl,
 * which callers receive as ReminderAlarmManager.
 */
package level.game.feature_reminder.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import level.game.feature_reminder.data.ReminderAlarmManagerImpl
import level.game.feature_reminder.domain.ReminderAlarmManager
import level.game.level_core.room.LevelDatabase
import level.game.level_core.room.dao.ReminderAlarmDao

@Module
@InstallIn(SingletonComponent::class)
object ReminderModule {

    @Provides
    @Singleton
    fun providesDownloadsDao(
        database: LevelDatabase
    ): ReminderAlarmDao {
        return database.reminderAlarmDao()
    }

    @Provides
    @Singleton
    fun providesReminderAlarmManager(
        @ApplicationContext context: Context,
        reminderAlarmDao: ReminderAlarmDao
    ): ReminderAlarmManager {
        // Hilt resolves the DAO from the provider above, so manager and DAO stay single app-wide
        // instances.
        return ReminderAlarmManagerImpl(context, reminderAlarmDao)
    }


}
