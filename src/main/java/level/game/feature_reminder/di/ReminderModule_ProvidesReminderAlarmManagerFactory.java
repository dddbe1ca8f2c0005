/*
 * Builds the ReminderAlarmManager from a Context and a ReminderAlarmDao. get() resolves both
 * providers, and the static method passes them to the module object and rejects a null result.
 */
package level.game.feature_reminder.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_reminder.domain.ReminderAlarmManager;
import level.game.level_core.room.dao.ReminderAlarmDao;

public final class ReminderModule_ProvidesReminderAlarmManagerFactory implements Factory<ReminderAlarmManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ReminderAlarmDao> reminderAlarmDaoProvider;

  public ReminderModule_ProvidesReminderAlarmManagerFactory(Provider<Context> contextProvider,
      Provider<ReminderAlarmDao> reminderAlarmDaoProvider) {
    this.contextProvider = contextProvider;
    this.reminderAlarmDaoProvider = reminderAlarmDaoProvider;
  }

  @Override
  public ReminderAlarmManager get() {
    // The Context is fetched before the DAO, in the module method's parameter order; if either
    // provider throws, the module is never called.
    return providesReminderAlarmManager(contextProvider.get(), reminderAlarmDaoProvider.get());
  }

  /**
   * Only stores the providers, so neither the Context nor the DAO is resolved until get() runs.
   */
  public static ReminderModule_ProvidesReminderAlarmManagerFactory create(
      Provider<Context> contextProvider, Provider<ReminderAlarmDao> reminderAlarmDaoProvider) {
    return new ReminderModule_ProvidesReminderAlarmManagerFactory(contextProvider, reminderAlarmDaoProvider);
  }

  public static ReminderAlarmManager providesReminderAlarmManager(Context context,
      ReminderAlarmDao reminderAlarmDao) {
    // A null from the module turns into an immediate NullPointerException here rather than a null
    // manager reaching its users.
    return Preconditions.checkNotNullFromProvides(ReminderModule.INSTANCE.providesReminderAlarmManager(context, reminderAlarmDao));
  }
}
