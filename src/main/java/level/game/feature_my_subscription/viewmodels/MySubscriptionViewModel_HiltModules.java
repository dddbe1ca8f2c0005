/*
 * Registers MySubscriptionViewModel under its class key in two maps. BindsModule adds the view
 * model to a map of ViewModel bindings, and KeyModule maps the same key to true in a map of
 * booleans. Both entries must name the same class.
 */
package level.game.feature_my_subscription.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MySubscriptionViewModel_HiltModules {
  private MySubscriptionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MySubscriptionViewModel.class)
    public abstract ViewModel binds(MySubscriptionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MySubscriptionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
