/*
 * A mutable holder of position and alpha, all starting at zero.
 */
package unnamed;

public final class ViewState {
    public int x;
    public int y;
    private int padding;
    public float alpha;

    public ViewState() {
        padding = 0;
        alpha = 0;
        x = 0;
        y = 0;
    }
}
