/*
 * An UpdateInfo that also carries a float offset, starting at zero.
 */
package unnamed;

public final class ScrollOffsetHolder extends UpdateInfo {
    public float offset;

    public ScrollOffsetHolder() {
        this.offset = 0;
    }
}
