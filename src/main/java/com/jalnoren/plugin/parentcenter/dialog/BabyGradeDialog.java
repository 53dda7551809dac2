package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.bean.BabyInfoBean;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.login.LoginManager;

import java.util.Calendar;

/**
 * 设置宝宝学习年龄：选一个年龄，宝宝生日记为今天往前那么多年
 */
public class BabyGradeDialog extends Dialog {
    private static final int[] AGES = {2, 3, 4, 5, 6};

    public BabyGradeDialog(Context context) {
        super(context, R.style.Common_Dialog);
        setContentView(R.layout.dialog_baby_grade);
        LinearLayout grades = findViewById(R.id.lin_grades);
        for (int age : AGES) {
            TextView item = new TextView(context);
            item.setText(age + "岁");
            item.setGravity(Gravity.CENTER);
            item.setTextColor(0xFF333333);
            item.setPadding(0, 24, 0, 24);
            item.setOnClickListener(v -> {
                BabyInfoBean baby = LoginManager.INSTANCE.getBabyInfo();
                if (baby == null) {
                    baby = new BabyInfoBean();
                }
                Calendar birthday = Calendar.getInstance();
                birthday.add(Calendar.YEAR, -age);
                baby.birthday = birthday.getTimeInMillis() / 1000;
                LoginManager.INSTANCE.updateBabyInfo(baby);
                dismiss();
            });
            grades.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
