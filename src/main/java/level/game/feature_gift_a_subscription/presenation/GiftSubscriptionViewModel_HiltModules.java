/*
 * Registers GiftSubscriptionViewModel in Hilt's view-model maps through two Dagger modules keyed
 * by the same class. One module binds the instance as a ViewModel, and the other puts a true entry
 * under that key.
 */
package level.game.feature_gift_a_subscription.presenation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GiftSubscriptionViewModel_HiltModules {
    private GiftSubscriptionViewModel_HiltModules() {
    }

    @dagger.Module
    public static abstract class BindsModule {
        private BindsModule() {
        }

        /**
         * Needs no body, because Dagger supplies the injected GiftSubscriptionViewModel as the map
         * value.
         */
        @LazyClassKey(GiftSubscriptionViewModel.class)
        @Binds
        @IntoMap
        public abstract ViewModel binds(GiftSubscriptionViewModel viewModel);
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @IntoMap
        @LazyClassKey(GiftSubscriptionViewModel.class)
        @Provides
        public static boolean provide() {
            return true;
        }
    }
}
