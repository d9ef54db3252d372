package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One row of the solver: variable = constantValue + the sum of coefficient * variable over terms.
 */
public final class SolverRow {
    public SolverVariable variable;
    public float constantValue;
    public final LinkedHashMap<SolverVariable, Float> terms = new LinkedHashMap<>();

    /** Adds coefficient * v to the row; a term that reaches 0 leaves it. */
    public void add(SolverVariable v, float coefficient) {
        Float old = terms.get(v);
        float sum = (old == null ? 0.0f : old) + coefficient;
        if (sum == 0.0f) {
            terms.remove(v);
            v.removeRow(this);
        } else {
            terms.put(v, sum);
            v.addRow(this);
        }
    }

    /** Replaces v, now constant, by its computed value; with remove, v also drops this row. */
    public void updateFromFinalVariable(LinearSystem system, SolverVariable v, boolean remove) {
        Float coefficient = terms.remove(v);
        if (coefficient != null) {
            constantValue += coefficient * v.computedValue;
            if (remove) {
                v.removeRow(this);
            }
        }
    }

    /** Replaces the variable that definition defines by definition's constant and terms. */
    public void updateFromRow(LinearSystem system, SolverRow definition, boolean remove) {
        Float coefficient = terms.remove(definition.variable);
        if (coefficient != null) {
            constantValue += coefficient * definition.constantValue;
            for (Map.Entry<SolverVariable, Float> term : definition.terms.entrySet()) {
                add(term.getKey(), coefficient * term.getValue());
            }
            if (remove) {
                definition.variable.removeRow(this);
            }
        }
    }
}
