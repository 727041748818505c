/*
 * Empty class with no fields or methods, carrying no state or behavior.
 */
package com.syneno.data;

public class ItemCallback {

}
