/*
 * Plain mutable holder for a media entry's name, description, size and type.
 */
package com.syneno.data;

public class MediaItem {

    public String name;
    public String description;

    public int size;
    public int type;

}
