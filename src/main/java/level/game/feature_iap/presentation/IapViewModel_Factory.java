/*
 * Builds IapViewModel instances by resolving an IapUseCase, a UserDataRepository and an
 * EventHelper and passing them to the constructor through newInstance. Both get() and newInstance
 * construct a fresh view model each time, while create only wraps the providers and builds
 * nothing.
 */
package level.game.feature_iap.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_iap.domain.IapUseCase;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.UserDataRepository;

public final class IapViewModel_Factory implements Factory<IapViewModel> {
  private final Provider<IapUseCase> iapUseCaseProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<EventHelper> eventHelperProvider;

  public IapViewModel_Factory(Provider<IapUseCase> iapUseCaseProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<EventHelper> eventHelperProvider) {
    this.iapUseCaseProvider = iapUseCaseProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.eventHelperProvider = eventHelperProvider;
  }

  @Override
  public IapViewModel get() {
    // Every call yields a new IapViewModel. EventHelper is also a dependency of the IapUseCase
    // factory, so whether both receive one object depends on how that binding is scoped.
    return newInstance(iapUseCaseProvider.get(), userDataRepositoryProvider.get(), eventHelperProvider.get());
  }

  public static IapViewModel_Factory create(Provider<IapUseCase> iapUseCaseProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<EventHelper> eventHelperProvider) {
    return new IapViewModel_Factory(iapUseCaseProvider, userDataRepositoryProvider, eventHelperProvider);
  }

  public static IapViewModel newInstance(IapUseCase iapUseCase,
      UserDataRepository userDataRepository, EventHelper eventHelper) {
    // Static entry point for callers that already hold the three dependencies; the argument order
    // must match the IapViewModel constructor.
    return new IapViewModel(iapUseCase, userDataRepository, eventHelper);
  }
}
