/*
 * Handles a click on a dialog list row. It copies the row's new checked state into the dialog's
 * checked-items array, then reports the position and that state to the checkbox click listener,
 * passing the controller's b field.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import android.widget.ListView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertParams dialog;
    public final ListView listView;
    public final e2 controller;

    public DialogItemClickListener(AlertParams alertParams, ListView alertController$RecycleListView, e2 alertController) {
        this.dialog = alertParams;
        this.listView = alertController$RecycleListView;
        this.controller = alertController;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        AlertParams alertParams = this.dialog;
        boolean[] zArr = alertParams.checkedItems;
        AbsListView listView = this.listView;
        // Without an array the state is only reported, not stored.
        if (zArr != null) {
            zArr[i] = listView.isItemChecked(i);
        }
        alertParams.checkboxClickListener.onClick(this.controller.b, i, listView.isItemChecked(i));
    }
}
