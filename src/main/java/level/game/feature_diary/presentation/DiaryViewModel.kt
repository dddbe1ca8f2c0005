/*
 * Drives the diary screens through one DiaryState flow that holds the editor entry, the history
 * groups, search results, tags, prompts and dialog flags; the UI changes it only by sending
 * DiaryEvents to onEvent. An entry is saved as AES-encrypted JSON, written first to the local
 * repository with synced = false and then uploaded as a multipart request with its audio and image
 * files. A successful upload marks the returned ids synced, and SyncAllData uploads again whatever
 * getAsyncDiaries returns. A month's history is read back from the local store, decrypted, grouped
 * by tag and filtered by the search text. Recorded and picked media get file names built from the
 * user uuid and journalId, so UpdateJournalId should run before recording or picking.
 */
package level.game.feature_diary.presentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import level.game.feature_diary.data.AESEncryptorDecryptor
import level.game.feature_diary.data.AudioRecorder
import level.game.feature_diary.domain.AudioImageResponse
import level.game.feature_diary.domain.AudioMetaData
import level.game.feature_diary.domain.DiaryDeleteRequest
import level.game.feature_diary.domain.DiaryEditData
import level.game.feature_diary.domain.DiaryMediaData
import level.game.feature_diary.domain.DiaryMediaRequest
import level.game.feature_diary.domain.DiaryRepo
import level.game.feature_diary.domain.DiaryResponseDataItem
import level.game.feature_diary.domain.DiaryTagRequest
import level.game.feature_diary.domain.JournalResponseItem
import level.game.feature_diary.events.DiaryEvents
import level.game.feature_diary.events.DiaryState
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.extensions.getImageSize
import level.game.level_core.extensions.getTodaysDate
import level.game.level_core.networking.Status
import level.game.level_core.room.entities.DiaryEntity

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Hilt supplies the repositories and helpers. Beside the state flow, the ViewModel keeps a few
 * mutable fields (journalId, mediaSize and a recorder built on first use), which onEvent branches
 * read and change both directly and from coroutines in viewModelScope.
 */
@HiltViewModel
class DiaryViewModel @Inject constructor(
    internal val jwtBuilder: JwtBuilder,
    internal val diaryRepo: DiaryRepo,
    internal val userDataRepo: UserDataRepository,
    private val dataPreferencesManager: DataPreferencesManager,
    internal val eventHelper: EventHelper,
    internal val urlShareHelper: UrlShareHelper
) : ViewModel() {

    /**
     * Encrypts and decrypts current-format entries. Old-format entries are first decrypted through
     * FileEncryptDecryptClass and are then encrypted again with this instance before they are
     * stored.
     */
    private val encryptorDecryptor = AESEncryptorDecryptor()
    /**
     * Id of the entry in the editor. UpdateJournalId sets it to the entry's own id, or to the
     * current time in millis for a new entry; OnSaveDiary also uses it as createdTime, and
     * recorded and picked file names embed it.
     */
    internal var journalId: Long = 0
    /**
     * Running byte total of the media attached to the current entry. Finished recordings and saved
     * images add to it; RemoveImage and RemoveAudio subtract from it and clamp it at zero.
     */
    internal var mediaSize: Long = 0
    /**
     * Built on the first DiaryRecording start, reused for later starts and released in onCleared.
     */
    private var audioRecorder: AudioRecorder? = null

    /**
     * Branches of onEvent replace this value through update with a copied DiaryState, so
     * collectors of diaryState see each such change.
     */
    internal val _diaryState = MutableStateFlow(DiaryState())
    val diaryState = _diaryState.asStateFlow()

    /**
     * Makes sure the LevelApp/<subFolder> folder exists under the app's external files dir, then
     * tests fileName as a path on its own, so the answer depends only on fileName and not on that
     * folder.
     */
    private fun checkFileExists(context: Context, fileName: String, subFolder: String): Boolean {
        val folder = File(context.getExternalFilesDir("LevelApp"), subFolder)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        return File(fileName).exists()
    }

    // Lowers the JPEG quality in steps of 10 until the output fits into maxSizeBytes
    internal fun compressBitmap(bitmap: Bitmap, maxSizeBytes: Int): Bitmap {
        // Trace: the first encode uses quality 100, and the loop's first pass encodes at 100 again
        // before dropping to 90, so the attempts run 100, 100, 90, … 10. After the pass at 10,
        // quality reaches 0 and the loop ends, and the last bytes are used even if they still
        // exceed maxSizeBytes. The bytes are decoded into a new Bitmap, so the caller gets the
        // JPEG-degraded pixels rather than bytes.
        val stream = ByteArrayOutputStream()
        var quality = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        var bytes = stream.toByteArray()
        while (bytes.size > maxSizeBytes && quality > 0) {
            stream.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
            bytes = stream.toByteArray()
            quality -= 10
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    // Entries of the old diary were encrypted with the MD5 hex of the user id or uuid
    private fun createOldMD5Hash(msg: String): String {
        // Each of the 16 digest bytes is formatted as two lowercase hex digits, which gives a
        // 32-character key. Formatter treats a negative Byte as unsigned, so -1 becomes "ff".
        val digest = MessageDigest.getInstance("MD5").digest(msg.toByteArray(Charsets.UTF_8))!!
        var hash = ""
        for (byte in digest) {
            hash += String.format("%02x", byte)
        }
        return hash
    }

    /**
     * Returns false only when title and body are both blank after trimming and there are no images
     * and no audio; any one of them counts as content. The tests use == "" and != true, so a null
     * diaryDetailData makes the whole condition false and the method returns true.
     */
    private fun dataPresent(): Boolean {
        return !(_diaryState.value.diaryDetailData?.diaryBody?.trim() == ""
                && _diaryState.value.diaryDetailData?.imageNames?.isNotEmpty() != true
                && _diaryState.value.diaryDetailData?.audioMeta?.isNotEmpty() != true
                && _diaryState.value.diaryDetailData?.diaryTitle?.trim() == "")
    }

    /**
     * Reverses getEncryptedDiary. It strips literal backslash-n sequences and quotes from the
     * stored text, decrypts it, and reads the first element of the JSON list as title (question)
     * and body (answer). A list that fails to parse comes back empty and gives an entry with empty
     * title and body, while a null decrypt result throws at the !!. Category stays empty here; the
     * caller fills it in from the tag name.
     */
    private fun decryptDiary(data: String): DiaryEditData {
        val decryptedData = encryptorDecryptor.decrypt(data.removeSpecialChars())!!
        val journalAsArray = getJournalAsArray(decryptedData)
        return if (journalAsArray.isEmpty())
            DiaryEditData(diaryTitle = "", diaryBody = "", diaryCategory = "")
        else
            DiaryEditData(
                diaryTitle = journalAsArray[0].question,
                diaryBody = journalAsArray[0].answer,
                diaryCategory = ""
            )
    }

    /**
     * Null input passes through as null. Otherwise the result is whatever FileEncryptDecryptClass
     * returns for this key, and formatOldEntries skips the key when that result is null.
     */
    private fun decryptOldFileData(fileData: String?, key: String): String? {
        val fileEncryptDecrypt = FileEncryptDecryptClass()
        return fileData?.let { fileEncryptDecrypt.decrypt(it, key) }
    }

    private fun filterDataBasedOnSearch(
        diaryHistory: Map<String, List<DiaryEditData>>,
        searchString: String
    ): Map<String, List<DiaryEditData>> {
        // A LinkedHashMap keeps the groups in the input's order, so "ALL" stays first when the
        // input comes from getSortedCardsByTags. Matching is a case-insensitive substring test on
        // type, question, title, category and body, and a group with no matches is left out.
        // Example: searching "work" over ALL=[A (category "Work"), B (body "home")] gives ALL=[A].
        val filteredData = LinkedHashMap<String, List<DiaryEditData>>()
        for ((key, value) in diaryHistory) {
            val matches = value.filter {
                it.diaryType.contains(searchString, true)
                        || it.diaryQuestion.contains(searchString, true)
                        || it.diaryTitle.contains(searchString, true)
                        || it.diaryCategory.contains(searchString, true)
                        || it.diaryBody.contains(searchString, true)
            }
            if (matches.isNotEmpty()) {
                filteredData[key] = matches
            }
        }
        return filteredData
    }

    private fun formatOldEntries(oldEntriesEncrypted: String) {
        // Literal backslash-n sequences and quotes are stripped before decrypting, the same
        // cleanup decryptDiary applies to current entries.
        val nAndQuotesRemoved = oldEntriesEncrypted.removeNandQuotes()
        viewModelScope.launch {
            val userDetails = userDataRepo.data.first()
            // Old entries were encrypted under either the id hash or the uuid hash, so both keys
            // are tried. Each result that is non-null and parses adds its entries to one list, and
            // a key that yields garbage adds nothing.
            val idKey = createOldMD5Hash(userDetails.id.toString())
            val uuidKey = createOldMD5Hash(userDetails.uuid.toString())
            val decryptedWithId = decryptOldFileData(nAndQuotesRemoved, idKey)
            val decryptedWithUuid = decryptOldFileData(nAndQuotesRemoved, uuidKey)
            val oldEntries = ArrayList<JournalResponseItem>()
            if (decryptedWithId != null) {
                oldEntries.addAll(getOldJournalAsArray(decryptedWithId))
            }
            if (decryptedWithUuid != null) {
                oldEntries.addAll(getOldJournalAsArray(decryptedWithUuid))
            }
            // Each old item is stored locally as a file-less row with synced = false. Its data is
            // serialised to JSON again and encrypted with the current encryptor (a null encryption
            // stores ""), and its times are converted by getCreationTime and getEditTime.
            oldEntries.forEach { item ->
                diaryRepo.insertDiary(
                    DiaryEntity(
                        journalId = item.journalId,
                        userId = item.userId,
                        hasFiles = false,
                        createdTime = getCreationTime(item.dateTime),
                        editedTime = getEditTime(item.editDate, item.editTime),
                        type = item.type,
                        data = encryptorDecryptor.encrypt(Gson().toJson(item.data)) ?: "",
                        tagName = item.tagName,
                        synced = false,
                        audioNames = emptyList(),
                        imageNames = emptyList()
                    )
                )
            }
            // Set only after all inserts above have run, so from then on LoadPreviousData skips
            // the old-entry request. If the coroutine stops earlier, the flag stays false and the
            // next LoadPreviousData fetches and imports again.
            dataPreferencesManager.isOldDiarySynced = true
        }
    }

    /**
     * Size in bytes of the file at audioPath. File.length gives 0 for a missing file, so removing
     * an audio whose file is gone leaves mediaSize unchanged.
     */
    internal fun getAudioSize(audioPath: String): Long {
        return File(audioPath).length()
    }

    /**
     * Old entries carry their creation time as a string of millis. Text that does not parse as a
     * Long, such as "abc", falls back to the current time, and the Calendar round trip returns the
     * same instant it was given.
     */
    private fun getCreationTime(dateTime: String): Long {
        val millis = try {
            dateTime.toLong()
        } catch (e: Exception) {
            System.currentTimeMillis()
        }
        val calendar = Calendar.getInstance()
        calendar.time = Date(millis)
        return calendar.timeInMillis
    }

    /**
     * The day is set to 1 before month and year so the current day cannot roll the result into the
     * next month; for example, running on the 31st and asking for month 3 (April, zero-based)
     * stays in April. The pattern gives the full month name and then the year, in the default
     * locale.
     */
    private fun getCurrentDairyMonthYear(currCalendarMonth: Int, currCalendarYear: Int): String {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.MONTH, currCalendarMonth)
        calendar.set(Calendar.YEAR, currCalendarYear)
        return SimpleDateFormat("MMMM y", Locale.getDefault()).format(calendar.time)
    }

    /**
     * Two-digit day and abbreviated month name, stored as the card's history date.
     */
    private fun getCurrentDiaryDayMonth(dateInMilli: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = dateInMilli
        return SimpleDateFormat("dd MMM", Locale.getDefault()).format(calendar.time)
    }

    /**
     * Unpadded day, abbreviated month and four-digit year, stored as the card's display date.
     */
    private fun getDisplayDiaryDateMonthYear(dateInMilli: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = dateInMilli
        return SimpleDateFormat("d MMM, yyyy", Locale.getDefault()).format(calendar.time)
    }

    /**
     * 12-hour clock with a two-digit hour and an AM/PM marker, so 14:05 shows as 02:05 PM in an
     * English locale.
     */
    private fun getDisplayDiaryTime(dateInMilli: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = dateInMilli
        return SimpleDateFormat("hh:mm a", Locale.getDefault()).format(calendar.time)
    }

    /**
     * Combines an old entry's dd-MM-yyyy date with its hh:mm a time. The date parse gives midnight
     * of that day, and the hour of day and minute are then copied from the parsed time, so
     * editTime "02:30 PM" sets 14:30 on the parsed day. Any parse failure, including a blank
     * field, leaves the result at 0.
     */
    private fun getEditTime(editDate: String, editTime: String): Long {
        var time = 0L
        try {
            val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
            val calendar = Calendar.getInstance()
            calendar.time = dateFormat.parse(editDate) as Date
            val timeCalendar = Calendar.getInstance()
            timeCalendar.time = timeFormat.parse(editTime) as Date
            calendar.set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY))
            calendar.set(Calendar.MINUTE, timeCalendar.get(Calendar.MINUTE))
            time = calendar.timeInMillis
        } catch (e: Exception) {
        }
        return time
    }

    /**
     * Falls back to the prompt question when the title is empty, so a prompt-based entry with no
     * title stores the question as its title; a null title passes the != "" test and ends up as
     * "". The entry is serialised as a one-element list of question/answer, the shape decryptDiary
     * reads back through element 0. A null encryption result is returned as null, and OnSaveDiary
     * turns it into "".
     */
    private fun getEncryptedDiary(): String? {
        val title = if (_diaryState.value.diaryDetailData?.diaryTitle != "")
            _diaryState.value.diaryDetailData?.diaryTitle
        else
            _diaryState.value.diaryDetailData?.diaryQuestion
        val diaryData = listOf(
            DiaryMediaData(
                question = title ?: "",
                answer = _diaryState.value.diaryDetailData?.diaryBody ?: ""
            )
        )
        return encryptorDecryptor.encrypt(Gson().toJson(diaryData))
    }

    /**
     * Reads the duration metadata in milliseconds and truncates it to whole seconds, so 2999 ms
     * becomes 2. An empty name, a missing file or absent metadata gives 0. The retriever is
     * released in finally even when setDataSource throws, and that exception then reaches the
     * caller.
     */
    private fun getFileDuration(audioName: String): Int {
        var duration = 0
        if (audioName != "" && File(audioName).exists()) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(audioName)
                val durationMillis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                if (durationMillis != null) {
                    duration = durationMillis.toInt()
                }
            } finally {
                retriever.release()
            }
            duration /= 1000
        }
        return duration
    }

    /**
     * Any failure gives an empty list, including Gson returning null for empty input, because the
     * !! throws and the catch takes it. decryptDiary turns that empty list into an entry with
     * blank text.
     */
    private fun getJournalAsArray(decryptedData: String): List<DiaryMediaData> {
        return try {
            val listJournalType = object : TypeToken<List<DiaryMediaData>>() {}.type
            Gson().fromJson<List<DiaryMediaData>>(decryptedData, listJournalType)!!
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Same contract for old-format items: a null result or any parse exception gives an empty
     * list, so a key that decrypted to garbage contributes no entries.
     */
    private fun getOldJournalAsArray(decryptedData: String): ArrayList<JournalResponseItem> {
        val listJournalType = object : TypeToken<ArrayList<JournalResponseItem>>() {}.type
        return try {
            Gson().fromJson<ArrayList<JournalResponseItem>>(decryptedData, listJournalType)
                ?: ArrayList()
        } catch (e: JsonSyntaxException) {
            ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }

    // Groups the decrypted cards under "ALL" and under their own tag
    private fun getSortedCardsByTags(data: List<DiaryResponseDataItem>): Map<String, List<DiaryEditData>> {
        // Example: items A (tag "Work"), B (tag "") and C (tag "Work") give ALL=[A, B, C] and
        // Work=[A, C]. "ALL" is inserted with the first item, so it comes first in the map. Each
        // item is decrypted and gets its date strings, id, tag and type, and getFileDuration opens
        // every audio file, so this does file I/O per recording. Each + builds a new read-only
        // list for the group.
        val sortedCards = LinkedHashMap<String, List<DiaryEditData>>()
        for (item in data) {
            val diaryData = decryptDiary(item.data)
            diaryData.diaryHistoryDate = getCurrentDiaryDayMonth(item.createdTime)
            diaryData.diaryDisplayDate = getDisplayDiaryDateMonthYear(item.createdTime)
            diaryData.diaryDisplayTime = getDisplayDiaryTime(item.createdTime)
            diaryData.journalId = item.journalId.toLong()
            diaryData.audioMeta = item.files.audioNames.map { AudioMetaData(it, getFileDuration(it)) }
            diaryData.imageNames = item.files.imageNames
            diaryData.hasFiles = item.hasFiles
            diaryData.diaryCategory = item.tagName ?: ""
            diaryData.diaryType = item.type
            sortedCards["ALL"] = sortedCards.getOrDefault("ALL", ArrayList()) + diaryData
            if (item.tagName != "") {
                sortedCards[item.tagName] =
                    sortedCards.getOrDefault(item.tagName, ArrayList()) + diaryData
            }
        }
        return sortedCards
    }

    /**
     * Builds the recorder inside a coroutine because it needs the user uuid, then starts recording
     * at once. The file-name prefix is uuid_journalId_, so journalId should already be set, and
     * the !! on uuid throws when the user has none. The callbacks only flip isRecording, except
     * that a finished recording also appends its path and duration to audioMeta.
     */
    private fun initialiseRecorder(context: Context) {
        viewModelScope.launch {
            val userDetails = userDataRepo.data.first()
            audioRecorder = AudioRecorder(
                context,
                object : AudioRecorder.AudioRecordCallback {
                    override fun onRecordingStarted(filePath: String) {
                        _diaryState.update { it.copy(isRecording = true) }
                    }

                    override fun onRecordingFailed() {
                        _diaryState.update { it.copy(isRecording = false) }
                    }

                    override fun onRecordingFinished(filePath: String, durationInMillis: Long) {
                        // A finished recording counts toward mediaSize the same way a picked image
                        // does, and RemoveAudio later subtracts the same file length.
                        mediaSize += getAudioSize(filePath)
                        _diaryState.update {
                            it.copy(
                                isRecording = false,
                                diaryDetailData = it.diaryDetailData?.copy(
                                    audioMeta = (it.diaryDetailData?.audioMeta ?: emptyList())
                                        .plus(AudioMetaData(filePath, getFileDuration(filePath)))
                                )
                            )
                        }
                    }
                },
                "${userDetails.uuid!!}_${journalId}_"
            )
            audioRecorder?.startRecording()
        }
    }

    /**
     * Removes the two-character sequence backslash-n, not real line breaks, plus all double
     * quotes; null becomes "". removeSpecialChars below does the same two replacements.
     */
    private fun String?.removeNandQuotes(): String {
        if (this == null) {
            return ""
        }
        return this.replace("\\n", "").replace("\"", "")
    }

    private fun String?.removeSpecialChars(): String {
        if (this == null) {
            return ""
        }
        return this.replace("\\n", "").replace("\"", "")
    }

    private suspend fun saveCompressedImageToFile(
        context: Context,
        imageUri: Uri,
        fileName: String,
        maxSizeBytes: Int
    ): String {
        // Runs on the IO dispatcher. It decodes the picked image through the content resolver,
        // compresses it with compressToJpegBytes and writes the bytes to fileName. It returns the
        // absolute path on success and "" on any exception, and ImagePicked attaches the image and
        // counts its size only when the path is non-empty.
        return withContext(Dispatchers.IO) {
            try {
                val inputStream = context.contentResolver.openInputStream(imageUri)
                val bitmap = BitmapFactory.decodeStream(inputStream)
                inputStream?.close()
                val compressed = compressToJpegBytes(bitmap, maxSizeBytes)
                val file = File(fileName)
                FileOutputStream(file).use {
                    it.write(compressed)
                }
                file.absolutePath
            } catch (e: Exception) {
                ""
            }
        }
    }

    /**
     * Unlike compressBitmap, this lowers quality before each re-encode and stops once quality
     * reaches 10, so the attempts are 100, 90, … 10, ten at most. The last attempt's bytes are
     * returned even if they are still above maxSizeBytes. Example: if 100 and 90 are too large and
     * 80 fits, the loop runs twice and returns the quality-80 bytes.
     */
    internal fun compressToJpegBytes(bitmap: Bitmap, maxSizeBytes: Int): ByteArray {
        val stream = ByteArrayOutputStream()
        var quality = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
        while (stream.size() > maxSizeBytes && quality > 10) {
            quality -= 10
            stream.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
        }
        return stream.toByteArray()
    }

    /**
     * Single entry point for UI events. Branches that only change state finish before onEvent
     * returns; branches that touch the repository, the network or files launch coroutines in
     * viewModelScope, so their effects arrive later. Events with no branch fall to the empty else.
     */
    fun onEvent(events: DiaryEvents) {
        when (events) {
            is DiaryEvents.OnDiaryHistoryTabChange -> {
                // Analytics are skipped when fromShowHistory is set and for indexes other than 0
                // (Diary) and 1 (History). The selected index is stored in every case.
                if (!events.fromShowHistory) {
                    when (events.selectedIndex) {
                        0 -> {
                            eventHelper.pageVisitEvent("Diary", "Diary")
                            eventHelper.buttonClickedEvent("Diary", "Diary")
                        }

                        1 -> {
                            eventHelper.pageVisitEvent("History", "Diary")
                            eventHelper.buttonClickedEvent("History", "Diary")
                        }
                    }
                }
                _diaryState.update { it.copy(selectedTabIndex = events.selectedIndex) }
            }

            is DiaryEvents.OnDiaryAnswerChange -> {
                // copy on a null diaryDetailData leaves it null, so an answer typed before an
                // entry is loaded is dropped.
                _diaryState.update {
                    it.copy(
                        diaryDetailData = it.diaryDetailData?.copy(diaryBody = events.answer)
                    )
                }
            }

            DiaryEvents.OnSaveDiary -> {
                // Nothing is saved for an entry with no title, body, image or audio. The entry is
                // encrypted once here so the local row and the upload carry the same ciphertext,
                // and promptId falls back to 63 when the entry has none.
                if (dataPresent()) {
                    _diaryState.update { it.copy(diarySaved = true) }
                    val encryptedDiary = getEncryptedDiary() ?: ""
                    val hasFiles = _diaryState.value.diaryDetailData?.audioMeta?.isNotEmpty() == true
                            || _diaryState.value.diaryDetailData?.imageNames?.isNotEmpty() == true
                    val promptId = _diaryState.value.diaryDetailData?.promptId ?: 63

                    // First coroutine: stores the entry locally with synced = false, using
                    // journalId as both id and createdTime and keeping the full local media paths.
                    viewModelScope.launch {
                        val diaryDetailData = _diaryState.value.diaryDetailData
                        val userDetails = userDataRepo.data.first()
                        val localDiary = DiaryEntity(
                            journalId = journalId,
                            userId = userDetails.uuid ?: "",
                            hasFiles = hasFiles,
                            createdTime = journalId,
                            editedTime = 0,
                            type = diaryDetailData?.diaryType ?: "",
                            data = encryptedDiary,
                            tagName = diaryDetailData?.diaryCategory ?: "",
                            synced = false,
                            audioNames = diaryDetailData?.audioMeta?.map { it.audioName }
                                ?: emptyList(),
                            imageNames = diaryDetailData?.imageNames
                                ?: emptyList()
                        )
                        diaryRepo.insertDiary(localDiary)
                    }

                    // Second coroutine: uploads the entry. It copies diaryDetailData before
                    // resetting the editor to an empty DiaryEditData, so the rest of this block
                    // works from the copy while the screen is already cleared.
                    viewModelScope.launch {
                        val jwt = jwtBuilder.createJwt(emptyMap())
                        val diaryDetailData = _diaryState.value.diaryDetailData

                        _diaryState.update {
                            it.copy(
                                diaryDetailData = DiaryEditData()
                            )
                        }
                        val userDetails = userDataRepo.data.first()

                        // The entry lists only bare file names; for example,
                        // ".../files/u_17_99.jpg" becomes "u_17_99.jpg". The parts below send each
                        // file's contents under that same name in the "files" field.
                        val audioNames =
                            diaryDetailData?.audioMeta?.map { it.audioName.substringAfterLast("/") }
                                ?: emptyList()
                        val imageNames =
                            diaryDetailData?.imageNames?.map { it.substringAfterLast("/") }
                                ?: emptyList()
                        val data = DiaryResponseDataItem(
                            data = encryptedDiary,
                            journalId = journalId.toString(),
                            tagName = diaryDetailData?.diaryCategory ?: "",
                            type = diaryDetailData?.diaryType ?: "",
                            userId = userDetails.uuid ?: "",
                            hasFiles = hasFiles,
                            createdTime = journalId,
                            files = AudioImageResponse(
                                audioNames = audioNames,
                                imageNames = imageNames
                            )
                        )
                        val body = diaryDetailData?.audioMeta?.map {
                            MultipartBody.Part.createFormData(
                                "files",
                                it.audioName.substringAfterLast("/"),
                                File(it.audioName).asRequestBody(
                                    "audio/mpeg".toMediaType()
                                )
                            )
                        } ?: emptyList()
                        val images =
                            diaryDetailData?.imageNames?.map { item ->
                                MultipartBody.Part.createFormData(
                                    "files",
                                    item.substringAfterLast("/"),
                                    File(item).asRequestBody(
                                        "image/jpeg".toMediaType()
                                    )
                                )
                            } ?: emptyList()
                        // Media parts are attached only when hasFiles was true at the start of the
                        // save, with audio parts before images.
                        val files = if (hasFiles) {
                            body + images
                        } else listOf()

                        // isNewDiary is still intact, because the reset above replaced only
                        // diaryDetailData. New entries report the prompt as a completed activity
                        // in a separate coroutine, so that call neither waits for the upload nor
                        // depends on it.
                        if (_diaryState.value.isNewDiary) {
                            viewModelScope.launch {
                                val activityInput = mutableMapOf<String, Any>(
                                    "activity_id" to promptId.toString(),
                                    "activity_type" to 2,
                                    "completed_at" to getTodaysDate(),
                                    "user_id" to (userDetails.uuid ?: "")
                                )
                                diaryRepo.registerTaskCompleted(jwtBuilder.createJwt(activityInput))
                            }
                        }

                        // An edit goes to updateDiary under "entry", together with the names
                        // queued by RemoveImage and RemoveAudio as deleteFiles. A new entry goes
                        // to saveDiary under "entries". Both send a one-element JSON array.
                        val result = if (!_diaryState.value.isNewDiary) {
                            data.deleteFiles =
                                _diaryState.value.diaryImagesToDelete + _diaryState.value.diaryAudiosToDelete
                            val journal = Gson().toJson(listOf(data))
                            val bodyRequest = MultipartBody.Part.createFormData(
                                "entry", journal
                            )
                            diaryRepo.updateDiary(jwt, bodyRequest, files)
                        } else {
                            val journal = Gson().toJson(listOf(data))
                            val bodyRequest = MultipartBody.Part.createFormData(
                                "entries", journal
                            )
                            diaryRepo.saveDiary(jwt, bodyRequest, files)
                        }
                        eventHelper.buttonClickedEvent("Submit", "Diary")
                        if (result.status == Status.SUCCESS) {
                            result.data?.data?.forEach {
                                // Only ids that are non-empty and all digits are marked synced.
                                // all returns true for an empty string, so "" is caught only by
                                // isNotEmpty, and "17x" fails the digit test; in both cases the
                                // local row keeps synced = false.
                                if (it.journalId.all { char -> char.isDigit() } && it.journalId.isNotEmpty()) {
                                    diaryRepo.diarySynced(it.journalId.toLong())
                                }
                            }
                        }
                    }
                }
            }

            DiaryEvents.LoadDiaryPrompts -> {
                viewModelScope.launch {
                    val jwt = jwtBuilder.createJwt(emptyMap())
                    val result = diaryRepo.getDiaryPrompts(jwt)
                    when (result.status) {
                        Status.SUCCESS -> {
                            result.data?.run {
                                // Prompts are taken only when the first returned group has id 1,
                                // and then only from that group's data. Other groups are ignored,
                                // and a failed request leaves diaryPrompts unchanged.
                                if (this[0].id == 1) {
                                    _diaryState.update {
                                        it.copy(
                                            diaryPrompts = this[0].data
                                        )
                                    }
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }//Diary Prompts from Diary API

            is DiaryEvents.UpdateJournalId -> {
                // A journalId of 0 in the editor marks a new entry and gets the current time in
                // millis as its id; any other value is kept. With a null diaryDetailData the first
                // test is false, and the !! in the else throws.
                journalId =
                    if (_diaryState.value.diaryDetailData?.journalId == 0L)
                        System.currentTimeMillis()
                    else _diaryState.value.diaryDetailData?.journalId!!
            }

            is DiaryEvents.OnDiarySelected -> {
                _diaryState.update {
                    // Selecting an entry clears isQuestionLoaded so its question can be loaded
                    // again, and marks it an edit.
                    it.copy(diaryDetailData = events.diaryCardData, isQuestionLoaded = false, isNewDiary = false)
                }
            }

            is DiaryEvents.DiaryRecording -> {
                // The first start builds the recorder and starts it from initialiseRecorder's
                // coroutine; later starts reuse it directly. Stopping goes through !!, so a stop
                // before any recorder exists throws.
                if (events.isRecording) {
                    eventHelper.buttonClickedEvent("Record", "Diary")
                    if (audioRecorder == null) {
                        initialiseRecorder(events.context)
                    } else {
                        audioRecorder!!.startRecording()
                    }
                } else {
                    audioRecorder!!.stopRecording()
                }
            }//Audio Recording

            is DiaryEvents.ImagePicked -> {
                // A null uri is ignored. The image is saved into filesDir as
                // uuid_journalId_timestamp.jpg with 580 passed as maxSizeBytes. mediaSize grows by
                // the size getImageSize reports for the picked uri, and only when the save
                // produced a path.
                val imageUri = events.imageUri ?: return
                viewModelScope.launch {
                    val userDetails = userDataRepo.data.first()
                    val size = getImageSize(events.context, imageUri)
                    val savedImage = saveCompressedImageToFile(
                        events.context,
                        imageUri,
                        "${events.context.filesDir}/${userDetails.uuid}_${journalId}_${System.currentTimeMillis()}.jpg",
                        580
                    )
                    if (savedImage.isNotEmpty()) {
                        mediaSize += size
                        _diaryState.update {
                            it.copy(
                                diaryDetailData = it.diaryDetailData?.copy(
                                    imageNames = it.diaryDetailData?.imageNames?.plus(savedImage)
                                        ?: listOf(savedImage)
                                )
                            )
                        }
                    }
                }
            }

            DiaryEvents.LoadPreviousData -> {
                viewModelScope.launch {
                    // Old entries are fetched and imported only while isOldDiarySynced is false,
                    // and formatOldEntries sets it once the import finishes. A missing
                    // decryptedText is passed on as "", and failed responses change nothing.
                    val isDataSynced = dataPreferencesManager.isOldDiarySynced
                    if (!isDataSynced) {
                        val jwt = jwtBuilder.createJwt(
                            mapOf(
                                "activity_id" to "434",
                                "activity_type" to 2,
                                "completed_at" to getTodaysDate()
                            )
                        )
                        val response = diaryRepo.getOldEntries(jwt)
                        when (response.status) {
                            Status.SUCCESS -> {
                                response.data?.let {
                                    formatOldEntries(it.decryptedText ?: "")
                                }
                            }

                            else -> {}
                        }
                    }
                }
            }//Old Diary Entry Data API

            DiaryEvents.SyncAllData -> {
                viewModelScope.launch {
                    val userDetails = userDataRepo.data.first()
                    // Uploads all entries that getAsyncDiaries returns for the user in one
                    // saveDiary call, and sends nothing when that list is empty.
                    val entries = diaryRepo.getAsyncDiaries(userDetails.uuid ?: "")
                    if (entries.isNotEmpty()) {
                        val jwt = jwtBuilder.createJwt(emptyMap())
                        var audioFiles = emptyList<MultipartBody.Part>()
                        var imageFiles = emptyList<MultipartBody.Part>()
                        // map builds the entry list and also appends each entry's audio and image
                        // parts to the two accumulators, so the parts follow the entry order, with
                        // all audio parts sent before all image parts.
                        val newEntry = entries.map {
                            val audioNames =
                                it.audioNames?.map { item -> item.substringAfterLast("/") }
                                    ?: emptyList()
                            val imageNames =
                                it.imageNames?.map { item -> item.substringAfterLast("/") }
                                    ?: emptyList()
                            val entry = DiaryResponseDataItem(
                                data = it.data,
                                journalId = it.journalId.toString(),
                                tagName = it.tagName,
                                type = it.type,
                                userId = userDetails.uuid ?: "",
                                hasFiles = it.hasFiles,
                                createdTime = it.journalId,
                                files = AudioImageResponse(
                                    audioNames = audioNames,
                                    imageNames = imageNames
                                )
                            )
                            val audio = it.audioNames?.map { item ->
                                MultipartBody.Part.createFormData(
                                    "files",
                                    item.substringAfterLast("/"),
                                    File(item).asRequestBody(
                                        "audio/mpeg".toMediaType()
                                    )
                                )
                            } ?: emptyList()
                            audioFiles = audioFiles.plus(audio)
                            val images = it.imageNames?.map { item ->
                                MultipartBody.Part.createFormData(
                                    "files",
                                    item.substringAfterLast("/"),
                                    File(item).asRequestBody(
                                        "image/jpeg".toMediaType()
                                    )
                                )
                            } ?: emptyList()
                            imageFiles = imageFiles.plus(images)
                            entry
                        }
                        val journal = MultipartBody.Part.createFormData(
                            "entries",
                            Gson().toJson(newEntry)
                        )
                        val result = diaryRepo.saveDiary(
                            jwt, journal, audioFiles + imageFiles
                        )
                        // Each id returned on success is marked synced. Rows whose ids are not
                        // returned keep synced = false.
                        if (result.status == Status.SUCCESS) {
                            result.data?.data?.forEach {
                                diaryRepo.diarySynced(it.journalId.toLong())
                            }
                        }
                    }
                }
            }//get async data from local db which were not saved on server, save them

            DiaryEvents.ResetDiaryData -> {
                // Clears the editor to an empty entry with empty media lists and sets isNewDiary
                // to false. mediaSize and the delete queues are not changed here.
                _diaryState.update {
                    it.copy(
                        diaryDetailData = DiaryEditData(
                            audioMeta = listOf(),
                            imageNames = listOf()
                        ), isNewDiary = false
                    )
                }
            }

            is DiaryEvents.CheckAllMediaExist -> {
                viewModelScope.launch {
                    // Only the hasFiles flag is checked, not the files on disk. An entry with
                    // files opens the request dialog with the image permission type.
                    if (_diaryState.value.diaryDetailData?.hasFiles == true) {
                        _diaryState.update {
                            it.copy(
                                showRequestDialog = true,
                                requestType = PermissionType.IMAGE
                            )
                        }
                    }
                }
            }//ask for the media permission when the entry has files

            is DiaryEvents.DownloadDiaryImages -> {
                viewModelScope.launch {
                    val jwt = jwtBuilder.createJwt(emptyMap())
                    // Each image is requested by its bare file name, and only when its full local
                    // path does not exist; the response body is then written back to that same
                    // path. checkFileExists also creates the LevelApp/Images folder, and a failed
                    // response is skipped without retry.
                    _diaryState.value.diaryDetailData?.imageNames?.forEach {
                        val mediaRequest = DiaryMediaRequest(it.substringAfterLast("/"))
                        if (!checkFileExists(events.context, it, "Images")) {
                            val response = diaryRepo.downloadDiaryImages(jwt, mediaRequest)
                            if (response.status == Status.SUCCESS) {
                                val file = File(it)
                                FileOutputStream(file).use { output ->
                                    output.write(response.data!!.bytes())
                                }
                            }
                        }
                    }
                }
            }//download diary images from server

            is DiaryEvents.DownloadDiaryAudio -> {
                viewModelScope.launch {
                    val jwt = jwtBuilder.createJwt(emptyMap())
                    // Same flow as the image download, using the LevelApp/Recordings folder. Audio
                    // is also requested through downloadDiaryImages.
                    _diaryState.value.diaryDetailData?.audioMeta?.forEach {
                        val mediaRequest = DiaryMediaRequest(it.audioName.substringAfterLast("/"))
                        if (!checkFileExists(events.context, it.audioName, "Recordings")) {
                            val response = diaryRepo.downloadDiaryImages(jwt, mediaRequest)
                            if (response.status == Status.SUCCESS) {
                                val file = File(it.audioName)
                                FileOutputStream(file).use { output ->
                                    output.write(response.data!!.bytes())
                                }
                            }
                        }
                    }
                }
            }//download audio from server

            is DiaryEvents.ShowRequestDialog -> {
                _diaryState.update {
                    it.copy(
                        showRequestDialog = events.showRequest,
                        requestType = events.requestType
                    )
                }
            }

            is DiaryEvents.DeleteDiaryTag -> {
                eventHelper.buttonClickedEvent("Delete Category", "Diary", "Category")
                // newTag must hold the tag before GetAllDiaryTags("Delete") runs, because that
                // branch removes newTag from the list and sends the remaining tags to the server.
                _diaryState.update {
                    it.copy(
                        newTag = events.tagName
                    )
                }
                onEvent(DiaryEvents.GetAllDiaryTags("Delete"))
            }//delete diary tags

            is DiaryEvents.OnDiaryDelete -> {
                eventHelper.buttonClickedEvent("Delete", "Diary", events.subSection)
                viewModelScope.launch {
                    // The local removal and the server delete run in two independent coroutines.
                    // The entry is filtered out of every history group, and a group left empty
                    // keeps its key with an empty list.
                    diaryRepo.deleteDiaryRoom(events.item.journalId)
                    _diaryState.update {
                        it.copy(
                            diaryHistoryData = it.diaryHistoryData.mapValues { entry ->
                                entry.value.filter { item -> item.journalId != events.item.journalId }
                            }
                        )
                    }
                }
                viewModelScope.launch {
                    val currUser = userDataRepo.data.first()
                    val jwt = jwtBuilder.createJwt(emptyMap())
                    val deleteBody = DiaryDeleteRequest(
                        journalId = events.item.journalId.toString(),
                        userId = currUser.uuid ?: ""
                    )
                    diaryRepo.deleteDiary(jwt, deleteBody)
                }
            }

            is DiaryEvents.OnEditTagClicked -> {
                // newTag and tagToEdit start out equal. NewTagTitleChange and NewTagSubtitleChange
                // can then change newTag, and GetAllDiaryTags("Edit") replaces tagToEdit with
                // newTag in the list.
                _diaryState.update {
                    it.copy(
                        newTag = events.tagName,
                        tagToEdit = events.tagName
                    )
                }
            }//Edit Diary tags clicked from modal bottom sheet

            is DiaryEvents.OnBlogShared -> {
                // Passes the blog's url, title and thumbnail to urlShareHelper from a coroutine.
                viewModelScope.launch {
                    urlShareHelper.shareBlogLink(
                        events.data.blogUrl,
                        events.data.blogTitle,
                        events.data.blogThumbnailUrl
                    )
                }
            }

            is DiaryEvents.ShowImageFullScreen -> {
                _diaryState.update {
                    it.copy(
                        imageToDisplay = events.imageUri,
                        showImageFullScreen = events.showImage
                    )
                }
            }//View Images in full screen from card/edit screen

            is DiaryEvents.OnDiaryTagSelected -> {
                // The category set here is stored as tagName by OnSaveDiary and becomes the group
                // key in getSortedCardsByTags.
                _diaryState.update {
                    it.copy(
                        diaryDetailData = it.diaryDetailData?.copy(
                            diaryCategory = events.diaryTag
                        )
                    )
                }
            }

            is DiaryEvents.OnDiaryTagChange -> {
                _diaryState.update {
                    it.copy(
                        selectedDiaryTagIndex = events.selectedIndex
                    )
                }
            }

            is DiaryEvents.OnDiaryTitleChange -> {
                // Like the answer change, a null diaryDetailData stays null, so the title is
                // dropped.
                _diaryState.update {
                    it.copy(
                        diaryDetailData = it.diaryDetailData?.copy(
                            diaryTitle = events.title
                        )
                    )
                }
            }

            is DiaryEvents.OnMonthChange -> {
                // eventCal keeps today's day and time and changes only month and year, so the
                // requested month passes when that moment is not in the future. The current month
                // passes; a later month fails and is ignored with no state change.
                val eventCal = Calendar.getInstance()
                eventCal.set(Calendar.MONTH, events.currCalendarMonth)
                eventCal.set(Calendar.YEAR, events.currCalendarYear)

                if (eventCal.timeInMillis <= System.currentTimeMillis()) {
                    viewModelScope.launch {
                        val currUser = userDataRepo.data.first()
                        _diaryState.update {
                            // The tag selection is reset to 0 and the month label rebuilt before
                            // the month's entries are loaded.
                            it.copy(
                                selectedDiaryTagIndex = 0,
                                currHistoryMonthNum = events.currCalendarMonth,
                                currHistoryYear = events.currCalendarYear,
                                currHistoryMonthYear = getCurrentDairyMonthYear(
                                    events.currCalendarMonth,
                                    events.currCalendarYear
                                )
                            )
                        }
                        // The range starts on the 1st at 00:00:00 of the requested month.
                        val startDate = Calendar.getInstance()
                        startDate.set(Calendar.MONTH, events.currCalendarMonth)
                        startDate.set(Calendar.YEAR, events.currCalendarYear)
                        startDate.set(Calendar.DAY_OF_MONTH, 1)
                        startDate.set(Calendar.HOUR_OF_DAY, 0)
                        startDate.set(Calendar.MINUTE, 0)
                        startDate.set(Calendar.SECOND, 0)

                        val endDate = Calendar.getInstance();
                        // Day 1 is set before month and year so today's day cannot overflow the
                        // month. getActualMaximum then picks the real last day, such as 29 for
                        // February in a leap year, and the end time is 23:59:59.
                        endDate.set(Calendar.DAY_OF_MONTH, 1)
                        endDate.set(Calendar.MONTH, events.currCalendarMonth)
                        endDate.set(Calendar.YEAR, events.currCalendarYear);
                        endDate.set(Calendar.DAY_OF_MONTH, endDate.getActualMaximum(Calendar.DAY_OF_MONTH));
                        endDate.set(Calendar.HOUR_OF_DAY, 23)
                        endDate.set(Calendar.MINUTE, 59)
                        endDate.set(Calendar.SECOND, 59)

                        val diaryResponse =
                            diaryRepo.getDiaryCreatedBetween(
                                startDate.timeInMillis,
                                endDate.timeInMillis,
                                currUser.uuid ?: ""
                            )
                        // Local rows are converted to DiaryResponseDataItem, the type
                        // getSortedCardsByTags takes. journalId becomes a string here and is
                        // turned back into a Long there.
                        val newResponse = diaryResponse.map {
                            DiaryResponseDataItem(
                                data = it.data,
                                journalId = it.journalId.toString(),
                                tagName = it.tagName,
                                type = it.type,
                                userId = it.userId,
                                hasFiles = it.hasFiles,
                                createdTime = it.createdTime,
                                editedTime = it.editedTime,
                                files = AudioImageResponse(it.audioNames, it.imageNames),
                            )
                        }
                        val displayData = getSortedCardsByTags(newResponse)
                        // An active search is run again over the new month so its results match
                        // the month shown; otherwise the search data is emptied.
                        val filteredData =
                            if (_diaryState.value.showSearchData)
                                filterDataBasedOnSearch(displayData, _diaryState.value.searchText)
                            else
                                mapOf()
                        _diaryState.update {
                            it.copy(
                                diaryHistoryData = displayData,
                                diarySearchData = filteredData
                            )
                        }
                        // If getAsyncDiaries returns any entries, SyncAllData runs after the
                        // history is shown, so opening a month also retries earlier uploads.
                        viewModelScope.launch {
                            if (diaryRepo.getAsyncDiaries(currUser.uuid ?: "").isNotEmpty()) {
                                onEvent(DiaryEvents.SyncAllData)
                            }
                        }
                    }
                }
            }

            is DiaryEvents.GetAllDiaryTags -> {
                viewModelScope.launch {
                    val jwt = jwtBuilder.createJwt(emptyMap())
                    // The tag list in state is a MutableList changed in place: Add appends newTag,
                    // Edit removes tagToEdit and appends newTag, Delete removes newTag, and any
                    // other task sends an empty list. These in-place changes emit nothing;
                    // collectors see a new list only when the success branch replaces it.
                    val diaryTagListString =
                        when (events.tagTask) {
                            "Add" -> {
                                _diaryState.value.diaryTagList.add(_diaryState.value.newTag)
                                val newTagList = _diaryState.value.diaryTagList
                                newTagList
                            }

                            "Edit" -> {
                                _diaryState.value.diaryTagList.remove(_diaryState.value.tagToEdit)
                                _diaryState.value.diaryTagList.add(_diaryState.value.newTag)
                                val newTagList = _diaryState.value.diaryTagList
                                newTagList
                            }

                            "Delete" -> {
                                _diaryState.value.diaryTagList.remove(_diaryState.value.newTag)
                                val newTagList = _diaryState.value.diaryTagList
                                newTagList
                            }

                            else -> {
                                listOf()
                            }
                        }

                    val result =
                        diaryRepo.getDiaryTags(
                            jwt, DiaryTagRequest(
                                diaryTagListString
                            )
                        )
                    when (result.status) {
                        Status.SUCCESS -> {
                            result.data?.run {
                                // On success the server's tag list replaces the local one and
                                // newTag and tagToEdit are cleared. On failure the in-place change
                                // above stays in the list.
                                _diaryState.update {
                                    it.copy(
                                        diaryTagList = this.tags.toMutableList(),
                                        newTag = "",
                                        tagToEdit = ""
                                    )
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }

            is DiaryEvents.LoadQuestion -> {
                // A prompt or a blank page starts a new entry.
                _diaryState.update { it.copy(isNewDiary = true) }
                // With shouldLoadQuestion set, the question is fetched for promptId and the
                // "Prompt" or "Shuffle" source is logged. Without it, the question is blanked and
                // isQuestionLoaded is set at once.
                if (events.shouldLoadQuestion) {
                    when (events.imFrom) {
                        "Prompt" -> {
                            eventHelper.buttonClickedEvent(
                                "Prompts",
                                "Diary",
                                events.promptName
                            )
                        }

                        "Shuffle" -> {
                            eventHelper.buttonClickedEvent(
                                "Shuffle",
                                "Diary",
                                events.promptName
                            )
                        }
                    }
                    viewModelScope.launch {
                        val jwt = jwtBuilder.createJwt(
                            mapOf(
                                "activity_id" to events.promptId.toString()
                            )
                        )
                        val result = diaryRepo.getDiaryQuestion(jwt)
                        when (result.status) {
                            Status.SUCCESS -> {
                                // A successful but empty response changes nothing, so
                                // isQuestionLoaded keeps its earlier value. Only a non-empty list
                                // stores its first question together with the prompt id and name.
                                if (!result.data.isNullOrEmpty()) {
                                    _diaryState.update {
                                        it.copy(
                                            diaryDetailData = it.diaryDetailData?.copy(
                                                promptId = events.promptId,
                                                promptName = events.promptName,
                                                diaryQuestion = result.data!![0].question
                                            ),
                                            isQuestionLoaded = true
                                        )
                                    }
                                }
                            }

                            else -> {
                                // On failure the prompt name is stored and the question blanked,
                                // but promptId is not stored and isQuestionLoaded is left
                                // unchanged.
                                _diaryState.update {
                                    it.copy(
                                        diaryDetailData = it.diaryDetailData?.copy(
                                            promptName = events.promptName,
                                            diaryQuestion = ""
                                        )
                                    )
                                }
                            }
                        }
                    }
                } else {
                    _diaryState.update {
                        it.copy(
                            diaryDetailData = it.diaryDetailData?.copy(
                                promptName = events.promptName,
                                diaryQuestion = ""
                            ), isQuestionLoaded = true
                        )
                    }
                }
            }//Load question from Diary API

            is DiaryEvents.OnSearchTextChange -> {
                // The Search click is logged only while searchClicked is false, that is, on the
                // first change; this branch then sets searchClicked and does not clear it.
                if (!_diaryState.value.searchClicked) {
                    eventHelper.buttonClickedEvent("Search", "Diary")
                }
                _diaryState.update {
                    it.copy(
                        searchClicked = true,
                        searchText = events.searchText
                    )
                }
                // Non-empty text switches to the History tab (index 1) and filters the history
                // already loaded for the current month. An empty string only hides the search
                // results.
                if (events.searchText != "") {
                    viewModelScope.launch {
                        _diaryState.update {
                            it.copy(
                                selectedTabIndex = 1,
                                showSearchData = true,
                                diarySearchData = filterDataBasedOnSearch(
                                    _diaryState.value.diaryHistoryData,
                                    events.searchText
                                )
                            )
                        }
                    }
                } else {
                    _diaryState.update {
                        it.copy(
                            showSearchData = false,
                        )
                    }
                }
            }

            is DiaryEvents.RemoveImage -> {
                // Subtracts the saved file's size as getImageSize reports it and clamps mediaSize
                // at 0. The path leaves imageNames, and its bare file name is queued in
                // diaryImagesToDelete, which OnSaveDiary sends as deleteFiles when editing.
                mediaSize -=
                    getImageSize(
                        events.context, Uri.fromFile(File(events.imagePath))
                    )
                if (mediaSize < 0) mediaSize = 0
                viewModelScope.launch {
                    _diaryState.update {
                        it.copy(
                            diaryDetailData = it.diaryDetailData?.copy(
                                imageNames = it.diaryDetailData?.imageNames?.filter { item ->
                                    item != events.imagePath
                                }
                            ),
                            diaryImagesToDelete = it.diaryImagesToDelete.plus(
                                events.imagePath.substringAfterLast("/")
                            )
                        )
                    }
                }
            }

            is DiaryEvents.RemoveAudio -> {
                // Same bookkeeping as RemoveImage, for recordings: the file length is subtracted
                // and clamped at 0, the path is dropped from audioMeta, and its bare name is
                // queued in diaryAudiosToDelete.
                mediaSize -= getAudioSize(events.audioPath)
                if (mediaSize < 0) mediaSize = 0
                viewModelScope.launch {
                    _diaryState.update {
                        it.copy(
                            diaryDetailData = it.diaryDetailData?.copy(
                                audioMeta = it.diaryDetailData?.audioMeta?.filter { item ->
                                    item.audioName != events.audioPath
                                }
                            ),
                            diaryAudiosToDelete = it.diaryAudiosToDelete.plus(
                                events.audioPath.substringAfterLast("/")
                            )
                        )
                    }
                }
            }

            is DiaryEvents.NewTagSubtitleChange -> {
                // newTag holds "title subtitle", split at the first space. For "Work notes" and
                // subtitle "daily" the title part is "Work", giving "Work daily"; a space inside
                // the title would move its tail into the subtitle part.
                _diaryState.update {
                    it.copy(
                        newTag = it.newTag.substringBefore(" ") + " " + events.newTagSubtitle
                    )
                }
            }

            is DiaryEvents.NewTagTitleChange -> {
                // Everything after the first space is kept as the subtitle, so "Work daily" with
                // title "Home" gives "Home daily". An empty newTag with title "Work" gives "Work "
                // because the subtitle part is empty.
                _diaryState.update {
                    it.copy(
                        newTag = events.newTagTitle + " " + it.newTag.substringAfter(" ", "")
                    )
                }
            }

            DiaryEvents.LoadBlog -> {
                viewModelScope.launch {
                    // async followed at once by await runs the request in sequence within this
                    // coroutine. The !! on data expects a successful response to carry a body, and
                    // failures leave the highlighted section as it was.
                    val jwt = jwtBuilder.createJwt(mapOf("page" to "7"))
                    val apiCall = async {
                        diaryRepo.getHighlightedSection(
                            jwt
                        )
                    }
                    val highlightedSection = apiCall.await()
                    when (highlightedSection.status) {
                        Status.SUCCESS -> {
                            _diaryState.update {
                                it.copy(diaryHighlightedSection = highlightedSection.data!!)
                            }
                        }

                        else -> {}
                    }
                }
            }

            else -> {}
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the recorder if one was built; the safe call skips this when recording was
        // never started.
        audioRecorder?.releaseRecording()
    }
}
