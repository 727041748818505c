/*
 * Empty class with no fields or methods, so it holds no data.
 */
package com.syneno.data;

public class ItemExtra {

}
