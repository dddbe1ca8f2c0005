/*
 * Produces WidgetRepository objects from a WidgetApiService, a ResponseHandler and a
 * UserDataRepository, each taken from its own provider. get resolves them in that order and
 * delegates to newInstance, the only place here that calls the constructor. The fields,
 * constructor, create and newInstance must all stay in line with WidgetRepository's parameter
 * list.
 */
package level.game.level_core.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.networking.ResponseHandler;

public final class WidgetRepository_Factory implements Factory<WidgetRepository> {
  private final Provider<WidgetApiService> widgetApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  public WidgetRepository_Factory(Provider<WidgetApiService> widgetApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.widgetApiServiceProvider = widgetApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public WidgetRepository get() {
    // Every call yields a new repository; none is cached here, though scoped providers may hand
    // out the same dependencies each time.
    return newInstance(widgetApiServiceProvider.get(), responseHandlerProvider.get(), userDataRepositoryProvider.get());
  }

  public static WidgetRepository_Factory create(
      Provider<WidgetApiService> widgetApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new WidgetRepository_Factory(widgetApiServiceProvider, responseHandlerProvider, userDataRepositoryProvider);
  }

  public static WidgetRepository newInstance(WidgetApiService widgetApiService,
      ResponseHandler responseHandler, UserDataRepository userDataRepository) {
    return new WidgetRepository(widgetApiService, responseHandler, userDataRepository);
  }
}
