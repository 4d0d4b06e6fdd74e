package me.yokeyword.indexablerv;

/**
 * Stand-in for IndexableRecyclerView's EntityWrapper (not served): one row of an IndexableLayout,
 * either an index title (no data) or an entity with its index and its position in the list given
 * to setDatas.
 */
public class EntityWrapper<T> {
    final String index;
    final T data;
    final int originalPosition;

    EntityWrapper(String index, T data, int originalPosition) {
        this.index = index;
        this.data = data;
        this.originalPosition = originalPosition;
    }
}
