/*
 * Stands in for the platform media extractor under Robolectric so that an .mp4 kept in the app's
 * external files folder can be opened. Before the normal shadow lookup, setDataSource registers
 * one mono 16000 Hz AAC track whose data is the file's bytes. Registration happens at open time,
 * so a file written during a test is still found; kept decides which paths qualify.
 */
package com.mirinix.mirinix.host;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

/**
 * The phone's media extractor on this host (named in robolectric.properties): a file the app keeps
 * is read when the app opens it, whenever the app wrote it; a video (.mp4) has one AAC sound track
 * of the file's bytes, as the served clips have.
 */
@Implements(MediaExtractor.class)
public class HostMediaExtractor extends ShadowMediaExtractor {
    @Implementation
    @Override
    protected void setDataSource(String path) {
        DataSource source = DataSource.toDataSource(path);
        Map<DataSource, ?> tracks = ReflectionHelpers.getStaticField(ShadowMediaExtractor.class, "tracksMap");
        // The containsKey check keeps a second open of the same path from adding the track again;
        // other paths go straight to the shadow.
        if (path.endsWith(".mp4") && kept(path) && !tracks.containsKey(source)) {
            try {
                addTrack(source, MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 16000, 1),
                        Files.readAllBytes(new File(path).toPath()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        super.setDataSource(path);
    }

    /** Whether a path (or a file: URI) names a file the app keeps: one in its external files folder. */
    static boolean kept(String path) {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        File file = new File(path.startsWith("file:") ? Uri.parse(path).getPath() : path);
        // The separator after the folder path stops a sibling folder whose name merely begins the
        // same from matching; a null folder or a missing file gives false.
        return dir != null && file.isFile() && file.getAbsolutePath().startsWith(dir.getAbsolutePath() + File.separator);
    }
}
