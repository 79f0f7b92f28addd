/*
 * Holds a label paired with an integer code or a long timestamp; each constructor fills only one
 * of the two, leaving the other zero until its setter runs.
 */
package app.core.model;

public class TimedRecord {

    public int code;

    public long timestamp;
    public String label;

    public long getCode() {
        return code;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getLabel() {
        return this.label;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * An int argument binds to the code constructor below, so timestamps must be passed as long.
     */
    public TimedRecord(long timestamp, String label) {
        this.timestamp = timestamp;
        this.label = label;
    }

    public TimedRecord(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
