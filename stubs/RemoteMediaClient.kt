// Stand-in for the Cast remote media client (play-services-cast is not served here): it records
// what the simulated device was asked to load and how often it was asked to stop.
package com.google.android.gms.cast.framework.media

import com.google.android.gms.cast.MediaInfo
import java.util.concurrent.CopyOnWriteArrayList

class RemoteMediaClient internal constructor() {
    val loaded = CopyOnWriteArrayList<MediaInfo>()

    var stopCount = 0
        private set

    fun load(mediaInfo: MediaInfo, autoplay: Boolean) {
        loaded += mediaInfo
    }

    fun stop() {
        stopCount++
    }
}
