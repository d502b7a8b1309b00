/*
 * Loads the native library "megjb" when the application process starts.
 */
package YYS.ProjectA17_1.YD_JFXD2046;

import android.app.Application;

public class CmgameApplication extends Application {

	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
	}

}
