/*
 * Plays one looping background track at a time through libGDX Music and can switch, pause, resume,
 * fade out or free it. musicPlaying records the active MusicFile, and the Music object itself is
 * stored on that enum constant, so the state is shared by every MusicPlayer. Asking for a
 * different track stops and disposes the old Music before opening the new file.
 */
package com.fensario.beanybiker.assets;

import com.fensario.beanybiker.Profile;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;

public class MusicPlayer implements Disposable {

    private MusicFile musicPlaying;

    public MusicPlayer() {

    }

    public void play(final MusicFile musicFile) {
        if (!Profile.musicEnabled) return;
        // Requesting the current track again restores the 0.25 volume after a partial fade and
        // resumes it without reloading.
        if (musicPlaying == musicFile) {
            Music music = musicPlaying.getMusicResource();
            music.setVolume(0.25f);
            music.play();
            return;
        }
        stop();
        FileHandle handle = Gdx.files.internal(musicFile.getFileName());
        Music music = Gdx.audio.newMusic(handle);
        music.setVolume(0.25f);
        music.setLooping(true);
        music.play();
        musicPlaying = musicFile;
        musicPlaying.setMusicResource(music);
    }

    public void pause() {
        if (musicPlaying != null) {
            Music music = musicPlaying.getMusicResource();
            music.pause();
        }
    }

    public void playPaused() {
        if (musicPlaying != null) {
            Music music = musicPlaying.getMusicResource();
            music.play();
        }
    }

    /**
     * Lowers volume by 0.005 per call and stops at 0.01 or below; from 0.25 that takes about 48
     * calls.
     */
    public void fade() {
        if (musicPlaying != null) {
            Music music = musicPlaying.getMusicResource();
            music.setVolume(music.getVolume() - 0.005f);
            if (music.getVolume() <= 0.01) {
                stop();
            }
        }
    }

    public void stop() {
        if (musicPlaying != null) {
            Music music = musicPlaying.getMusicResource();
            music.stop();
            music.dispose();
            // Clearing this makes the next play of any track, the same one included, open a fresh
            // Music.
            musicPlaying = null;
        }
    }

    @Override
    public void dispose() {
        stop();
    }


    public enum MusicFile {

        MENU("sound/menu.ogg"),
        LEVEL("sound/level.ogg");


        private final String fileName;

        private Music musicResource;

        MusicFile(String fileName) {
            this.fileName = fileName;
        }

        public String getFileName() {
            return fileName;
        }

        public Music getMusicResource() {
            return musicResource;
        }

        public void setMusicResource(Music musicResource) {
            this.musicResource = musicResource;
        }
    }

}
