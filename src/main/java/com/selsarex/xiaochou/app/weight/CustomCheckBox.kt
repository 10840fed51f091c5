/*
 * A FrameLayout check box whose state lives in one field. Every write to isChecked redraws the
 * background and the check icon through updateUI, and a tap on the whole view flips the state.
 */
package com.selsarex.xiaochou.app.weight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import com.selsarex.xiaochou.R

class CustomCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var checked = false
    private val checkIcon: ImageView

    init {
        isClickable = true
        isFocusable = true

        LayoutInflater.from(context).inflate(R.layout.custom_checkbox, this, true)
        // The icon must be bound before the first updateUI call in init, which reads it.
        checkIcon = findViewById(R.id.check_icon)

        // Initialize state
        updateUI()

        // Set click listener
        setOnClickListener {
            toggle()
        }
    }

    fun toggle() {
        // Goes through the isChecked setter so the view redraws, which writing checked directly
        // would skip.
        isChecked = !checked
    }

    var isChecked: Boolean
        get() = checked
        set(value) {
        // Writing the same value still redraws.
        checked = value
        updateUI()
    }

    private fun updateUI() {
        // When checked, the background becomes the blue check drawable and the icon is shown; when
        // unchecked, the icon is GONE.
        background = context.getDrawable(
            if (checked) R.drawable.ic_check_blue
            else R.drawable.checkbox_unchecked_new
        )
        checkIcon.visibility = if (checked) VISIBLE else GONE
    }
}
