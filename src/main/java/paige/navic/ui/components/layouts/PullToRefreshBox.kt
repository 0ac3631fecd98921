package paige.navic.ui.components.layouts

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import paige.navic.ui.core.UiState

@Composable
fun PullToRefreshBox(
	onRefresh: () -> Unit,
	isRefreshing: Boolean,
	modifier: Modifier = Modifier,
	state: UiState<*>,
	content: @Composable BoxScope.() -> Unit,
) = PullToRefreshBox(onRefresh, isRefreshing, modifier, listOf(state), content)

/**
 * Pull to refresh around [content]. While every source is loading and none has data yet, a
 * spinner shows in the middle instead of the pull indicator.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PullToRefreshBox(
	onRefresh: () -> Unit,
	isRefreshing: Boolean,
	modifier: Modifier = Modifier,
	state: List<UiState<*>>,
	content: @Composable BoxScope.() -> Unit,
) {
	val firstLoad = state.all { it is UiState.Loading }
	androidx.compose.material3.pulltorefresh.PullToRefreshBox(
		isRefreshing = isRefreshing && !firstLoad,
		onRefresh = onRefresh,
		modifier = modifier,
	) {
		content()
		if (firstLoad) {
			Box(Modifier.matchParentSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
		}
	}
}
