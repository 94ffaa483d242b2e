/*
 * Abstract platform Fragment base that declares no members.
 */
package com.gs.general.base.widget;

import android.app.Fragment;

public abstract class BaseFragment extends Fragment
{




}
