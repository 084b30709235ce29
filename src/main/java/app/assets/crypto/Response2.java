package app.assets.crypto;

public class Response2 {
    public int second;
    public int first;

    public Response2(int a, int b) {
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
