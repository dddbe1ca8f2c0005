/*
 * Builds HomeViewModel objects from sixteen dependency providers. The providers are stored once,
 * through the constructor or the static create(). get() pulls one value from each provider and
 * hands all sixteen to newInstance(), which calls the HomeViewModel constructor. The factory keeps
 * no view model it has built, so every get() yields a new HomeViewModel. Whether its dependencies
 * are fresh or shared depends on what each provider returns.
 */
package level.game.ui;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.domain.HomeRepo;
import level.game.feature_iap.domain.IapUseCase;
import level.game.feature_payments.data.LevelPaymentRepository;
import level.game.level_core.components.LevelContext;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.RevenueMapper;
import level.game.level_core.data.StoreOnboardingTagsUseCase;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.domain.UserStreakRepo;
import level.game.level_core.room.domain.AppLaunchedTracker;
import level.game.level_core.room.domain.CommonOfflineRepo;
import level.game.navigation.Navigation;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Each provider field is final and read only in get(). None is checked for null here, so a null
   * provider fails with a NullPointerException on the first get().
   */
  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<Navigation> navigationProvider;

  private final Provider<HomeRepo> homeRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<UserDataRepository> userRepositoryProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<StoreOnboardingTagsUseCase> saveOnboardingTagsUseCaseProvider;

  private final Provider<UserStreakRepo> userStreakRepoProvider;

  private final Provider<CommonOfflineRepo> commonOfflineRepoProvider;

  private final Provider<IapUseCase> iapUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<RevenueMapper> revenueMapperProvider;

  private final Provider<LevelPaymentRepository> levelPaymentRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AppLaunchedTracker> appLaunchedTrackerProvider;

  private final Provider<LevelContext> levelContextProvider;

  /**
   * The parameter order must match create() and the field assignments. All sixteen provider types
   * differ, so a swapped argument does not compile.
   */
  public HomeViewModel_Factory(Provider<EventHelper> eventHelperProvider,
      Provider<Navigation> navigationProvider, Provider<HomeRepo> homeRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<UserDataRepository> userRepositoryProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<StoreOnboardingTagsUseCase> saveOnboardingTagsUseCaseProvider,
      Provider<UserStreakRepo> userStreakRepoProvider,
      Provider<CommonOfflineRepo> commonOfflineRepoProvider, Provider<IapUseCase> iapUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RevenueMapper> revenueMapperProvider,
      Provider<LevelPaymentRepository> levelPaymentRepositoryProvider,
      Provider<Context> contextProvider, Provider<AppLaunchedTracker> appLaunchedTrackerProvider,
      Provider<LevelContext> levelContextProvider) {
    this.eventHelperProvider = eventHelperProvider;
    this.navigationProvider = navigationProvider;
    this.homeRepoProvider = homeRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.saveOnboardingTagsUseCaseProvider = saveOnboardingTagsUseCaseProvider;
    this.userStreakRepoProvider = userStreakRepoProvider;
    this.commonOfflineRepoProvider = commonOfflineRepoProvider;
    this.iapUseCaseProvider = iapUseCaseProvider;
    // This provider is queried on each get() like the others, so each view model receives whatever
    // handle the provider returns at that moment.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.revenueMapperProvider = revenueMapperProvider;
    this.levelPaymentRepositoryProvider = levelPaymentRepositoryProvider;
    this.contextProvider = contextProvider;
    this.appLaunchedTrackerProvider = appLaunchedTrackerProvider;
    this.levelContextProvider = levelContextProvider;
  }

  @Override
  public HomeViewModel get() {
    // Java evaluates the arguments left to right, so the providers are queried in field order,
    // eventHelper first and levelContext last. If a provider throws, no view model is built, and
    // the providers before it have already been called.
    return newInstance(eventHelperProvider.get(), navigationProvider.get(), homeRepoProvider.get(), jwtBuilderProvider.get(), userRepositoryProvider.get(), dataPreferencesManagerProvider.get(), saveOnboardingTagsUseCaseProvider.get(), userStreakRepoProvider.get(), commonOfflineRepoProvider.get(), iapUseCaseProvider.get(), savedStateHandleProvider.get(), revenueMapperProvider.get(), levelPaymentRepositoryProvider.get(), contextProvider.get(), appLaunchedTrackerProvider.get(), levelContextProvider.get());
  }

  /**
   * Unlike Navigation_Factory.create(), this returns a new factory on every call, because each
   * factory carries its own set of providers.
   */
  public static HomeViewModel_Factory create(Provider<EventHelper> eventHelperProvider,
      Provider<Navigation> navigationProvider, Provider<HomeRepo> homeRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<UserDataRepository> userRepositoryProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<StoreOnboardingTagsUseCase> saveOnboardingTagsUseCaseProvider,
      Provider<UserStreakRepo> userStreakRepoProvider,
      Provider<CommonOfflineRepo> commonOfflineRepoProvider, Provider<IapUseCase> iapUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RevenueMapper> revenueMapperProvider,
      Provider<LevelPaymentRepository> levelPaymentRepositoryProvider,
      Provider<Context> contextProvider, Provider<AppLaunchedTracker> appLaunchedTrackerProvider,
      Provider<LevelContext> levelContextProvider) {
    return new HomeViewModel_Factory(eventHelperProvider, navigationProvider, homeRepoProvider, jwtBuilderProvider, userRepositoryProvider, dataPreferencesManagerProvider, saveOnboardingTagsUseCaseProvider, userStreakRepoProvider, commonOfflineRepoProvider, iapUseCaseProvider, savedStateHandleProvider, revenueMapperProvider, levelPaymentRepositoryProvider, contextProvider, appLaunchedTrackerProvider, levelContextProvider);
  }

  /**
   * Takes ready instances instead of providers, so a caller that already holds the dependencies
   * can build a HomeViewModel without any Provider. get() also goes through here, so both paths
   * call the constructor with the same argument order.
   */
  public static HomeViewModel newInstance(EventHelper eventHelper, Navigation navigation,
      HomeRepo homeRepo, JwtBuilder jwtBuilder, UserDataRepository userRepository,
      DataPreferencesManager dataPreferencesManager,
      StoreOnboardingTagsUseCase saveOnboardingTagsUseCase, UserStreakRepo userStreakRepo,
      CommonOfflineRepo commonOfflineRepo, IapUseCase iapUseCase, SavedStateHandle savedStateHandle,
      RevenueMapper revenueMapper, LevelPaymentRepository levelPaymentRepository, Context context,
      AppLaunchedTracker appLaunchedTracker, LevelContext levelContext) {
    return new HomeViewModel(eventHelper, navigation, homeRepo, jwtBuilder, userRepository, dataPreferencesManager, saveOnboardingTagsUseCase, userStreakRepo, commonOfflineRepo, iapUseCase, savedStateHandle, revenueMapper, levelPaymentRepository, context, appLaunchedTracker, levelContext);
  }
}
