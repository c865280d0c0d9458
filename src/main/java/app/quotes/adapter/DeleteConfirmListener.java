/*
 * Removes a confirmed collection item in this order: the file on disk, its path in the adapter
 * list, and its row on screen.
 */
package app.quotes.adapter;

import android.content.DialogInterface;

import org.apache.commons.io.FileUtils;

import java.io.File;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final MyCollectionAdapter adapter;
    public final int position;

    public DeleteConfirmListener(MyCollectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // deleteQuietly swallows errors, so a missing or undeletable file still lets the row be
        // removed.
        FileUtils.deleteQuietly(new File(adapter.imagePaths.get(position)));
        adapter.imagePaths.remove(position);
        adapter.notifyItemRangeRemoved(position, 1);
    }
}
