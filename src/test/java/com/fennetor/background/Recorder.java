/*
 * JUnit rule used by the background tests. before() replaces the MusicPlayer singleton and
 * subscribes the rule to the default EventBus, and the catch-all subscriber then stores every
 * posted event in order. posted() and played() are the checks the tests call afterwards; played()
 * reaches the player's SoundPool by reflection because the player does not expose it.
 */
package com.fennetor.background;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.fennetor.util.MusicPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * A test rule: records what the background classes post on the EventBus during a test, with a fresh
 * sound player, and reads the sound they play. It is registered on the test's own bus (AppTest gives
 * the next test a new one).
 */
public class Recorder extends ExternalResource {

    /**
     * Package-private so tests can search it or clear it; it holds every event in the order it was
     * posted.
     */
    final List<Object> events = new ArrayList<>();

    @Override
    protected void before() {
        newPlayer();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    <T> boolean posted(Class<T> type, Predicate<T> test) {
        // An event matches only if it is an instance of the type and also passes the predicate, so
        // events of other types never reach the predicate.
        return events.stream().anyMatch(e -> type.isInstance(e) && test.test(type.cast(e)));
    }

    /** Forgets the player's state left by earlier tests (it is a process-wide singleton). */
    static void newPlayer() {
        ReflectionHelpers.setStaticField(MusicPlayer.class, "instance", null);
    }

    /** Finishes loading the raw sound the player asked for and tells whether it then played it. */
    static boolean played(int rawId) {
        // Assumes getInstance has a player whose private mSoundPool field holds the pool it plays
        // through; the shadow of that pool records loads and plays.
        SoundPool pool = ReflectionHelpers.getField(MusicPlayer.getInstance(), "mSoundPool");
        ShadowSoundPool shadow = shadowOf(pool);
        // Reports the raw resource as loaded successfully, so a play that waits for the load can
        // run before wasResourcePlayed is read.
        shadow.notifyResourceLoaded(rawId, true);
        return shadow.wasResourcePlayed(rawId);
    }
}
