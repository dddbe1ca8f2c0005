/*
 * Supplies MyAccountApiService from the module's providesMySubsApi method, which takes no inputs.
 * Because no providers are needed, a single lazily made factory instance serves every caller.
 */
package level.game.feature_my_account.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_my_account.data.MyAccountApiService;

public final class MyAccountModule_ProvidesMySubsApiFactory implements Factory<MyAccountApiService> {
  @Override
  public MyAccountApiService get() {
    return providesMySubsApi();
  }

  public static MyAccountModule_ProvidesMySubsApiFactory create() {
    // Hands out the one shared factory held by InstanceHolder. The JVM builds it on first access.
    return InstanceHolder.INSTANCE;
  }

  public static MyAccountApiService providesMySubsApi() {
    // Each call goes back to the module, and a null result raises a NullPointerException at this
    // point.
    return Preconditions.checkNotNullFromProvides(MyAccountModule.INSTANCE.providesMySubsApi());
  }

  private static final class InstanceHolder {
    private static final MyAccountModule_ProvidesMySubsApiFactory INSTANCE = new MyAccountModule_ProvidesMySubsApiFactory();
  }
}
