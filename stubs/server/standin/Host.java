/*
 * Host-side setup for running the app under Robolectric, the app's host here: what a device
 * gives an app and Robolectric leaves out. Robolectric decodes no media, so MediaPlayer.create
 * would return null for the app's raw sounds: every sound the app loads is taken as a 2 s clip.
 * Call prepare() before the app first loads a sound.
 */
package standin;

import org.robolectric.shadows.ShadowMediaPlayer;

public final class Host {

    private Host() {
    }

    public static void prepare() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }
}
