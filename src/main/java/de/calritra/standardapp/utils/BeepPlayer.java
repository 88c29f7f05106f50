/*
 * Plays short feedback sounds from one shared SoundPool. getInstance creates it on first use with
 * that call's context, and later contexts are ignored.
 */
package de.calritra.standardapp.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import de.calritra.standardapp.R;

import java.util.HashMap;

public class BeepPlayer {
    private static BeepPlayer instance = null;
    /**
     * Maps the numbers 1 to 4 accepted by playSound to the sound ids returned by SoundPool.load.
     */
    HashMap<Integer, Integer> sounds = new HashMap<>();
    private SoundPool soundPool;
    private AudioManager audioManager;
    private float volume;

    private BeepPlayer(Context context) {

        // legacy
        soundPool = new SoundPool(10, AudioManager.STREAM_RING, 5);


        sounds.put(1, soundPool.load(context, R.raw.barcodebeep, 1));
        sounds.put(2, soundPool.load(context, R.raw.serror, 1));
        sounds.put(3, soundPool.load(context, R.raw.beepbeep, 1));
        sounds.put(4, soundPool.load(context, R.raw.beepbeep_reverse, 1));

        // Getting the user sound settings
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

    }

    public static synchronized BeepPlayer getInstance(Context context) {
        if(instance == null) {
            instance = new BeepPlayer(context);
        }
        return instance;
    }

    public void playSound(int number) {
        float actualVolume = (float) audioManager
                .getStreamVolume(AudioManager.STREAM_RING);
        float maxVolume = (float) audioManager
                .getStreamMaxVolume(AudioManager.STREAM_RING);
        // Volume follows the ring volume setting; e.g. level 5 of 7 plays at about 0.71 on both
        // channels.
        volume = actualVolume / maxVolume;

        try {
            // A number outside 1 to 4 makes sounds.get return null, whose unboxing throws; the
            // catch prints the exception and nothing plays.
            soundPool.play(sounds.get(number), volume, volume, 1, 0, 1f);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
