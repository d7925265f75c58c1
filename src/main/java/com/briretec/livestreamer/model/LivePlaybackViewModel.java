/*
 * A view model with no fields or methods beyond those it inherits.
 */
package com.briretec.livestreamer.model;

import androidx.lifecycle.ViewModel;

public class LivePlaybackViewModel extends ViewModel {


}
