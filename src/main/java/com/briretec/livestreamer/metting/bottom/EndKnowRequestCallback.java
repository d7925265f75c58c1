/*
 * Handles the reply to the syllabus status update. An error shows the server message as a long
 * toast centred on screen. Success starts the call, marks the syllabus and refreshes the live base
 * info.
 */
package com.briretec.livestreamer.metting.bottom;

import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.livebase.viewmodel.AHLiveViewModel;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class EndKnowRequestCallback implements RequestListener {
	final EndKnowDialogListener listener;

	EndKnowRequestCallback(EndKnowDialogListener endKnowDialogListener) {
		this.listener = endKnowDialogListener;
	}

	@Override
	public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
		Toast toast = Toast.makeText(
				listener.parent.getContext(),
				mtopResponse.getRetMsg(),
				Toast.LENGTH_LONG
		);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
		listener.parent.startCall();
		// Writes status 3 onto the same Syllabus object the dialog was built with, so other
		// holders of that object see the change.
		listener.syllabus.status = 3;
		// ViewModelProviders.of needs a FragmentActivity; with any other context the base-info
		// refresh is skipped, but the call has already been started.
		if (listener.parent.getContext() instanceof FragmentActivity) {
			AHLiveViewModel model = ViewModelProviders.of((FragmentActivity) listener.parent.getContext()).get(AHLiveViewModel.class);
			model.fetchLiveBaseInfo("advisory_live", listener.parent.roomId);
		}
	}
}
