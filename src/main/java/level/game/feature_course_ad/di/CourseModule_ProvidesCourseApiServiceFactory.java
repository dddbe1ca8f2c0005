/*
 * Supplies a CourseApiService from the CourseModule singleton and fails with a
 * NullPointerException if the module returns null. get() asks the module again on every call and
 * caches nothing.
 */
package level.game.feature_course_ad.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_course_ad.data.CourseApiService;

public final class CourseModule_ProvidesCourseApiServiceFactory implements Factory<CourseApiService> {
  public static CourseModule_ProvidesCourseApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CourseApiService providesCourseApiService() {
    return Preconditions.checkNotNullFromProvides(CourseModule.INSTANCE.providesCourseApiService());
  }

  @Override
  public CourseApiService get() {
    return providesCourseApiService();
  }

  /**
   * Holder idiom: gives one shared factory, created lazily and thread-safely on the first call to
   * create().
   */
  private static final class InstanceHolder {
    private static final CourseModule_ProvidesCourseApiServiceFactory INSTANCE = new CourseModule_ProvidesCourseApiServiceFactory();
  }
}
