package paige.navic.domain.manager

import android.app.Application
import android.content.Context
import paige.navic.shared.MediaPlayerViewModel

// Managers that the platform module builds but that no job in this project calls yet.

class ShareManager(private val context: Context)

class NotificationManager(
	private val context: Context,
	private val prefs: PreferenceManager,
	private val player: MediaPlayerViewModel,
)

class AppIconManager(
	private val context: Context,
	private val application: Application,
	private val prefs: PreferenceManager,
)

class PermissionManager(private val context: Context, private val prefs: PreferenceManager)
