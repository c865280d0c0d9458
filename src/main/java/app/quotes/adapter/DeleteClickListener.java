/*
 * Handles a tap on a collection row's delete button by asking for confirmation in a themed dialog.
 * The delete button hands the row's position to DeleteConfirmListener, which does the removal, and
 * the cancel button does nothing.
 */
package app.quotes.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import life.change.status.lifechangestatus.positivesoch.R;

public class DeleteClickListener implements View.OnClickListener {
    public final MyCollectionAdapter adapter;
    public final MyCollectionAdapter.MyCollectionHolder holder;

    public DeleteClickListener(MyCollectionAdapter adapter, MyCollectionAdapter.MyCollectionHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Read at click time rather than at bind time, so the index reflects earlier removals; the
        // dialog keeps this snapshot while it is open.
        final int position = holder.getAdapterPosition();
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context, R.style.AlertDialogTheme);

        // Dialog parameters: message, then delete and cancel buttons
        builder.setMessage(adapter.context.getString(R.string.sure_delete));
        String deleteText = adapter.context.getString(R.string.delete);
        DeleteConfirmListener confirmListener = new DeleteConfirmListener(adapter, position);
        builder.setPositiveButton(deleteText, confirmListener);
        String cancelText = adapter.context.getString(R.string.cancel);
        CancelDeleteListener cancelListener = new CancelDeleteListener(adapter);
        builder.setNegativeButton(cancelText, cancelListener);
        builder.create().show();
    }
}
