/*
 * Builds ReferralViewModel instances for Dagger. Four providers are stored when the factory is
 * built. Each get() pulls one value from every provider and passes them to the constructor through
 * newInstance. create() is the static way to wire in the providers, and newInstance can also be
 * called directly when the dependencies are already resolved.
 */
package level.game.level_core.screens.referral;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.ReferralRepository;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.extensions.UrlShareHelper;

public final class ReferralViewModel_Factory implements Factory<ReferralViewModel> {
  /**
   * Every provider is asked again on each get(), so whether a ReferralViewModel shares a
   * dependency with another instance depends on that provider's binding, not on this class.
   */
  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<ReferralRepository> referralRepositoryProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<UrlShareHelper> shareUrlShareHelperProvider;

  public ReferralViewModel_Factory(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ReferralRepository> referralRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<UrlShareHelper> shareUrlShareHelperProvider) {
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.referralRepositoryProvider = referralRepositoryProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.shareUrlShareHelperProvider = shareUrlShareHelperProvider;
  }

  @Override
  public ReferralViewModel get() {
    // Arguments must stay in constructor order: JWT builder, referral repository, user data
    // repository, then share helper. Java resolves them left to right, so an exception from an
    // earlier provider stops the later ones from being called.
    return newInstance(jwtBuilderProvider.get(), referralRepositoryProvider.get(), userDataRepositoryProvider.get(), shareUrlShareHelperProvider.get());
  }

  public static ReferralViewModel_Factory create(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ReferralRepository> referralRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<UrlShareHelper> shareUrlShareHelperProvider) {
    return new ReferralViewModel_Factory(jwtBuilderProvider, referralRepositoryProvider, userDataRepositoryProvider, shareUrlShareHelperProvider);
  }

  public static ReferralViewModel newInstance(JwtBuilder jwtBuilder,
      ReferralRepository referralRepository, UserDataRepository userDataRepository,
      UrlShareHelper shareUrlShareHelper) {
    return new ReferralViewModel(jwtBuilder, referralRepository, userDataRepository, shareUrlShareHelper);
  }
}
