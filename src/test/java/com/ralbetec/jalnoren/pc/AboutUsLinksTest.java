package com.ralbetec.jalnoren.pc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementTitleActivity;
import com.ralbetec.jalnoren.pc.fragment.aboutus.R;
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsLinksTest {

    @Test
    public void emailOpensAMailChooserFacebookTheBrowserAndPrivacyTheAgreementPage() throws Exception {
        ParentCenterActivity pc = ParentCenterTest.openAboutUs();
        ViewGroup contacts = pc.findViewById(R.id.layoutContactRoot);

        contacts.getChildAt(0).performClick();
        Intent chooser = shadowOf(pc).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@company.example", mail.getDataString());

        // taps closer than 800 ms are ignored
        Thread.sleep(850);
        contacts.getChildAt(1).performClick();
        Intent browser = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(App.get().getString(R.string.about_us_fb_url), browser.getDataString());

        Thread.sleep(850);
        pc.findViewById(R.id.tvPrivacy).performClick();
        assertEquals(AgreementTitleActivity.class.getName(), shadowOf(pc).getNextStartedActivity().getComponent().getClassName());
    }
}
