/*
 * Lists the files in the app's folder under the shared Download directory, sorted, and hands their
 * absolute paths to MyCollectionAdapter. Being a GridListActivity, it rebuilds this list on every
 * resume, so files deleted or downloaded meanwhile show up.
 */
package life.change.status.lifechangestatus.positivesoch.activity;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.quotes.adapter.MyCollectionAdapter;
import life.change.status.lifechangestatus.positivesoch.R;

/**
 * The images saved from the quote list (the folder LiveQuotesImageAdapter.downloadToStorage
 * writes); each can be opened, shared or deleted.
 */
public class MyCollectionActivity extends GridListActivity {
    @Override
    protected RecyclerView.Adapter newAdapter() {
        File folder = new File("/storage/emulated/0/Download/" + getString(R.string.app_name));
        ArrayList<String> paths = new ArrayList<String>();
        // listFiles returns null when the folder is missing or can't be read, which leaves the
        // list empty.
        File[] files = folder.listFiles();
        if (files != null) {
            // Files sort by path name, so a.png comes before b.png. This order sets the positions
            // that the adapter and the detail screen use.
            Arrays.sort(files);
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        return new MyCollectionAdapter(this, paths);
    }
}
