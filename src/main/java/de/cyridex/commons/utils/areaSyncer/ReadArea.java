package de.cyridex.commons.utils.areaSyncer;

/**
 * A range of addresses [from, to) that is read at once.
 */
public class ReadArea {
    int from;
    int to;

    public ReadArea(int from, int to) {
        this.from = from;
        this.to = to;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    public int getCount() {
        return to - from;
    }
}
