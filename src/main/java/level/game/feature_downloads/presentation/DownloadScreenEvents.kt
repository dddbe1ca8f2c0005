package level.game.feature_downloads.presentation

import level.game.level_core.domain.ActivityResponse

/**
 * Eventi per la gestione dello stato dello schermo delle attività scaricate.
 */
sealed interface DownloadScreenEvents {
    /**
     * Evento per l'attivazione dello stato di eliminazione.
     */
    data object DeleteStateOn : DownloadScreenEvents

    /**
     * Evento per la disattivazione dello stato di eliminazione.
     */
    data object DeleteStateOff : DownloadScreenEvents

    /**
     * Evento per l'aggiunta di un'attività alla lista di eliminazione.
     * @param activity L'attività da aggiungere alla lista per essere eliminata.
     */
    data class AddItemToDeleteList(val activity: ActivityResponse) : DownloadScreenEvents

    /**
     * Evento per la rimozione di un'attività dalla lista di eliminazione.
     * @param activity L'attività da rimuovere dalla lista per essere eliminata.
     */
    data class RemoveItemFromDeleteList(val activity: ActivityResponse) : DownloadScreenEvents

    /**
     * Evento per la selezione di una categoria.
     * @param category La categoria selezionata.
     */
    data class SelectCategory(val category: String) : DownloadScreenEvents

    /**
     * Evento per la deselezione di una categoria.
     */
    data object DeselectCategory : DownloadScreenEvents

    /**
     * Evento per l'esecuzione di un'attività.
     * @param activity L'attività da eseguire.
     */
    data class OnActivityPlayed(val activity: ActivityResponse) : DownloadScreenEvents

    /**
     * Evento per l'eliminazione degli elementi selezionati.
     */
    data object DeleteTheItems : DownloadScreenEvents
}
