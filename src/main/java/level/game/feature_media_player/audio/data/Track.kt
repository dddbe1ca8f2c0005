/*
 * Track is a Parcelable value type for one playable track. Its defaults give an empty track. Its
 * Parcel constructor must read fields in exactly the order writeToParcel writes them: six strings,
 * a long, a string, then three ints.
 */
package level.game.feature_media_player.audio.data

import android.os.Parcel
import android.os.Parcelable

data class Track(
    val trackId: String = "",
    val trackName: String = "",
    val trackUrl: String = "",
    val category: String = "",
    var trackImageUrl: String = "",
    val coachName: String = "",
    val duration: Long = 0L,
    val trackType: String = "",
    val isSeries: Int = 0,
    val isFromDownloads: Int = 0,
    val isPaid: Int = 0,
): Parcelable{



    /**
     * Reads must match the write order in writeToParcel. The `!!` throws if a slot holds a null
     * string, which writeToParcel never writes because every String field is non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
    )

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeString(trackId)
        parcel.writeString(trackName)
        parcel.writeString(trackUrl)
        parcel.writeString(category)
        parcel.writeString(trackImageUrl)
        parcel.writeString(coachName)
        parcel.writeLong(duration)
        parcel.writeString(trackType)
        parcel.writeInt(isSeries)
        parcel.writeInt(isFromDownloads)
        parcel.writeInt(isPaid)
    }

    /**
     * The companion is named CREATOR, which makes it a static CREATOR field on Track that
     * Android's Parcelable machinery looks up.
     */
    companion object CREATOR: Parcelable.Creator<Track?>{

        override fun createFromParcel(parcel: Parcel?): Track? {
            // A null parcel yields an empty default Track rather than null.
            if(parcel != null){
                return Track(parcel)
            }else{
                return Track()
            }
        }

        /**
         * The array starts filled with nulls, which the Track? element type allows.
         */
        override fun newArray(size: Int): Array<Track?> {
            return arrayOfNulls(size)
        }

    }
}
