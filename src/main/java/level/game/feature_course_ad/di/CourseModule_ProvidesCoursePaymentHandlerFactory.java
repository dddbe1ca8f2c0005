/*
 * Builds a CoursePaymentHandler from six dependencies: PaymentProcessor, UserDataRepository,
 * RevenueMapper, CourseRepo, EventHelper and JwtBuilder. The factory stores one provider for each.
 * get() resolves them in that order and passes the values to the static
 * providesCoursePaymentHandler, which calls the CourseModule singleton and throws a
 * NullPointerException on a null result. Its CourseRepo input is the type that
 * CourseModule_ProvideCourseRepositoryFactory produces.
 */
package level.game.feature_course_ad.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_course_ad.data.CoursePaymentHandler;
import level.game.feature_course_ad.domain.CourseRepo;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.PaymentProcessor;
import level.game.level_core.data.RevenueMapper;
import level.game.level_core.data.UserDataRepository;

public final class CourseModule_ProvidesCoursePaymentHandlerFactory implements Factory<CoursePaymentHandler> {
  private final Provider<PaymentProcessor> paymentProcessorProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<RevenueMapper> revenueMapperProvider;

  private final Provider<CourseRepo> courseRepoProvider;

  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  public CourseModule_ProvidesCoursePaymentHandlerFactory(
      Provider<PaymentProcessor> paymentProcessorProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<RevenueMapper> revenueMapperProvider, Provider<CourseRepo> courseRepoProvider,
      Provider<EventHelper> eventHelperProvider, Provider<JwtBuilder> jwtBuilderProvider) {
    this.paymentProcessorProvider = paymentProcessorProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.revenueMapperProvider = revenueMapperProvider;
    this.courseRepoProvider = courseRepoProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
  }

  @Override
  public CoursePaymentHandler get() {
    // All six providers are resolved on every call, so each get() may build a new handler and new
    // dependencies unless their providers are scoped. Nothing is cached here.
    return providesCoursePaymentHandler(paymentProcessorProvider.get(), userDataRepositoryProvider.get(), revenueMapperProvider.get(), courseRepoProvider.get(), eventHelperProvider.get(), jwtBuilderProvider.get());
  }

  public static CourseModule_ProvidesCoursePaymentHandlerFactory create(
      Provider<PaymentProcessor> paymentProcessorProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<RevenueMapper> revenueMapperProvider, Provider<CourseRepo> courseRepoProvider,
      Provider<EventHelper> eventHelperProvider, Provider<JwtBuilder> jwtBuilderProvider) {
    return new CourseModule_ProvidesCoursePaymentHandlerFactory(paymentProcessorProvider, userDataRepositoryProvider, revenueMapperProvider, courseRepoProvider, eventHelperProvider, jwtBuilderProvider);
  }

  /**
   * Static form for callers that already hold all six dependencies. Its only addition to the
   * module call is the null check.
   */
  public static CoursePaymentHandler providesCoursePaymentHandler(
      PaymentProcessor paymentProcessor, UserDataRepository userDataRepository,
      RevenueMapper revenueMapper, CourseRepo courseRepo, EventHelper eventHelper,
      JwtBuilder jwtBuilder) {
    return Preconditions.checkNotNullFromProvides(CourseModule.INSTANCE.providesCoursePaymentHandler(paymentProcessor, userDataRepository, revenueMapper, courseRepo, eventHelper, jwtBuilder));
  }
}
