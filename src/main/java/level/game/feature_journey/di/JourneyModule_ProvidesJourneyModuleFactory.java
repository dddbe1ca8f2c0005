/*
 * Builds a JourneyRepository for Dagger from two providers. Each get pulls a journey API service
 * and a response handler, then hands them to the module's provides method, whose result must not
 * be null.
 */
package level.game.feature_journey.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_journey.data.JourneyApiService;
import level.game.feature_journey.domain.JourneyRepository;
import level.game.level_core.networking.ResponseHandler;

public final class JourneyModule_ProvidesJourneyModuleFactory implements Factory<JourneyRepository> {
  private final Provider<JourneyApiService> journeyApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public JourneyModule_ProvidesJourneyModuleFactory(
      Provider<JourneyApiService> journeyApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.journeyApiServiceProvider = journeyApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public JourneyRepository get() {
    // The module method runs again on every get and nothing is cached here; any sharing of the
    // repository comes from how its binding is scoped.
    return providesJourneyModule(journeyApiServiceProvider.get(), responseHandlerProvider.get());
  }

  public static JourneyModule_ProvidesJourneyModuleFactory create(
      Provider<JourneyApiService> journeyApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new JourneyModule_ProvidesJourneyModuleFactory(journeyApiServiceProvider, responseHandlerProvider);
  }

  public static JourneyRepository providesJourneyModule(JourneyApiService journeyApiService,
      ResponseHandler responseHandler) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null repository never reaches injected code.
    return Preconditions.checkNotNullFromProvides(JourneyModule.INSTANCE.providesJourneyModule(journeyApiService, responseHandler));
  }
}
