/*
 * Supplies a CoachApiService by calling the CoachModule singleton and throwing a
 * NullPointerException if the module returns null. The factory has no state, so one shared
 * instance serves every caller, and each get() asks the module again rather than caching a result.
 */
package level.game.feature_coaches.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_coaches.data.CoachApiService;

public final class CoachModule_ProvidesCoachApiServiceFactory implements Factory<CoachApiService> {
  public static CoachModule_ProvidesCoachApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoachApiService providesCoachApiService() {
    return Preconditions.checkNotNullFromProvides(CoachModule.INSTANCE.providesCoachApiService());
  }

  @Override
  public CoachApiService get() {
    return providesCoachApiService();
  }

  /**
   * Holder idiom: the JVM builds INSTANCE once, on the first call to create(), and class
   * initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    private static final CoachModule_ProvidesCoachApiServiceFactory INSTANCE = new CoachModule_ProvidesCoachApiServiceFactory();
  }
}
