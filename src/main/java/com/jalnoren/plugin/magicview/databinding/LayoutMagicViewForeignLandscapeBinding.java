/*
 * Binds the views of the landscape layout to typed fields, so callers can reach them without
 * repeated lookups. Callers get an instance in one of two ways: through inflate, which builds the
 * layout from R.layout.layout_magic_view_foreign_landscape and hands its root to bind, or through
 * bind directly with a view that is already inflated. bind looks up each of the 65 required ids in
 * turn. It either passes every result to the private constructor or throws as soon as one is
 * absent, so a constructed binding never holds a null view. All fields are final and set once, so
 * an instance stays tied to that one view tree.
 */
package com.jalnoren.plugin.magicview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.magicview.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * 横屏布局的视图绑定
 */
public final class LayoutMagicViewForeignLandscapeBinding implements ViewBinding {

    /**
     * Root of the bound tree, which is the exact view given to bind, narrowed to
     * AutoRelativeLayout there. It is private, and getRoot is its only way out.
     */
    @NonNull
    private final AutoRelativeLayout rootView;

    /**
     * View found under R.id.ad_tag. Like every public view field below, it is set once by the
     * constructor and is non-null, because bind refuses to build the binding if any lookup fails.
     */
    @NonNull
    public final AutoTextView adTag;

    @NonNull
    public final AutoRelativeLayout adTagLayout;

    @NonNull
    public final AutoRelativeLayout bottomPadding;

    @NonNull
    public final AutoTextView busAdTag;

    /**
     * Barrier from the ConstraintLayout library, found under R.id.bus_barrier. It is held here
     * like any other view, and this class never reads or changes it.
     */
    @NonNull
    public final Barrier busBarrier;

    @NonNull
    public final Barrier iconBarrier;

    /**
     * The public fields run in alphabetical order by name. That is also the order of the
     * constructor parameters and of the lookups in bind, so a new view should be added at the same
     * position in all three places.
     */
    @NonNull
    public final ImageView ivCustomIcon;

    @NonNull
    public final ImageView ivParentCenter;

    @NonNull
    public final ImageView ivPurchaseEnter;

    @NonNull
    public final AutoLinearLayout llMenuContent;

    @NonNull
    public final AutoRelativeLayout magicViewAppIconBg;

    /**
     * Five AutoLinearLayout containers are bound, with names running One through Five, each under
     * its own id. Which icon views sit inside which container is decided by the layout file, not
     * by this class.
     */
    @NonNull
    public final AutoLinearLayout magicViewAppIconFiveLayout;

    @NonNull
    public final AutoLinearLayout magicViewAppIconFourLayout;

    /**
     * The icon views come in sets that share a suffix. The unsuffixed set has 4 images (Img1 to
     * Img4), 4 layouts and 4 tags. Two has 2 of each, Three has 3 of each, and Five has 5 of each.
     * Each one is a separate view with its own id.
     */
    @NonNull
    public final ImageView magicViewAppIconImg1;

    @NonNull
    public final ImageView magicViewAppIconImg1Five;

    @NonNull
    public final AutoRelativeLayout magicViewAppIconImg1Layout;

    @NonNull
    public final AutoRelativeLayout magicViewAppIconImg1LayoutFive;

    @NonNull
    public final AutoRelativeLayout magicViewAppIconImg1LayoutThree;

    @NonNull
    public final AutoRelativeLayout magicViewAppIconImg1LayoutTwo;

    @NonNull
    public final ImageView magicViewAppIconImg1Three;

    @NonNull
    public final ImageView magicViewAppIconImg1Two;

    @NonNull
    public final ImageView magicViewAppIconImg2;

    @NonNull
    public final ImageView magicViewAppIconImg2Five;

    @NonNull
    public final AutoRelativeLayout magicViewAppIconImg2Layout;

    @NonNull
    public final AutoRelativeLayout magicViewAppIconImg2LayoutFive;

    @NonNull
    public final AutoRelativeLayout magicViewAppIconImg2LayoutThree;

    @NonNull
    public final AutoRelativeLayout magicViewAppIconImg2LayoutTwo;

    @NonNull
    public final ImageView magicViewAppIconImg2Three;

    @NonNull
    public final ImageView magicViewAppIconImg2Two;

    @NonNull
    public final ImageView magicViewAppIconImg3;

    @NonNull
    public final ImageView magicViewAppIconImg3Five;

    @NonNull
    public final AutoRelativeLayout magicViewAppIconImg3Layout;

    @NonNull
    public final AutoRelativeLayout magicViewAppIconImg3LayoutFive;

    @NonNull
    public final AutoRelativeLayout magicViewAppIconImg3LayoutThree;

    @NonNull
    public final ImageView magicViewAppIconImg3Three;

    @NonNull
    public final ImageView magicViewAppIconImg4;

    @NonNull
    public final ImageView magicViewAppIconImg4Five;

    @NonNull
    public final AutoRelativeLayout magicViewAppIconImg4Layout;

    @NonNull
    public final AutoRelativeLayout magicViewAppIconImg4LayoutFive;

    /**
     * Img5 exists only in the Five set, with an image, a layout and a tag (magicViewIconTag5Five).
     * No unsuffixed, Two or Three variant of it is bound.
     */
    @NonNull
    public final ImageView magicViewAppIconImg5Five;

    @NonNull
    public final AutoRelativeLayout magicViewAppIconImg5LayoutFive;

    @NonNull
    public final ImageView magicViewAppIconImgDownArrow;

    @NonNull
    public final AutoLinearLayout magicViewAppIconOneLayout;

    @NonNull
    public final AutoLinearLayout magicViewAppIconThreeLayout;

    @NonNull
    public final AutoLinearLayout magicViewAppIconTwoLayout;

    @NonNull
    public final ImageView magicViewBusAdTag;

    @NonNull
    public final AutoRelativeLayout magicViewBusAnd4logoLayout;

    @NonNull
    public final ImageView magicViewBusIcon;

    @NonNull
    public final AutoRelativeLayout magicViewBusIconLayout;

    @NonNull
    public final ImageView magicViewIconTag1;

    @NonNull
    public final ImageView magicViewIconTag1Five;

    @NonNull
    public final ImageView magicViewIconTag1Three;

    @NonNull
    public final ImageView magicViewIconTag1Two;

    @NonNull
    public final ImageView magicViewIconTag2;

    @NonNull
    public final ImageView magicViewIconTag2Five;

    @NonNull
    public final ImageView magicViewIconTag2Three;

    @NonNull
    public final ImageView magicViewIconTag2Two;

    @NonNull
    public final ImageView magicViewIconTag3;

    @NonNull
    public final ImageView magicViewIconTag3Five;

    @NonNull
    public final ImageView magicViewIconTag3Three;

    @NonNull
    public final ImageView magicViewIconTag4;

    @NonNull
    public final ImageView magicViewIconTag4Five;

    @NonNull
    public final ImageView magicViewIconTag5Five;

    /**
     * A lone tag with no numbered counterpart, found under R.id.magic_view_icon_tag_single.
     */
    @NonNull
    public final ImageView magicViewIconTagSingle;

    @NonNull
    public final AutoRelativeLayout magicViewRateLayout;

    /**
     * Private, so bind is the only way to build an instance. Most parameters share a type: 40 are
     * ImageView, 20 AutoRelativeLayout, 7 AutoLinearLayout, 2 AutoTextView and 2 Barrier. Because
     * of that, swapping two arguments in the call from bind would still compile, yet silently bind
     * views to the wrong fields. Argument order has to match this list exactly.
     */
    private LayoutMagicViewForeignLandscapeBinding(@NonNull AutoRelativeLayout rootView,
            @NonNull AutoTextView adTag, @NonNull AutoRelativeLayout adTagLayout,
            @NonNull AutoRelativeLayout bottomPadding, @NonNull AutoTextView busAdTag,
            @NonNull Barrier busBarrier, @NonNull Barrier iconBarrier,
            @NonNull ImageView ivCustomIcon, @NonNull ImageView ivParentCenter,
            @NonNull ImageView ivPurchaseEnter, @NonNull AutoLinearLayout llMenuContent,
            @NonNull AutoRelativeLayout magicViewAppIconBg,
            @NonNull AutoLinearLayout magicViewAppIconFiveLayout,
            @NonNull AutoLinearLayout magicViewAppIconFourLayout,
            @NonNull ImageView magicViewAppIconImg1, @NonNull ImageView magicViewAppIconImg1Five,
            @NonNull AutoRelativeLayout magicViewAppIconImg1Layout,
            @NonNull AutoRelativeLayout magicViewAppIconImg1LayoutFive,
            @NonNull AutoRelativeLayout magicViewAppIconImg1LayoutThree,
            @NonNull AutoRelativeLayout magicViewAppIconImg1LayoutTwo,
            @NonNull ImageView magicViewAppIconImg1Three, @NonNull ImageView magicViewAppIconImg1Two,
            @NonNull ImageView magicViewAppIconImg2, @NonNull ImageView magicViewAppIconImg2Five,
            @NonNull AutoRelativeLayout magicViewAppIconImg2Layout,
            @NonNull AutoRelativeLayout magicViewAppIconImg2LayoutFive,
            @NonNull AutoRelativeLayout magicViewAppIconImg2LayoutThree,
            @NonNull AutoRelativeLayout magicViewAppIconImg2LayoutTwo,
            @NonNull ImageView magicViewAppIconImg2Three, @NonNull ImageView magicViewAppIconImg2Two,
            @NonNull ImageView magicViewAppIconImg3, @NonNull ImageView magicViewAppIconImg3Five,
            @NonNull AutoRelativeLayout magicViewAppIconImg3Layout,
            @NonNull AutoRelativeLayout magicViewAppIconImg3LayoutFive,
            @NonNull AutoRelativeLayout magicViewAppIconImg3LayoutThree,
            @NonNull ImageView magicViewAppIconImg3Three, @NonNull ImageView magicViewAppIconImg4,
            @NonNull ImageView magicViewAppIconImg4Five,
            @NonNull AutoRelativeLayout magicViewAppIconImg4Layout,
            @NonNull AutoRelativeLayout magicViewAppIconImg4LayoutFive,
            @NonNull ImageView magicViewAppIconImg5Five,
            @NonNull AutoRelativeLayout magicViewAppIconImg5LayoutFive,
            @NonNull ImageView magicViewAppIconImgDownArrow,
            @NonNull AutoLinearLayout magicViewAppIconOneLayout,
            @NonNull AutoLinearLayout magicViewAppIconThreeLayout,
            @NonNull AutoLinearLayout magicViewAppIconTwoLayout,
            @NonNull ImageView magicViewBusAdTag,
            @NonNull AutoRelativeLayout magicViewBusAnd4logoLayout,
            @NonNull ImageView magicViewBusIcon, @NonNull AutoRelativeLayout magicViewBusIconLayout,
            @NonNull ImageView magicViewIconTag1, @NonNull ImageView magicViewIconTag1Five,
            @NonNull ImageView magicViewIconTag1Three, @NonNull ImageView magicViewIconTag1Two,
            @NonNull ImageView magicViewIconTag2, @NonNull ImageView magicViewIconTag2Five,
            @NonNull ImageView magicViewIconTag2Three, @NonNull ImageView magicViewIconTag2Two,
            @NonNull ImageView magicViewIconTag3, @NonNull ImageView magicViewIconTag3Five,
            @NonNull ImageView magicViewIconTag3Three, @NonNull ImageView magicViewIconTag4,
            @NonNull ImageView magicViewIconTag4Five, @NonNull ImageView magicViewIconTag5Five,
            @NonNull ImageView magicViewIconTagSingle,
            @NonNull AutoRelativeLayout magicViewRateLayout) {
        // No checks here: non-null values are guaranteed by the caller, bind, which rejects any
        // missing view before reaching the constructor.
        this.rootView = rootView;
        this.adTag = adTag;
        this.adTagLayout = adTagLayout;
        this.bottomPadding = bottomPadding;
        this.busAdTag = busAdTag;
        this.busBarrier = busBarrier;
        this.iconBarrier = iconBarrier;
        this.ivCustomIcon = ivCustomIcon;
        this.ivParentCenter = ivParentCenter;
        this.ivPurchaseEnter = ivPurchaseEnter;
        this.llMenuContent = llMenuContent;
        this.magicViewAppIconBg = magicViewAppIconBg;
        this.magicViewAppIconFiveLayout = magicViewAppIconFiveLayout;
        this.magicViewAppIconFourLayout = magicViewAppIconFourLayout;
        this.magicViewAppIconImg1 = magicViewAppIconImg1;
        this.magicViewAppIconImg1Five = magicViewAppIconImg1Five;
        this.magicViewAppIconImg1Layout = magicViewAppIconImg1Layout;
        this.magicViewAppIconImg1LayoutFive = magicViewAppIconImg1LayoutFive;
        this.magicViewAppIconImg1LayoutThree = magicViewAppIconImg1LayoutThree;
        this.magicViewAppIconImg1LayoutTwo = magicViewAppIconImg1LayoutTwo;
        this.magicViewAppIconImg1Three = magicViewAppIconImg1Three;
        this.magicViewAppIconImg1Two = magicViewAppIconImg1Two;
        this.magicViewAppIconImg2 = magicViewAppIconImg2;
        this.magicViewAppIconImg2Five = magicViewAppIconImg2Five;
        this.magicViewAppIconImg2Layout = magicViewAppIconImg2Layout;
        this.magicViewAppIconImg2LayoutFive = magicViewAppIconImg2LayoutFive;
        this.magicViewAppIconImg2LayoutThree = magicViewAppIconImg2LayoutThree;
        this.magicViewAppIconImg2LayoutTwo = magicViewAppIconImg2LayoutTwo;
        this.magicViewAppIconImg2Three = magicViewAppIconImg2Three;
        this.magicViewAppIconImg2Two = magicViewAppIconImg2Two;
        this.magicViewAppIconImg3 = magicViewAppIconImg3;
        this.magicViewAppIconImg3Five = magicViewAppIconImg3Five;
        this.magicViewAppIconImg3Layout = magicViewAppIconImg3Layout;
        this.magicViewAppIconImg3LayoutFive = magicViewAppIconImg3LayoutFive;
        this.magicViewAppIconImg3LayoutThree = magicViewAppIconImg3LayoutThree;
        this.magicViewAppIconImg3Three = magicViewAppIconImg3Three;
        this.magicViewAppIconImg4 = magicViewAppIconImg4;
        this.magicViewAppIconImg4Five = magicViewAppIconImg4Five;
        this.magicViewAppIconImg4Layout = magicViewAppIconImg4Layout;
        this.magicViewAppIconImg4LayoutFive = magicViewAppIconImg4LayoutFive;
        this.magicViewAppIconImg5Five = magicViewAppIconImg5Five;
        this.magicViewAppIconImg5LayoutFive = magicViewAppIconImg5LayoutFive;
        this.magicViewAppIconImgDownArrow = magicViewAppIconImgDownArrow;
        this.magicViewAppIconOneLayout = magicViewAppIconOneLayout;
        this.magicViewAppIconThreeLayout = magicViewAppIconThreeLayout;
        this.magicViewAppIconTwoLayout = magicViewAppIconTwoLayout;
        this.magicViewBusAdTag = magicViewBusAdTag;
        this.magicViewBusAnd4logoLayout = magicViewBusAnd4logoLayout;
        this.magicViewBusIcon = magicViewBusIcon;
        this.magicViewBusIconLayout = magicViewBusIconLayout;
        this.magicViewIconTag1 = magicViewIconTag1;
        this.magicViewIconTag1Five = magicViewIconTag1Five;
        this.magicViewIconTag1Three = magicViewIconTag1Three;
        this.magicViewIconTag1Two = magicViewIconTag1Two;
        this.magicViewIconTag2 = magicViewIconTag2;
        this.magicViewIconTag2Five = magicViewIconTag2Five;
        this.magicViewIconTag2Three = magicViewIconTag2Three;
        this.magicViewIconTag2Two = magicViewIconTag2Two;
        this.magicViewIconTag3 = magicViewIconTag3;
        this.magicViewIconTag3Five = magicViewIconTag3Five;
        this.magicViewIconTag3Three = magicViewIconTag3Three;
        this.magicViewIconTag4 = magicViewIconTag4;
        this.magicViewIconTag4Five = magicViewIconTag4Five;
        this.magicViewIconTag5Five = magicViewIconTag5Five;
        this.magicViewIconTagSingle = magicViewIconTagSingle;
        this.magicViewRateLayout = magicViewRateLayout;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower return type AutoRelativeLayout, so callers
     * get the layout type without casting.
     */
    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        // Returns the same root instance on every call, because the field is final.
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. LayoutInflater then has no parent to resolve the
     * root element's layout_ attributes against, so the caller must set layout params when adding
     * the root to a container.
     */
    @NonNull
    public static LayoutMagicViewForeignLandscapeBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Delegates with parent null and attachToParent false, which skips the addView branch in
        // the three-argument overload.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally adds it to parent, then binds it. The result is the same as
     * calling bind on a view inflated by hand.
     */
    @NonNull
    public static LayoutMagicViewForeignLandscapeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to LayoutInflater. With true, LayoutInflater would return parent
        // instead of the new root, and bind needs the layout's own root. A non-null parent still
        // lends its layout params to the root here.
        View root = inflater.inflate(R.layout.layout_magic_view_foreign_landscape, parent, false);
        // Attachment is done by hand, after inflation, so the inflated root is what gets bound.
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs on the new root, not on parent, so lookups only search the freshly inflated
        // tree. A view with a matching id elsewhere in parent is never picked up.
        return bind(root);
    }

    /**
     * Finds every required view under rootView and builds the binding, or throws
     * NullPointerException naming the first id not found. rootView must be the root of this layout
     * (an AutoRelativeLayout), because it is cast to that type at the end. The method keeps no
     * state between calls, so binding the same root twice gives two bindings that share the same
     * views.
     */
    @NonNull
    public static LayoutMagicViewForeignLandscapeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that could not be found.
        int id;
        // The labeled block lets each failed lookup jump straight past the return to the throw at
        // the end. Falling out of the block is only possible through a break, so reaching the code
        // after it always means a view was missing.
        missingId:
        {
            // id is reassigned before every lookup, so when a break fires, id still holds the id
            // that failed. Lookups stop at the first miss: if both ad_tag_layout and bus_barrier
            // were missing, only ad_tag_layout would be reported, because it is checked first.
            id = R.id.ad_tag;
            // findViewById searches rootView itself and its descendants, and returns null when no
            // view has the id. Assigning the result to AutoTextView casts it, so a view of another
            // type under this id throws ClassCastException here instead of being reported as
            // missing.
            AutoTextView adTag = rootView.findViewById(id);
            if (adTag == null) {
                break missingId;
            }

            id = R.id.ad_tag_layout;
            AutoRelativeLayout adTagLayout = rootView.findViewById(id);
            if (adTagLayout == null) {
                break missingId;
            }

            id = R.id.bottom_padding;
            AutoRelativeLayout bottomPadding = rootView.findViewById(id);
            if (bottomPadding == null) {
                break missingId;
            }

            id = R.id.busAdTag;
            AutoTextView busAdTag = rootView.findViewById(id);
            if (busAdTag == null) {
                break missingId;
            }

            // Barrier is looked up like any view, and the same typed cast applies: the view under
            // R.id.bus_barrier must be a Barrier.
            id = R.id.bus_barrier;
            Barrier busBarrier = rootView.findViewById(id);
            if (busBarrier == null) {
                break missingId;
            }

            id = R.id.icon_barrier;
            Barrier iconBarrier = rootView.findViewById(id);
            if (iconBarrier == null) {
                break missingId;
            }

            id = R.id.iv_custom_icon;
            ImageView ivCustomIcon = rootView.findViewById(id);
            if (ivCustomIcon == null) {
                break missingId;
            }

            id = R.id.ivParentCenter;
            ImageView ivParentCenter = rootView.findViewById(id);
            if (ivParentCenter == null) {
                break missingId;
            }

            id = R.id.iv_purchase_enter;
            ImageView ivPurchaseEnter = rootView.findViewById(id);
            if (ivPurchaseEnter == null) {
                break missingId;
            }

            id = R.id.llMenuContent;
            AutoLinearLayout llMenuContent = rootView.findViewById(id);
            if (llMenuContent == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_bg;
            AutoRelativeLayout magicViewAppIconBg = rootView.findViewById(id);
            if (magicViewAppIconBg == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_five_layout;
            AutoLinearLayout magicViewAppIconFiveLayout = rootView.findViewById(id);
            if (magicViewAppIconFiveLayout == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_four_layout;
            AutoLinearLayout magicViewAppIconFourLayout = rootView.findViewById(id);
            if (magicViewAppIconFourLayout == null) {
                break missingId;
            }

            // When an id occurs more than once in the tree, whichever view findViewById reaches
            // first is bound. No check for duplicates is made.
            id = R.id.magic_view_app_icon_img1;
            ImageView magicViewAppIconImg1 = rootView.findViewById(id);
            if (magicViewAppIconImg1 == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_img1_five;
            ImageView magicViewAppIconImg1Five = rootView.findViewById(id);
            if (magicViewAppIconImg1Five == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_img1_layout;
            AutoRelativeLayout magicViewAppIconImg1Layout = rootView.findViewById(id);
            if (magicViewAppIconImg1Layout == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_img1_layout_five;
            AutoRelativeLayout magicViewAppIconImg1LayoutFive = rootView.findViewById(id);
            if (magicViewAppIconImg1LayoutFive == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_img1_layout_three;
            AutoRelativeLayout magicViewAppIconImg1LayoutThree = rootView.findViewById(id);
            if (magicViewAppIconImg1LayoutThree == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_img1_layout_two;
            AutoRelativeLayout magicViewAppIconImg1LayoutTwo = rootView.findViewById(id);
            if (magicViewAppIconImg1LayoutTwo == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_img1_three;
            ImageView magicViewAppIconImg1Three = rootView.findViewById(id);
            if (magicViewAppIconImg1Three == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_img1_two;
            ImageView magicViewAppIconImg1Two = rootView.findViewById(id);
            if (magicViewAppIconImg1Two == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_img2;
            ImageView magicViewAppIconImg2 = rootView.findViewById(id);
            if (magicViewAppIconImg2 == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_img2_five;
            ImageView magicViewAppIconImg2Five = rootView.findViewById(id);
            if (magicViewAppIconImg2Five == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_img2_layout;
            AutoRelativeLayout magicViewAppIconImg2Layout = rootView.findViewById(id);
            if (magicViewAppIconImg2Layout == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_img2_layout_five;
            AutoRelativeLayout magicViewAppIconImg2LayoutFive = rootView.findViewById(id);
            if (magicViewAppIconImg2LayoutFive == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_img2_layout_three;
            AutoRelativeLayout magicViewAppIconImg2LayoutThree = rootView.findViewById(id);
            if (magicViewAppIconImg2LayoutThree == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_img2_layout_two;
            AutoRelativeLayout magicViewAppIconImg2LayoutTwo = rootView.findViewById(id);
            if (magicViewAppIconImg2LayoutTwo == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_img2_three;
            ImageView magicViewAppIconImg2Three = rootView.findViewById(id);
            if (magicViewAppIconImg2Three == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_img2_two;
            ImageView magicViewAppIconImg2Two = rootView.findViewById(id);
            if (magicViewAppIconImg2Two == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_img3;
            ImageView magicViewAppIconImg3 = rootView.findViewById(id);
            if (magicViewAppIconImg3 == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_img3_five;
            ImageView magicViewAppIconImg3Five = rootView.findViewById(id);
            if (magicViewAppIconImg3Five == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_img3_layout;
            AutoRelativeLayout magicViewAppIconImg3Layout = rootView.findViewById(id);
            if (magicViewAppIconImg3Layout == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_img3_layout_five;
            AutoRelativeLayout magicViewAppIconImg3LayoutFive = rootView.findViewById(id);
            if (magicViewAppIconImg3LayoutFive == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_img3_layout_three;
            AutoRelativeLayout magicViewAppIconImg3LayoutThree = rootView.findViewById(id);
            if (magicViewAppIconImg3LayoutThree == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_img3_three;
            ImageView magicViewAppIconImg3Three = rootView.findViewById(id);
            if (magicViewAppIconImg3Three == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_img4;
            ImageView magicViewAppIconImg4 = rootView.findViewById(id);
            if (magicViewAppIconImg4 == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_img4_five;
            ImageView magicViewAppIconImg4Five = rootView.findViewById(id);
            if (magicViewAppIconImg4Five == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_img4_layout;
            AutoRelativeLayout magicViewAppIconImg4Layout = rootView.findViewById(id);
            if (magicViewAppIconImg4Layout == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_img4_layout_five;
            AutoRelativeLayout magicViewAppIconImg4LayoutFive = rootView.findViewById(id);
            if (magicViewAppIconImg4LayoutFive == null) {
                break missingId;
            }

            // Same check pattern as above: each later lookup runs only if every earlier one
            // succeeded. A miss here therefore means all views from ad_tag up to
            // magic_view_app_icon_img4_layout_five were found.
            id = R.id.magic_view_app_icon_img5_five;
            ImageView magicViewAppIconImg5Five = rootView.findViewById(id);
            if (magicViewAppIconImg5Five == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_img5_layout_five;
            AutoRelativeLayout magicViewAppIconImg5LayoutFive = rootView.findViewById(id);
            if (magicViewAppIconImg5LayoutFive == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_img_down_arrow;
            ImageView magicViewAppIconImgDownArrow = rootView.findViewById(id);
            if (magicViewAppIconImgDownArrow == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_one_layout;
            AutoLinearLayout magicViewAppIconOneLayout = rootView.findViewById(id);
            if (magicViewAppIconOneLayout == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_three_layout;
            AutoLinearLayout magicViewAppIconThreeLayout = rootView.findViewById(id);
            if (magicViewAppIconThreeLayout == null) {
                break missingId;
            }

            id = R.id.magic_view_app_icon_two_layout;
            AutoLinearLayout magicViewAppIconTwoLayout = rootView.findViewById(id);
            if (magicViewAppIconTwoLayout == null) {
                break missingId;
            }

            id = R.id.magic_view_bus_ad_tag;
            ImageView magicViewBusAdTag = rootView.findViewById(id);
            if (magicViewBusAdTag == null) {
                break missingId;
            }

            // Found under R.id.magic_view_bus_and_4logo_layout, with the field name kept as
            // magicViewBusAnd4logoLayout.
            id = R.id.magic_view_bus_and_4logo_layout;
            AutoRelativeLayout magicViewBusAnd4logoLayout = rootView.findViewById(id);
            if (magicViewBusAnd4logoLayout == null) {
                break missingId;
            }

            id = R.id.magic_view_bus_icon;
            ImageView magicViewBusIcon = rootView.findViewById(id);
            if (magicViewBusIcon == null) {
                break missingId;
            }

            id = R.id.magic_view_bus_icon_layout;
            AutoRelativeLayout magicViewBusIconLayout = rootView.findViewById(id);
            if (magicViewBusIconLayout == null) {
                break missingId;
            }

            id = R.id.magic_view_icon_tag_1;
            ImageView magicViewIconTag1 = rootView.findViewById(id);
            if (magicViewIconTag1 == null) {
                break missingId;
            }

            id = R.id.magic_view_icon_tag_1_five;
            ImageView magicViewIconTag1Five = rootView.findViewById(id);
            if (magicViewIconTag1Five == null) {
                break missingId;
            }

            id = R.id.magic_view_icon_tag_1_three;
            ImageView magicViewIconTag1Three = rootView.findViewById(id);
            if (magicViewIconTag1Three == null) {
                break missingId;
            }

            id = R.id.magic_view_icon_tag_1_two;
            ImageView magicViewIconTag1Two = rootView.findViewById(id);
            if (magicViewIconTag1Two == null) {
                break missingId;
            }

            id = R.id.magic_view_icon_tag_2;
            ImageView magicViewIconTag2 = rootView.findViewById(id);
            if (magicViewIconTag2 == null) {
                break missingId;
            }

            id = R.id.magic_view_icon_tag_2_five;
            ImageView magicViewIconTag2Five = rootView.findViewById(id);
            if (magicViewIconTag2Five == null) {
                break missingId;
            }

            id = R.id.magic_view_icon_tag_2_three;
            ImageView magicViewIconTag2Three = rootView.findViewById(id);
            if (magicViewIconTag2Three == null) {
                break missingId;
            }

            id = R.id.magic_view_icon_tag_2_two;
            ImageView magicViewIconTag2Two = rootView.findViewById(id);
            if (magicViewIconTag2Two == null) {
                break missingId;
            }

            id = R.id.magic_view_icon_tag_3;
            ImageView magicViewIconTag3 = rootView.findViewById(id);
            if (magicViewIconTag3 == null) {
                break missingId;
            }

            id = R.id.magic_view_icon_tag_3_five;
            ImageView magicViewIconTag3Five = rootView.findViewById(id);
            if (magicViewIconTag3Five == null) {
                break missingId;
            }

            id = R.id.magic_view_icon_tag_3_three;
            ImageView magicViewIconTag3Three = rootView.findViewById(id);
            if (magicViewIconTag3Three == null) {
                break missingId;
            }

            id = R.id.magic_view_icon_tag_4;
            ImageView magicViewIconTag4 = rootView.findViewById(id);
            if (magicViewIconTag4 == null) {
                break missingId;
            }

            id = R.id.magic_view_icon_tag_4_five;
            ImageView magicViewIconTag4Five = rootView.findViewById(id);
            if (magicViewIconTag4Five == null) {
                break missingId;
            }

            id = R.id.magic_view_icon_tag_5_five;
            ImageView magicViewIconTag5Five = rootView.findViewById(id);
            if (magicViewIconTag5Five == null) {
                break missingId;
            }

            id = R.id.magic_view_icon_tag_single;
            ImageView magicViewIconTagSingle = rootView.findViewById(id);
            if (magicViewIconTagSingle == null) {
                break missingId;
            }

            // Last of the 65 lookups. Passing this check means every local holds a non-null view,
            // which the constructor call below depends on.
            id = R.id.magic_view_rate_layout;
            AutoRelativeLayout magicViewRateLayout = rootView.findViewById(id);
            if (magicViewRateLayout == null) {
                break missingId;
            }

            // Casts rootView to AutoRelativeLayout only after all children are found. A root of
            // another type throws ClassCastException here, not the missing-view exception. The
            // argument order must mirror the constructor's parameter list.
            return new LayoutMagicViewForeignLandscapeBinding((AutoRelativeLayout) rootView, adTag,
                    adTagLayout, bottomPadding, busAdTag, busBarrier, iconBarrier, ivCustomIcon,
                    ivParentCenter, ivPurchaseEnter, llMenuContent, magicViewAppIconBg,
                    magicViewAppIconFiveLayout, magicViewAppIconFourLayout, magicViewAppIconImg1,
                    magicViewAppIconImg1Five, magicViewAppIconImg1Layout,
                    magicViewAppIconImg1LayoutFive, magicViewAppIconImg1LayoutThree,
                    magicViewAppIconImg1LayoutTwo, magicViewAppIconImg1Three,
                    magicViewAppIconImg1Two, magicViewAppIconImg2, magicViewAppIconImg2Five,
                    magicViewAppIconImg2Layout, magicViewAppIconImg2LayoutFive,
                    magicViewAppIconImg2LayoutThree, magicViewAppIconImg2LayoutTwo,
                    magicViewAppIconImg2Three, magicViewAppIconImg2Two, magicViewAppIconImg3,
                    magicViewAppIconImg3Five, magicViewAppIconImg3Layout,
                    magicViewAppIconImg3LayoutFive, magicViewAppIconImg3LayoutThree,
                    magicViewAppIconImg3Three, magicViewAppIconImg4, magicViewAppIconImg4Five,
                    magicViewAppIconImg4Layout, magicViewAppIconImg4LayoutFive,
                    magicViewAppIconImg5Five, magicViewAppIconImg5LayoutFive,
                    magicViewAppIconImgDownArrow, magicViewAppIconOneLayout,
                    magicViewAppIconThreeLayout, magicViewAppIconTwoLayout, magicViewBusAdTag,
                    magicViewBusAnd4logoLayout, magicViewBusIcon, magicViewBusIconLayout,
                    magicViewIconTag1, magicViewIconTag1Five, magicViewIconTag1Three,
                    magicViewIconTag1Two, magicViewIconTag2, magicViewIconTag2Five,
                    magicViewIconTag2Three, magicViewIconTag2Two, magicViewIconTag3,
                    magicViewIconTag3Five, magicViewIconTag3Three, magicViewIconTag4,
                    magicViewIconTag4Five, magicViewIconTag5Five, magicViewIconTagSingle,
                    magicViewRateLayout);
        }
        // Reached only through a break. getResourceName turns the failing id into its full name,
        // of the form package:type/entry, so the message names the view rather than a bare
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is thrown, and nothing here catches it, so a layout that lacks any
        // one required id fails at bind time, not later when a field is used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
