/*
 * Supplies NotificationEngineApiService through AppModules.notificationEngineApiService, using a
 * Context taken from the injected provider on each get(). The static method lets callers that
 * already hold a Context build the service directly.
 */
package level.game.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.data.NotificationEngineApiService;

public final class AppModules_NotificationEngineApiServiceFactory implements Factory<NotificationEngineApiService> {
  private final Provider<Context> contextProvider;

  public AppModules_NotificationEngineApiServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationEngineApiService get() {
    return notificationEngineApiService(contextProvider.get());
  }

  public static AppModules_NotificationEngineApiServiceFactory create(
      Provider<Context> contextProvider) {
    return new AppModules_NotificationEngineApiServiceFactory(contextProvider);
  }

  public static NotificationEngineApiService notificationEngineApiService(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // dependants never receive a null service.
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.notificationEngineApiService(context));
  }
}
