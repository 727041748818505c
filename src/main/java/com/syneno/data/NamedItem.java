/*
 * Holds one name fixed at construction, read through getName or the package-visible field.
 */
package com.syneno.data;

public class NamedItem {

    final String name;

    public NamedItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
