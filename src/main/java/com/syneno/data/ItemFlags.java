/*
 * Empty class with no fields or methods, so it holds no flags.
 */
package com.syneno.data;

public class ItemFlags {

}
