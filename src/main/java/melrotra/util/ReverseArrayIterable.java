/*
 * Iterates over an array from its last element to its first: the iterable keeps the array
 * reference, and each iterator call starts a fresh cursor at the last index that counts down to
 * -1.
 */
package melrotra.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

import sun.reflect.generics.reflectiveObjects.NotImplementedException;

public class ReverseArrayIterable<T> implements Iterable<T> {

    private T[] array;

    @edu.umd.cs.findbugs.annotations.SuppressWarnings(value="EI", justification="you are not supposed to change the content of the iterator anyway during the iteratio")
    public ReverseArrayIterable(T[] array) {
        this.array = array;
    }

    public Iterator<T> iterator() {
        return new ReverseArrayIterator();
    }

    public class ReverseArrayIterator implements Iterator<T> {

        /**
         * Index of the next element to return; -1 means exhausted, which is also the start state
         * for an empty array.
         */
        private int index;

        public ReverseArrayIterator() {
            index = array.length - 1;
        }

        public boolean hasNext() {
            if (index >= 0) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Post-decrement returns array[index] and then moves the cursor, so for length 3 the calls
         * yield indices 2, 1, 0.
         */
        public T next() {
            if (index >= 0) {
                return array[index--];
            } else {
                throw new NoSuchElementException("No element " + index + " in the array");
            }
        }

        public void remove() {
            throw new NotImplementedException();
        }
    }
}
