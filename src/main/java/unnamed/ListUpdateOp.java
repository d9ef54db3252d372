package unnamed;

/**
 * One list change. opType holds one of the flag constants: 1, 2, 4 or 8.
 */
public final class ListUpdateOp {
    static final int ADD = 1;
    static final int REMOVE = ADD << 1;
    static final int UPDATE = 4;
    static final int MOVE = 8;

    public int opType;
    public int positionStart;
    public Object payload;
    public int itemCount;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ListUpdateOp)) {
            return false;
        }
        ListUpdateOp op = (ListUpdateOp) o;
        if (opType != op.opType) {
            return false;
        }
        // a move between neighbouring positions equals the same move reversed
        if (opType == MOVE && Math.abs(itemCount - positionStart) == 1) {
            // For MOVE, positionStart is the source and itemCount the target. So a move from 3 to
            // 4 equals a move from 4 to 3.
            if (itemCount == op.positionStart && positionStart == op.itemCount) {
                return true;
            }
        }
        if (itemCount != op.itemCount) {
            return false;
        }
        if (positionStart != op.positionStart) {
            return false;
        }
        if (payload != null) {
            if (!payload.equals(op.payload)) {
                return false;
            }
        } else if (op.payload != null) {
            return false;
        }
        return true;
    }

    /**
     * payload is not part of the hash.
     */
    @Override
    public int hashCode() {
        int result = opType;
        result = 31 * result + positionStart;
        result = 31 * result + itemCount;
        return result;
    }

    @Override
    public String toString() {
        // Debug form, for example "1f3a[mv,s:3c:4,p:null]". An unknown type prints "??".
        return Integer.toHexString(System.identityHashCode(this))
                + "[" + (opType == ADD ? "add" :
                (opType == REMOVE ? "rm" : (opType == UPDATE ? "up" :
                        (opType == MOVE ? "mv" :
                                "??")))) + ",s:" + positionStart + "c:" + itemCount + ",p:" + payload + "]";
    }

}
