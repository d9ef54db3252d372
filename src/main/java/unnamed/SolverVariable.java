package unnamed;

import java.util.Arrays;

public final class SolverVariable implements Comparable<SolverVariable>{
    public int id = -1;
    public int index = -1;
    public boolean inPool;
    public boolean isConstant = false;
    public int pivotCount = 0;
    public float computedValue;
    public int rowCount = 0;
    /**
     * Only the first rowCount slots are live. The array starts at 16 and doubles when full.
     */
    public SolverRow[] rows = new SolverRow[16];
    public int usage = 0;
    public final float[] coefficients = new float[9];
    public final float[] tmpCoefficients = new float[9];
    public int solverType;

    public SolverVariable(final int solverType) {
        this.solverType = solverType;
    }

    /**
     * Rows are compared by identity, and a row already listed is ignored, so each row appears
     * once.
     */
    public void addRow(final SolverRow solverRow) {
        for (int i = 0; i < this.rowCount; ++i) {
            if (this.rows[i] == solverRow) {
                return;
            }
        }
        final int rowCount = this.rowCount;
        final SolverRow[] rows = this.rows;
        if (rowCount >= rows.length) {
            this.rows = Arrays.copyOf(rows, rows.length * 2);
        }
        this.rows[this.rowCount] = solverRow;
        ++this.rowCount;
    }

    /**
     * Later rows shift left, which keeps the list in order. A row not in the list changes nothing.
     */
    public void removeRow(final SolverRow solverRow) {
        for (int rowCount = this.rowCount, n = 0; n < rowCount; ++n) {
            if (this.rows[n] == solverRow) {
                for (int j = n; j < rowCount - 1; ++j) {
                    final SolverRow[] rows = this.rows;
                    rows[j] = rows[j + 1];
                }
                --this.rowCount;
                return;
            }
        }
    }

    /**
     * Returns the variable to its pooled state. solverType becomes 5 whatever the constructor set,
     * and only tmpCoefficients is zeroed.
     */
    public void reset() {
        this.solverType = 5;
        this.usage = 0;
        this.id = -1;
        this.index = -1;
        this.computedValue = 0.0f;
        this.isConstant = false;
        for (int rowCount = this.rowCount, i = 0; i < rowCount; ++i) {
            this.rows[i] = null;
        }
        this.rowCount = 0;
        this.pivotCount = 0;
        this.inPool = false;
        Arrays.fill(this.tmpCoefficients, 0.0f);
    }

    @Override
    public int compareTo(final SolverVariable solverVariable) {
        // Orders variables by id.
        return this.id - solverVariable.id;
    }

    /**
     * Marks the variable constant and pushes the value into every row that holds it, then empties
     * its row list.
     */
    public void setFinalValue(final LinearSystem linearSystem, final float computedValue) {
        this.computedValue = computedValue;
        this.isConstant = true;
        this.index = -1;
        for (int rowCount = this.rowCount, i = 0; i < rowCount; ++i) {
            this.rows[i].updateFromFinalVariable(linearSystem, this, false);
        }
        this.rowCount = 0;
    }

    /**
     * Each listed row is rewritten through solverRow, after which the list is empty.
     */
    public void updateRows(final LinearSystem linearSystem, final SolverRow solverRow) {
        for (int rowCount = this.rowCount, i = 0; i < rowCount; ++i) {
            this.rows[i].updateFromRow(linearSystem, solverRow, false);
        }
        this.rowCount = 0;
    }

    @Override
    public String toString() {
        return "" + this.id;
    }
}
