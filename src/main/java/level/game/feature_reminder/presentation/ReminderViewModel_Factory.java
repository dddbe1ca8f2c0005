/*
 * Creates ReminderViewModel instances by taking an alarm manager and an event helper from their
 * providers and calling the constructor. newInstance does the same construction with values
 * already in hand.
 */
package level.game.feature_reminder.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_reminder.domain.ReminderAlarmManager;
import level.game.level_core.data.EventHelper;

public final class ReminderViewModel_Factory implements Factory<ReminderViewModel> {
  private final Provider<ReminderAlarmManager> reminderAlarmManagerProvider;

  private final Provider<EventHelper> eventHelperProvider;

  public ReminderViewModel_Factory(Provider<ReminderAlarmManager> reminderAlarmManagerProvider,
      Provider<EventHelper> eventHelperProvider) {
    this.reminderAlarmManagerProvider = reminderAlarmManagerProvider;
    this.eventHelperProvider = eventHelperProvider;
  }

  @Override
  public ReminderViewModel get() {
    // Every get() builds a new view model; keeping and reusing it is up to whoever holds the
    // result.
    return newInstance(reminderAlarmManagerProvider.get(), eventHelperProvider.get());
  }

  public static ReminderViewModel_Factory create(
      Provider<ReminderAlarmManager> reminderAlarmManagerProvider,
      Provider<EventHelper> eventHelperProvider) {
    // The providers are kept unresolved, so any failure inside them shows up at the first get(),
    // not here.
    return new ReminderViewModel_Factory(reminderAlarmManagerProvider, eventHelperProvider);
  }

  public static ReminderViewModel newInstance(ReminderAlarmManager reminderAlarmManager,
      EventHelper eventHelper) {
    return new ReminderViewModel(reminderAlarmManager, eventHelper);
  }
}
