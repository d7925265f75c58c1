package com.briretec.imuikit.ait;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.List;

/**
 * Watches the input text for mentions: adding a member inserts "@name " at the cursor and records
 * it; typing or deleting around a mention moves it or breaks it (a broken mention is no longer
 * sent as one).
 */
public class AitManager implements TextWatcher {
    private final EditText editText;
    private AitContactsModel model = new AitContactsModel();
    private int curPos;
    private boolean ignore;
    private int changeStart;
    private int changeBefore;
    private int changeCount;
    /** Member picker of a group chat: typing "@" opens it, the pick comes back as the result. */
    public static final int REQUEST_SELECT_MEMBER = 16;
    private static final String SELECT_MEMBER_PAGE = "com.briretec.lights.activity.LightsSelectUserActivity";
    private Context context;
    private String conversationId;
    private String conversationType;
    private AitTextChangeListener textChangeListener;
    private boolean showAitAll;

    public AitManager(EditText editText) {
        this.editText = editText;
    }

    /**
     * For a group chat whose input bar feeds this watcher its edits: typing "@" opens the group's
     * member picker, and mentions are written into the input through the text-change listener.
     */
    public AitManager(Context context, String conversationId, String conversationType) {
        this((EditText) null);
        this.context = context;
        this.conversationId = conversationId;
        this.conversationType = conversationType;
    }

    public void setTextChangeListener(AitTextChangeListener listener) {
        this.textChangeListener = listener;
    }

    /** Whether the picker offers "all members" (group managers only). */
    public void setShowAitAll(boolean showAitAll) {
        this.showAitAll = showAitAll;
    }

    public List<AitBlock> getAitTeamMember() {
        return model.getValidBlocks();
    }

    /** The picked member replaces the "@" typed before the picker opened. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SELECT_MEMBER || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String uid = data.getStringExtra("uid");
        String name = data.getStringExtra("nick_name");
        if (uid == null || name == null || containsAitMember(uid)) {
            return;
        }
        if (textChangeListener != null && curPos > 0) {
            ignore = true;
            textChangeListener.onTextDelete(curPos - 1, 2);
            ignore = false;
            model.onDeleteText(curPos, 1);
            curPos--;
        }
        addAitMember(uid, name, data.getStringExtra("role"), data.getBooleanExtra("aitAll", false));
    }

    public boolean containsAitMember(String uid) {
        return model.contains(uid);
    }

    /** Puts "@name " at the cursor and records the mention. */
    public void addAitMember(String uid, String name, String role, boolean isAll) {
        if ((editText == null && textChangeListener == null) || name == null) {
            return;
        }
        int start = editText != null ? Math.max(0, editText.getSelectionStart()) : curPos;
        String text = "@" + name + " ";
        ignore = true;
        if (editText != null) {
            editText.getText().insert(start, text);
        } else {
            textChangeListener.onTextAdd(text, start, text.length());
        }
        ignore = false;
        model.onInsertText(start, text);
        model.addAitMember(uid, name, role, isAll, start);
        curPos = start + text.length();
    }

    public AitContactsModel getAitContactsModel() {
        return model;
    }

    public void setAitContactsModel(AitContactsModel model) {
        this.model = model == null ? new AitContactsModel() : model;
    }

    public void setCurPos(int pos) {
        curPos = pos;
    }

    public int getCurPos() {
        return curPos;
    }

    public void reset() {
        model.reset();
        curPos = 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeStart = start;
        changeBefore = before;
        changeCount = count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (ignore) {
            return;
        }
        if (changeBefore > 0) {
            model.onDeleteText(changeStart + changeBefore, changeBefore);
        }
        if (changeCount > 0) {
            model.onInsertText(changeStart, s.subSequence(changeStart, changeStart + changeCount).toString());
        }
        curPos = changeStart + changeCount;
        if (context instanceof Activity && changeCount == 1 && s.charAt(changeStart) == '@') {
            Intent intent = new Intent().setClassName(context, SELECT_MEMBER_PAGE);
            intent.putExtra("conversationId", conversationId);
            try {
                intent.putExtra("conversationType", Integer.parseInt(conversationType));
            } catch (NumberFormatException e) {
                // the picker's default type is used
            }
            intent.putExtra("showAitAll", showAitAll);
            ((Activity) context).startActivityForResult(intent, REQUEST_SELECT_MEMBER);
        }
    }
}
