/*
 * Landscape ad wall screen that builds its layout only when data arrives. onDataLoaded inflates
 * the binding, loads a configured background image and splits the items into pages for
 * FlingViewPager. The first page holds up to 6 items and each later page up to 9. The next,
 * previous and close buttons all play the hit sound first. Two SVGA animations are decoded from
 * assets unless CommonConfig hides them. The binding is lateinit, so every member that uses it
 * depends on onDataLoaded having run.
 */
package com.jalnoren.plugin.ninelogo.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.jalnoren.bean.CommonConfig
import com.jalnoren.bean.WeMediaData
import com.jalnoren.config.ConfigConstants
import com.jalnoren.config.ConfigManager
import com.jalnoren.plugin.ninelogo.R
import com.jalnoren.plugin.ninelogo.bean.WallBgBean
import com.jalnoren.plugin.ninelogo.bean.WallPageBean
import com.jalnoren.plugin.ninelogo.databinding.NineLogoLandscapeActivityBinding
import com.jalnoren.utils.UIUtil
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class NineLogoLandscapeMainView(context : Context, exitAction : Runnable) : BaseAdWallMainView(context, exitAction), View.OnTouchListener {

    private lateinit var binding : NineLogoLandscapeActivityBinding
    /**
     * A cache separate from the base class's private one; the overrides below read and clear only
     * this map.
     */
    private val viewCache = mutableMapOf<Int, View>()

    companion object {
        private const val FIRST_PAGE_SIZE = 6
        private const val PAGE_SIZE = 9
    }

    private fun loadBackground() {
        // Returns early when no wall background config exists or when the chosen URL is empty.
        val config = ConfigManager.getInstance().getConfig(ConfigConstants.WALL_VIEW_BG, null, WallBgBean::class.java)
            ?: return
        // Tablets use tbBg, while other devices use bg.
        val imageUrl = if (UIUtil.isTablet()) config.tbBg else config.bg
        if (TextUtils.isEmpty(imageUrl)) return

        // The bundled wall_view_bg drawable shows while the image loads and also if the load
        // fails.
        Glide.with(context)
            .load(imageUrl)
            .asBitmap()
            .error(R.drawable.wall_view_bg)
            .placeholder(R.drawable.wall_view_bg)
            .into(binding.ivBg)
    }

    private fun setupPages(dataList : List<WeMediaData>) {
        val pages : MutableList<WallPageBean> = mutableListOf()

        // 第一页6个
        val firstPageEnd = FIRST_PAGE_SIZE.coerceAtMost(dataList.size)
        // With 20 items the first page takes indices 0 until 6. With 4 items it takes all 4. With
        // none, an empty page is still added, so there is always at least one page.
        pages.add(WallPageBean(dataList.subList(0, firstPageEnd)))

        // 后续页面9个
        if (dataList.size > FIRST_PAGE_SIZE) {
            // For 20 items this loop adds pages for indices 6 until 15 and then 15 until 20,
            // giving page sizes 6, 9 and 5. end is capped at the list size.
            var current = firstPageEnd
            while (current < dataList.size) {
                val end = (current + PAGE_SIZE).coerceAtMost(dataList.size)
                pages.add(WallPageBean(dataList.subList(current, end)))
                current = end
            }
        }

        val adapter = FlingViewPager.ViewAdapter(context, pages, presenter)

        with(binding) {
            this.viewPager.apply {

                setAdapter(adapter)
            }

            this.btnNext.setOnClickListener {
                // Clicks are ignored while the pager is moving. With a single page the sound still
                // plays, but nothing scrolls.
                if (viewPager.isIdle) {
                    playHitSound()
                    if (pages.size != 1) {
                        viewPager.scrollNext()
                    }
                }
            }

            this.btnPrevious.setOnClickListener {
                if (viewPager.isIdle) {
                    playHitSound()
                    if (pages.size != 1) {
                        viewPager.scrollPrevious()
                    }
                }
            }

            // Plays the sound, then exit runs the callback and may detach this view.
            this.btnClose.setOnClickListener {
                playHitSound()
                exit()
            }
        }

        // Each animation view becomes visible only after its own decode completes. A decode error
        // leaves that view unchanged.
        if (!CommonConfig.get().wallViewHideSvga) {
            val svgaParser1 = SVGAParser(context)
            svgaParser1.decodeFromAssets("svga/wall_view_qiqi.svga", object : SVGAParser.ParseCompletion {
                override fun onError() {
                }

                override fun onComplete(videoItem : SVGAVideoEntity) {
                    binding.svgaQiqi.visibility = VISIBLE
                    binding.svgaQiqi.setVideoItem(videoItem)
                    binding.svgaQiqi.startAnimation()
                }
            })

            val svgaParser2 = SVGAParser(context)
            svgaParser2.decodeFromAssets("svga/wall_view_mm.svga", object : SVGAParser.ParseCompletion {
                override fun onError() {
                }

                override fun onComplete(videoItem : SVGAVideoEntity) {
                    binding.svgaMm.visibility = VISIBLE
                    binding.svgaMm.setVideoItem(videoItem)
                    binding.svgaMm.startAnimation()
                }
            })
        }
    }

    override fun onDataLoaded(dataList : List<WeMediaData>) {
        // Inflates and adds the layout at this point, so the binding exists before loadBackground
        // and setupPages use it.
        binding = NineLogoLandscapeActivityBinding.inflate(LayoutInflater.from(context))
        addView(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        loadBackground()
        setupPages(dataList)
    }

    override fun getCachedView(id : Int) : View? {
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns false so touches are never consumed here.
     */
    override fun onTouch(v : View?, event : MotionEvent?) : Boolean {
        return false
    }
}
