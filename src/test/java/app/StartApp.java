/*
 * Opens the quote screen named by -Dscreen, defaulting to 0 when the property is missing or not a
 * number. It waits for cards or the empty view, pumps the main looper 30 times 100 ms apart so
 * images can arrive, prints the screen and its host, the card count or the message, and each
 * card's counts. It then draws the window into screen.png in the working directory. NATIVE
 * graphics gives real pixels, and the qualifiers fix the window at 411 by 780 dp, so the root view
 * has a size to draw.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import life.change.status.lifechangestatus.positivesoch.R;

/**
 * Starts the app as it runs here (README): the quotes server stand-in, then the launcher under
 * Robolectric on quote screen -Dscreen=0..3; prints what the screen shows and writes screen.png.
 * Not a test: its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h780dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        AppDriver.newProcess();
        int index = Integer.getInteger("screen", 0);
        View screen = AppDriver.launch(index).requireView();
        RecyclerView list = screen.findViewById(R.id.rv_quote_by_cat);
        TextView message = screen.findViewById(R.id.tv_empty);
        // More than one child rules out a list that holds only a single item.
        AppDriver.waitFor(() -> list.getChildCount() > 1 || screen.findViewById(R.id.ll_empty).isShown());
        for (int i = 0; i < 30; i++) { // let the images arrive
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println("Screen " + index + ": " + screen.getClass().getSimpleName() + " of "
                + screen.getContext().getClass().getSimpleName());
        // The subtraction runs before the concatenation, and it leaves out the footer item; 13
        // items print as 12 quote cards loaded.
        System.out.println(list.isShown() ? list.getAdapter().getItemCount() - 1 + " quote cards loaded"
                : "Message: " + message.getText());
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            TextView likes = card.findViewById(R.id.tv_img_likes);
            // Children without a likes view, such as the footer, are skipped.
            if (likes != null) {
                System.out.println("  card " + i + ": " + likes.getText() + " likes, "
                        + ((TextView) card.findViewById(R.id.tv_img_downloads)).getText() + " downloads, "
                        + ((TextView) card.findViewById(R.id.tv_img_views)).getText() + " views");
            }
        }
        View root = screen.getRootView();
        // createBitmap throws if the root view has no width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("screen.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to screen.png");
    }
}
