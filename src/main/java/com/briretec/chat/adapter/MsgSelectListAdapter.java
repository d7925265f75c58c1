/*
 * A list adapter on AbsBaseAdapter whose getView hands back the recycled view as given, or null
 * when there is none; it inflates and binds nothing.
 */
package com.briretec.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MsgSelectListAdapter extends AbsBaseAdapter {

    private List selectedList = new ArrayList();

    public MsgSelectListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int index, View convertView, ViewGroup viewGroup) {
        return convertView;
    }
}
