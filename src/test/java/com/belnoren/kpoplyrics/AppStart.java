/*
 * Launches the entry activity, hands the intent it starts to MainActivity, waits until the list
 * has rows, then logs each row's title and artist and renders the window into a PNG. NATIVE
 * graphics mode lets draw produce real pixels, and the fixed qualifiers keep the screen size the
 * same on every run.
 */
package com.belnoren.kpoplyrics;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.kpoplyrics.ui.activities.EntrypointActivity;
import com.belnoren.kpoplyrics.ui.activities.MainActivity;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the app from its launcher under Robolectric, against the lyrics service stand-in.
 * Prints the first screen's song titles and saves it as target/start.png. Run it with the
 * README's start command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        EntrypointActivity entry = Robolectric.buildActivity(EntrypointActivity.class).setup().get();
        // The started intent is replayed by hand, since Robolectric records startActivity instead
        // of launching the next activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(entry).getNextStartedActivity()).setup().visible().get();
        RecyclerView list = ((SuperRecyclerView) main.findViewById(R.id.list)).getRecyclerView();
        // Rows appear only after the load's callback reaches the main looper, which waitFor keeps
        // running.
        waitFor(() -> list.getChildCount() > 0);
        View screen = main.getWindow().getDecorView();
        System.out.println("First screen: " + main.titleView.getText());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            TextView artist = list.getChildAt(i).findViewById(R.id.artist);
            System.out.println("  " + title.getText() + " - " + artist.getText());
        }
        // Sized from the decor view, which visible() has attached and laid out, so its width and
        // height are not zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }
}
