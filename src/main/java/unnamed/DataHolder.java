/*
 * A plain mutable holder of one string and four int fields, with no behavior.
 */
package unnamed;

public final class DataHolder {
	public int index;
	public String label;
	public int offset;
	public int length;
	public int count;
}
