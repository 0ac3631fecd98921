/*
 * Empty namespaces that icon vectors attach to as extension properties.
 */
package paige.navic.icons

object Icons {
	object Outlined
}
