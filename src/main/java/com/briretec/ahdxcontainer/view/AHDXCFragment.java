/*
 * Fragment subclass with no members, so it behaves exactly like Fragment.
 */
package com.briretec.ahdxcontainer.view;

import androidx.fragment.app.Fragment;

public class AHDXCFragment extends Fragment {
}
