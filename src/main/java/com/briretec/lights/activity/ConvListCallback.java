/*
 * Receives conversation lists from the IM layer and hands them to the conversation list page by
 * replacing its list field and refreshing the adapter.
 */
package com.briretec.lights.activity;

import com.briretec.im.callback.ConversationsCallback;
import com.briretec.im.model.AHIMConversation;
import com.briretec.im.model.AHIMError;

import java.util.ArrayList;

class ConvListCallback extends ConversationsCallback {
   final LightsConvListActivity activity;
   ConvListCallback(LightsConvListActivity activity){
      this.activity = activity;
   }

   @Override
   public void onConversations(ArrayList<AHIMConversation> list) {
      // The received list replaces the field by reference, so the adapter reads this same object
      // afterwards.
      this.activity.conversations = list;
      this.activity.adapter.notifyDataSetChanged();
   }

   @Override
   public void onError(AHIMError ahimError) {

   }
}
