// Stand-in for Google Fit's data classes (com.google.android.gms:play-services-fitness, not served): data types,
// fields, data points and sets, buckets. Only what feature_steps_counter reads, and constructors for HistoryClient.
// Each data type and field is one constant, so they compare by identity.
package com.google.android.gms.fitness.data

import java.util.concurrent.TimeUnit

class Field private constructor(val name: String) {
    companion object {
        @JvmField val FIELD_STEPS = Field("steps")
        @JvmField val FIELD_CALORIES = Field("calories")
        @JvmField val FIELD_DISTANCE = Field("distance")
        @JvmField val FIELD_DURATION = Field("duration")
    }
}

class DataType private constructor(val name: String, val fields: List<Field>) {
    companion object {
        @JvmField val TYPE_STEP_COUNT_DELTA = DataType("com.google.step_count.delta", listOf(Field.FIELD_STEPS))
        @JvmField val TYPE_STEP_COUNT_CUMULATIVE = DataType("com.google.step_count.cumulative", listOf(Field.FIELD_STEPS))
        @JvmField val TYPE_CALORIES_EXPENDED = DataType("com.google.calories.expended", listOf(Field.FIELD_CALORIES))
        @JvmField val TYPE_DISTANCE_DELTA = DataType("com.google.distance.delta", listOf(Field.FIELD_DISTANCE))
        @JvmField val TYPE_MOVE_MINUTES = DataType("com.google.active_minutes", listOf(Field.FIELD_DURATION))
    }
}

class Value(private val number: Double) {
    fun asInt() = number.toInt()

    fun asFloat() = number.toFloat()

    internal fun asDouble() = number
}

/** A measurement of [dataType] over [startMillis, endMillis) with a value for each of its fields. */
class DataPoint(val dataType: DataType, val startMillis: Long, val endMillis: Long, private val values: Map<Field, Double>) {
    fun getValue(field: Field) = Value(values[field] ?: 0.0)
}

class DataSet(val dataPoints: List<DataPoint>)

class Bucket(private val startMillis: Long, val dataSets: List<DataSet>) {
    fun getStartTime(timeUnit: TimeUnit) = timeUnit.convert(startMillis, TimeUnit.MILLISECONDS)
}
