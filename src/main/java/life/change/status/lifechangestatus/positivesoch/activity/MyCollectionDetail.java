/*
 * Pages through saved image files whose paths arrive in the "array" extra, loading each one with
 * Glide and showing its file name.
 */
package life.change.status.lifechangestatus.positivesoch.activity;

import android.os.Bundle;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import life.change.status.lifechangestatus.positivesoch.R;

/**
 * One saved image of the paths in the "array" extra.
 */
public class MyCollectionDetail extends PagedDetailActivity {
    public ArrayList<String> paths;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // paths must be set before super.onCreate, because the base onCreate calls show, which
        // calls count and bind.
        paths = (ArrayList<String>) getIntent().getSerializableExtra("array");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int count() {
        return paths.size();
    }

    @Override
    protected void bind(int position) {
        File file = new File(paths.get(position));
        Glide.with(this).load(file).placeholder(R.drawable.placeholder).into(image);
        // Only the name is shown, for example "b.png", not the full path.
        info.setText(file.getName());
    }
}
