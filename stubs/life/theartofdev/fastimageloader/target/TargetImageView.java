package life.theartofdev.fastimageloader.target;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the fast image loader's target view: a plain ImageView.
 */
public class TargetImageView extends ImageView {
    public TargetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
