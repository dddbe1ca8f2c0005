/*
 * Supplies the OnboardingApiService binding from OnboardingModule's providesMySubsApi method.
 * Because the factory is stateless, one instance is kept in InstanceHolder. Each get call invokes
 * the module method again.
 */
package level.game.feature_onboarding.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_onboarding.data.OnboardingApiService;

public final class OnboardingModule_ProvidesMySubsApiFactory implements Factory<OnboardingApiService> {
  @Override
  public OnboardingApiService get() {
    return providesMySubsApi();
  }

  public static OnboardingModule_ProvidesMySubsApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OnboardingApiService providesMySubsApi() {
    // A null result from the module method is rejected here by checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(OnboardingModule.INSTANCE.providesMySubsApi());
  }

  private static final class InstanceHolder {
    private static final OnboardingModule_ProvidesMySubsApiFactory INSTANCE = new OnboardingModule_ProvidesMySubsApiFactory();
  }
}
