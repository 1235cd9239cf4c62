package com.xiaomi.gamecenter.channel.comment;

/**
 * Two values held together, such as a zip file's end-of-central-directory record and its offset.
 */
public final class Pair<A, B> {

    private final A first;
    private final B second;

    public Pair(final A first, final B second) {
        this.first = first;
        this.second = second;
    }

    public A first() {
        return first;
    }

    public B second() {
        return second;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
