package life.change.status.lifechangestatus.positivesoch.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import life.change.status.lifechangestatus.positivesoch.R;

/**
 * A detail screen opened at the list position in the "pos" extra; Previous and Next move through
 * the same list.
 */
public abstract class PagedDetailActivity extends AppCompatActivity {
    /**
     * Subclasses must have their data ready before calling super.onCreate, because it shows the
     * first entry there.
     */
    public ImageView image;
    public TextView info;
    public Button previous, next;
    public int position;

    /** How many entries the list holds. */
    protected abstract int count();

    /** Shows the entry at the given position in image and info. */
    protected abstract void bind(int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        image = findViewById(R.id.detail_image);
        info = findViewById(R.id.detail_info);
        previous = findViewById(R.id.btn_previous);
        next = findViewById(R.id.btn_next);
        previous.setOnClickListener(v -> show(position - 1));
        next.setOnClickListener(v -> show(position + 1));
        // Without "pos" this opens at 0; a pos outside 0..count()-1 binds nothing.
        show(getIntent().getIntExtra("pos", 0));
    }

    public void show(int newPosition) {
        // An out-of-range move is ignored. With an empty list every call returns here.
        if (newPosition < 0 || newPosition >= count()) {
            return;
        }
        position = newPosition;
        bind(position);
        // With count 3, position 0 disables Previous only, and position 2 disables Next only.
        previous.setEnabled(position > 0);
        next.setEnabled(position < count() - 1);
    }
}
