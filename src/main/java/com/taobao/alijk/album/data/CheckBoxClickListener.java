/*
 * Handles a tap on a grid item's checkbox. It updates the shared AlbumSelection.selectedPaths and
 * the adapter's checkedStates for this position, then messages the adapter's updateHandler. Once
 * the selection holds maxSelectCount paths, a new check is undone and tipHandler gets message
 * 65534 instead.
 */
package com.taobao.alijk.album.data;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.taobao.alijk.album.selection.AlbumSelection;

   class CheckBoxClickListener implements View.OnClickListener {
    final BaseMeetingComponent adapter;
    final String path;
    final int position;
    CheckBoxClickListener(BaseMeetingComponent adapter,String path,int position){
        this.adapter=adapter;
        this.path=path;
        this.position=position;
    }
    @Override
    public void onClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        Log.v("MediaItemAdapter", "checkOnClick:" + checkBox.isChecked());
        boolean isChecked = checkBox.isChecked();
        if (isChecked) {
            // The checkbox has already toggled when onClick runs, so with a limit of 9 and 9
            // selected, a tenth check is reverted.
            if (AlbumSelection.selectedPaths.size() >= AlbumSelection.maxSelectCount) {
                checkBox.setChecked(false);
                adapter.tipHandler.sendEmptyMessage(65534);
            } else {
                AlbumSelection.selectedPaths.add(path);
                adapter.checkedStates.put(position, isChecked);
            }
        } else {
            AlbumSelection.selectedPaths.remove(path);
            adapter.checkedStates.put(position, isChecked);
        }
        adapter.updateHandler.sendEmptyMessage(243);
    }
}
