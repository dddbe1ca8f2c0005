/*
 * Gson type token that keeps the ArrayList<JournalResponseItem> element type at runtime.
 */
package level.game.feature_diary.presentation

import com.google.gson.reflect.TypeToken

import level.game.feature_diary.domain.JournalResponseItem

class JournalResponseListType : TypeToken<ArrayList<JournalResponseItem>>()
