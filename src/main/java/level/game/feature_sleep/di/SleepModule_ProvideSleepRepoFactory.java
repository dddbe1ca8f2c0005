/*
 * Supplies a SleepRepo to the Dagger graph. It takes a ResponseHandler, a SleepApiService and a
 * NewCommonApiService from three providers and passes them to
 * SleepModule.INSTANCE.provideSleepRepo. The component calls create with the providers, then get
 * whenever a repo is needed. The static provideSleepRepo takes values that have already been
 * resolved. The factory holds no result, so every get goes back through the module method.
 */
package level.game.feature_sleep.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_sleep.data.SleepApiService;
import level.game.feature_sleep.domain.SleepRepo;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SleepModule_ProvideSleepRepoFactory implements Factory<SleepRepo> {
  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<SleepApiService> sleepApiServiceProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  public SleepModule_ProvideSleepRepoFactory(Provider<ResponseHandler> responseHandlerProvider,
      Provider<SleepApiService> sleepApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    this.responseHandlerProvider = responseHandlerProvider;
    this.sleepApiServiceProvider = sleepApiServiceProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
  }

  @Override
  public SleepRepo get() {
    // The providers are resolved in constructor order on every call. Any caching or scoping
    // therefore comes from the providers or the module, not from this factory.
    return provideSleepRepo(responseHandlerProvider.get(), sleepApiServiceProvider.get(), newCommonApiServiceProvider.get());
  }

  // Only wraps the three providers; none of them is resolved until get runs.
  public static SleepModule_ProvideSleepRepoFactory create(
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<SleepApiService> sleepApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    return new SleepModule_ProvideSleepRepoFactory(responseHandlerProvider, sleepApiServiceProvider, newCommonApiServiceProvider);
  }

  public static SleepRepo provideSleepRepo(ResponseHandler responseHandler,
      SleepApiService sleepApiService, NewCommonApiService newCommonApiService) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // SleepRepo never leaves this method.
    return Preconditions.checkNotNullFromProvides(SleepModule.INSTANCE.provideSleepRepo(responseHandler, sleepApiService, newCommonApiService));
  }
}
