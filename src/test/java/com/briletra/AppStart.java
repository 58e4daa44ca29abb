package com.briletra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its launcher would (README): MainActivity_ from the MAIN/LAUNCHER intent, or
 * the activity named by -Dactivity (with -DwidgetId for a widget's configure screen), and writes a
 * picture of its window to target/. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
  @Test
  public void start() throws Exception {
    String name = System.getProperty("activity", "com.briletra.activities.main.MainActivity_");
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    if (System.getProperty("widgetId") != null) {
      intent = new Intent().putExtra("appWidgetId", Integer.parseInt(System.getProperty("widgetId")));
    }
    @SuppressWarnings("unchecked")
    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
    Activity activity = Robolectric.buildActivity(type, intent).setup().get();
    for (int i = 0; i < 20; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
    View root = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File out = new File("target/" + type.getSimpleName() + ".png");
    try (FileOutputStream stream = new FileOutputStream(out)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
    System.out.println("Started " + name + "; its window is in " + out);
  }
}
