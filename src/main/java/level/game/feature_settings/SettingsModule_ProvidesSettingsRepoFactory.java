/*
 * Produces a SettingsRepository by fetching the settings API service from its provider and passing
 * it to SettingsModule's provider method. A null result is rejected with an exception.
 */
package level.game.feature_settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvidesSettingsRepoFactory implements Factory<SettingsRepository> {
  private final Provider<SettingsAPiService> apiServiceProvider;

  public SettingsModule_ProvidesSettingsRepoFactory(
      Provider<SettingsAPiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SettingsRepository get() {
    // The API service is resolved again on each get, so whether the repository shares it depends
    // on that provider's scope.
    return providesSettingsRepo(apiServiceProvider.get());
  }

  public static SettingsModule_ProvidesSettingsRepoFactory create(
      Provider<SettingsAPiService> apiServiceProvider) {
    return new SettingsModule_ProvidesSettingsRepoFactory(apiServiceProvider);
  }

  public static SettingsRepository providesSettingsRepo(SettingsAPiService apiService) {
    // checkNotNullFromProvides throws when the module returns null and otherwise returns the
    // repository as is.
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.providesSettingsRepo(apiService));
  }
}
