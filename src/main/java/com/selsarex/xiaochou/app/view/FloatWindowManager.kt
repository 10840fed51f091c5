/*
 * Shows a draggable overlay with the current node name and IP address. Tapping it posts a
 * SwitchNodeEvent on EventBus, and it can collapse to a small arrow pinned to a side edge.
 * showFloatingWindow inflates the layout and adds it to WindowManager with a single LayoutParams
 * object. Dragging, edge snapping, minimizing and restoring all change that object and push it
 * with updateViewLayout. It also starts observing the view model's running state, which
 * hideFloatingWindow removes. updateFloatingWindow uses lateinit views, so showFloatingWindow must
 * run before it.
 */
package com.selsarex.xiaochou.app.view

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.data.event.SwitchNodeEvent
import com.selsarex.xiaochou.viewmodel.state.AppViewModel
import com.selsarex.xiaochou.vpn.service.V2RayServiceManager
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus

class FloatWindowManager(
    private val context: Context,
    private val appViewModel: AppViewModel
) {
    private var windowManager: WindowManager? = null
    /**
     * A non-null floatView means the overlay is currently attached; hideFloatingWindow clears it.
     */
    private var floatView: View? = null

    /**
     * Read once in init from display metrics and used as the bounds for clamping, snapping and the
     * initial position.
     */
    private val screenWidth: Int
    private val screenHeight: Int

    /**
     * Record the last applied window position after each drag move and after minimizing.
     */
    private var lastPosX = 0
    private var lastPosY = 0

    private lateinit var floatingContainer: FrameLayout
    private lateinit var arrowFloating: ImageView
    private lateinit var contentContainer: View
    private var isMinimized = false

    private lateinit var ivLogo: ImageView
    private lateinit var tvNodeName: TextView
    private lateinit var tvIpAddress: TextView

    /**
     * Anchors captured on ACTION_DOWN: the window position and the raw touch point. Each move
     * applies the raw finger delta to them.
     */
    private var initialX = 0
    private var initialY = 0
    private var initialTouchX = 0f
    private var initialTouchY = 0f

    /**
     * Set once a drag passes 5 px on either axis. It suppresses the tap action and makes ACTION_UP
     * snap instead of click.
     */
    private var isMoving = false

    // Running states CONNECTED and CONNECTING highlight the text in blue, everything else is gray
    private val runningObserver = Observer<Int?> { state ->
        val color = ContextCompat.getColor(
            context,
            if (state == V2RayServiceManager.CONNECTED || state == V2RayServiceManager.CONNECTING) {
                R.color.colorBlue
            } else {
                R.color.colorGray_5A
            }
        )
        tvNodeName.setTextColor(color)
        tvIpAddress.setTextColor(color)
    }

    init {
        val displayMetrics = context.resources.displayMetrics
        screenWidth = displayMetrics.widthPixels
        screenHeight = displayMetrics.heightPixels
    }

    @Suppress("DEPRECATION")
    fun showFloatingWindow(nodeName: String, ipAddress: String) {
        // Only one overlay exists at a time, so a second call while shown does nothing, even with
        // new text.
        if (floatView != null) return

        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Inflated without a parent because the view is attached straight to WindowManager.
        floatView = LayoutInflater.from(context).inflate(R.layout.layout_floating_window, null)

        floatingContainer = floatView!!.findViewById(R.id.floating_container)
        arrowFloating = floatView!!.findViewById(R.id.iv_arrow_floating)
        contentContainer = floatView!!.findViewById(R.id.content_container)

        arrowFloating.setOnClickListener {
            restoreFloatingWindow()
        }

        val ivMinimize = floatView!!.findViewById<ImageView>(R.id.iv_minimize)
        ivMinimize.setOnClickListener {
            showArrowOnly()
        }

        ivLogo = floatView!!.findViewById(R.id.iv_logo)
        tvNodeName = floatView!!.findViewById(R.id.tv_node_name)
        tvIpAddress = floatView!!.findViewById(R.id.tv_ip_address)

        tvNodeName.text = nodeName
        tvIpAddress.text = ipAddress

        val params = WindowManager.LayoutParams().apply {
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.TOP or Gravity.START
            format = PixelFormat.TRANSLUCENT
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_PHONE
            }
            // Not focusable, so key input keeps going to the app underneath.
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            // With TOP|START gravity these are offsets from the top-left corner; for example, on a
            // 1080x2340 screen the window starts at x=680, y=2040.
            x = screenWidth - 400
            y = screenHeight - 300
        }

        windowManager?.addView(floatView, params)

        // Tapping the expanded window requests a node switch
        floatView?.setOnClickListener {
            if (!isMoving && !isMinimized) {
                EventBus.getDefault().post(SwitchNodeEvent())
            }
        }

        // Both listeners share the same params, so dragging either the content or the arrow moves
        // the same window.
        bindDragListener(floatView!!, params)
        bindDragListener(arrowFloating, params)

        // observeForever has no lifecycle owner, so the observer stays registered until
        // hideFloatingWindow removes it.
        appViewModel.isRunning.observeForever(runningObserver)
    }

    fun hideFloatingWindow() {
        floatView?.let {
            appViewModel.isRunning.removeObserver(runningObserver)
            windowManager?.removeView(it)
            floatView = null
            // The next window is inflated expanded, so it starts out not minimized.
            isMinimized = false
        }
    }

    /**
     * Both views are lateinit, so calling this before showFloatingWindow throws.
     */
    fun updateFloatingWindow(nodeName: String, ipAddress: String) {
        tvNodeName.text = nodeName
        tvIpAddress.text = ipAddress
    }

    /**
     * Picks the edge nearest the window centre. On a 1080-wide screen with a 300-wide view, x=300
     * gives a centre of 450 < 540, so x=0. x=400 gives 550, so x=780 and the arrow is mirrored.
     */
    private fun snapToEdge(layoutParams: WindowManager.LayoutParams) {
        val midPoint = screenWidth / 2
        if (layoutParams.x + (floatView?.width ?: 0) / 2 < midPoint) {
            layoutParams.x = 0
            arrowFloating.scaleX = 1f
        } else {
            layoutParams.x = screenWidth - (floatView?.width ?: 0)
            arrowFloating.scaleX = -1f
        }
    }

    /**
     * coerceIn needs the upper bound to be at least 0, i.e. the view must be no wider or taller
     * than the screen.
     */
    private fun limitWindowToBounds(layoutParams: WindowManager.LayoutParams) {
        val viewWidth = floatView?.width ?: 0
        val viewHeight = floatView?.height ?: 0

        layoutParams.x = layoutParams.x.coerceIn(0, screenWidth - viewWidth)
        layoutParams.y = layoutParams.y.coerceIn(0, screenHeight - viewHeight)
    }

    private fun showArrowOnly() {
        // Repeated minimize clicks are ignored.
        if (isMinimized) return
        isMinimized = true

        contentContainer.visibility = View.GONE
        arrowFloating.visibility = View.VISIBLE

        floatingContainer.setBackgroundColor(Color.TRANSPARENT)

        // For example, at density 2.75, 23 dp gives 63.25 + 0.5 and truncates to 63 px.
        val arrowSize = dpToPx(23)
        val params = floatView?.layoutParams as? WindowManager.LayoutParams
        params?.width = arrowSize
        params?.height = arrowSize

        // floatView.width is still the expanded width, since no layout has run yet, so the side is
        // chosen by the expanded window's centre. The right-edge position uses arrowSize because
        // the window shrinks to it.
        params!!.let { layoutParams ->
            if (layoutParams.x + (floatView?.width ?: 0) / 2 < screenWidth / 2) {
                layoutParams.x = 0
                arrowFloating.scaleX = 1f
            } else {
                layoutParams.x = screenWidth - arrowSize
                arrowFloating.scaleX = -1f
            }

            windowManager?.updateViewLayout(floatView, layoutParams)

            lastPosX = layoutParams.x
            lastPosY = layoutParams.y
        }
    }

    private fun restoreFloatingWindow() {
        if (!isMinimized) return
        isMinimized = false

        contentContainer.visibility = View.VISIBLE
        arrowFloating.visibility = View.GONE

        // The expanded background comes back after showArrowOnly made the container transparent.
        floatingContainer.setBackgroundResource(R.drawable.floating_background)

        val params = floatView?.layoutParams as? WindowManager.LayoutParams
        params?.width = WindowManager.LayoutParams.WRAP_CONTENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT

        // Snapping here reads the view width before the WRAP_CONTENT relayout happens.
        params!!.let { layoutParams ->
            snapToEdge(layoutParams)
            windowManager?.updateViewLayout(floatView, layoutParams)
        }
    }

    private fun dpToPx(dp: Int): Int {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    @Suppress("ClickableViewAccessibility")
    private fun bindDragListener(
        targetView: View,
        layoutParams: WindowManager.LayoutParams
    ) {
        // Returning true consumes the gesture so later events keep arriving; other actions fall
        // through with false.
        targetView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialX = layoutParams.x
                    initialY = layoutParams.y
                    initialTouchX = event.rawX
                    initialTouchY = event.rawY
                    isMoving = false
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = (event.rawX - initialTouchX).toInt()
                    val dy = (event.rawY - initialTouchY).toInt()

                    // The window follows even sub-threshold motion; the threshold only decides
                    // whether the gesture counts as a drag.
                    if (abs(dx) > 5 || abs(dy) > 5) {
                        isMoving = true
                    }

                    layoutParams.x = initialX + dx
                    layoutParams.y = initialY + dy

                    // Clamping before the update keeps the window fully on screen while dragging.
                    limitWindowToBounds(layoutParams)

                    windowManager?.updateViewLayout(floatView, layoutParams)

                    lastPosX = layoutParams.x
                    lastPosY = layoutParams.y
                }

                MotionEvent.ACTION_UP -> {
                    if (!isMoving) {
                        // The touch listener consumes the events, so normal click detection
                        // doesn't run and the click is fired here. On floatView this posts the
                        // switch event; on the arrow it restores the window.
                        targetView.performClick()
                    } else {
                        // After a drag only x is snapped to an edge; y keeps its clamped drag
                        // value.
                        snapToEdge(layoutParams)
                        windowManager?.updateViewLayout(floatView, layoutParams)
                    }
                }

                else -> return@setOnTouchListener false
            }
            true
        }
    }
}
