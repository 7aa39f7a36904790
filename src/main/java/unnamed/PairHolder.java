/*
 * Mutable serializable pair; serialization succeeds only if both values are serializable.
 */
package unnamed;

import java.io.Serializable;

public final class PairHolder<F, S> implements Serializable {

    public F first;
    public S second;

    public PairHolder(F first, S second) {
        this.first = first;
        this.second = second;
    }

}
