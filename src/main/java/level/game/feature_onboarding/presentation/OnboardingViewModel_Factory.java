/*
 * Creates OnboardingViewModel objects from eight providers: a JWT builder, the onboarding repo,
 * user data, data preferences, an event helper, the onboarding-tag store use case, a revenue
 * mapper and a LevelContext. The constructor only stores the providers. get resolves all eight on
 * each call and hands them to newInstance, which calls the view model constructor, so every call
 * yields a new view model. create is a static wrapper around the constructor. newInstance can be
 * called directly when the dependencies are already at hand.
 */
package level.game.feature_onboarding.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_onboarding.domain.OnboardingRepo;
import level.game.level_core.components.LevelContext;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.RevenueMapper;
import level.game.level_core.data.StoreOnboardingTagsUseCase;
import level.game.level_core.data.UserDataRepository;

public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  /**
   * The factory keeps providers rather than values, so each dependency is resolved only when get
   * runs, not when the factory is built.
   */
  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<OnboardingRepo> onboardingRepoProvider;

  /**
   * The UserDataRepository from this provider goes to the view model as its third argument.
   */
  private final Provider<UserDataRepository> userRepoProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<EventHelper> eventHelperProvider;

  /**
   * The field is named for saving tags but holds a StoreOnboardingTagsUseCase provider.
   * newInstance receives it in the sixth position as saveOnboardingTagsUseCase.
   */
  private final Provider<StoreOnboardingTagsUseCase> saveOnboardingTagsUseCaseProvider;

  private final Provider<RevenueMapper> revenueMapperProvider;

  private final Provider<LevelContext> levelContextProvider;

  public OnboardingViewModel_Factory(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<OnboardingRepo> onboardingRepoProvider,
      Provider<UserDataRepository> userRepoProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<EventHelper> eventHelperProvider,
      Provider<StoreOnboardingTagsUseCase> saveOnboardingTagsUseCaseProvider,
      Provider<RevenueMapper> revenueMapperProvider,
      Provider<LevelContext> levelContextProvider) {
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.onboardingRepoProvider = onboardingRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.saveOnboardingTagsUseCaseProvider = saveOnboardingTagsUseCaseProvider;
    this.revenueMapperProvider = revenueMapperProvider;
    this.levelContextProvider = levelContextProvider;
  }

  @Override
  public OnboardingViewModel get() {
    // newInstance's eight parameters all have distinct types. Passing the provider values in the
    // wrong order therefore fails to compile rather than silently swapping dependencies.
    return newInstance(jwtBuilderProvider.get(), onboardingRepoProvider.get(), userRepoProvider.get(), dataPreferencesManagerProvider.get(), eventHelperProvider.get(), saveOnboardingTagsUseCaseProvider.get(), revenueMapperProvider.get(), levelContextProvider.get());
  }

  public static OnboardingViewModel_Factory create(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<OnboardingRepo> onboardingRepoProvider,
      Provider<UserDataRepository> userRepoProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<EventHelper> eventHelperProvider,
      Provider<StoreOnboardingTagsUseCase> saveOnboardingTagsUseCaseProvider,
      Provider<RevenueMapper> revenueMapperProvider,
      Provider<LevelContext> levelContextProvider) {
    return new OnboardingViewModel_Factory(jwtBuilderProvider, onboardingRepoProvider, userRepoProvider, dataPreferencesManagerProvider, eventHelperProvider, saveOnboardingTagsUseCaseProvider, revenueMapperProvider, levelContextProvider);
  }

  public static OnboardingViewModel newInstance(JwtBuilder jwtBuilder,
      OnboardingRepo onboardingRepo, UserDataRepository userDataRepository,
      DataPreferencesManager dataPreferencesManager, EventHelper eventHelper,
      StoreOnboardingTagsUseCase saveOnboardingTagsUseCase, RevenueMapper revenueMapper,
      LevelContext levelContext) {
    // get and any direct caller both build the view model through this single constructor call.
    return new OnboardingViewModel(jwtBuilder, onboardingRepo, userDataRepository, dataPreferencesManager, eventHelper, saveOnboardingTagsUseCase, revenueMapper, levelContext);
  }
}
