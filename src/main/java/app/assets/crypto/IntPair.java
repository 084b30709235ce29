package app.assets.crypto;

public class IntPair {
    public int second;
    public int first;

    public IntPair(int a, int b) {
        this.second = a;
        this.first = b;
    }

    public int getSecond() {
        return this.first;
    }

    public int getFirst() {
        return this.second;
    }
}
