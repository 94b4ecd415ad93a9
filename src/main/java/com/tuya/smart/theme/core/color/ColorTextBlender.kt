package com.tuya.smart.theme.core.color

import com.tuya.smart.theme.config.ThemeConfig
import com.tuya.smart.theme.config.type.ThemeType
import com.tuya.smart.theme.config.util.ColorUtil

/**
 * Chains foreground text colors over a background: each N call picks the foreground for the
 * current background, then blends it in so the next call sees the blended result.
 */
class ColorTextBlender : IColorTextBlender {

    // The background color used for blending.
    // After each blend the resulting background color is stored back here.
    private var bgColor = 0

    // The background theme type, from which the corresponding background color can be derived.
    // If both the background theme type and a non-zero color are given, the color is used first.
    private var backgroundThemeType: ThemeType? = null

    // Whether the m rule color is forced
    private var forceMRule = false

    // Current blending color
    private var color: Int = 0

    /**
     * Construct a color blending foreground text color calculation tool with background theme type
     */
    constructor(
        backgroundThemeType: ThemeType,
    ) {
        this.backgroundThemeType = backgroundThemeType
    }

    /**
     * Construct a color blending foreground text color calculation tool with background color values
     */
    @JvmOverloads
    constructor(
        bgColor: Int,
        forceMRule: Boolean = false,
    ) {
        this.bgColor = bgColor
        this.forceMRule = forceMRule
    }

    /*NOTE:
    These return the foreground color before blending.
    N1-N9 blend it with the current background color to get the next background color.
    */
    override val n1: Int
        get() = if (isFirstNForSpecifiedBackgroundType()) {
            // The non-null assertion holds because the check just above requires
            // backgroundThemeType to be set.
            ThemeConfig.getThemeForegroundColor(ThemeType.N1, backgroundThemeType!!)
        } else {
            // Used whenever bgColor is non-zero or no theme type was given, including after any
            // blend.
            ThemeConfig.getThemeForegroundColor(ThemeType.N1, bgColor, forceMRule)
        }

    override val n2: Int
        get() = if (isFirstNForSpecifiedBackgroundType()) {
            ThemeConfig.getThemeForegroundColor(ThemeType.N2, backgroundThemeType!!)
        } else {
            ThemeConfig.getThemeForegroundColor(ThemeType.N2, bgColor, forceMRule)
        }

    override val n3: Int
        get() = if (isFirstNForSpecifiedBackgroundType()) {
            ThemeConfig.getThemeForegroundColor(ThemeType.N3, backgroundThemeType!!)
        } else {
            ThemeConfig.getThemeForegroundColor(ThemeType.N3, bgColor, forceMRule)
        }

    override val n4: Int
        get() = if (isFirstNForSpecifiedBackgroundType()) {
            ThemeConfig.getThemeForegroundColor(ThemeType.N4, backgroundThemeType!!)
        } else {
            ThemeConfig.getThemeForegroundColor(ThemeType.N4, bgColor, forceMRule)
        }

    override val n5: Int
        get() = if (isFirstNForSpecifiedBackgroundType()) {
            ThemeConfig.getThemeForegroundColor(ThemeType.N5, backgroundThemeType!!)
        } else {
            ThemeConfig.getThemeForegroundColor(ThemeType.N5, bgColor, forceMRule)
        }

    override val n6: Int
        get() = if (isFirstNForSpecifiedBackgroundType()) {
            ThemeConfig.getThemeForegroundColor(ThemeType.N6, backgroundThemeType!!)
        } else {
            ThemeConfig.getThemeForegroundColor(ThemeType.N6, bgColor, forceMRule)
        }

    override val n7: Int
        get() = if (isFirstNForSpecifiedBackgroundType()) {
            ThemeConfig.getThemeForegroundColor(ThemeType.N7, backgroundThemeType!!)
        } else {
            ThemeConfig.getThemeForegroundColor(ThemeType.N7, bgColor, forceMRule)
        }

    override val n8: Int
        get() = if (isFirstNForSpecifiedBackgroundType()) {
            ThemeConfig.getThemeForegroundColor(ThemeType.N8, backgroundThemeType!!)
        } else {
            ThemeConfig.getThemeForegroundColor(ThemeType.N8, bgColor, forceMRule)
        }

    override val n9: Int
        get() = if (isFirstNForSpecifiedBackgroundType()) {
            ThemeConfig.getThemeForegroundColor(ThemeType.N9, backgroundThemeType!!)
        } else {
            ThemeConfig.getThemeForegroundColor(ThemeType.N9, bgColor, forceMRule)
        }

    override fun N1(): ColorTextBlender {
        preHandleParam()

        // Read after preHandleParam, so it uses the resolved bgColor with forceMRule already
        // false.
        color = n1
        // Blends the chosen foreground over the current background, and the result becomes the
        // background for the next call in the chain.
        bgColor = ColorUtil.blendARGB(color, bgColor)
        return this
    }

    override fun N2(): ColorTextBlender {
        preHandleParam()

        color = n2
        bgColor = ColorUtil.blendARGB(color, bgColor)
        return this
    }

    override fun N3(): ColorTextBlender {
        preHandleParam()

        color = n3
        bgColor = ColorUtil.blendARGB(color, bgColor)
        return this
    }

    override fun N4(): ColorTextBlender {
        preHandleParam()

        color = n4
        bgColor = ColorUtil.blendARGB(color, bgColor)
        return this
    }

    override fun N5(): ColorTextBlender {
        preHandleParam()

        color = n5
        bgColor = ColorUtil.blendARGB(color, bgColor)
        return this
    }

    override fun N6(): ColorTextBlender {
        preHandleParam()

        color = n6
        bgColor = ColorUtil.blendARGB(color, bgColor)
        return this
    }

    override fun N7(): ColorTextBlender {
        preHandleParam()

        color = n7
        bgColor = ColorUtil.blendARGB(color, bgColor)
        return this
    }

    override fun N8(): ColorTextBlender {
        preHandleParam()

        color = n8
        bgColor = ColorUtil.blendARGB(color, bgColor)
        return this
    }

    override fun N9(): ColorTextBlender {
        preHandleParam()

        color = n9
        bgColor = ColorUtil.blendARGB(color, bgColor)
        return this
    }

    /**
     * True only before the first blend of an instance built from a theme type, since bgColor
     * starts at 0 there; a background color of 0 passed to the other constructor is treated the
     * same as "not set".
     */
    private fun isFirstNForSpecifiedBackgroundType(): Boolean {
        return bgColor == 0 && backgroundThemeType != null
    }

    private fun preHandleParam() {

        if (isFirstNForSpecifiedBackgroundType()) {
            // Resolves the theme type to a concrete color once; after this bgColor is non-zero for
            // usual colors, so later calls take the color branch.
            bgColor = ThemeConfig.getThemeColor(backgroundThemeType!!)
        }

        // Once blending starts, the background color is computed by blending and the m rule is no longer forced
        forceMRule = false
    }


}
