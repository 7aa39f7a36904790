/*
 * Names four app sections; their ordinals follow declaration order.
 */
package unnamed;

public enum Section
{
	Answer,
	Favorites,
	Quickinfo,
	Visits;	
}
