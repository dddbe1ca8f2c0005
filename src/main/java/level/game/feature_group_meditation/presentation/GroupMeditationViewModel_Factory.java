/*
 * Builds a GroupMeditationViewModel for Hilt by holding one Provider for each constructor argument
 * and resolving all of them each time get is called. create only wraps the six providers in a new
 * factory. get pulls a value from each provider and passes them to newInstance, which calls the
 * view model's constructor directly. The only state kept between calls is the final provider
 * references, so every get yields a new view model built from whatever each provider returns at
 * that moment.
 */
package level.game.feature_group_meditation.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_group_meditation.data.GroupMeditationFirebaseManager;
import level.game.feature_group_meditation.domain.GroupMeditationRepo;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.extensions.UrlShareHelper;

public final class GroupMeditationViewModel_Factory implements Factory<GroupMeditationViewModel> {
  /**
   * The six provider fields are set once in the constructor and never reassigned. Their order
   * matches the view model constructor's parameter order used by newInstance.
   */
  private final Provider<GroupMeditationRepo> groupMeditationRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GroupMeditationFirebaseManager> groupMeditationFirebaseManagerProvider;

  private final Provider<UrlShareHelper> urlShareHelperProvider;

  public GroupMeditationViewModel_Factory(Provider<GroupMeditationRepo> groupMeditationRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GroupMeditationFirebaseManager> groupMeditationFirebaseManagerProvider,
      Provider<UrlShareHelper> urlShareHelperProvider) {
    this.groupMeditationRepoProvider = groupMeditationRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.groupMeditationFirebaseManagerProvider = groupMeditationFirebaseManagerProvider;
    this.urlShareHelperProvider = urlShareHelperProvider;
  }

  @Override
  public GroupMeditationViewModel get() {
    // Java evaluates the arguments left to right, so the providers are queried in field order. If
    // a provider throws, the build stops before the view model constructor runs.
    return newInstance(groupMeditationRepoProvider.get(), jwtBuilderProvider.get(), userDataRepositoryProvider.get(), savedStateHandleProvider.get(), groupMeditationFirebaseManagerProvider.get(), urlShareHelperProvider.get());
  }

  public static GroupMeditationViewModel_Factory create(
      Provider<GroupMeditationRepo> groupMeditationRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GroupMeditationFirebaseManager> groupMeditationFirebaseManagerProvider,
      Provider<UrlShareHelper> urlShareHelperProvider) {
    return new GroupMeditationViewModel_Factory(groupMeditationRepoProvider, jwtBuilderProvider, userDataRepositoryProvider, savedStateHandleProvider, groupMeditationFirebaseManagerProvider, urlShareHelperProvider);
  }

  /**
   * This is static so that callers already holding the dependencies can build the view model
   * without going through providers.
   */
  public static GroupMeditationViewModel newInstance(GroupMeditationRepo groupMeditationRepo,
      JwtBuilder jwtBuilder, UserDataRepository userDataRepository,
      SavedStateHandle savedStateHandle,
      GroupMeditationFirebaseManager groupMeditationFirebaseManager,
      UrlShareHelper urlShareHelper) {
    return new GroupMeditationViewModel(groupMeditationRepo, jwtBuilder, userDataRepository, savedStateHandle, groupMeditationFirebaseManager, urlShareHelper);
  }
}
