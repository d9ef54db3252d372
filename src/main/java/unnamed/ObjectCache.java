package unnamed;

import java.util.HashMap;

/**
 * Keeps a HashMap beside the inherited chain so getEntry is a direct lookup.
 */
public final class ObjectCache extends ChainedEntryMap {
    public final HashMap map = new HashMap();


    @Override
    public final ChainedEntry getEntry(Object obj) {
        return (ChainedEntry) this.map.get(obj);
    }

    /**
     * The parent unlinks the entry first, then the map drops it, keeping both views in step.
     */
    @Override
    public final Object removeEntry(Object obj) {
        Object value = super.removeEntry(obj);
        this.map.remove(obj);
        return value;
    }
}
