/*
 * Sizes the five quantitative tables to the three phase header widths and sets every total and
 * added score to zero. Unlike the list-driven variant, it needs no data and cannot fail on a short
 * list. Widths are read when run executes, so a header that has not been laid out yet gives a zero
 * width.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.view.ViewGroup
import android.widget.TextView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.widget.rectview.LeftLineTextView
import com.jalnoren.plugin.parentcenter.widget.rectview.QuantitativeTableView

/**
 * Lays out each quantitative table with the phase column widths and zero scores.
 */
internal class LearningLogFragmentInitQuantitativeTableViewClosure1x1(val root: ViewGroup) : Runnable {

    /**
     * Tables are handled in a fixed order, each through the same chain: column widths, then
     * scores, then refresh.
     */
    override fun run() {

        // The three header views are looked up again for every table, and all tables share them,
        // so each table gets the same column widths.
        root.findViewById<QuantitativeTableView>(R.id.qt_cognitive_science)
            .setColumnWidths(root.findViewById<TextView>(R.id.tv_first_phase).width, root.findViewById<LeftLineTextView>(R.id.tv_second_phase).width, root.findViewById<LeftLineTextView>(R.id.tv_third_phase).width)
            .setScores(0, 0)
            .refresh()

        root.findViewById<QuantitativeTableView>(R.id.qt_mathematical_thinking)
            .setColumnWidths(root.findViewById<TextView>(R.id.tv_first_phase).width, root.findViewById<LeftLineTextView>(R.id.tv_second_phase).width, root.findViewById<LeftLineTextView>(R.id.tv_third_phase).width)
            .setScores(0, 0)
            .refresh()

        root.findViewById<QuantitativeTableView>(R.id.qt_language_development)
            .setColumnWidths(root.findViewById<TextView>(R.id.tv_first_phase).width, root.findViewById<LeftLineTextView>(R.id.tv_second_phase).width, root.findViewById<LeftLineTextView>(R.id.tv_third_phase).width)
            .setScores(0, 0)
            .refresh()

        root.findViewById<QuantitativeTableView>(R.id.qt_art_training)
            .setColumnWidths(root.findViewById<TextView>(R.id.tv_first_phase).width, root.findViewById<LeftLineTextView>(R.id.tv_second_phase).width, root.findViewById<LeftLineTextView>(R.id.tv_third_phase).width)
            .setScores(0, 0)
            .refresh()

        root.findViewById<QuantitativeTableView>(R.id.qt_life_ability)
            .setColumnWidths(root.findViewById<TextView>(R.id.tv_first_phase).width, root.findViewById<LeftLineTextView>(R.id.tv_second_phase).width, root.findViewById<LeftLineTextView>(R.id.tv_third_phase).width)
            .setScores(0, 0)
            .refresh()
    }

}
