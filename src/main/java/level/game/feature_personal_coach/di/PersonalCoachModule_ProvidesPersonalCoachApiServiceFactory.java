/*
 * Supplies the personal coach API service by calling the module's no-argument provides method and
 * turning a null result into an exception. The factory has no fields, so one shared instance
 * serves every caller.
 */
package level.game.feature_personal_coach.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_personal_coach.data.PersonalCoachApiService;

public final class PersonalCoachModule_ProvidesPersonalCoachApiServiceFactory implements Factory<PersonalCoachApiService> {
  public static PersonalCoachModule_ProvidesPersonalCoachApiServiceFactory create() {
    // The holder class is initialised the first time this line runs, so the single factory is
    // built lazily and every later call gets that same object back.
    return InstanceHolder.INSTANCE;
  }

  public static PersonalCoachApiService providesPersonalCoachApiService() {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null service.
    return Preconditions.checkNotNullFromProvides(PersonalCoachModule.INSTANCE.providesPersonalCoachApiService());
  }

  @Override
  public PersonalCoachApiService get() {
    return providesPersonalCoachApiService();
  }

  private static final class InstanceHolder {
    private static final PersonalCoachModule_ProvidesPersonalCoachApiServiceFactory INSTANCE = new PersonalCoachModule_ProvidesPersonalCoachApiServiceFactory();
  }
}
