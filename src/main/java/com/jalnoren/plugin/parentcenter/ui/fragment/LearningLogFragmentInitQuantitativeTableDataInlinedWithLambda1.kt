/*
 * Fills the five quantitative tables with scores from a list, sizing each table's columns to the
 * widths of the three phase header views. The run method repeats one chain per table: set the
 * column widths, set the total and added scores, then refresh. Header widths are read when run
 * executes, so they come out as zero if the headers have not been laid out yet.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.view.ViewGroup
import android.widget.TextView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.bean.QuantitativeTableBean
import com.jalnoren.plugin.parentcenter.widget.rectview.LeftLineTextView
import com.jalnoren.plugin.parentcenter.widget.rectview.QuantitativeTableView

/**
 * Lays out each quantitative table with the phase column widths and the scores from [list].
 */
internal class LearningLogFragmentInitQuantitativeTableDataInlinedWithLambda1(private val root: ViewGroup, private val list: List<QuantitativeTableBean>) : Runnable {

    /**
     * The list needs at least five entries, used in order for cognitive science, mathematical
     * thinking, language development, art training and life ability. A shorter list throws
     * IndexOutOfBoundsException after the earlier tables have already been refreshed.
     */
    override fun run() {
        // Each setter returns an object the next call chains on, so refresh runs only after both
        // the widths and the scores are set.
        root.findViewById<QuantitativeTableView>(R.id.qt_cognitive_science)
            .setColumnWidths(root.findViewById<TextView>(R.id.tv_first_phase).width, root.findViewById<LeftLineTextView>(R.id.tv_second_phase).width, root.findViewById<LeftLineTextView>(R.id.tv_third_phase).width)
            .setScores(list[0].totalScore, list[0].addScore)
            .refresh()

        root.findViewById<QuantitativeTableView>(R.id.qt_mathematical_thinking)
            .setColumnWidths(root.findViewById<TextView>(R.id.tv_first_phase).width, root.findViewById<LeftLineTextView>(R.id.tv_second_phase).width, root.findViewById<LeftLineTextView>(R.id.tv_third_phase).width)
            .setScores(list[1].totalScore, list[1].addScore)
            .refresh()

        root.findViewById<QuantitativeTableView>(R.id.qt_language_development)
            .setColumnWidths(root.findViewById<TextView>(R.id.tv_first_phase).width, root.findViewById<LeftLineTextView>(R.id.tv_second_phase).width, root.findViewById<LeftLineTextView>(R.id.tv_third_phase).width)
            .setScores(list[2].totalScore, list[2].addScore)
            .refresh()

        root.findViewById<QuantitativeTableView>(R.id.qt_art_training)
            .setColumnWidths(root.findViewById<TextView>(R.id.tv_first_phase).width, root.findViewById<LeftLineTextView>(R.id.tv_second_phase).width, root.findViewById<LeftLineTextView>(R.id.tv_third_phase).width)
            .setScores(list[3].totalScore, list[3].addScore)
            .refresh()

        root.findViewById<QuantitativeTableView>(R.id.qt_life_ability)
            .setColumnWidths(root.findViewById<TextView>(R.id.tv_first_phase).width, root.findViewById<LeftLineTextView>(R.id.tv_second_phase).width, root.findViewById<LeftLineTextView>(R.id.tv_third_phase).width)
            .setScores(list[4].totalScore, list[4].addScore)
            .refresh()
    }
}
