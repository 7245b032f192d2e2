/*
 * Holder of two lists, the leading values and the keys of one parsed record.
 */
package records;

import java.util.List;

public class Record {
    private List keys;
    private List values;

    public List getValues() {
        return this.values;
    }

    public List getKeys() {
        return this.keys;
    }

    public void setValues(List values) {
        this.values = values;
    }

    public void setKeys(List keys) {
        this.keys = keys;
    }
}
