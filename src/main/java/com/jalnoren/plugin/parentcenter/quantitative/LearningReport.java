/*
 * Builds the weekly HTML-highlighted learning report for parents from a study time in milliseconds
 * and a count of questions in one category. buildReportText sorts the time into three tiers with
 * classifyStudyDuration and the count into three tiers with classifyScore. It then picks phrase
 * fragments for the category and joins them with assembleReport. percentageGap separately works
 * out the percentage-point gap between the two largest values. Callers reach every method through
 * the lazily created instance from getInstance.
 */
package com.jalnoren.plugin.parentcenter.quantitative;

import com.jalnoren.util.Logger;

import java.util.Random;

/**
 * 发给家长的学习总结报告
 */
public class LearningReport {

    /**
     * Shared instance created on the first getInstance call; the class keeps no other instance
     * state, so every caller works through the same object.
     */
    private static LearningReport instance;

    private LearningReport() {

    }

    /**
     * @return LearningReport
     * @desc 获取管理类
     */
    public static LearningReport getInstance() {
        // The outer check skips locking once the instance exists; the inner check under the class
        // lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (LearningReport.class) {
                if (instance == null) {
                    instance = new LearningReport();
                }
            }
        }
        return instance;
    }

    /**
     * 分类标识:科学认知
     */
    public final static int CATEGORY_SCIENCE = 0;
    /**
     * 数学思维
     */
    public final static int CATEGORY_MATH = 1;
    /**
     * 语言表达
     */
    public final static int CATEGORY_LANGUAGE = 2;
    /**
     * 艺术创造
     */
    public final static int CATEGORY_ART = 3;
    /**
     * 生活能力
     */
    public final static int CATEGORY_LIFE = 4;

    /**
     * 判断 两个比重的差值
     */
    public int percentageGap(long... arr) {
        // With fewer than two values there is no second share to compare, so the largest possible
        // gap of 100 is returned.
        if (arr.length < 2) {
            return 100;
        }
        long total = 0;
        long max = 0, max2 = 0;
        // One pass tracks the largest and second-largest values; a value equal to the current max
        // falls to the else branch and becomes max2, so {5, 5} gives a gap of 0. Both start at 0,
        // so negative values never take either slot.
        for (long i : arr) {
            total = total + i;
            if (i > max) {
                max2 = max;
                max = i;
            } else if (i > max2) {
                max2 = i;
            }
        }
        //考虑2个0的情况
        if (max == 0 && max2 == 0) {
            return 0;
        }
        // Shares are integer percentages truncated toward zero: {60, 30, 10} gives 60 - 30 = 30,
        // while {2, 1} gives 66 - 33 = 33.
        long per1 = max * 100 / total;
        long per2 = max2 * 100 / total;
        Logger.error("占比差" + per1 + " " + per2);
        return (int) (per1 - per2);
    }

    /**
     * @param category         维度分类
     * @param totalStudyTime   每周学习总时间
     * @param categoryTotalNum 维度分类内的题数
     * @return java.lang.String
     * @desc 学习报告
     */
    public String buildReportText(int category, Long totalStudyTime, int categoryTotalNum) {
        //学习时间定档0-5：过短；5-30：短 ；30-：正常
        int timeFile = classifyStudyDuration(totalStudyTime);
        //成就定档 1：过低 <30； 2：中 <60; 3：高 ≥60
        int achievementFile = classifyScore(categoryTotalNum);
        // totalStudyTime is unboxed in classifyStudyDuration, so it must not be null. A time tier
        // of 1 returns the fixed encouragement text whatever the count; tiers 2 and 3 pick phrases
        // by count tier, whose case labels 1 to 3 match the tier constants of classifyScore.
        // Example: 20 minutes and 45 questions give time tier 2 and count tier 2, so the first
        // fragment names the highlighted category.
        String reportText = "";
        if (timeFile == 1) {
            reportText = "宝宝在上一周的学习时间太短了，无法为您生成兴趣报告，还需要加油噢";
        } else if (timeFile == 2) {
            switch (achievementFile) {
                case 1:
                    reportText = assembleReport("在本周能力得到均衡发展，要再接再厉哦！", "2-6岁的孩子开始有自己的兴趣爱好啦，", highlight("要注意宝宝兴趣的培养哟！"));
                    break;
                case 2:
                    reportText = assembleReport("在本周能力得到均衡发展，对" + highlightSubject(category) + "较感兴趣，", developmentPhrase(category), randomTip(category));
                    break;
                case 3:
                    reportText = assembleReport(interestPhrase(category), developmentPhrase(category), randomTip(category));
                    break;
            }
        } else {
            switch (achievementFile) {
                case 1:
                    reportText = assembleReport("在本周能力得到极大发展，", "2-6岁的孩子开始有自己的兴趣爱好啦，", highlight("快去发现宝宝最喜欢什么吧！"));
                    break;
                case 2:
                    reportText = assembleReport("在本周能力得到极大发展，" + highlightSubject(category) + "表现突出！", developmentPhrase(category), randomTip(category));
                    break;
                case 3:
                    reportText = assembleReport(strengthPhrase(category), developmentPhrase(category), randomTip(category));
                    break;
            }
        }
        return reportText;
    }

    /**
     * @param description 要高亮的文字内容
     * @return java.lang.String
     * @desc 高亮文字
     */
    public static String highlight(String description) {
        // Wraps the text in an HTML font tag with a fixed colour; the text is inserted as is, and
        // an empty string still yields an empty tag.
        return "<font color='#ff7a61'>" + description + "</font>";
    }

    /**
     * @return java.lang.String
     * @desc 拼接报告文字
     */
    public String assembleReport(String interestText, String developmentText, String tipText) {
        // Plain concatenation with no separators, so each fragment must carry its own trailing
        // punctuation, as the phrase strings' commas and full stops do.
        return "本周的学习报告显示，您的宝宝" + interestText + developmentText + tipText;
    }

    /**
     * 学习时间定档0-5：过短；5-30：短 ；30-：正常
     *
     * @param totalStudyTime 学习时长
     * @return int
     */
    public int classifyStudyDuration(Long totalStudyTime) {
        //5分钟：过短；5-30：短 ；30-：正常
        if (totalStudyTime <= 1000 * 60 * 5) {
            // Thresholds are in milliseconds: up to 300000 (5 minutes, inclusive) is tier 1, below
            // 1800000 (30 minutes) is tier 2, anything else is tier 3.
            return 1;
        } else if (totalStudyTime < 1000 * 60 * 30) {
            // Example: 10 minutes is 600000 ms, above 300000 and below 1800000, so tier 2; exactly
            // 30 minutes falls through to tier 3.
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * @param category 维度分类
     * @return java.lang.String
     * @desc 高亮的维度名称
     */
    public String highlightSubject(int category) {
        // An unknown category leaves the text empty, so the result is an empty highlighted tag
        // rather than an error.
        String text = "";
        switch (category) {
            case CATEGORY_SCIENCE:
                text = "科学认知";
                break;
            case CATEGORY_MATH:
                text = "数学思维";
                break;
            case CATEGORY_LANGUAGE:
                text = "语言发展";
                break;
            case CATEGORY_ART:
                text = "艺术培养";
                break;
            case CATEGORY_LIFE:
                text = "生活能力";
                break;
        }
        return highlight(text);
    }

    /**
     * @param category 维度分类
     * @return java.lang.String
     * @desc 建议的随机内容
     */
    public String randomTip(int category) {
        String text = "";
        // A new Random on each call picks an index uniformly in [0, length), so repeated reports
        // for the same category can show different tips; an unknown category returns an empty
        // highlighted tag.
        Random random = new Random();
        switch (category) {
            case CATEGORY_SCIENCE:
                String[] texts1 = {"带孩子去科技馆看看吧。", "陪孩子去公园探索大自然吧。", "和孩子一起阅读科学绘本吧。"};
                text = texts1[random.nextInt(texts1.length)];
                break;
            case CATEGORY_MATH:
                String[] texts2 = {"给孩子买一些建构玩具吧。", "和孩子一起发现生活中的数学吧。", "鼓励孩子尝试用数学解决问题吧。"};
                text = texts2[random.nextInt(texts2.length)];
                break;
            case CATEGORY_LANGUAGE:
                String[] texts3 = {"要耐心听孩子把话讲完哦。", "多给孩子讲讲故事吧。", "鼓励孩子说说今天发生的事情吧。", "快和孩子聊一聊喜欢的话题吧。"};
                text = texts3[random.nextInt(texts3.length)];
                break;
            case CATEGORY_ART:
                String[] texts4 = {"和孩子一起发现生活中的美吧。", "用孩子的作品来布置环境吧。", "鼓励孩子描述自己的作品吧。", "孩子创作和欣赏的时候要耐心等待哦。"};
                text = texts4[random.nextInt(texts4.length)];
                break;
            case CATEGORY_LIFE:
                String[] texts5 = {"平时要督促孩子养成健康习惯哦。", "孩子能做的事情，要放手让孩子做哦。", "要多关心孩子的情绪状态哦。"};
                text = texts5[random.nextInt(texts5.length)];
                break;
        }
        return highlight(text);
    }

    private static final int MID_SCORE = 2;
    private static final int HIGH_SCORE = 3;
    private static final int LOW_SCORE = 1;
    /**
     * Tier values returned by classifyScore; buildReportText matches them with the literal case
     * labels 1 to 3, so changing a value needs the same change there.
     */
    private static final int MID_TIER = 2;
    private static final int HIGH_TIER = 3;
    private static final int LOW_TIER = 1;

    /**
     * @param achievement 完成数量
     * @return int
     * @desc 成就分档  //成就定档 低：达成数0-30；中：30-60；高：60-
     */
    public int classifyScore(int achievement) {
        // Example: 29 is tier 1, 30 to 59 are tier 2, and 60 or more is tier 3; negative counts
        // also land in tier 1.
        if (achievement < 30) {
            return LOW_TIER;
        } else if (achievement < 60) {
            return MID_TIER;
        } else {
            return HIGH_TIER;
        }
    }

    /**
     * @param category 维度分类
     * @return java.lang.String
     * @desc 中
     */
    public String interestPhrase(int category) {
        // Opening fragment for a high count with study time over 5 and under 30 minutes; an
        // unknown category gives an empty, unhighlighted string.
        String text = "";
        switch (category) {
            case CATEGORY_SCIENCE:
                text = "对科学认知有着强烈的好奇心，";
                break;
            case CATEGORY_MATH:
                text = "对数学非常感兴趣，";
                break;
            case CATEGORY_LANGUAGE:
                text = "对语言表达有强烈的兴趣，";
                break;
            case CATEGORY_ART:
                text = "对艺术创造有强烈的兴趣，";
                break;
            case CATEGORY_LIFE:
                text = "希望发展生活能力，";
                break;
        }
        return text;
    }

    /**
     * @param category 维度分类
     * @return java.lang.String
     * @desc 高
     */
    public String strengthPhrase(int category) {
        // Opening fragment for a high count with study time of 30 minutes or more; an unknown
        // category gives an empty string.
        String text = "";
        switch (category) {
            case CATEGORY_SCIENCE:
                text = "在科学认知领域表现优异，";
                break;
            case CATEGORY_MATH:
                text = "在数学领域表现优异，";
                break;
            case CATEGORY_LANGUAGE:
                text = "语言表达能力得到较好的发展，";
                break;
            case CATEGORY_ART:
                text = "在艺术创造上表现优异，";
                break;
            case CATEGORY_LIFE:
                text = "生活能力得到了较好的的发展，";
                break;
        }
        return text;
    }


    /**
     * @param category 维度分类
     * @return java.lang.String
     * @desc 发展
     */
    public String developmentPhrase(int category) {
        // Middle fragment for the mid and high count tiers under both longer time tiers; an
        // unknown category gives an empty string, so the report runs straight from the first
        // fragment to the tip.
        String text = "";
        switch (category) {
            case CATEGORY_SCIENCE:
                text = "科学认知能够激发孩子的好奇心与探究欲，";
                break;
            case CATEGORY_MATH:
                text = "数学思维能够培养孩子的逻辑推理能力，";
                break;
            case CATEGORY_LANGUAGE:
                text = "0-6岁是孩子语言发展的重要时期，";
                break;
            case CATEGORY_ART:
                text = "艺术能够培养孩子的想象力和创造力，";
                break;
            case CATEGORY_LIFE:
                text = "生活能力是其他领域学习和发展的基础，";
                break;
        }
        return text;
    }
}
