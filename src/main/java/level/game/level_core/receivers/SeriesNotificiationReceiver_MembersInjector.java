/*
 * Fills the five injected fields of an existing SeriesNotificiationReceiver: the in-app
 * notification builder, the series notification scheduler, the preferences manager, the event
 * helper and the user data repository. create bundles one provider per field. injectMembers then
 * takes a value from each provider and assigns it through a matching static helper, which can also
 * be called on its own with a ready value.
 */
package level.game.level_core.receivers;

import dagger.MembersInjector;

import javax.inject.Provider;

import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.InAppNotificationBuilder;
import level.game.level_core.data.SeriesNotificaitonScheduler;
import level.game.level_core.data.UserDataRepository;

public final class SeriesNotificiationReceiver_MembersInjector implements MembersInjector<SeriesNotificiationReceiver> {
  private final Provider<InAppNotificationBuilder> inAppNotificationBuilderProvider;

  private final Provider<SeriesNotificaitonScheduler> seriesNotificaitonSchedulerProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  /**
   * The constructor parameters, the fields and create's parameters all follow one order, and
   * injectMembers assigns the fields in that same order.
   */
  public SeriesNotificiationReceiver_MembersInjector(
      Provider<InAppNotificationBuilder> inAppNotificationBuilderProvider,
      Provider<SeriesNotificaitonScheduler> seriesNotificaitonSchedulerProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<EventHelper> eventHelperProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.inAppNotificationBuilderProvider = inAppNotificationBuilderProvider;
    this.seriesNotificaitonSchedulerProvider = seriesNotificaitonSchedulerProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  public static MembersInjector<SeriesNotificiationReceiver> create(
      Provider<InAppNotificationBuilder> inAppNotificationBuilderProvider,
      Provider<SeriesNotificaitonScheduler> seriesNotificaitonSchedulerProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<EventHelper> eventHelperProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new SeriesNotificiationReceiver_MembersInjector(inAppNotificationBuilderProvider, seriesNotificaitonSchedulerProvider, dataPreferencesManagerProvider, eventHelperProvider, userDataRepositoryProvider);
  }

  @Override
  public void injectMembers(SeriesNotificiationReceiver instance) {
    // Fields are set one after another with no rollback; if a provider throws, the fields already
    // assigned keep their new values and the rest stay unset.
    injectInAppNotificationBuilder(instance, inAppNotificationBuilderProvider.get());
    injectSeriesNotificaitonScheduler(instance, seriesNotificaitonSchedulerProvider.get());
    injectDataPreferencesManager(instance, dataPreferencesManagerProvider.get());
    injectEventHelper(instance, eventHelperProvider.get());
    // Every call to injectMembers asks each provider again, so injecting the same receiver twice
    // may replace the stored objects, depending on how the providers are scoped.
    injectUserDataRepository(instance, userDataRepositoryProvider.get());
  }

  /**
   * Each helper assigns a receiver field directly, so that field cannot be private and must be
   * reachable from this package; the value is stored as given, with no null check.
   */
  public static void injectInAppNotificationBuilder(SeriesNotificiationReceiver instance,
      InAppNotificationBuilder inAppNotificationBuilder) {
    instance.inAppNotificationBuilder = inAppNotificationBuilder;
  }

  public static void injectSeriesNotificaitonScheduler(SeriesNotificiationReceiver instance,
      SeriesNotificaitonScheduler seriesNotificaitonScheduler) {
    instance.seriesNotificaitonScheduler = seriesNotificaitonScheduler;
  }

  public static void injectDataPreferencesManager(SeriesNotificiationReceiver instance,
      DataPreferencesManager dataPreferencesManager) {
    instance.dataPreferencesManager = dataPreferencesManager;
  }

  public static void injectEventHelper(SeriesNotificiationReceiver instance,
      EventHelper eventHelper) {
    instance.eventHelper = eventHelper;
  }

  public static void injectUserDataRepository(SeriesNotificiationReceiver instance,
      UserDataRepository userDataRepository) {
    instance.userDataRepository = userDataRepository;
  }
}
