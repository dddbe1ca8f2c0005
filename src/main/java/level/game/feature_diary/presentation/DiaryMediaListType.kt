/*
 * Gson type token that keeps the List<DiaryMediaData> element type at runtime.
 */
package level.game.feature_diary.presentation

import com.google.gson.reflect.TypeToken

import level.game.feature_diary.domain.DiaryMediaData

class DiaryMediaListType : TypeToken<List<DiaryMediaData>>()
