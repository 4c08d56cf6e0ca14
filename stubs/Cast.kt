// Stand-in for the Google Cast framework (play-services-cast is not served here): no cast devices
// until a run calls CastContext.connectSimulatedDevice(); the simulated session's remote client
// records what it is asked to load and how often it is asked to stop.
package com.google.android.gms.cast.framework

import android.content.Context
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import java.util.concurrent.CopyOnWriteArrayList

object CastState {
    const val NO_DEVICES_AVAILABLE = 1
    const val CONNECTED = 4
}

fun interface CastStateListener {
    fun onCastStateChanged(state: Int)
}

class CastContext private constructor() {
    private val listeners = CopyOnWriteArrayList<CastStateListener>()
    val sessionManager = SessionManager(this)

    var castState = CastState.NO_DEVICES_AVAILABLE
        private set

    fun addCastStateListener(listener: CastStateListener) {
        listeners += listener
    }

    fun removeCastStateListener(listener: CastStateListener) {
        listeners -= listener
    }

    // Connects a simulated cast device, as a user picking a TV would.
    fun connectSimulatedDevice() {
        sessionManager.currentCastSession = CastSession()
        setState(CastState.CONNECTED)
    }

    internal fun setState(state: Int) {
        castState = state
        listeners.forEach { it.onCastStateChanged(state) }
    }

    companion object {
        private val instance = CastContext()

        @JvmStatic
        fun getSharedInstance(context: Context) = instance
    }
}

class SessionManager internal constructor(private val context: CastContext) {
    var currentCastSession: CastSession? = null
        internal set

    fun endCurrentSession(stopCasting: Boolean) {
        if (stopCasting) currentCastSession?.remoteMediaClient?.stop()
        currentCastSession = null
        context.setState(CastState.NO_DEVICES_AVAILABLE)
    }
}

class CastSession internal constructor() {
    val remoteMediaClient = RemoteMediaClient()
}
