package YYS.ProjectA17_1.YD_JFXD2046;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (see README): starts the app as Android does, lets it run about two seconds,
 * writes what MyCanvas shows to target/screen.png and prints Game.state.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h320dp-land")
public class Launch {
	@Test
	public void start() throws Exception {
		_Project activity = Robolectric.buildActivity(_Project.class).setup().get();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			activity.canvas.buffer.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Game.state = " + Game.state);
	}
}
