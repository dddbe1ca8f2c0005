/*
 * Builds CourseViewModel instances for the dependency injector from ten providers of its
 * collaborators. The injector obtains a factory through create, which only stores the providers.
 * Each later get call pulls one value from every provider and hands them to newInstance, which
 * calls the CourseViewModel constructor directly. newInstance can also be called with ready-made
 * objects, bypassing the providers. No state is kept beyond the provider references, so every get
 * produces a new view model.
 */
package level.game.feature_course_ad.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_course_ad.data.CoursePaymentHandler;
import level.game.feature_course_ad.domain.CourseRepo;
import level.game.feature_media_player.common.LevelPlayerListener;
import level.game.level_core.components.LevelContext;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.StoreOnboardingTagsUseCase;
import level.game.level_core.data.UserDataRepository;

public final class CourseViewModel_Factory implements Factory<CourseViewModel> {
  /**
   * One provider per constructor parameter, held in the same order the CourseViewModel constructor
   * takes them; none is resolved until get runs.
   */
  private final Provider<CourseRepo> courseRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<LevelPlayerListener> levelPlayerListenerProvider;

  private final Provider<CoursePaymentHandler> coursePaymentHandlerProvider;

  private final Provider<EventHelper> eventHelperProvider;

  /**
   * This field and dataPreferencesManagerProvider have the same type but feed two different
   * constructor parameters, so the compiler cannot catch them being swapped; keep their positions
   * matched to the constructor.
   */
  private final Provider<DataPreferencesManager> preferencesManagerProvider;

  private final Provider<StoreOnboardingTagsUseCase> saveOnboardingTagsUseCaseProvider;

  private final Provider<UserDataRepository> userRepoProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<LevelContext> levelContextProvider;

  public CourseViewModel_Factory(Provider<CourseRepo> courseRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<LevelPlayerListener> levelPlayerListenerProvider,
      Provider<CoursePaymentHandler> coursePaymentHandlerProvider,
      Provider<EventHelper> eventHelperProvider,
      Provider<DataPreferencesManager> preferencesManagerProvider,
      Provider<StoreOnboardingTagsUseCase> saveOnboardingTagsUseCaseProvider,
      Provider<UserDataRepository> userRepoProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<LevelContext> levelContextProvider) {
    this.courseRepoProvider = courseRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.levelPlayerListenerProvider = levelPlayerListenerProvider;
    this.coursePaymentHandlerProvider = coursePaymentHandlerProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.saveOnboardingTagsUseCaseProvider = saveOnboardingTagsUseCaseProvider;
    this.userRepoProvider = userRepoProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.levelContextProvider = levelContextProvider;
  }

  @Override
  public CourseViewModel get() {
    // Java evaluates arguments left to right, so the providers are asked in declaration order.
    // Whether two get calls share a dependency instance depends on how each provider is scoped,
    // not on this factory.
    return newInstance(courseRepoProvider.get(), jwtBuilderProvider.get(), levelPlayerListenerProvider.get(), coursePaymentHandlerProvider.get(), eventHelperProvider.get(), preferencesManagerProvider.get(), saveOnboardingTagsUseCaseProvider.get(), userRepoProvider.get(), dataPreferencesManagerProvider.get(), levelContextProvider.get());
  }

  /**
   * Static entry point that wraps the providers without resolving any of them, so building the
   * factory never triggers construction of dependencies.
   */
  public static CourseViewModel_Factory create(Provider<CourseRepo> courseRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<LevelPlayerListener> levelPlayerListenerProvider,
      Provider<CoursePaymentHandler> coursePaymentHandlerProvider,
      Provider<EventHelper> eventHelperProvider,
      Provider<DataPreferencesManager> preferencesManagerProvider,
      Provider<StoreOnboardingTagsUseCase> saveOnboardingTagsUseCaseProvider,
      Provider<UserDataRepository> userRepoProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<LevelContext> levelContextProvider) {
    return new CourseViewModel_Factory(courseRepoProvider, jwtBuilderProvider, levelPlayerListenerProvider, coursePaymentHandlerProvider, eventHelperProvider, preferencesManagerProvider, saveOnboardingTagsUseCaseProvider, userRepoProvider, dataPreferencesManagerProvider, levelContextProvider);
  }

  public static CourseViewModel newInstance(CourseRepo courseRepo, JwtBuilder jwtBuilder,
      LevelPlayerListener levelPlayerListener, CoursePaymentHandler coursePaymentHandler,
      EventHelper eventHelper, DataPreferencesManager preferencesManager,
      StoreOnboardingTagsUseCase saveOnboardingTagsUseCase, UserDataRepository userRepo,
      DataPreferencesManager dataPreferencesManager, LevelContext levelContext) {
    // Parameter order here must match the CourseViewModel constructor exactly, because get relies
    // on values being passed through by position.
    return new CourseViewModel(courseRepo, jwtBuilder, levelPlayerListener, coursePaymentHandler, eventHelper, preferencesManager, saveOnboardingTagsUseCase, userRepo, dataPreferencesManager, levelContext);
  }
}
