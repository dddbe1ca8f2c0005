/*
 * Builds a MySubscriptionViewModel from three providers: the subscription repo, a JWT builder and
 * the user data repository. get resolves all three providers on each call and hands the values to
 * newInstance, which runs the view model constructor, so each call yields a new view model. create
 * only wraps the three providers in a new factory and resolves nothing.
 */
package level.game.feature_my_subscription.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_my_subscription.data.MySubscriptionRepo;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;

public final class MySubscriptionViewModel_Factory implements Factory<MySubscriptionViewModel> {
  private final Provider<MySubscriptionRepo> mySubscriptionRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  public MySubscriptionViewModel_Factory(Provider<MySubscriptionRepo> mySubscriptionRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.mySubscriptionRepoProvider = mySubscriptionRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public MySubscriptionViewModel get() {
    // The providers are read only at this point, not when the factory is built. Whether the repo
    // is fresh or shared depends on what its provider returns.
    return newInstance(mySubscriptionRepoProvider.get(), jwtBuilderProvider.get(), userDataRepositoryProvider.get());
  }

  public static MySubscriptionViewModel_Factory create(
      Provider<MySubscriptionRepo> mySubscriptionRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new MySubscriptionViewModel_Factory(mySubscriptionRepoProvider, jwtBuilderProvider, userDataRepositoryProvider);
  }

  public static MySubscriptionViewModel newInstance(MySubscriptionRepo mySubscriptionRepo,
      JwtBuilder jwtBuilder, UserDataRepository userDataRepository) {
    return new MySubscriptionViewModel(mySubscriptionRepo, jwtBuilder, userDataRepository);
  }
}
