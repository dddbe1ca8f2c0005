/*
 * Supplies InAppNotificationBuilder by passing a Context to
 * AppModules.providesInAppNotificationBuilder. get() resolves the Context from the provider each
 * time, while the static method serves callers that already hold one.
 */
package level.game.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.data.InAppNotificationBuilder;

public final class AppModules_ProvidesInAppNotificationBuilderFactory implements Factory<InAppNotificationBuilder> {
  private final Provider<Context> contextProvider;

  public AppModules_ProvidesInAppNotificationBuilderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InAppNotificationBuilder get() {
    return providesInAppNotificationBuilder(contextProvider.get());
  }

  public static AppModules_ProvidesInAppNotificationBuilderFactory create(
      Provider<Context> contextProvider) {
    return new AppModules_ProvidesInAppNotificationBuilderFactory(contextProvider);
  }

  public static InAppNotificationBuilder providesInAppNotificationBuilder(Context context) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException at this
    // point. Consumers therefore never see a null builder, and a missing value surfaces here and
    // not later at first use.
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.providesInAppNotificationBuilder(context));
  }
}
