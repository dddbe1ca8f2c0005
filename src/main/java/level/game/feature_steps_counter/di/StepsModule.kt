/*
 * Hilt module in ViewModelComponent that supplies the Google Fit read options and builds the
 * StepsRepo implementation from them. The repository is built with the application context, so it
 * does not hold on to an Activity.
 */
package level.game.feature_steps_counter.di

import android.content.Context
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import level.game.feature_steps_counter.data.StepsRepoImpl
import level.game.feature_steps_counter.domain.StepsRepo

@Module
@InstallIn(ViewModelComponent::class)
object StepsModule {

    /** Read access to the types that StepsRepoImpl records and reads. */
    @Provides
    fun providesFitnessOptions(): FitnessOptions = FitnessOptions.builder()
        .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
        .addDataType(DataType.TYPE_STEP_COUNT_CUMULATIVE, FitnessOptions.ACCESS_READ)
        .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_READ)
        .addDataType(DataType.TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_READ)
        .addDataType(DataType.TYPE_MOVE_MINUTES, FitnessOptions.ACCESS_READ)
        .build()

    /**
     * This provider has no scope, so each injection creates a new StepsRepoImpl; its
     * FitnessOptions come from providesFitnessOptions.
     */
    @Provides
    fun providesStepsRepo(fitnessOptions: FitnessOptions, @ApplicationContext context: Context): StepsRepo =
        StepsRepoImpl(context, fitnessOptions)
}
