/*
 * Builds a CourseRepo from a ResponseHandler, CourseApiService, CoursePaymentApiService and
 * NewCommonApiService. The four providers are kept from construction. get() resolves each one in
 * that order and hands the results to the static provideCourseRepository, which calls the
 * CourseModule singleton and throws a NullPointerException if it returns null. create() and the
 * public constructor build identical factories.
 */
package level.game.feature_course_ad.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_course_ad.data.CourseApiService;
import level.game.feature_course_ad.data.CoursePaymentApiService;
import level.game.feature_course_ad.domain.CourseRepo;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

public final class CourseModule_ProvideCourseRepositoryFactory implements Factory<CourseRepo> {
  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<CourseApiService> courseApiServiceProvider;

  private final Provider<CoursePaymentApiService> coursePaymentApiServiceProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  public CourseModule_ProvideCourseRepositoryFactory(
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<CourseApiService> courseApiServiceProvider,
      Provider<CoursePaymentApiService> coursePaymentApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    this.responseHandlerProvider = responseHandlerProvider;
    this.courseApiServiceProvider = courseApiServiceProvider;
    this.coursePaymentApiServiceProvider = coursePaymentApiServiceProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
  }

  @Override
  public CourseRepo get() {
    // Each call resolves all four providers again and returns whatever the module builds. Nothing
    // is cached here, so whether a repo is shared depends on how the providers are scoped and how
    // the component wraps this factory.
    return provideCourseRepository(responseHandlerProvider.get(), courseApiServiceProvider.get(), coursePaymentApiServiceProvider.get(), newCommonApiServiceProvider.get());
  }

  public static CourseModule_ProvideCourseRepositoryFactory create(
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<CourseApiService> courseApiServiceProvider,
      Provider<CoursePaymentApiService> coursePaymentApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    return new CourseModule_ProvideCourseRepositoryFactory(responseHandlerProvider, courseApiServiceProvider, coursePaymentApiServiceProvider, newCommonApiServiceProvider);
  }

  /**
   * Can be called directly when the dependencies are already in hand, skipping the Provider layer;
   * the only check it adds to the module call is the null check.
   */
  public static CourseRepo provideCourseRepository(ResponseHandler responseHandler,
      CourseApiService courseApiService, CoursePaymentApiService coursePaymentApiService,
      NewCommonApiService newCommonApiService) {
    return Preconditions.checkNotNullFromProvides(CourseModule.INSTANCE.provideCourseRepository(responseHandler, courseApiService, coursePaymentApiService, newCommonApiService));
  }
}
