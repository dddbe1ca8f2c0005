/*
 * Reads the signed-in user's activity data from the Google Fit APIs and returns it as
 * DailyStepsData or WeeklyStepsData. Every client call uses the account returned for the injected
 * FitnessOptions. The daily read subscribes to recording, fires one bucketed read for the day's
 * start time and weekday, then chains four daily-total reads whose last success resumes the
 * coroutine. The weekly read issues a single aggregated request, turns each one-day bucket into a
 * DailyStepsData, and returns the list. Both methods adapt Task callbacks to suspend functions
 * through suspendCoroutine.
 */
package level.game.feature_steps_counter.data

import android.content.Context
import android.text.format.DateFormat
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.DataReadRequest
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import level.game.feature_steps_counter.domain.StepsRepo

/**
 * Holds only the context and fitness options; all state in the methods below is local to each
 * call.
 */
class StepsRepoImpl(
    private val context: Context,
    private val fitnessOptions: FitnessOptions
) : StepsRepo {


    /**
     * Returns the account scoped to fitnessOptions, which the history clients in
     * getDailyFitnessData use for each read.
     */
    override fun getGoogleAccount(): GoogleSignInAccount = GoogleSignIn.getAccountForExtension(
        context,
        fitnessOptions
    )

    /**
     * The coroutine resumes once: on the distance success after all four totals, or with the first
     * failing total's exception.
     */
    override suspend fun getDailyFitnessData(): DailyStepsData =
        suspendCoroutine { continuation ->

            Fitness.getRecordingClient(
                context,
                GoogleSignIn.getAccountForExtension(context, fitnessOptions)
            )
                .subscribe(DataType.TYPE_STEP_COUNT_CUMULATIVE)
                .addOnSuccessListener { }
                .addOnFailureListener { }

            // Like the subscription above, this and the next two ask the recording client to
            // record one data type; their results are ignored and not awaited before the reads
            // below start.
            Fitness.getRecordingClient(
                context,
                GoogleSignIn.getAccountForExtension(context, fitnessOptions)
            )
                .subscribe(DataType.TYPE_CALORIES_EXPENDED)
                .addOnSuccessListener { }
                .addOnFailureListener { }

            Fitness.getRecordingClient(
                context,
                GoogleSignIn.getAccountForExtension(context, fitnessOptions)
            )
                .subscribe(DataType.TYPE_DISTANCE_DELTA)
                .addOnSuccessListener { }
                .addOnFailureListener { }

            Fitness.getRecordingClient(
                context,
                GoogleSignIn.getAccountForExtension(context, fitnessOptions)
            )
                .subscribe(DataType.TYPE_MOVE_MINUTES)
                .addOnSuccessListener { }
                .addOnFailureListener { }


            // Seconds and smaller units are zeroed only down to SECOND, so at 14:35:20.450 the
            // range begins at today's 00:00:00.450.
            val calendar = Calendar.getInstance()
            calendar.apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }

            val begin = calendar.timeInMillis
            // Current time, used as the end of the range for the bucketed request.
            val invoke = Calendar.getInstance().timeInMillis

            // Used only to get the first bucket's start time; its step, calorie, distance and
            // move-minute values are not read.
            val request = DataReadRequest.Builder()
                .read(DataType.TYPE_STEP_COUNT_DELTA)
                .aggregate(DataType.TYPE_CALORIES_EXPENDED)
                .aggregate(DataType.TYPE_DISTANCE_DELTA)
                .aggregate(DataType.TYPE_MOVE_MINUTES)
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(begin, invoke, TimeUnit.MILLISECONDS)
                .build()
            // These locals are captured and written by the Task listeners below, then copied into
            // the result.
            var steps = 0
            var cals = 0
            var distance = 0f
            var time = 0
            var date: Long = 0
            var day = ""
            // Kept in a variable so the final distance listener can wait on it before building the
            // result.
            val dayTask = Fitness.getHistoryClient(context, getGoogleAccount())
                /**
                 * day, timestamp
                 * */
                .readData(request)
                .addOnSuccessListener { response ->
                    val firstOrNull = response.buckets.firstOrNull()
                    // With one-day buckets from local midnight, this is the start of today in
                    // epoch milliseconds.
                    date = firstOrNull?.getStartTime(TimeUnit.MILLISECONDS)!!
                    // "EEE" gives the abbreviated weekday name in the device locale, for example
                    // "Mon".
                    day = DateFormat.format("EEE", date).toString()

                }
                .addOnFailureListener { }

            // Each daily total takes the first data point's value, or 0 when the set has no
            // points.
            Fitness.getHistoryClient(context, getGoogleAccount())
                .readDailyTotal(DataType.TYPE_STEP_COUNT_DELTA) // TYPE_STEP_COUNT_DELTA
                /**
                 * Steps
                 * */
                .addOnSuccessListener { dataSet ->
                    steps =
                        dataSet.dataPoints.firstOrNull()?.getValue(Field.FIELD_STEPS)?.asInt() ?: 0
                    // Each total is requested inside the previous one's success listener. The
                    // reads therefore run one after another, and a failure at any step stops the
                    // chain and resumes the caller with that error.
                    Fitness.getHistoryClient(context, getGoogleAccount())
                        .readDailyTotal(DataType.TYPE_CALORIES_EXPENDED)
                        /**
                         * calories
                         * */
                        .addOnSuccessListener { dataSet ->
                            cals = dataSet.dataPoints.firstOrNull()
                                ?.getValue(Field.FIELD_CALORIES)?.asFloat()?.toInt()
                                ?: 0
                            // Move minutes come from FIELD_DURATION as an Int; an empty set gives
                            // 0.
                            Fitness.getHistoryClient(context, getGoogleAccount())
                                .readDailyTotal(DataType.TYPE_MOVE_MINUTES)
                                .addOnSuccessListener { dataSet ->
                                    time = dataSet.dataPoints.firstOrNull()
                                        ?.getValue(Field.FIELD_DURATION)?.asInt() ?: 0
                                    // Distance is the last total in the chain; its success is the
                                    // only path to a normal resume.
                                    Fitness.getHistoryClient(context, getGoogleAccount())
                                        .readDailyTotal(DataType.TYPE_DISTANCE_DELTA)
                                        /**
                                         * distance
                                         * */
                                        .addOnSuccessListener { dataSet ->
                                            distance = dataSet.dataPoints
                                                .firstOrNull()
                                                ?.getValue(Field.FIELD_DISTANCE)
                                                ?.asFloat()
                                                ?: 0f
                                            // The continuation is resumed only here, after all
                                            // four daily totals have been read in sequence. The
                                            // date and day passed in are those stored by the
                                            // readData callback above, once that request completes.
                                            dayTask.addOnCompleteListener {
                                                // If dayTask failed, its empty failure listener
                                                // leaves date at 0 and day empty, and the complete
                                                // listener still fires, so those defaults are
                                                // returned.
                                                continuation.resume(
                                                    DailyStepsData(
                                                        steps,
                                                        cals,
                                                        distance,
                                                        time,
                                                        date,
                                                        day
                                                    )
                                                )
                                            }
                                        }
                                        .addOnFailureListener { continuation.resumeWithException(it) }
                                }
                                .addOnFailureListener { continuation.resumeWithException(it) }
                        }
                        .addOnFailureListener { continuation.resumeWithException(it) }
                }
                .addOnFailureListener { continuation.resumeWithException(it) }
        }

    /**
     * Returns one DailyStepsData per bucket in the past week, in the order the response lists
     * them.
     */
    override suspend fun getWeeklyData(): WeeklyStepsData =
        suspendCoroutine { continuation ->
            val time = LocalDateTime.now().atZone(ZoneId.systemDefault())

            // The window ends now and starts exactly seven days earlier at the same time of day.
            val end = time
            val start = end.minusWeeks(1)


            // All four types are aggregated into one-day buckets counted from start, so buckets
            // are not aligned to midnight.
            val readRequest = DataReadRequest.Builder()
                .aggregate(DataType.TYPE_STEP_COUNT_DELTA)
                .aggregate(DataType.TYPE_CALORIES_EXPENDED)
                .aggregate(DataType.TYPE_DISTANCE_DELTA)
                .aggregate(DataType.TYPE_MOVE_MINUTES)
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(start.toEpochSecond(), end.toEpochSecond(), TimeUnit.SECONDS)
                .build()

            // A failure resumes with the exception; a success always resumes with a list, which
            // may be empty.
            Fitness.getHistoryClient(
                context, GoogleSignIn.getAccountForExtension(context, fitnessOptions)
            )
                .readData(readRequest)
                .addOnSuccessListener { response ->
                    val list = mutableListOf<DailyStepsData>()
                    // Each bucket becomes exactly one entry, so days with no data still appear
                    // with zero values.
                    for (bucket in response.buckets) {
                        // Each day starts from zero so days without data don't reuse the previous day's values
                        var tg = 0
                        // Distance and calories stay floats until the result is built; calories
                        // are then truncated to Int.
                        var distance = 0F
                        var calories = 0F
                        var time = 0
                        val dataSet = bucket.dataSets
                        // The bucket start in milliseconds serves as both the entry's date and the
                        // source of its weekday name.
                        val start = bucket.getStartTime(TimeUnit.MILLISECONDS)
                        val day = DateFormat.format("EEE", start).toString()
                        // Every data point of every data set is scanned; a later point of the same
                        // type overwrites an earlier value.
                        for (dataSet in dataSet) {
                            for (dp in dataSet.dataPoints) {
                                // A data point whose type matches none of the four branches leaves
                                // all values unchanged.
                                when (dp.dataType) {

                                    DataType.TYPE_STEP_COUNT_DELTA -> tg = dp.getValue(Field.FIELD_STEPS).asInt()
                                    DataType.TYPE_MOVE_MINUTES -> {
                                        time = dp.getValue(Field.FIELD_DURATION).asInt()
                                    }
                                    DataType.TYPE_CALORIES_EXPENDED-> {
                                         calories = dp.getValue(Field.FIELD_CALORIES).asFloat()
                                    }

                                    DataType.TYPE_DISTANCE_DELTA -> distance =
                                        dp.getValue(Field.FIELD_DISTANCE).asFloat()

                                }
                            }

                        }

                        // Calories are truncated, so 1234.9 becomes 1234.
                        val daily = DailyStepsData(tg, calories.toInt(), distance, time, start, day)
                        list.add(daily)
                    }
                    // Wraps the collected days and resumes the suspended caller with them.
                    val res = WeeklyStepsData(list)
                    continuation.resume(res)

                }
                .addOnFailureListener { continuation.resumeWithException(it) }
        }
}
