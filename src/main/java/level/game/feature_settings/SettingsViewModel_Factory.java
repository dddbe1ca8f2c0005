/*
 * Builds SettingsViewModel instances from a user-data repository, a settings repository and a
 * token builder, resolving all three providers in that order on every get. The static create
 * method wraps providers into a new factory, and newInstance constructs directly from values that
 * are already resolved.
 */
package level.game.feature_settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * Keeping providers defers each lookup to the moment a view model is requested, and their
   * scoping decides whether collaborators are reused.
   */
  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  public SettingsViewModel_Factory(Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<JwtBuilder> jwtBuilderProvider) {
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Each call yields a new SettingsViewModel, and the argument order must match newInstance and
    // the constructor.
    return newInstance(userDataRepositoryProvider.get(), settingsRepositoryProvider.get(), jwtBuilderProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<JwtBuilder> jwtBuilderProvider) {
    return new SettingsViewModel_Factory(userDataRepositoryProvider, settingsRepositoryProvider, jwtBuilderProvider);
  }

  public static SettingsViewModel newInstance(UserDataRepository userDataRepository,
      SettingsRepository settingsRepository, JwtBuilder jwtBuilder) {
    return new SettingsViewModel(userDataRepository, settingsRepository, jwtBuilder);
  }
}
