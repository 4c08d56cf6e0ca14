// Stand-in for the Cast media classes (play-services-cast is not served here): MediaInfo and
// MediaMetadata hold what the app sets; RemoteMediaClient records loads and stops.
package com.google.android.gms.cast

import com.google.android.gms.common.images.WebImage

class MediaInfo private constructor(
    val contentId: String,
    val streamType: Int,
    val contentType: String?,
    val metadata: MediaMetadata?
) {
    class Builder(private val contentId: String) {
        private var streamType = STREAM_TYPE_NONE
        private var contentType: String? = null
        private var metadata: MediaMetadata? = null

        fun setStreamType(streamType: Int) = apply { this.streamType = streamType }
        fun setContentType(contentType: String) = apply { this.contentType = contentType }
        fun setMetadata(metadata: MediaMetadata) = apply { this.metadata = metadata }
        fun build() = MediaInfo(contentId, streamType, contentType, metadata)
    }

    companion object {
        const val STREAM_TYPE_NONE = 0
        const val STREAM_TYPE_LIVE = 2
    }
}

class MediaMetadata(val mediaType: Int) {
    private val strings = mutableMapOf<String, String>()
    val images = mutableListOf<WebImage>()

    /**
     * Any key is stored without a check. The Cast library instead throws IllegalArgumentException
     * for an empty key or for a predefined key that is not a string field.
     */
    fun putString(key: String, value: String) {
        strings[key] = value
    }

    fun getString(key: String) = strings[key]

    fun addImage(image: WebImage) {
        images += image
    }

    companion object {
        const val MEDIA_TYPE_MOVIE = 1
        const val KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE"
    }
}
