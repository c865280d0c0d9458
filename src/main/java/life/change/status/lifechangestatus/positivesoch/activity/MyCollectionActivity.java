package life.change.status.lifechangestatus.positivesoch.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.quotes.adapter.MyCollectionAdapter;
import life.change.status.lifechangestatus.positivesoch.R;

/**
 * The images saved from the quote list (the folder LiveQuotesImageAdapter.downloadToStorage
 * writes), in a grid; each can be opened, shared or deleted.
 */
public class MyCollectionActivity extends AppCompatActivity {
    public RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new RecyclerView(this);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        setContentView(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        File folder = new File("/storage/emulated/0/Download/" + getString(R.string.app_name));
        ArrayList<String> paths = new ArrayList<String>();
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        list.setAdapter(new MyCollectionAdapter(this, paths));
    }
}
