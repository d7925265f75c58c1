package com.briretec.imuikit.ait;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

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

    public AitManager(EditText editText) {
        this.editText = editText;
    }

    public boolean containsAitMember(String uid) {
        return model.contains(uid);
    }

    /** Puts "@name " at the cursor and records the mention. */
    public void addAitMember(String uid, String name, String role, boolean isAll) {
        if (editText == null || name == null) {
            return;
        }
        int start = Math.max(0, editText.getSelectionStart());
        String text = "@" + name + " ";
        ignore = true;
        editText.getText().insert(start, text);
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
    }
}
