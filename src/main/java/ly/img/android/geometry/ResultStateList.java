/*
 * Declares the operations a collection of result items must offer: adding, removing, clearing,
 * indexed lookup, emptiness checks, key and value listings, and adding keys into a given state
 * handler.
 */
package ly.img.android.geometry;

import java.util.HashSet;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * A list of result states
 */
public interface ResultStateList {
    boolean isEmpty();

    void clear();

    void add(Object item);

    Object get(int index);

    String[] getKeys();

    void addKeysTo(StateHandler stateHandler, HashSet<String> keys);

    String[] getValues();

    boolean remove(Object item);
}
