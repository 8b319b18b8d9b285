/*
 * Pairs a name with a count that starts at zero. markInvalid sets the count to -1, and a later
 * increment would bring it back to 0.
 */
package com.garvidor.didi.model;

public class NamedCounter {
    private String name;
    private int count;

    public NamedCounter(String name) {
        this.name = name;
    }

    public void increment() {
        ++count;
    }

    public void markInvalid() {
        count = -1;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }
}
