/*
 * Builds PostActivityViewModel instances for dependency injection from five providers: a
 * post-activity repository, a JWT builder, a user data repository, a preferences manager and a URL
 * share helper. The constructor or create stores the providers. Each get call then pulls one value
 * from every provider and hands them, in a fixed order, to newInstance, which calls the ViewModel
 * constructor.
 */
package level.game.feature_post_activity.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_post_activity.domain.PostActivityRepo;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.extensions.UrlShareHelper;

public final class PostActivityViewModel_Factory implements Factory<PostActivityViewModel> {
  /**
   * Providers are stored here instead of resolved values, so no dependency is requested until get
   * runs. Whether a provider returns a new object or a shared one depends on how that type is
   * bound, not on this factory.
   */
  private final Provider<PostActivityRepo> postActivityRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<UrlShareHelper> shareUrlShareHelperProvider;

  public PostActivityViewModel_Factory(Provider<PostActivityRepo> postActivityRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<UrlShareHelper> shareUrlShareHelperProvider) {
    this.postActivityRepoProvider = postActivityRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.shareUrlShareHelperProvider = shareUrlShareHelperProvider;
  }

  @Override
  public PostActivityViewModel get() {
    // Dependencies are resolved in constructor-parameter order. If any provider throws, the
    // exception propagates out of get and no ViewModel is built.
    return newInstance(postActivityRepoProvider.get(), jwtBuilderProvider.get(), userDataRepositoryProvider.get(), dataPreferencesManagerProvider.get(), shareUrlShareHelperProvider.get());
  }

  /**
   * Same result as calling the constructor directly. A new factory is returned on every call, and
   * nothing is cached.
   */
  public static PostActivityViewModel_Factory create(
      Provider<PostActivityRepo> postActivityRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<UrlShareHelper> shareUrlShareHelperProvider) {
    return new PostActivityViewModel_Factory(postActivityRepoProvider, jwtBuilderProvider, userDataRepositoryProvider, dataPreferencesManagerProvider, shareUrlShareHelperProvider);
  }

  /**
   * Arguments are forwarded by position, so this order must match the PostActivityViewModel
   * constructor exactly. If a constructor parameter is added or reordered, this list and the call
   * in get must change together.
   */
  public static PostActivityViewModel newInstance(PostActivityRepo postActivityRepo,
      JwtBuilder jwtBuilder, UserDataRepository userDataRepository,
      DataPreferencesManager dataPreferencesManager, UrlShareHelper shareUrlShareHelper) {
    return new PostActivityViewModel(postActivityRepo, jwtBuilder, userDataRepository, dataPreferencesManager, shareUrlShareHelper);
  }
}
