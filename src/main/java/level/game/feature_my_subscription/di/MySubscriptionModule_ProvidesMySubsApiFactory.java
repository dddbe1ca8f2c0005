/*
 * Supplies the MySubscriptionApiService binding by calling providesMySubsApi on the
 * MySubscriptionModule singleton. The factory holds no state, so one instance is created lazily in
 * InstanceHolder and returned by every create call.
 */
package level.game.feature_my_subscription.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_my_subscription.data.MySubscriptionApiService;

public final class MySubscriptionModule_ProvidesMySubsApiFactory implements Factory<MySubscriptionApiService> {
  @Override
  public MySubscriptionApiService get() {
    return providesMySubsApi();
  }

  public static MySubscriptionModule_ProvidesMySubsApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MySubscriptionApiService providesMySubsApi() {
    // If the module method returns null, checkNotNullFromProvides throws here, so a null service
    // is never handed out.
    return Preconditions.checkNotNullFromProvides(MySubscriptionModule.INSTANCE.providesMySubsApi());
  }

  private static final class InstanceHolder {
    private static final MySubscriptionModule_ProvidesMySubsApiFactory INSTANCE = new MySubscriptionModule_ProvidesMySubsApiFactory();
  }
}
