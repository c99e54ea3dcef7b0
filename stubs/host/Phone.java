package host;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melrinor.sjy.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone around the game: it plays the render thread (one frame every 1/60 s of
 * game time, with the GL stand-in installed), the touch screen (MotionEvents sent to the GL view)
 * and the media player (any data source prepares), and reads back what the screen shows.
 * MainActivity itself is started by Robolectric, the Android host.
 */
public class Phone {
    static final Duration FRAME = Duration.ofNanos(1_000_000_000L / 60);
    final Object gl = GLStandIn.create();
    ActivityController<MainActivity> controller;
    public MainActivity activity;
    AndroidGraphics graphics;
    MediaPlayer player;
    long downTime;

    public Phone() throws IOException {
        // On a phone the game's stack traces go to the log, not the screen.
        System.setErr(new PrintStream(new Log(), true, "UTF-8"));
        start();
    }

    /** The phone's log, target/phone.log; like a log ring it drops what is old, starting over past 4 MB. */
    static class Log extends OutputStream {
        FileOutputStream file;
        long size;

        @Override
        public void write(int b) throws IOException {
            write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] bytes, int offset, int length) throws IOException {
            if (file == null || size > 4 << 20) {
                if (file != null) file.close();
                file = new FileOutputStream("target/phone.log");
                size = 0;
            }
            file.write(bytes, offset, length);
            size += length;
        }
    }

    /** Starts MainActivity (again), keeping the app's files, and runs the first frame. */
    public void start() {
        if (controller != null) controller.destroy();
        // Any track prepares at once; it is long enough (2000 s) that no run reaches its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2_000_000, 0));
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.setGL20((GL20) gl);
        graphics.onSurfaceChanged((GL10) gl, activity.getResources().getDisplayMetrics().widthPixels,
                activity.getResources().getDisplayMetrics().heightPixels);
        frame();
    }

    public void frame() {
        ShadowSystemClock.advanceBy(FRAME);
        shadowOf(Looper.getMainLooper()).idle();
        graphics.onDrawFrame((GL10) gl);
    }

    public void waitFor(float seconds) {
        for (int i = 0; i < Math.round(seconds * 60); i++) frame();
    }

    void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** Puts a finger on the screen; up() lifts it where it last was. */
    public void down(float x, float y) {
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y);
    }

    public void up() {
        touch(MotionEvent.ACTION_UP, Gdx.input.getX(), Gdx.input.getY());
    }

    /** Taps at screen pixels; the game answers a click after that frame's drawing, so one more frame shows it. */
    public void tap(float x, float y) {
        down(x, y);
        frame();
        up();
        frame();
        frame();
    }

    /** Taps the topmost button on screen whose label reads text. */
    public void tap(String text) {
        Button found = null;
        List<Actor> actors = actors();
        for (Actor actor : actors) {
            if (actor instanceof Label && text.equals(((Label) actor).getText().toString())
                    && actor.getParent() instanceof Button && shown((Label) actor, actors) != null) found = (Button) actor.getParent();
        }
        Vector2 centre = found == null ? null : found.localToStageCoordinates(new Vector2(found.getWidth() / 2, found.getHeight() / 2));
        if (centre == null || centre.x < 0 || centre.y < 0 || centre.x > stage().getWidth() || centre.y > stage().getHeight()) {
            throw new IllegalStateException("no button on screen reads " + text);
        }
        stage().stageToScreenCoordinates(centre);
        tap(centre.x, centre.y);
    }

    /** Keeps a finger on the screen for the given seconds of game time. */
    public void hold(float seconds) {
        down(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f);
        waitFor(seconds);
        up();
        frame();
    }

    /** Drags a finger vertically by dy screen pixels (down when positive), 10 pixels a frame. */
    public void drag(float dy) {
        float x = Gdx.graphics.getWidth() / 2f, y = Gdx.graphics.getHeight() / 2f;
        down(x, y);
        frame();
        for (float moved = 0; moved != dy; ) {
            moved = dy > 0 ? Math.min(dy, moved + 10) : Math.max(dy, moved - 10);
            touch(MotionEvent.ACTION_MOVE, x, y + moved);
            frame();
        }
        up();
        frame();
    }

    /**
     * The app leaves the screen. AndroidApplication.onPause queues the game's pause() on the GL
     * view's thread, which runs queued events one after another; a second event queued behind it
     * tells when pause(), and its writing of file.json, is over.
     */
    public void pause() throws InterruptedException {
        controller.pause().stop();
        CountDownLatch paused = new CountDownLatch(1);
        ((GLSurfaceView) graphics.getView()).queueEvent(paused::countDown);
        paused.await();
    }

    /** Whether the last track the game made plays, and loops. */
    public String music() {
        return player == null ? "none" : (player.isPlaying() ? "playing" : "stopped") + (player.isLooping() ? ", looping" : "");
    }

    public Stage stage() {
        return (Stage) Gdx.input.getInputProcessor();
    }

    /** file.json in the app's local files, or null when there is none. */
    public String file() {
        return Gdx.files.local("file.json").exists() ? Gdx.files.local("file.json").readString() : null;
    }

    List<Actor> actors() {
        List<Actor> actors = new ArrayList<>();
        addAll(stage().getRoot(), actors);
        return actors;
    }

    void addAll(Group group, List<Actor> actors) {
        for (Actor actor : group.getChildren()) {
            actors.add(actor);
            if (actor instanceof Group) addAll((Group) actor, actors);
        }
    }

    /** Where the label's text was last drawn, cut to the screen; null when none of it is on screen. */
    Rectangle drawn(Label label) {
        BitmapFontCache text;
        try {
            Method cache = Label.class.getDeclaredMethod("getBitmapFontCache");
            cache.setAccessible(true);
            text = (BitmapFontCache) cache.invoke(label);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        float[] vertices = text.getVertices(0);
        float left = stage().getWidth(), right = 0, bottom = stage().getHeight(), top = 0;
        for (int i = 0; i < text.getVertexCount(0); i += 5) {
            left = Math.max(0, Math.min(left, vertices[i]));
            right = Math.min(stage().getWidth(), Math.max(right, vertices[i]));
            bottom = Math.max(0, Math.min(bottom, vertices[i + 1]));
            top = Math.min(stage().getHeight(), Math.max(top, vertices[i + 1]));
        }
        return label.isVisible() && left < right && bottom < top ? new Rectangle(left, bottom, right - left, top - bottom) : null;
    }

    /** Where the label shows: drawn on screen and not covered, at the middle of that, by an image or button drawn after it. */
    Rectangle shown(Label label, List<Actor> actors) {
        Rectangle drawn = drawn(label);
        if (drawn == null) return null;
        Vector2 centre = drawn.getCenter(new Vector2());
        for (Actor over : actors.subList(actors.indexOf(label) + 1, actors.size())) {
            Vector2 local = over.stageToLocalCoordinates(centre.cpy());
            if (!(over instanceof Label) && over.isVisible() && local.x >= 0 && local.y >= 0
                    && local.x < over.getWidth() && local.y < over.getHeight()) return null;
        }
        return drawn;
    }

    /** The text of each label on screen, top to bottom, a button's in brackets. */
    public List<String> shows() {
        Map<Label, Rectangle> labels = new HashMap<>();
        List<Actor> actors = actors();
        for (Actor actor : actors) {
            Rectangle shown = actor instanceof Label ? shown((Label) actor, actors) : null;
            if (shown != null) labels.put((Label) actor, shown);
        }
        List<Label> order = new ArrayList<>(labels.keySet());
        order.sort(Comparator.comparing((Label label) -> -labels.get(label).y - labels.get(label).height)
                .thenComparing(label -> labels.get(label).x));
        List<String> texts = new ArrayList<>();
        for (Label label : order) {
            String text = label.getText().toString();
            texts.add(label.getParent() instanceof Button ? "[" + text + "]" : text);
        }
        return texts;
    }
}
