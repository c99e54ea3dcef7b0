package host;

import com.badlogic.gdx.math.MathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the game from MainActivity on the phone stand-in and plays a touch script, one step a
 * line: tap TEXT, tap X Y, hold S, drag DY, wait S, pause, start, seed N. After each step it
 * prints what the screen shows (at the start also the music); at the end, file.json.
 * Run: mvn -q test -Dtest=Play -Dscript=stubs/example.txt
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    @Test
    public void play() throws Exception {
        Phone phone = null;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            String[] step = line.trim().split("\\s+", 2);
            if (step[0].isEmpty() || step[0].startsWith("#")) continue;
            // Seeds given before any other step take effect before the game starts.
            if (phone == null && !step[0].equals("seed")) {
                phone = new Phone();
                print("start", phone);
                System.out.println("    music: " + phone.music());
            }
            switch (step[0]) {
                case "tap":
                    String[] xy = step[1].split("\\s+");
                    if (xy.length == 2 && xy[0].matches("[\\d.]+") && xy[1].matches("[\\d.]+")) {
                        phone.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                    } else {
                        phone.tap(step[1]);
                    }
                    break;
                case "hold":
                    phone.hold(Float.parseFloat(step[1]));
                    break;
                case "drag":
                    phone.drag(Float.parseFloat(step[1]));
                    break;
                case "wait":
                    phone.waitFor(Float.parseFloat(step[1]));
                    break;
                case "pause":
                    phone.pause();
                    break;
                case "start":
                    phone.start();
                    break;
                case "seed":
                    MathUtils.random.setSeed(Long.parseLong(step[1]));
                    if (phone == null) continue;
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + line);
            }
            print(line.trim(), phone);
        }
        System.out.println("file.json: " + phone.file());
    }

    static void print(String step, Phone phone) {
        System.out.println("> " + step);
        for (String text : phone.shows()) System.out.println("    " + text.replace("\n", " / "));
    }
}
