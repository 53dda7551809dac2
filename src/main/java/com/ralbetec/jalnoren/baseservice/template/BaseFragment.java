/*
 * Fragment that receives notch inset updates through onNotchUpdate between onStart and onStop. It
 * needs registerOrientationEventListener() overridden to return true and a BaseActivity as its
 * host.
 */
package com.ralbetec.jalnoren.baseservice.template;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment implements BaseActivity.onNotchUpdateListener {
    @Override
    public void onStart() {
        // Registering in onStart means a rect the activity has already measured is replayed to
        // this fragment at once.
        if(registerOrientationEventListener()&&getActivity() instanceof BaseActivity){
            ((BaseActivity)getActivity()).addNotchUpdateListener(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if(registerOrientationEventListener()&&getActivity() instanceof BaseActivity){
            ((BaseActivity) getActivity()).removeNotchUpdateListener(this);
        }
        super.onStop();
    }

    protected boolean registerOrientationEventListener() {
        //默认不监听刘海更新
        return false;
    }

    @Override
    public void onNotchUpdate(int left, int top, int right, int bottom) {

    }
}
