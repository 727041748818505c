/*
 * Checks TrackFinder.findTrack against MediaExtractors whose tracks are registered through
 * Robolectric's ShadowMediaExtractor, expecting the first track whose MIME starts with the prefix,
 * or -1.
 */
package com.syneno.media.track;

import static org.junit.Assert.assertEquals;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class TrackFinderTest {

    /**
     * Tracks are registered under the path's data source in argument order, which fixes their
     * indices; passing no formats leaves the extractor with none.
     */
    private static MediaExtractor extractorWith(String path, MediaFormat... tracks) throws Exception {
        for (MediaFormat format : tracks) {
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, new byte[0]);
        }
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(path);
        return extractor;
    }

    private static MediaFormat video() {
        return MediaFormat.createVideoFormat("video/avc", 640, 480);
    }

    private static MediaFormat audio() {
        return MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
    }

    @Test
    public void findsTheFirstTrackWhoseMimeStartsWithThePrefix() throws Exception {
        // Audio is track 0 and the videos are 1 and 2, so "video/" must give 1, the first match.
        MediaExtractor extractor = extractorWith("/sdcard/a.mp4", audio(), video(), video());
        assertEquals(1, TrackFinder.findTrack(extractor, "video/"));
        assertEquals(0, TrackFinder.findTrack(extractor, "audio/"));
    }

    @Test
    public void givesMinusOneWhenNoTrackMatchesOrThereAreNone() throws Exception {
        // Each extractor gets its own path because tracks are registered per data source, and
        // reusing b.mp4 for the empty case would bring back its video track.
        assertEquals(-1, TrackFinder.findTrack(extractorWith("/sdcard/b.mp4", video()), "audio/"));
        assertEquals(-1, TrackFinder.findTrack(extractorWith("/sdcard/c.mp4"), "video/"));
    }
}
