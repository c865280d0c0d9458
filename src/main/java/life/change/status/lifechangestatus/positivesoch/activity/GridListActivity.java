package life.change.status.lifechangestatus.positivesoch.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A two-column grid whose adapter is made anew each time the screen comes back, so it shows what
 * changed meanwhile.
 */
public abstract class GridListActivity extends AppCompatActivity {
    public RecyclerView list;

    /** The adapter over what the screen lists now. */
    protected abstract RecyclerView.Adapter newAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new RecyclerView(this);
        // Two columns.
        list.setLayoutManager(new GridLayoutManager(this, 2));
        setContentView(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new adapter is set here rather than in onCreate, so favourites or saved images removed
        // meanwhile no longer show on return. This also runs on first start.
        list.setAdapter(newAdapter());
    }
}
