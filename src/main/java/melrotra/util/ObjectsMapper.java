/*
 * Maps objects to values by object identity rather than by equals. A HashMap keyed by
 * System.identityHashCode holds, for each hash, a singly linked chain of Relation nodes, and every
 * lookup walks that chain comparing with ==. set, get and remove each derive the same hash key
 * first and then hand off to the recursive Relation methods, while getFroms, getTos and toString
 * walk every chain. The order of the returned lists follows the HashMap's iteration order, then
 * chain order.
 */
package melrotra.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A Map that works with the equality between two objects (using the '==' operator
 * to know if they are the same) and not with the equality of the content of the object.
 *
 * @param <F> Type of one object
 * @param <T> Type of another object
 */
//TODO much of the code is duplicated
public class ObjectsMapper<F, T> {

    /**
     * An entry in the map.
     */
    private class Relation {
        private F from;
        private T to;
        /**
         * Next node in the chain of relations whose from objects share one identity hash; null
         * ends the chain.
         */
        private Relation next;

        public Relation(F from, T to) {
            this.from = from;
            this.to = to;
        }

        /**
         * Recurses along the chain until a node holds the very same object and returns null when
         * none does, so a null result cannot tell an absent key from a stored null value.
         */
        public T getRemote(F from) {
            if (from == this.from) {
                return to;
            } else if (next != null) {
                return next.getRemote(from);
            } else {
                return null;
            }
        }

        /**
         * Walks to the tail before linking, so each chain keeps its relations in insertion order;
         * recursion depth grows with chain length.
         */
        public void setNext(Relation next) {
            if (this.next != null) {
                this.next.setNext(next);
            } else {
                this.next = next;
            }
        }

        /**
         * Adds this node's key and then recurses, so the list receives the chain's keys head
         * first; getTos does the same for values.
         */
        public void getFroms(List<F> list) {
            list.add(from);
            if (next != null) {
                next.getFroms(list);
            }
        }

        public void getTos(List<T> list) {
            list.add(to);
            if (next != null) {
                next.getTos(list);
            }
        }

        /**
         * Returns the new head of the rest of the chain: the successor when this node matches,
         * otherwise this node with the match unlinked further down. Only the first node holding
         * the object is dropped.
         */
        public Relation remove(F from) {
            if (this.from == from) {
                return next;
            } else {
                if (next != null) {
                    next = next.remove(from);
                }
                return this;
            }
        }

        private void toStringBuilder(StringBuilder builder) {
            builder.append(" From:");
            builder.append(from);
            builder.append("To:");
            builder.append(to);
            builder.append('\n');
            if (next != null) {
                next.toStringBuilder(builder);
            }
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            toStringBuilder(builder);
            return builder.toString();
        }
    }

    /**
     * Keyed by identity hash, and distinct objects can share one, which is why each value is a
     * chain rather than a single relation.
     */
    private Map<Integer, Relation> mapRelation = new HashMap<Integer, Relation>();

    /**
     * With no chain for this hash a new head is stored; otherwise the relation goes to the tail of
     * the existing chain.
     */
    public void set(F from, T to) {
        int key = System.identityHashCode(from);

        Relation previous = mapRelation.get(key);
        if (previous != null) {
            previous.setNext(new Relation(from, to));
        } else {
            mapRelation.put(key, new Relation(from, to));
        }
    }

    /**
     * Hashes by identity, then compares with == along the chain, so an object equal but not
     * identical to a stored key yields null.
     */
    public T get(F from) {
        int key = System.identityHashCode(from);
        Relation rel = mapRelation.get(key);
        if (rel != null) {
            return rel.getRemote(from);
        } else {
            return null;
        }
    }

    public List<F> getFroms() {
        List<F> list = new ArrayList<F>();
        for (Relation rel : mapRelation.values()) {
            rel.getFroms(list);
        }
        return list;
    }

    public List<T> getTos() {
        List<T> list = new ArrayList<T>();
        for (Relation rel : mapRelation.values()) {
            rel.getTos(list);
        }
        return list;
    }

    /**
     * Stores the chain's new head back and drops the map entry once the chain is empty, so
     * getFroms and toString no longer visit it.
     */
    public void remove(F from) {
        int key = System.identityHashCode(from);
        Relation rel = mapRelation.get(key);
        if (rel != null) {
            rel = rel.remove(from);
            if (rel == null) {
                mapRelation.remove(key);
            } else {
                mapRelation.put(key, rel);
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<Integer, Relation> relation : mapRelation.entrySet()) {
            Relation rel = relation.getValue();
            builder.append(relation.getKey().toString()).append("=>\n").append(rel.toString());
        }
        return builder.toString();
    }

    public void clear() {
        mapRelation.clear();
    }
}
