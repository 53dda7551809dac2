/*
 * GoodsData is one shop grid item: the list fields plus a mutable GoodsDetailData holding price,
 * picture type and ids. Getters prefer the detail values and fall back to list fields, for example
 * goods id to areaDataID and name to title. picType sets both the grid span and the style label
 * sent with SharjahEvent analytics. The banner flag and group name and id, set after construction,
 * change the style and source strings. Parcelling carries only fieldData as Gson JSON, so every
 * other field comes back at its default.
 */
package com.ralbetec.jalnoren.eshop.page.shop.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridItemSize
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.roundToInt

data class GoodsData(
    val areaDataID: Int = 0,
    val dataCode: String = "",
    val id: String = "",
    val refDataCode: String = "",
    val refID: String = "",
    val title: String = "",
    val picUrl: String = "",
    val markTag: String = "",
    val sortIndex: Int = 0,
    val publicDate: Long = 0,
    var fieldData: GoodsDetailData = GoodsDetailData(),
) : GridItemSize, Parcelable {

    /**
     * Set only through setBannerState. It overrides getFrom, getStyle and getAioInfo, and is not
     * parcelled.
     */
    private var isBanner = false
    private var groupName = ""
    private var groupId = ""

    fun setGroupName(groupName: String) {
        this.groupName = groupName
    }

    fun setGroupId(groupId: String) {
        this.groupId = groupId
    }

    fun setBannerState(state: Boolean) {
        this.isBanner = state
    }

    /**
     * Returns the fixed banner label when the banner flag is set, otherwise the group name, which
     * stays empty until setGroupName is called.
     */
    fun getFrom(): String {
        return if (isBanner) {
            "大banner"
        } else {
            groupName
        }
    }

    fun priceTag(tag: String) {
        fieldData.setPriceTag(tag)
    }

    fun setTitle(title: String) {
        fieldData.goodsName = title
    }

    /**
     * Removes the numeric span found by getNumber and leaves the surrounding tag, for example
     * "¥12.50" becomes "¥".
     */
    fun parsePriceTag(price: String): String {
        return price.replace(getNumber(price).toString(), "")
    }

    fun setPrice(price: String) {
        fieldData.price = price
    }

    fun setOriginPrice(originPrice: String) {
        fieldData.original_Price = originPrice
    }

    /**
     * picType "3", "4" and "5" count as broad, and only "4" is also fill-screen.
     */
    fun isBroad(): Boolean {
        return fieldData.picType == "3"
                || fieldData.picType == "4"
                || fieldData.picType == "5"
    }

    fun isFillScreen(): Boolean {
        return fieldData.picType == "4"
    }

    fun useRemoteImage(): Boolean {
        return getTag() == Tag.REMOTE_TAG
    }

    private fun getDiscount(): Float {
        return fieldData.price_2.div(fieldData.originalPrice)
    }

    /**
     * Clamps the sale-to-original ratio before scaling and truncating. A ratio of 0.85 gives "85"
     * as a percent or "8" otherwise. A ratio of 1.2 becomes 0.99 and gives "99" or "9". A negative
     * ratio gives "0". A ratio of exactly 1.0 is not clamped and gives "100" or "10".
     */
    fun getDiscountText(isPercent: Boolean): String {
        return getDiscount().let {
            var discount = it
            if (discount > 1.0f) {
                discount = 0.99f
            } else if (discount < 0f) {
                discount = 0f
            }
            val unit = if (isPercent) 100f else 10f
            (discount * unit).toInt().toString()
        }
    }

    fun getGoodsImage(): String {
        return picUrl
    }

    fun getTagImage(): String {
        return fieldData.tagPic
    }

    /**
     * A blank goodsID, including whitespace only, falls back to areaDataID as text.
     */
    fun getGoodsId(): String {
        return fieldData.goodsID.ifBlank {
            areaDataID.toString()
        }
    }

    fun getGoodsName(): String {
        return fieldData.goodsName.ifBlank {
            title
        }
    }

    fun getModuleId(): String {
        return fieldData.moduleID
    }

    fun getInAppProductID(): String {
        return fieldData.inAppProductID
    }

    /**
     * The original price shows only when it is strictly above the sale price, so equal prices hide
     * it.
     */
    fun isShowOriginPrice(): Boolean {
        return fieldData.originalPrice > fieldData.price_2
    }

    fun getGoodsPrice(): String {
        return "${fieldData.getPriceTag()} ${fieldData.formatPrice}"
    }

    /**
     * Uses two spaces between tag and price, where getGoodsPrice uses one.
     */
    fun getGoodsOriginPrice(): String {
        return "${fieldData.getPriceTag()}  ${fieldData.formatOriginalPrice}"
    }

    fun getGoodsType(): Int {
        return fieldData.goodsType
    }

    /**
     * Checks markTag substrings in a fixed order, and the first hit wins. LIMITED_TIME_FREE is
     * never returned here.
     */
    fun getTag(): Tag? {
        if (markTag.contains(Tag.REMOTE_TAG.key)) {
            return Tag.REMOTE_TAG
        }
        if (markTag.contains(Tag.FREE_TRY.key)) {
            return Tag.FREE_TRY
        }
        if (markTag.contains(Tag.NEW.key)) {
            return Tag.NEW
        }
        if (markTag.contains(Tag.HOT.key)) {
            return Tag.HOT
        }
        return null
    }

    /**
     * The banner flag wins over picType. Unknown or empty picType values get the last label.
     */
    fun getStyle(): String {
        return if (isBanner) {
            "顶部大Banner"
        } else when (fieldData.picType) {
            "1" -> "小图"
            "2" -> "竖屏"
            "3" -> "横图"
            "4" -> "通屏"
            "5" -> "大图"
            else -> "详情页购买"
        }
    }

    fun getVersion(): String {
        return fieldData.startVerID
    }

    /**
     * For group "A", group id "7", name "X" and goods id "9", the result is "A/7_X/9".
     */
    fun getAioInfo(): String {
        if (isBanner) {
            return "大banner_${getGoodsName()}/${getGoodsId()}"
        }
        return "${groupName}/${groupId}_${getGoodsName()}/${getGoodsId()}"
    }

    fun getShowEvent(): SharjahEvent {
        return SharjahEvent.CREATE.show(getGoodsId(), getGoodsName(), getStyle())
    }

    fun getClickEvent(selectStyle: String): SharjahEvent {
        return SharjahEvent.CREATE.click(getGoodsId(), getGoodsName(), getStyle(), selectStyle)
    }

    fun getClickFeedbackAction(selectAction: String = ""): SharjahEvent {
        return SharjahEvent.CREATE.clickFeedback(getGoodsId(), getGoodsName(), selectAction)
    }

    fun getPayEvent(pageCode: String): SharjahEvent {
        return SharjahEvent.CREATE.pay(getGoodsId(), getGoodsName(), getStyle(), pageCode)
    }

    /**
     * Grid span as width × height by picType: "3" is 2×1, "5" is 2×2, "2" is 1×2, "4" is 1×0, and
     * everything else is 1×1.
     */
    override fun getWidth(): Int = when (fieldData.picType) {
        "1" -> 1
        "2" -> 1
        "3" -> 2
        "4" -> 1
        "5" -> 2
        else -> 1
    }

    override fun getHeight(): Int = when (fieldData.picType) {
        "1" -> 1
        "2" -> 2
        "3" -> 1
        "4" -> 0
        "5" -> 2
        else -> 1
    }

    /**
     * Starts from all defaults, then restores only fieldData.
     */
    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    private fun readFromParcel(parcel: Parcel) {
        fieldData = Gson().fromJson(parcel.readString(), GoodsDetailData::class.java)
    }

    /**
     * Writes a single JSON string, which readFromParcel reads back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val json = Gson().toJson(fieldData)
        parcel.writeString(json)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * key is matched as a substring of markTag. Each value carries separate inland and overseas
     * drawables, and REMOTE_TAG has none.
     */
    enum class Tag(
        val key: String,
        val iconInland: Int,
        val iconOverseas: Int,
    ) {
        REMOTE_TAG("纯标签图", 0, 0),
        NEW("新", R.drawable.eshop_inland_tag_new, R.drawable.eshop_overseas_tag_new),
        HOT("热", R.drawable.eshop_inland_tag_hot, R.drawable.eshop_overseas_tag_hot),
        LIMITED_TIME_FREE(
            "限时打折", R.drawable.eshop_inland_tag_limited_time_free,
            R.drawable.eshop_overseas_tag_limited_time_free
        ),
        FREE_TRY("限时免费", R.drawable.eshop_inland_tag_free_try,
            R.drawable.eshop_overseas_tag_limited_time_free),
    }

    /**
     * The unescaped dot matches any character and the match is greedy, so the span runs from the
     * first digit to the last: "¥12.50元" gives "12.50". All matches are concatenated. If an
     * exception is thrown, the input is returned unchanged.
     */
    private fun getNumber(number: String): String {
        var num = number
        try {
            // pattern为正则表达式
            val pattern = Pattern.compile("\\d+.+\\d+")
            val matcher = pattern.matcher(number)

            val sb = StringBuffer()
            while (matcher.find()) {
                sb.append(matcher.group())
            }
            num = sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return num
    }

    /**
     * Divides the sale price by the discount ratio and then by 1,000,000, printing no decimals
     * when the result is whole. For example, 6000000 at ratio 0.5 gives "12". A caught exception
     * leaves original_Price untouched.
     */
    fun setFormatOriginPrice(price: Long) {
        try {
            val discount = price.div(fieldData.price_2.div(fieldData.originalPrice))
            val yuan = discount / 1000000f
            fieldData.original_Price = if (yuan.roundToInt() - yuan == 0f) {
                String.format(Locale.CHINESE, "%.0f", yuan)
            } else {
                String.format(Locale.CHINESE, "%.2f", yuan)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds items through the parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<GoodsData> {
        override fun createFromParcel(parcel: Parcel): GoodsData {
            return GoodsData(parcel)
        }

        override fun newArray(size: Int): Array<GoodsData?> {
            return arrayOfNulls(size)
        }
    }

    @Deprecated("1.0版本讨论结果是不做限时打折", ReplaceWith("false"))
    fun isDiscount() = false
}
