package com.dorrino.na.core.common.util.constants

/**
 * Width-to-height shape of a story image, as the content feeds name it ("16:9", "12:16", "1:1").
 */
enum class AspectRatio(val ratio: Float) {
    RATIO_16_9(16f / 9f),
    RATIO_12_16(12f / 16f),
    RATIO_1_1(1f),
    ;

    /** The width divided by the height. */
    fun floatValue(): Float = ratio
}
