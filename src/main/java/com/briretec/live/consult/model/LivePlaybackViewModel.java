/*
 * Empty view model with no state or behaviour beyond the ViewModel base class.
 */
package com.briretec.live.consult.model;

import androidx.lifecycle.ViewModel;

public class LivePlaybackViewModel extends ViewModel {
}
