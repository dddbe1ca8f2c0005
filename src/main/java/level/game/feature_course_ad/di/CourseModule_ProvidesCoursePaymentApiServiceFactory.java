/*
 * Supplies a CoursePaymentApiService by calling the CourseModule singleton through a shared,
 * stateless factory. A null from the module throws a NullPointerException instead of being
 * injected. This service is one of the inputs that CourseModule_ProvideCourseRepositoryFactory
 * takes.
 */
package level.game.feature_course_ad.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_course_ad.data.CoursePaymentApiService;

public final class CourseModule_ProvidesCoursePaymentApiServiceFactory implements Factory<CoursePaymentApiService> {
  public static CourseModule_ProvidesCoursePaymentApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoursePaymentApiService providesCoursePaymentApiService() {
    return Preconditions.checkNotNullFromProvides(CourseModule.INSTANCE.providesCoursePaymentApiService());
  }

  @Override
  public CoursePaymentApiService get() {
    return providesCoursePaymentApiService();
  }

  /**
   * Created once, on the first call to create(), through class initialization.
   */
  private static final class InstanceHolder {
    private static final CourseModule_ProvidesCoursePaymentApiServiceFactory INSTANCE = new CourseModule_ProvidesCoursePaymentApiServiceFactory();
  }
}
