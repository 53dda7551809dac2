package com.jalnoren.plugin.parentcenter.util

/**
 * 一次游戏的能力得分：每玩一分钟 1 分（至少 1 分，至多 10 分）；课程适龄低于宝宝年龄时减半；
 * 同一学科的第 limit 次游戏，超过 10 次后不再得分
 */
class ScoreCalculator {

    fun calculateScore(age: Int, curAge: Int, totalTime: Long, limit: Int): Int {
        if (limit > 10) {
            return 0
        }
        var score = (totalTime / 60000).toInt().coerceIn(1, 10)
        if (age < curAge) {
            score = (score + 1) / 2
        }
        return score
    }
}
