/*
 * Private scroll fields, starting at zero offsets and scale 1.
 */
package unnamed;

public final class ScrollState {

    private int offsetX = 0;
    private int offsetY = 0;
    private int scale = 1;
    private boolean pinned = false;
    private boolean dirty = false;
    private int index = 0;

}
