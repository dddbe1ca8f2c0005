/*
 * Hilt modules that put XPShopViewModel into two class-keyed maps. BindsModule maps the key to the
 * view model exposed as a ViewModel, and KeyModule maps the same key to true.
 */
package level.game.feature_xp_shop.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class XPShopViewModel_HiltModules {
  private XPShopViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(XPShopViewModel.class)
    public abstract ViewModel binds(XPShopViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(XPShopViewModel.class)
    public static boolean provide() {
      // The value itself carries no information; only the presence of the key matters.
      return true;
    }
  }
}
