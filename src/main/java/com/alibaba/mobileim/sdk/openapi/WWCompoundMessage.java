/*
 * Message of type 5 built from an image path, link, text, title and a list of CompoundItem
 * entries, each with its own image path, text and link. checkArgs validates the fields, and
 * toBundle writes them into an Android Bundle: the four strings under their own keys and the items
 * as one JSON array string. toBundle relies on checkArgs having passed, since a null item list
 * throws there. MessageBase supplies messageType and its own toBundle entries, which are written
 * first.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WWCompoundMessage extends MessageBase {

    public static transient /* synthetic */ IpChange $ipChange;

    private static final String TAG = WWCompoundMessage.class.getSimpleName();
    private String imagePath;
    private String mLink;
    private String mText;
    private String mTitle;
    private List<CompoundItem> items;

    public WWCompoundMessage() {
        // Fixed type code for this message kind; the other message classes here use 2 and 3.
        this.messageType = 5;
    }

    public boolean checkArgs() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("checkArgs.()Z", new Object[]{this})).booleanValue();
        }
        // Each of the four strings must be non-null, non-empty and at most 10240 characters. The
        // checks run in order, stop at the first failure and log which field failed.
        if ((this.imagePath == null) || (this.imagePath.length() == 0) || (this.imagePath.length() > 10240)) {
            Log.w(TAG, "checkArgs fail, image path invalid");
            return false;
        }
        if ((this.mLink == null) || (this.mLink.length() == 0) || (this.mLink.length() > 10240)) {
            Log.w(TAG, "checkArgs fail, link invalid");
            return false;
        }
        if ((this.mText == null) || (this.mText.length() == 0) || (this.mText.length() > 10240)) {
            Log.w(TAG, "checkArgs fail, text invalid");
            return false;
        }
        if ((this.mTitle == null) || (this.mTitle.length() == 0) || (this.mTitle.length() > 10240)) {
            Log.w(TAG, "checkArgs fail, title invalid");
            return false;
        }
        // At least one item is required, but the items themselves are not checked, so an item with
        // null fields still passes.
        if ((this.items == null) || (this.items.size() == 0)) {
            Log.w(TAG, "checkArgs fail, imagemessages empty");
            return false;
        }

        return true;
    }

    public void toBundle(Bundle paramBundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("toBundle.(Landroid/os/Bundle;)V", new Object[]{this, paramBundle});
            return;
        }
        // The base class writes its fields first, and the keys below are added to the same Bundle.
        super.toBundle(paramBundle);
        paramBundle.putString("compound_message_image", this.imagePath);
        paramBundle.putString("compound_message_link", this.mLink);
        paramBundle.putString("compound_message_text", this.mText);
        paramBundle.putString("compound_message_title", this.mTitle);
        JSONArray ja = new JSONArray();
        int count = this.items.size();
        for (int i = 0; i < count; i++) {
            CompoundItem item = (CompoundItem) this.items.get(i);
            JSONObject jo = new JSONObject();
            // JSONObject.put with a null value removes the key, so an item field left null is
            // absent from its object rather than written as null.
            try {
                jo.put("image", item.getImagePath());
                jo.put("text", item.getText());
                jo.put("link", item.getLink());
            } catch (JSONException e) {
                // On a JSONException the partly filled object is still appended, which keeps the
                // array the same length and order as items.
                e.printStackTrace();
            }
            ja.put(jo);
        }
        // With two items the value reads like [{"image":…,"text":…,"link":…},{…}], in list order.
        paramBundle.putString("compound_message_flow", ja.toString());
    }

    /**
     * Read-only entry of the compound message; toBundle reads its three fields through these
     * getters.
     */
    public static class CompoundItem {

        public static transient /* synthetic */ IpChange $ipChange;

        private String imagePath;
        private String mLink;
        private String mText;

        public String getImagePath() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("p.()Ljava/lang/String;", new Object[]{this});
            }
            return imagePath;
        }

        public String getText() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("getText.()Ljava/lang/String;", new Object[]{this});
            }
            return mText;
        }

        public String getLink() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("getLink.()Ljava/lang/String;", new Object[]{this});
            }
            return mLink;
        }
    }
}
