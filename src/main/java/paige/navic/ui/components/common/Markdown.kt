/*
 * Renders a small subset of Markdown, one Text per non-blank line. Each line gets a heading style,
 * list bullets and bold spans.
 */
package paige.navic.ui.components.common

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

/** Shows Markdown text: "#" headings, "-" or "*" list items and **bold** spans, a line each. */
@Composable
fun Markdown(content: String, modifier: Modifier = Modifier) {
	Column(modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
		// Blank lines are dropped, so paragraph gaps come only from the 4dp spacing.
		content.lines().filter { it.isNotBlank() }.forEach { line ->
			val heading = line.takeWhile { it == '#' }.length
			// Any run of leading '#' marks a heading, whatever its count, so "#tag" is a heading
			// too. After that, "- " or "* " is turned into a bullet.
			val text = line.drop(heading).trim().let { if (it.startsWith("- ") || it.startsWith("* ")) "• " + it.drop(2) else it }
			Text(
				buildAnnotatedString {
					// Odd-numbered pieces between "**" are bold. "a **b** c" splits into "a ",
					// "b", " c", so "b" is bold. An unmatched "a**b" makes "b" bold as well.
					text.split("**").forEachIndexed { i, part ->
						if (i % 2 == 1) withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(part) } else append(part)
					}
				},
				style = if (heading > 0) MaterialTheme.typography.titleMedium else MaterialTheme.typography.bodyMedium,
			)
		}
	}
}

/** One line of text that scrolls sideways when it does not fit. */
@Composable
fun AutoMarquee(text: String) {
	// The marquee scrolls only when the single line overflows.
	Text(text, maxLines = 1, modifier = Modifier.basicMarquee())
}
