/*
 * Shows the about-us page. onCreateView inflates the page binding, and initView styles it and adds
 * one clickable row per entry from ContactInfoHelper. Taps on the privacy and service links go
 * through onClick, and taps on a contact row go through openLink, which picks a mail chooser or
 * the browser by open type. Both tap paths check CommonHelper's fast-click guard first and record
 * the tapped item with AboutUsAnalysisHelper before acting. The binding is assigned in
 * onCreateView, and every other method reads it.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.widget;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.pc.core.helper.BBImageLoader;
import com.ralbetec.jalnoren.pc.core.helper.CommonHelper;
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter;
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ContactBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.databinding.AboutUsLayoutContactItemBinding;
import com.ralbetec.jalnoren.pc.fragment.aboutus.databinding.PcFragmentAboutUsBinding;
import com.ralbetec.jalnoren.pc.fragment.aboutus.helper.AboutUsAnalysisHelper;
import com.ralbetec.jalnoren.pc.fragment.aboutus.helper.AgreementHelper;
import com.ralbetec.jalnoren.pc.fragment.aboutus.helper.ContactInfoHelper;
import com.ralbetec.jalnoren.utils.BBAnimatorUtil;

import java.util.List;

/**
 * 关于我们Fragment的显示
 */
public class AboutUsFragment extends BaseFragment<BasePresenter> implements View.OnClickListener {

    private PcFragmentAboutUsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        binding = PcFragmentAboutUsBinding.inflate(inflater);
        // initView reads binding, so it must run after the assignment above.
        initView();
        return binding.getRoot();
    }

    private void initView() {
        AboutUsAnalysisHelper.get().recordShowHomePage();
        // Underlines both agreement labels so they look like links.
        binding.tvPrivacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.tvService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // On tablets the content is centered and the logo's margins are cleared. The cast assumes
        // the logo sits inside a LinearLayout.
        if (CommonHelper.INSTANCE.isTablet()) {
            binding.rlContent.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.ivLogo.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
        }
        List<ContactBean> contactBeans = ContactInfoHelper.getContactInfoList();
        // Clears rows left from an earlier run, so calling initView again does not add duplicate
        // contact rows.
        if (binding.layoutContactRoot.getChildCount() != 0) {
            binding.layoutContactRoot.removeAllViews();
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (ContactBean bean : contactBeans) {
            addItemView(bean, inflater);
        }
        binding.tvPrivacy.setOnClickListener(this);
        binding.tvService.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Drops rapid repeat taps so an agreement page is not opened twice.
        if (CommonHelper.INSTANCE.isFastClick()) {
            return;
        }
        if (view == binding.tvPrivacy) {
            AboutUsAnalysisHelper.itemClick("隐私政策");
            AgreementHelper.openPrivacyPolicy(getActivity());
        } else if (view == binding.tvService) {
            AboutUsAnalysisHelper.itemClick("使用协议");
            AgreementHelper.openUserAgreement(getActivity());
        }
    }

    private void openLink(ContactBean bean) {
        if (CommonHelper.INSTANCE.isFastClick()) {
            return;
        }
        // An entry without a url is ignored completely, with no analytics event recorded.
        if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
            AboutUsAnalysisHelper.itemClick(bean.getType());
            // 0：邮件，1：浏览器
            switch (bean.getOpenType()) {
                case 0:
                    openMail(bean.getUrl());
                    break;
                case 1:
                    CommonHelper.INSTANCE.openBrowser(bean.getUrl());
                    break;
                // An open type other than 0 or 1 is recorded in analytics but opens nothing.
                default:
                    break;
            }
        }
    }

    private void openMail(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse(url)); // only email apps should handle this
            // The chooser title is empty. Any exception is printed and swallowed, so a failed
            // attempt leaves the page unchanged.
            startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加联系信息
     */
    private void addItemView(ContactBean bean, LayoutInflater inflater) {
        // Each row gets its own binding and has no parent at first; it is appended to the
        // container at the end of this method.
        AboutUsLayoutContactItemBinding itemBinding = AboutUsLayoutContactItemBinding.inflate(inflater);
        BBImageLoader.loadImage(itemBinding.ivIcon, bean.getImage(), new ImageLoaderListener() {
            @Override
            public void onError() {
                // If the entry's image fails to load, the bundled asset icon for its type is
                // loaded instead.
                BBImageLoader.loadImage(itemBinding.ivIcon, ContactInfoHelper.getDefaultImage(bean));
            }

            @Override
            public void onSuccess() {
            }
        });
        itemBinding.tvName.setText(bean.getName());
        // The lambda captures this row's bean, so each row opens its own entry.
        itemBinding.getRoot().setOnClickListener(view ->
                openLink(bean)
        );
        itemBinding.getRoot().setOnTouchListener(new BBAnimatorUtil.OnScaleAndSoundTouchListener());
        // Rows are appended in list order, so the helper's order is the order on screen.
        binding.layoutContactRoot.addView(itemBinding.getRoot());
    }
}
