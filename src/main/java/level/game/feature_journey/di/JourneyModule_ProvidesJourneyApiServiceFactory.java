/*
 * Supplies the journey API service to Dagger through one shared factory object: get and the static
 * method both call the object module's provides method and reject a null result.
 */
package level.game.feature_journey.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_journey.data.JourneyApiService;

public final class JourneyModule_ProvidesJourneyApiServiceFactory implements Factory<JourneyApiService> {
  @Override
  public JourneyApiService get() {
    return providesJourneyApiService();
  }

  public static JourneyModule_ProvidesJourneyApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JourneyApiService providesJourneyApiService() {
    return Preconditions.checkNotNullFromProvides(JourneyModule.INSTANCE.providesJourneyApiService());
  }

  /**
   * Holder class delays creating the single factory until create first reads INSTANCE; the JVM
   * runs this initializer once.
   */
  private static final class InstanceHolder {
    private static final JourneyModule_ProvidesJourneyApiServiceFactory INSTANCE = new JourneyModule_ProvidesJourneyApiServiceFactory();
  }
}
