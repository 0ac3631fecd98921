package paige.navic.domain.manager

import android.content.Context
import android.net.Network
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import paige.navic.domain.models.settings.OfflineMode

/** Whether the server can be reached: a network is up and offline mode is not forced. */
class ConnectivityManager(context: Context, private val prefs: PreferenceManager) {
	private val system = context.getSystemService(android.net.ConnectivityManager::class.java)!!
	private val networkAvailable = MutableStateFlow(system.activeNetwork != null)

	init {
		system.registerDefaultNetworkCallback(object : android.net.ConnectivityManager.NetworkCallback() {
			override fun onAvailable(network: Network) { networkAvailable.value = true }
			override fun onLost(network: Network) { networkAvailable.value = false }
		})
	}

	val isOnline: StateFlow<Boolean> = combine(networkAvailable, snapshotFlow { prefs.offlineMode }) { network, mode ->
		network && mode != OfflineMode.Always
	}.stateIn(CoroutineScope(SupervisorJob() + Dispatchers.Default), SharingStarted.Eagerly, isOnlineNow())

	/** The current answer, read directly so it holds even before the flow has caught up. */
	fun isOnlineNow(): Boolean = networkAvailable.value && prefs.offlineMode != OfflineMode.Always
}
