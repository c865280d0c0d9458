/*
 * Dismisses the delete confirmation's cancel button without doing anything; the adapter passed in
 * is ignored.
 */
package app.quotes.adapter;

import android.content.DialogInterface;

public class CancelDeleteListener implements DialogInterface.OnClickListener { public CancelDeleteListener(MyCollectionAdapter adapter) {}
    @Override public void onClick(DialogInterface dialog, int which) {} }
