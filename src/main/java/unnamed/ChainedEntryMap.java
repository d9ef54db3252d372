package unnamed;

/**
 * A map kept as a chain of ChainedEntry, in insertion order.
 */
public class ChainedEntryMap {
    public ChainedEntry start;
    public ChainedEntry end;
    public int size;

    /** Walks the chain for key; null when absent. */
    public ChainedEntry getEntry(Object key) {
        ChainedEntry entry = start;
        while (entry != null && !entry.key.equals(key)) {
            entry = entry.next;
        }
        return entry;
    }

    /** Links a new entry at the end of the chain, and into ObjectCache's map, and returns it. */
    public ChainedEntry put(Object key, Object value) {
        ChainedEntry entry = new ChainedEntry(key, value);
        size++;
        if (end == null) {
            start = entry;
        } else {
            end.next = entry;
            entry.previous = end;
        }
        end = entry;
        if (this instanceof ObjectCache) {
            ((ObjectCache) this).map.put(key, entry);
        }
        return entry;
    }

    /** Unlinks the entry of key and returns its value; null when absent. */
    public Object removeEntry(Object key) {
        ChainedEntry entry = getEntry(key);
        if (entry == null) {
            return null;
        }
        size--;
        if (entry.previous != null) {
            entry.previous.next = entry.next;
        } else {
            start = entry.next;
        }
        if (entry.next != null) {
            entry.next.previous = entry.previous;
        } else {
            end = entry.previous;
        }
        entry.next = null;
        entry.previous = null;
        return entry.value;
    }
}
