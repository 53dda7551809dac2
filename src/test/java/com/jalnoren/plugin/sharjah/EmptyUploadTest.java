package com.jalnoren.plugin.sharjah;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralbetec.android.analysis.sharjah.BusinessLogicManager;
import com.ralbetec.android.analysis.sharjah.business.presenter.impl.UserBehaviorPresenterImpl;
import com.ralbetec.android.analysis.sharjah.util.ProcessControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmptyUploadTest {

    @Test
    public void anUploadWithNothingStoredReleasesTheLockAndCallsBack() {
        UserBehaviorPresenterImpl presenter = BusinessLogicManager.getInstance().userBehaviorPresenter();
        boolean[] over = new boolean[1];
        presenter.setiOnceRequestOverStatusCallBack(() -> over[0] = true);

        presenter.upLoadUserBehavior(false);

        assertTrue(over[0]);
        assertFalse(ProcessControl.getDefault().isRejectProcess(UserBehaviorPresenterImpl.class.getName()));
    }
}
