/*
 * Builds ProfileViewModel instances for injection from seven providers: an event helper, a JWT
 * builder, a profile repository, a user profile repository, a user data repository, a preferences
 * manager and an offline repository. The constructor or create keeps the providers. Each get call
 * draws one value from every provider and passes them to newInstance, which invokes the ViewModel
 * constructor. The ordering is the same at every step.
 */
package level.game.feature_profile.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_profile.domain.ProfileRepository;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.domain.UserProfileRepo;
import level.game.level_core.room.domain.CommonOfflineRepo;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  /**
   * Providers are held instead of values, so dependencies are resolved only when get runs, not
   * when the factory is built. Whether a provider gives a fresh object or a shared one depends on
   * that type's binding.
   */
  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<ProfileRepository> profileRepoProvider;

  private final Provider<UserProfileRepo> userProfileRepoProvider;

  private final Provider<UserDataRepository> userDataRepoProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<CommonOfflineRepo> commonOfflineRepoProvider;

  public ProfileViewModel_Factory(Provider<EventHelper> eventHelperProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<ProfileRepository> profileRepoProvider,
      Provider<UserProfileRepo> userProfileRepoProvider,
      Provider<UserDataRepository> userDataRepoProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<CommonOfflineRepo> commonOfflineRepoProvider) {
    this.eventHelperProvider = eventHelperProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.profileRepoProvider = profileRepoProvider;
    this.userProfileRepoProvider = userProfileRepoProvider;
    this.userDataRepoProvider = userDataRepoProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.commonOfflineRepoProvider = commonOfflineRepoProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Providers are resolved from left to right in parameter order. If any of them throws, the
    // exception leaves get and no ViewModel is created.
    return newInstance(eventHelperProvider.get(), jwtBuilderProvider.get(), profileRepoProvider.get(), userProfileRepoProvider.get(), userDataRepoProvider.get(), dataPreferencesManagerProvider.get(), commonOfflineRepoProvider.get());
  }

  /**
   * Same result as calling the constructor directly. A new factory is returned on every call.
   */
  public static ProfileViewModel_Factory create(Provider<EventHelper> eventHelperProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<ProfileRepository> profileRepoProvider,
      Provider<UserProfileRepo> userProfileRepoProvider,
      Provider<UserDataRepository> userDataRepoProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<CommonOfflineRepo> commonOfflineRepoProvider) {
    return new ProfileViewModel_Factory(eventHelperProvider, jwtBuilderProvider, profileRepoProvider, userProfileRepoProvider, userDataRepoProvider, dataPreferencesManagerProvider, commonOfflineRepoProvider);
  }

  /**
   * All seven parameters are forwarded by position. If a ProfileViewModel constructor parameter is
   * added or reordered, this list, the call in get and the constructor must all change together,
   * or values will land in the wrong slots.
   */
  public static ProfileViewModel newInstance(EventHelper eventHelper, JwtBuilder jwtBuilder,
      ProfileRepository profileRepository, UserProfileRepo userProfileRepo,
      UserDataRepository userDataRepo, DataPreferencesManager dataPreferencesManager,
      CommonOfflineRepo commonOfflineRepo) {
    return new ProfileViewModel(eventHelper, jwtBuilder, profileRepository, userProfileRepo, userDataRepo, dataPreferencesManager, commonOfflineRepo);
  }
}
