/*
 * Rounds a view's corners by outlining its current bounds and clipping its drawing to that
 * outline.
 */
package com.bralavia.ma.utils

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

import com.bralavia.ma.app.App

fun View.radius(dp: Int) {
    this.outlineProvider = (object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            val width = view.width
            val height = view.height
            // The radius is dp times density plus 0.5, so 8 dp at density 2 gives 16.5 px.
            outline.setRoundRect(0, 0, width, height, App.getInstance().resources.displayMetrics.density*dp + 0.5f)
        }
    })
    this.clipToOutline = true
}
