// Stand-in for Google Fit's read request (com.google.android.gms:play-services-fitness, not served).
package com.google.android.gms.fitness.request

import com.google.android.gms.fitness.data.DataType
import java.util.concurrent.TimeUnit

class DataReadRequest private constructor(
    internal val aggregated: List<DataType>, internal val bucketMillis: Long, internal val startMillis: Long, internal val endMillis: Long
) {
    class Builder {
        private val aggregated = mutableListOf<DataType>()
        private var bucketMillis = 0L
        private var startMillis = 0L
        private var endMillis = 0L

        /** Raw points of a read type come back outside the buckets, which no caller reads here. */
        fun read(dataType: DataType) = this

        fun aggregate(dataType: DataType) = apply { aggregated.add(dataType) }

        fun bucketByTime(duration: Int, timeUnit: TimeUnit) = apply { bucketMillis = timeUnit.toMillis(duration.toLong()) }

        fun setTimeRange(start: Long, end: Long, timeUnit: TimeUnit) = apply {
            startMillis = timeUnit.toMillis(start)
            endMillis = timeUnit.toMillis(end)
        }

        fun build(): DataReadRequest {
            // This stub always requires bucketing and a time range, even with nothing aggregated,
            // while Google Fit demands bucketing only when aggregating.
            require(bucketMillis > 0 && endMillis > startMillis) { "Bucketing and a time range are required" }
            return DataReadRequest(aggregated.toList(), bucketMillis, startMillis, endMillis)
        }
    }
}
