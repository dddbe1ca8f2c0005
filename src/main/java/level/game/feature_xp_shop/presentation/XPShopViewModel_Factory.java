/*
 * Factory that assembles an XPShopViewModel from six dependencies: a JwtBuilder, an
 * XPShopRepository, a UserDataRepository, an XpShopUseCase, a DataPreferencesManager and an
 * Android Context. create stores one provider per dependency. get reads them all and forwards the
 * values to newInstance, which calls the constructor.
 */
package level.game.feature_xp_shop.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_xp_shop.domain.XPShopRepository;
import level.game.feature_xp_shop.domain.XpShopUseCase;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;

public final class XPShopViewModel_Factory implements Factory<XPShopViewModel> {
  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<XPShopRepository> xpShopRepoProvider;

  private final Provider<UserDataRepository> userDataRepoProvider;

  private final Provider<XpShopUseCase> xpShopUseCaseProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<Context> contextProvider;

  /**
   * The constructor only stores the providers. Nothing is resolved until get, so building the
   * factory never triggers creation of any dependency.
   */
  public XPShopViewModel_Factory(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<XPShopRepository> xpShopRepoProvider,
      Provider<UserDataRepository> userDataRepoProvider,
      Provider<XpShopUseCase> xpShopUseCaseProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<Context> contextProvider) {
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.xpShopRepoProvider = xpShopRepoProvider;
    this.userDataRepoProvider = userDataRepoProvider;
    this.xpShopUseCaseProvider = xpShopUseCaseProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public XPShopViewModel get() {
    // All six providers are read on every call, yielding a new view model each time. The argument
    // order must match newInstance's parameters; because all six types differ, a swapped argument
    // would fail to compile.
    return newInstance(jwtBuilderProvider.get(), xpShopRepoProvider.get(), userDataRepoProvider.get(), xpShopUseCaseProvider.get(), dataPreferencesManagerProvider.get(), contextProvider.get());
  }

  public static XPShopViewModel_Factory create(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<XPShopRepository> xpShopRepoProvider,
      Provider<UserDataRepository> userDataRepoProvider,
      Provider<XpShopUseCase> xpShopUseCaseProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<Context> contextProvider) {
    return new XPShopViewModel_Factory(jwtBuilderProvider, xpShopRepoProvider, userDataRepoProvider, xpShopUseCaseProvider, dataPreferencesManagerProvider, contextProvider);
  }

  /**
   * Direct construction path for callers that already hold the six dependencies, bypassing the
   * providers.
   */
  public static XPShopViewModel newInstance(JwtBuilder jwtBuilder,
      XPShopRepository xpShopRepo, UserDataRepository userDataRepo, XpShopUseCase xpShopUseCase,
      DataPreferencesManager dataPreferencesManager, Context context) {
    return new XPShopViewModel(jwtBuilder, xpShopRepo, userDataRepo, xpShopUseCase, dataPreferencesManager, context);
  }
}
