/*
 * Builds UserSegmentation for Dagger from seven dependencies: a Context, the data preferences
 * manager, the payment processor, the API service, the JWT builder, the event helper and a
 * LevelContext. The constructor stores one provider per dependency. get() resolves all seven in
 * that fixed order and passes them to newInstance, which calls the UserSegmentation constructor.
 * create() is the static way to build the factory, and newInstance can be used alone when the
 * values are already resolved.
 */
package level.game.level_revenue_mapping;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.components.LevelContext;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.data.PaymentProcessor;

public final class UserSegmentation_Factory implements Factory<UserSegmentation> {
  /**
   * Each provider field matches one constructor parameter. The fields are final and set once, so a
   * given factory always draws from the same seven providers.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<PaymentProcessor> paymentProcessorProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<LevelContext> levelContextProvider;

  public UserSegmentation_Factory(Provider<Context> contextProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<PaymentProcessor> paymentProcessorProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<EventHelper> eventHelperProvider,
      Provider<LevelContext> levelContextProvider) {
    this.contextProvider = contextProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.paymentProcessorProvider = paymentProcessorProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.levelContextProvider = levelContextProvider;
  }

  @Override
  public UserSegmentation get() {
    // Java evaluates the provider calls left to right, so an exception in an earlier provider
    // stops the later ones from being resolved. The order must stay aligned with the parameter
    // list of newInstance.
    return newInstance(contextProvider.get(), dataPreferencesManagerProvider.get(), paymentProcessorProvider.get(), newCommonApiServiceProvider.get(), jwtBuilderProvider.get(), eventHelperProvider.get(), levelContextProvider.get());
  }

  public static UserSegmentation_Factory create(Provider<Context> contextProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<PaymentProcessor> paymentProcessorProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<EventHelper> eventHelperProvider,
      Provider<LevelContext> levelContextProvider) {
    return new UserSegmentation_Factory(contextProvider, dataPreferencesManagerProvider, paymentProcessorProvider, newCommonApiServiceProvider, jwtBuilderProvider, eventHelperProvider, levelContextProvider);
  }

  public static UserSegmentation newInstance(Context context,
      DataPreferencesManager dataPreferencesManager, PaymentProcessor paymentProcessor,
      NewCommonApiService newCommonApiService, JwtBuilder jwtBuilder, EventHelper eventHelper,
      LevelContext levelContext) {
    // A change to the UserSegmentation constructor signature needs matching changes here, in
    // get(), in create() and in the factory's constructor.
    return new UserSegmentation(context, dataPreferencesManager, paymentProcessor, newCommonApiService, jwtBuilder, eventHelper, levelContext);
  }
}
