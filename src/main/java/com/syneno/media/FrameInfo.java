/*
 * Plain mutable record of one frame's index, path, size, rotation, scale, crop, mirroring and
 * visibility; mode starts at 2.
 */
package com.syneno.media;

import android.graphics.Point;
import android.graphics.Rect;

public class FrameInfo {

  public int index;
  public String path;
  public int width;
  public int rotation;
  public Point size;
  public float scale;
  public Rect cropRect;
  public boolean mirrored;
  public boolean visible;

  public int count;

  public int mode = 2;
}
