/*
 * Builds a RevenueMapper by resolving seven dependencies from their providers and passing them to
 * AppModules.providesRevenueMapper. The constructor and create() only store the providers, and
 * nothing is resolved until get() runs. Each get() resolves all seven again and asks the module
 * for a new mapper. The static providesRevenueMapper accepts values that already exist and applies
 * the same not-null check to the result.
 */
package level.game.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.components.LevelContext;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.data.PaymentProcessor;
import level.game.level_core.data.RevenueMapper;

public final class AppModules_ProvidesRevenueMapperFactory implements Factory<RevenueMapper> {
  private final Provider<Context> contextProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<PaymentProcessor> paymentProcessorProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<EventHelper> eventHelperProvider;

  /**
   * Supplies the final LevelContext argument, which the module method receives as level.
   */
  private final Provider<LevelContext> levelProvider;

  public AppModules_ProvidesRevenueMapperFactory(Provider<Context> contextProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<PaymentProcessor> paymentProcessorProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<EventHelper> eventHelperProvider,
      Provider<LevelContext> levelProvider) {
    this.contextProvider = contextProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.paymentProcessorProvider = paymentProcessorProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.levelProvider = levelProvider;
  }

  @Override
  public RevenueMapper get() {
    // Providers are resolved left to right in the same order as the module method's parameters. If
    // any provider throws, the module is never called.
    return providesRevenueMapper(contextProvider.get(), dataPreferencesManagerProvider.get(), paymentProcessorProvider.get(), newCommonApiServiceProvider.get(), jwtBuilderProvider.get(), eventHelperProvider.get(), levelProvider.get());
  }

  /**
   * Static equivalent of the constructor with no validation, so a null provider fails only later,
   * when get() dereferences it.
   */
  public static AppModules_ProvidesRevenueMapperFactory create(Provider<Context> contextProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<PaymentProcessor> paymentProcessorProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<EventHelper> eventHelperProvider,
      Provider<LevelContext> levelProvider) {
    return new AppModules_ProvidesRevenueMapperFactory(contextProvider, dataPreferencesManagerProvider, paymentProcessorProvider, newCommonApiServiceProvider, jwtBuilderProvider, eventHelperProvider, levelProvider);
  }

  public static RevenueMapper providesRevenueMapper(Context context,
      DataPreferencesManager dataPreferencesManager, PaymentProcessor paymentProcessor,
      NewCommonApiService newCommonApiService, JwtBuilder jwtBuilder, EventHelper eventHelper,
      LevelContext level) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null. The
    // mapper handed to dependants is therefore never null, whether the call comes through get() or
    // directly.
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.providesRevenueMapper(context, dataPreferencesManager, paymentProcessor, newCommonApiService, jwtBuilder, eventHelper, level));
  }
}
