/*
 * Loads, caches and plays short sound effects through libGDX, keyed by the SoundFile enum that
 * maps each effect to a file under sound/. Every play path reads the global Profile.soundEnabled
 * flag, looks the Sound up in soundCache and, when it is absent, reads it from internal storage
 * and adds it back before playing. One shared time field throttles playOnce and playCont, and the
 * plain play overloads reset it so the next throttled call fires at once. Sounds the cache hands
 * to notifyEntryRemoved are disposed.
 */
package com.fensario.beanybiker.assets;

import com.fensario.beanybiker.Profile;
import com.fensario.beanybiker.services.LRUCache;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;

public class Audio implements LRUCache.CacheEntryRemovedListener<Audio.SoundFile, Sound>, Disposable {

    private final LRUCache<Audio.SoundFile, Sound> soundCache;
    /**
     * Seconds since the last throttled play, shared by every effect and by both playOnce and
     * playCont; starting at 2.0 lets the first throttled call fire for any interval under two
     * seconds.
     */
    public float time = 2.0f;
    public boolean loaded = false;

    public Audio() {
        // Built with 10 as its argument; a sound the cache no longer holds is reloaded from its
        // file by the play and stop methods, so they work even without load.
        soundCache = new LRUCache<>(10);
        soundCache.setEntryRemovedListener(this);
    }

    /**
     * Decodes every effect up front; loaded is set only after all fifteen adds, so an exception
     * from newSound leaves it false.
     */
    public void load() {

        soundCache.add(Audio.SoundFile.BOP, Gdx.audio.newSound(Gdx.files.internal(Audio.SoundFile.BOP.getFileName())));
        soundCache.add(Audio.SoundFile.CLICK, Gdx.audio.newSound(Gdx.files.internal(Audio.SoundFile.CLICK.getFileName())));
        soundCache.add(Audio.SoundFile.CP, Gdx.audio.newSound(Gdx.files.internal(Audio.SoundFile.CP.getFileName())));
        soundCache.add(Audio.SoundFile.EXPLODE, Gdx.audio.newSound(Gdx.files.internal(Audio.SoundFile.EXPLODE.getFileName())));
        soundCache.add(Audio.SoundFile.FAIL1, Gdx.audio.newSound(Gdx.files.internal(Audio.SoundFile.FAIL1.getFileName())));
        soundCache.add(Audio.SoundFile.FAIL2, Gdx.audio.newSound(Gdx.files.internal(Audio.SoundFile.FAIL2.getFileName())));
        soundCache.add(Audio.SoundFile.FINISH, Gdx.audio.newSound(Gdx.files.internal(Audio.SoundFile.FINISH.getFileName())));
        soundCache.add(Audio.SoundFile.HBLEEP, Gdx.audio.newSound(Gdx.files.internal(Audio.SoundFile.HBLEEP.getFileName())));
        soundCache.add(Audio.SoundFile.LBLEEP, Gdx.audio.newSound(Gdx.files.internal(Audio.SoundFile.LBLEEP.getFileName())));
        soundCache.add(Audio.SoundFile.LIMB, Gdx.audio.newSound(Gdx.files.internal(Audio.SoundFile.LIMB.getFileName())));
        soundCache.add(Audio.SoundFile.POOF, Gdx.audio.newSound(Gdx.files.internal(Audio.SoundFile.POOF.getFileName())));
        soundCache.add(Audio.SoundFile.ROCKET, Gdx.audio.newSound(Gdx.files.internal(Audio.SoundFile.ROCKET.getFileName())));
        soundCache.add(Audio.SoundFile.SPLASHS, Gdx.audio.newSound(Gdx.files.internal(Audio.SoundFile.SPLASHS.getFileName())));
        soundCache.add(Audio.SoundFile.SPLASHB, Gdx.audio.newSound(Gdx.files.internal(Audio.SoundFile.SPLASHB.getFileName())));
        soundCache.add(Audio.SoundFile.WHEEL, Gdx.audio.newSound(Gdx.files.internal(Audio.SoundFile.WHEEL.getFileName())));
        loaded = true;
    }

    public void play(SoundFile sf, float vol) {
        // Resetting even when sound is off means a following playOnce or playCont with an interval
        // under two seconds plays immediately.
        time = 2.0f;
        if (!Profile.soundEnabled) return;
        Sound sound = soundCache.get(sf);
        if (sound == null) {
            FileHandle effectFile = Gdx.files.internal(sf.getFileName());
            sound = Gdx.audio.newSound(effectFile);
            soundCache.add(sf, sound);
        }
        // Starts a new instance, so earlier instances of the same effect keep playing alongside
        // it.
        sound.play(vol);
    }


    /**
     * With dt as a frame delta, time accumulates and the effect restarts only once more than
     * seconds have passed, e.g. seconds 0.5 at dt 0.016 fires about every 32nd call (32 × 0.016 =
     * 0.512).
     */
    public void playOnce(float dt, SoundFile sf, float vol, float seconds) {
        time += dt;
        if (time > seconds) {
            // Returning here skips the reset below, so time keeps growing and the first call after
            // sound is re-enabled plays at once.
            if (!Profile.soundEnabled) return;
            Sound sound = soundCache.get(sf);

            if (sound == null) {
                FileHandle effectFile = Gdx.files.internal(sf.getFileName());
                sound = Gdx.audio.newSound(effectFile);
                soundCache.add(sf, sound);
            }
            // Stopping all running instances of this effect first keeps repeated triggers from
            // stacking.
            sound.stop();
            sound.play(vol);
            time = 0f;
        }
    }

    /**
     * The trailing 0 passed to play is a centred pan.
     */
    public void play(SoundFile sf, float vol, float pitch) {
        time = 2.0f;
        if (!Profile.soundEnabled) return;
        Sound sound = soundCache.get(sf);
        if (sound == null) {
            FileHandle effectFile = Gdx.files.internal(sf.getFileName());
            sound = Gdx.audio.newSound(effectFile);
            soundCache.add(sf, sound);
        }
        sound.play(vol, pitch, 0f);
    }


    /**
     * Shares time with playOnce, so interleaved calls for different effects or intervals shift
     * each other's timing.
     */
    public void playCont(float dt, SoundFile sf, float vol, float pitch, float seconds) {
        time += dt;
        if (time > seconds) {
            if (!Profile.soundEnabled) return;
            Sound sound = soundCache.get(sf);
            if (sound == null) {
                FileHandle effectFile = Gdx.files.internal(sf.getFileName());
                sound = Gdx.audio.newSound(effectFile);
                soundCache.add(sf, sound);
            }
            sound.stop();
            sound.play(vol, pitch, 0f);
            time = 0f;
        }
    }


    /**
     * Each call adds another looping instance; it sounds until stopLoop or dispose stops the whole
     * Sound.
     */
    public void playLoop(SoundFile sf, float vol, float pitch) {
        if (!Profile.soundEnabled) return;
        Sound sound = soundCache.get(sf);
        if (sound == null) {
            FileHandle effectFile = Gdx.files.internal(sf.getFileName());
            sound = Gdx.audio.newSound(effectFile);
            soundCache.add(sf, sound);
        }
        sound.loop(vol, pitch, 0f);
    }

    /**
     * Skips the soundEnabled check so a loop can be stopped after sound is turned off; an uncached
     * effect is loaded only to be stopped.
     */
    public void stopLoop(SoundFile sf) {
        Sound sound = soundCache.get(sf);
        if (sound == null) {
            FileHandle effectFile = Gdx.files.internal(sf.getFileName());
            sound = Gdx.audio.newSound(effectFile);
            soundCache.add(sf, sound);
        }
        sound.stop();
    }


    public void pause() {
        Iterable<Sound> allSounds = soundCache.retrieveAll();
        for (Sound sound : allSounds) {
            sound.pause();
        }
    }

    public void resume() {
        Iterable<Sound> allSounds = soundCache.retrieveAll();
        for (Sound sound : allSounds) {
            sound.resume();
        }
    }

    @Override
    public void dispose() {
        Iterable<Sound> allSounds = soundCache.retrieveAll();
        for (Sound sound : allSounds) {
            sound.stop();
            sound.dispose();
        }
    }


    /**
     * Frees each Sound the cache removes; the key is unused, and the play methods reload the file
     * on the next miss.
     */
    @Override
    public void notifyEntryRemoved(SoundFile key, Sound sound) {
        sound.dispose();
    }

    /**
     * load lists every constant by hand, so a new constant is preloaded only if added there too.
     */
    public enum SoundFile {

        BOP("sound/bop.wav"),
        CLICK("sound/click.wav"),
        CP("sound/cp.wav"),
        EXPLODE("sound/explode.wav"),
        FAIL1("sound/fail1.wav"),
        FAIL2("sound/fail2.wav"),
        FINISH("sound/finish.wav"),
        HBLEEP("sound/hbleep.wav"),
        LBLEEP("sound/lbleep.wav"),
        LIMB("sound/limb.wav"),
        POOF("sound/poof.wav"),
        ROCKET("sound/rocket.wav"),
        SPLASHS("sound/splashs.wav"),
        SPLASHB("sound/splashb.wav"),
        WHEEL("sound/wheel.wav");


        private final String fileName;

        SoundFile(String fileName) {
            this.fileName = fileName;
        }

        public String getFileName() {
            return this.fileName;
        }
    }

}
