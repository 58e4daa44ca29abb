/*
 * Chooses the activity from the "activity" system property (MainActivity_ by default) and starts
 * it with a launcher intent carrying "widgetId" (0 by default). AppTest.start lets it settle, then
 * the whole window is drawn into a bitmap and saved as target/<class simple name>.png.
 */
package com.briletra.activities.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The README's start command: starts a screen as the launcher does and draws its window to target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.putExtra("appWidgetId", Integer.parseInt(System.getProperty("widgetId", "0")));
		Class<?> type = Class.forName(System.getProperty("activity", MainActivity_.class.getName()));
		View root = AppTest.start(type.asSubclass(Activity.class), intent).getWindow().getDecorView();
		// The bitmap uses the decor view's laid-out size. ARGB_8888 keeps transparency, and PNG is
		// lossless, so the quality value 100 has no effect.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist relative to the working directory; otherwise the
		// stream fails to open.
		try (FileOutputStream out = new FileOutputStream("target/" + type.getSimpleName() + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
