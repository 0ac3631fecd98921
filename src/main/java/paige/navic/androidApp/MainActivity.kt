/*
 * Hosts the Compose UI: on creation the activity sets App as its content.
 */
package paige.navic.androidApp

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import paige.navic.App

class MainActivity : ComponentActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContent { App() }
	}
}
