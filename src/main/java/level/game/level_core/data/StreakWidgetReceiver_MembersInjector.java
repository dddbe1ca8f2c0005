/*
 * Fills the eventHelper field of an existing StreakWidgetReceiver, asking the provider for an
 * EventHelper on each injectMembers call.
 */
package level.game.level_core.data;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StreakWidgetReceiver_MembersInjector implements MembersInjector<StreakWidgetReceiver> {
  private final Provider<EventHelper> eventHelperProvider;

  public StreakWidgetReceiver_MembersInjector(Provider<EventHelper> eventHelperProvider) {
    this.eventHelperProvider = eventHelperProvider;
  }

  @Override
  public void injectMembers(StreakWidgetReceiver instance) {
    injectEventHelper(instance, eventHelperProvider.get());
  }

  public static MembersInjector<StreakWidgetReceiver> create(
      Provider<EventHelper> eventHelperProvider) {
    return new StreakWidgetReceiver_MembersInjector(eventHelperProvider);
  }

  /**
   * Assigns the field directly, so eventHelper must be visible within this package; a null
   * argument is stored as it is.
   */
  public static void injectEventHelper(StreakWidgetReceiver instance, EventHelper eventHelper) {
    instance.eventHelper = eventHelper;
  }
}
