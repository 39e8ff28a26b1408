package melrotra.util;

import java.util.List;

/**
 * Joins the string forms (toString) of objects in a single String, gluing them
 * together with a separator character like 'hello#world#!'.
 */
public class StringJoin {
    StringBuilder builder;
    public char separator;
    public boolean first;

    public StringJoin(char separator) {
        this.builder = new StringBuilder();
        this.first = true;
        this.separator = separator;
    }

    /**
     * The separator goes before every item except the first, so nothing is added before the first
     * or after the last.
     */
    public <T> void add(T item) {
        if (!first) {
            builder.append(separator);
        } else {
            this.first = false;
        }
        builder.append(item);
    }

    public <T> void add(T[] itemArray) {
        for (T item : itemArray) {
            add(item);
        }
    }

    public <T> void add(List<T> items) {
        for (T item : items) {
            add(item);
        }
    }

    /** Joins a generic array of items and puts the separator between them */
    public static <T> String join(T[] items, char separator) {
        StringJoin join = new StringJoin(separator);
        join.add(items);
        return join.toString();
    }

    /** Joins a list of generic items and puts the separator between them */
    public static <T> String join(List<T> items, char separator) {
        StringJoin join = new StringJoin(separator);
        join.add(items);
        return join.toString();
    }

    @Override
    public String toString() {
        return builder.toString();
    }

}
