/*
 * Mutable pair of two ints with public fields, so the getters return whatever was last written.
 */
package app.assets.crypto;

public class IntPair {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getSecond() {
        return this.second;
    }

    public int getFirst() {
        return this.first;
    }
}
