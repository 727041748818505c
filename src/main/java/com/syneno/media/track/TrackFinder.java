package com.syneno.media.track;

import android.annotation.TargetApi;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class TrackFinder {

  private static final String TAG = TrackFinder.class.getName();

  /**
   * Find track by known mime type
   *
   * @param extractor extractor used to read media
   * @param mimePrefix looked mime type
   * @return index of track or -1
   */
  public static int findTrack(final MediaExtractor extractor, final String mimePrefix) {

    // Stays -1 when the extractor has no tracks or none matches.
    int result = -1;

    final int trackCount = extractor.getTrackCount();

    for (int index = 0; index < trackCount; ++index) {

      MediaFormat format = extractor.getTrackFormat(index);

      String mime = format.getString(MediaFormat.KEY_MIME);

      // This is a prefix match and the first hit wins, so "video/" selects the lowest-indexed
      // video track.
      if (mime.startsWith(mimePrefix)) {
        result = index;
        break;
      }
    }

    return result;
  }
}
