/*
 * Stand-in for the phone: runs the app under Robolectric against the server stand-in, the way a
 * user starts it, and saves each screen it reaches as a PNG under target/screens/.
 * Run with: mvn -q test -Dtest=Device -Dsurefire.failIfNoSpecifiedTests=false
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.app.model.AppContext;
import com.galbeto.tanyuenew.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Device {

    private int screens = 0;

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer();
        AppContext.getInstance().setServerUrl("http://127.0.0.1:" + server.start(0));
        try {
            Activity page = Robolectric.buildActivity(SplashActivity.class).setup().get();
            wait(page, 1);
            save(page);
            // The splash page goes on by itself after its countdown.
            for (int i = 0; i < 6 && shadowOf(page).peekNextStartedActivity() == null; i++) {
                wait(page, 1);
            }
            Intent next = shadowOf(page).getNextStartedActivity();
            if (next != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                page = Robolectric.buildActivity(cls, next).setup().get();
                wait(page, 1);
                save(page);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Lets the app run for that many seconds while replies come in.
     */
    private void wait(Activity page, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private void save(Activity page) throws Exception {
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, (++screens) + "-" + page.getClass().getSimpleName() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen: " + file);
    }
}
