/*
 * Mutable pair of an enabled flag and a label, both set by the constructor.
 */
package com.syneno.data;

public class ToggleItem {

    public boolean enabled;

    public String label;

    public ToggleItem(boolean enabled, String label) {
        this.enabled = enabled;
        this.label = label;
    }

}
