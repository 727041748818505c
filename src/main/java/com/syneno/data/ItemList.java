/*
 * Empty class with no fields or methods, so it holds no items.
 */
package com.syneno.data;

public class ItemList {

}
