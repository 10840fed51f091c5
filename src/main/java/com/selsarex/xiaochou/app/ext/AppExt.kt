/*
 * Extension helpers for Android screens: dialogs built with MaterialDialog, one shared loading
 * dialog, keyboard hiding, setup of toolbars, lists and bottom navigation, LoadSir state pages,
 * navigation gated on login, small list checks, a process-name lookup and JSON output. The
 * custom-layout dialog helpers first build the dialog and call show(), then fill the layout's
 * title, content and buttons. Their buttons dismiss the dialog before running the caller's action.
 * The loading dialog is a single top-level variable shared by every activity and fragment. The
 * LoadService helpers work on the service that loadServiceInit returns.
 */
package com.selsarex.xiaochou.app.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.loadCallBack.EmptyCallback
import com.selsarex.xiaochou.app.loadCallBack.ErrorCallback
import com.selsarex.xiaochou.app.loadCallBack.LoadingCallback
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.app.util.SettingUtil
import com.selsarex.xiaochou.app.view.CommonProgressDialog
import com.selsarex.xiaochou.ui.activity.WebActivity
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

/**
 * Uses MaterialDialog's built-in title, message and buttons; the dialog cannot be cancelled and is
 * tied to this activity's lifecycle. The negative button is added only for non-empty text, so the
 * default "" gives a single-button dialog.
 */
fun AppCompatActivity.showMessage(message: String,
                                  title: String = "温馨提示",
                                  positiveButtonText: String = "确定",
                                  positiveAction:() -> Unit = {},
                                  negativeButtonText: String = "",
                                  negativeAction:() -> Unit = {}) {
    val dialog = MaterialDialog(this).cancelable(false).lifecycleOwner(this)
    dialog.apply {
        title(text = title)
        message(text = message)
        positiveButton (text = positiveButtonText) {
            positiveAction()
        }
        if (negativeButtonText.isNotEmpty()) {
            negativeButton(text = negativeButtonText) {
                negativeAction()
            }
        }
        // Both action buttons take the color from SettingUtil, read from this activity.
        getActionButton(WhichButton.POSITIVE).updateTextColor(SettingUtil.getColor(this@showMessage))
        getActionButton(WhichButton.NEGATIVE).updateTextColor(SettingUtil.getColor(this@showMessage))
        show()
    }
}
/**
 * Does nothing when the fragment has no activity. It must be called while the fragment has a view,
 * because reading viewLifecycleOwner throws otherwise. Touches outside the dialog are also
 * ignored.
 */
fun Fragment.showMessage(message: String,
                         title: String = "温馨提示",
                         positiveButtonText: String = "确定",
                         positiveAction:() -> Unit = {},
                         negativeButtonText: String = "",
                         negativeAction:() -> Unit = {}) {
    val dialog =  activity?.let { MaterialDialog(it).cancelable(false).cancelOnTouchOutside(false).lifecycleOwner(viewLifecycleOwner) }
    dialog?.apply {
        title(text = title)
        message(text = message)
        positiveButton (text = positiveButtonText) {
            positiveAction()
        }
        if (negativeButtonText.isNotEmpty()) {
            negativeButton(text = negativeButtonText) {
                negativeAction()
            }
        }
        // windowContext is the context the dialog was created with, so the color lookup matches
        // the activity version.
        getActionButton(WhichButton.POSITIVE).updateTextColor(SettingUtil.getColor(windowContext))
        getActionButton(WhichButton.NEGATIVE).updateTextColor(SettingUtil.getColor(windowContext))
        show()
    }
}
/**
 * Fills dialog_single_btn; cancelable sets both back-press and outside-touch cancelling, and the
 * width is capped at dp_280.
 */
fun AppCompatActivity.showMessageSingleBtn(message: String,
                                  title: String = "温馨提示",
                                           cancelable:Boolean = true,
                                  positiveButtonText: String = "确定",
                                  positiveAction:() -> Unit = {}) {
    val dialog = MaterialDialog(this)
        .cancelable(cancelable)
        .cancelOnTouchOutside(cancelable)
        .lifecycleOwner(this)
        .customView(R.layout.dialog_single_btn,noVerticalPadding = true,dialogWrapContent = true)
        .maxWidth(R.dimen.dp_280).cornerRadius(5F)
    dialog.debugMode(false)
    dialog.show()

    dialog.getCustomView().findViewById<TextView>(R.id.positiveButton).let {
        it.text = positiveButtonText
        // Dismisses first, then runs the action, so the action can open another dialog without the
        // old one staying on top.
        it.clickNoRepeat {
            dialog.dismiss()
            positiveAction()
        }
    }
    dialog.getCustomView().findViewById<TextView>(R.id.tv_content).let {
        it.text=message
    }
    dialog.getCustomView().findViewById<TextView>(R.id.tv_title).let {
        it.text=title
    }
}
/**
 * A safer fragment variant: it returns quietly when there is no view, and it can hide the title or
 * message rows.
 */
fun Fragment.showMessageSingleBtn(message: String = "",
                                  title: String = "温馨提示",
                                  cancelable:Boolean = true,
                                  hideTitle:Boolean = false,
                                  hideMessage:Boolean = false,
                                  positiveButtonText: String = "确定",
                                  positiveAction:() -> Unit = {}) {
    // viewLifecycleOwner throws IllegalStateException when the fragment has no view; that case is
    // turned into null here.
    val viewLifecycleOwner = try{this.viewLifecycleOwner}
catch (e : IllegalStateException)
{
    null
}
// No view yet (or already destroyed): nothing to show
if (viewLifecycleOwner == null) return
val dialog = activity?.let { MaterialDialog(it).cancelable(cancelable).cancelOnTouchOutside(cancelable)
    .lifecycleOwner(viewLifecycleOwner)
    .customView(R.layout.dialog_single_btn,noVerticalPadding = true,dialogWrapContent = true)
.maxWidth(R.dimen.dp_280).cornerRadius(5F) }
dialog?.let { d->
    d.debugMode(false)
    d.show()
    d.getCustomView().findViewById<TextView>(R.id.positiveButton).let {
        it.text = positiveButtonText
        it.clickNoRepeat {
            d.dismiss()
            positiveAction()
        }
    }
    d.getCustomView().findViewById<TextView>(R.id.tv_content).let {
        it.text=message
        // The content row is hidden for hideMessage or an empty message. With the default message
        // "", a call such as showMessageSingleBtn(title = "X") shows only the title and the
        // button.
        if(hideMessage||message.isEmpty())
            it.visibility=View.GONE
    }
    d.getCustomView().findViewById<TextView>(R.id.tv_title).let {
        it.text=title
        // The title is hidden only on request; an empty title still keeps its row.
        if(hideTitle)
            it.visibility=View.GONE
    }
}
}

/**
 * Shows dialog_pay_qrcode with an image loaded from url into its qrcode view. The dialog cannot be
 * cancelled, so it closes only through its buttons. It is tied to the fragment's own lifecycle,
 * not its view's.
 */
fun Fragment.showHelpBtn(title: String,
                         url: String,
                         positiveAction: () -> Unit = {}) {
    val dialog = context?.let { context ->
        MaterialDialog(context)
            .lifecycleOwner(this)
            .customView(
                R.layout.dialog_pay_qrcode,
                noVerticalPadding = true,
                dialogWrapContent = true
            )
            .maxWidth(R.dimen.dp_280).cornerRadius(5F).cancelable(false)
            .cancelOnTouchOutside(false)
    }
    dialog?.apply {
        debugMode(false)
        show()
        this.getCustomView().findViewById<TextView>(R.id.positiveButton).let {
            it.clickNoRepeat {
                dismiss()
                positiveAction()
            }
        }
        // The negative button only closes the dialog and has no callback.
        this.getCustomView().findViewById<TextView>(R.id.negativeButton).let {
            it.clickNoRepeat {
                dismiss()
            }
        }
        // Glide fills the image after loading, which may be after the dialog is already visible.
        Glide.with(windowContext).load(url)
            .into(this.getCustomView().findViewById<ImageView>(R.id.qrcode))

        this.getCustomView().findViewById<TextView>(R.id.tv_title).let {
            it.text = title
        }
    }
}

/**
 * The two-button form of showMessageSingleBtn; each button dismisses the dialog and then runs its
 * own action.
 */
fun AppCompatActivity.showMessageDoubleBtn(message: String,
                                           title: String = "温馨提示",
                                           cancelable:Boolean = true,
                                           positiveButtonText: String = "确定",
                                           positiveAction:() -> Unit = {},
                                           negativeButtonText: String = "取消",
                                           negativeAction:() -> Unit = {}) {
    val dialog = MaterialDialog(this)
        .cancelable(cancelable)
        .cancelOnTouchOutside(cancelable)
        .lifecycleOwner(this)
        .customView(R.layout.dialog_double_btn,noVerticalPadding = true,dialogWrapContent = true)
        .maxWidth(R.dimen.dp_280).cornerRadius(5F)
    dialog.debugMode(false)
    dialog.show()
    dialog.getCustomView().findViewById<TextView>(R.id.positiveButton).let {
        it.text = positiveButtonText
        it.clickNoRepeat {
            dialog.dismiss()
            positiveAction()
        }
    }
    dialog.getCustomView().findViewById<TextView>(R.id.negativeButton).let {
        it.text = negativeButtonText
        it.clickNoRepeat {
            dialog.dismiss()
            negativeAction()
        }
    }
    dialog.getCustomView().findViewById<TextView>(R.id.tv_content).let {
        it.text=message
    }
    dialog.getCustomView().findViewById<TextView>(R.id.tv_title).let {
        it.text=title
    }
}
/**
 * Needs an attached activity and an existing view, because viewLifecycleOwner is read inside the
 * let.
 */
fun Fragment.showMessageDoubleBtn(message: String,
                         title: String = "温馨提示",
                                  cancelable:Boolean = true,
                         positiveButtonText: String = "确定",
                         positiveAction:() -> Unit = {},
                         negativeButtonText: String = "取消",
                         negativeAction:() -> Unit = {}) {
val dialog =  activity?.let { MaterialDialog(it).cancelable(cancelable).cancelOnTouchOutside(cancelable)
    .lifecycleOwner(viewLifecycleOwner)
    .customView(R.layout.dialog_double_btn,noVerticalPadding = true,dialogWrapContent = true)
    .maxWidth(R.dimen.dp_280).cornerRadius(5F) }
dialog?.let { d ->
    d.debugMode(false)
    d.show()

    d.getCustomView().findViewById<TextView>(R.id.positiveButton).let {
        it.text = positiveButtonText
        it.clickNoRepeat {
            d.dismiss()
            positiveAction()
        }
    }
    d.getCustomView().findViewById<TextView>(R.id.negativeButton).let {
        it.text = negativeButtonText
        it.clickNoRepeat {
            d.dismiss()
            negativeAction()
        }
    }
    d.getCustomView().findViewById<TextView>(R.id.tv_content).let {
        it.text=message
    }
    d.getCustomView().findViewById<TextView>(R.id.tv_title).let {
        it.text=title
    }
}
}

/**
 * Reads the first line of /proc/<pid>/cmdline. The result is null on any error, such as a missing
 * pid, and null when the file is empty, since readLine then gives null.
 */
fun getProcessNameNew(pid: Int): String? {
    var reader: BufferedReader? = null
    try {
        reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
        var processName = reader.readLine()
        if (!TextUtils.isEmpty(processName)) {
            processName = processName.trim { it <= ' ' }
        }
        return processName
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
    } finally {
        try {
            // Runs in finally, so the reader is closed after both the return and the error path;
            // reader is still null if opening failed.
            reader?.close()
        } catch (exception: IOException) {
            exception.printStackTrace()
        }
    }
    return null
}

/**
 * Starts whichever app handles this URI scheme, passing key inside its encoded url parameter. The
 * return value is true once startActivity succeeds, and false with a toast when it throws, for
 * example when no app can handle the URI.
 */
fun Fragment.joinQQGroup(key: String): Boolean {
    val intent = Intent()
    intent.data =
        Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key")
    return try {
        startActivity(intent)
        true
    } catch (e: Exception) {
        // 未安装手Q或安装的版本不支持
        ToastUtils.showShort("未安装手机QQ或安装的版本不支持");
        false
    }
}

/**
 * Runs action only when CacheUtil reports a login; otherwise the call does nothing.
 */
fun NavController.jumpByLogin(action: (NavController)->Unit){
    if(CacheUtil.isLogin()){
        action(this)
    }
}
/**
 * Chooses between the two lambdas by login state, passing this controller to whichever runs.
 */
fun NavController.jumpByLogin(
    actionLogin: (NavController) -> Unit,
    action: (NavController) -> Unit
) {
    if(CacheUtil.isLogin())
        action(this)
    else
        actionLogin(this)
}

/**
 * True for both null and empty lists.
 */
fun List<Any>?.isNull(): Boolean {
    if (this == null)
        return true

    return isEmpty()
}
/**
 * The exact inverse of isNull: true only for a list that is non-null and non-empty.
 */
fun isNotNull(list: List<Any>?): Boolean {
    if (list == null)
    return false
    return !list.isEmpty()
}
fun List<Any>?.getChild(position: Int): Any? {
    // position + 1 > size means position >= size. With size 3, position 3 gives 4 > 3, so the
    // result is null instead of an exception.
    if (this == null||position+1>size)
        return null

    return get(position)
}
/**
 * Passes the url and title in the "webUrl" and "webTitle" extras, so WebActivity must read those
 * same keys.
 */
fun Context.startWebActivity(title:String,url:String){
    startActivity(
        Intent(
            this,
            WebActivity::class.java
        ).apply {
            putExtra(
                "webUrl",
                url
            )
            // NEW_TASK lets this start from a Context that is not an Activity, such as the
            // application context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("webTitle",title)

        }
    )
}

/** The one loading dialog on screen; a new show replaces it. */
private var loadingDialog: CommonProgressDialog? = null

/**
 * Any earlier loading dialog is dismissed first, so only one is ever held. A finishing activity
 * gets no dialog and leaves loadingDialog null.
 */
fun AppCompatActivity.showLoadingExt(message: String = "") {
    dismissLoadingExt()
    if (!isFinishing) loadingDialog = CommonProgressDialog(this, message).apply { show() }
}

/**
 * Does nothing when the fragment is detached or its activity is not an AppCompatActivity.
 */
fun Fragment.showLoadingExt(message: String = "") {
    (activity as? AppCompatActivity)?.showLoadingExt(message)
}

fun AppCompatActivity.dismissLoadingExt() {
    loadingDialog?.dismiss()
    loadingDialog = null
}

/**
 * Closes the shared dialog whichever screen opened it, exactly like the activity version.
 */
fun Fragment.dismissLoadingExt() {
    loadingDialog?.dismiss()
    loadingDialog = null
}

/** Hides the soft keyboard of the activity's focused view; a null activity does nothing. */
fun hideSoftKeyboard(activity: Activity?) {
    // Nothing is done when no view has focus, because there is then no window token to hide from.
    val view = activity?.currentFocus ?: return
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}

/**
 * The JvmName is needed because this extension and the function above both compile to
 * hideSoftKeyboard(Activity) in the same JVM class.
 */
@JvmName("hideSoftKeyboardOf")
fun Activity?.hideSoftKeyboard() = hideSoftKeyboard(this)

fun Toolbar.init(title: String, textColor: Int = R.color.black): Toolbar {
    this.title = title
    // textColor is a color resource id, not a color value; ContextCompat resolves it.
    setTitleTextColor(ContextCompat.getColor(context, textColor))
    return this
}

/** A titled toolbar with a back arrow tinted like the title; the arrow runs onBackPressed. */
fun Toolbar.initBack(
    text: String,
    titleColor: Int = R.color.black,
    backgroundColor: Int = R.color.white,
    backImg: Int = R.drawable.ic_arrow_back,
    onBackPressed: () -> Unit = {}
): Toolbar {
    init(text, titleColor)
    setBackgroundColor(ContextCompat.getColor(context, backgroundColor))
    setNavigationIcon(backImg)
    // mutate() keeps the tint from reaching other users of the same drawable resource.
    navigationIcon?.mutate()?.setTint(ContextCompat.getColor(context, titleColor))
    setNavigationOnClickListener { onBackPressed() }
    return this
}

fun RecyclerView.init(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>): RecyclerView {
    // Sets the layout manager before the adapter, and returns this so calls can be chained.
    this.layoutManager = layoutManager
    this.adapter = adapter
    return this
}

/** onSelected gets the id of the menu item chosen. */
fun BottomNavigationViewEx.init(onSelected: (Int) -> Unit): BottomNavigationViewEx {
    setOnNavigationItemSelectedListener {
        onSelected(it.itemId)
        // Returning true marks the tapped item as selected in the view.
        true
    }
    return this
}

/** A long press on these items is consumed, so it shows no toast. */
fun BottomNavigationViewEx.interceptLongClick(vararg ids: Int) {
    // Ids with no matching view are skipped because of the safe call.
    ids.forEach { id -> findViewById<View>(id)?.setOnLongClickListener { true } }
}

/** Puts this view under LoadSir, showing its content; a click on the error page runs onRetry. */
fun View.loadServiceInit(onRetry: () -> Unit): LoadService<Any> {
    // LoadSir wraps this view in its state container; a retry click runs onRetry. showSuccess
    // makes the real content visible at first.
    val loadService: LoadService<Any> = LoadSir.getDefault().register(this) { onRetry() }
    loadService.showSuccess()
    return loadService
}

/**
 * Shows LoadingCallback; the view returns only after a later showSuccess or another callback.
 */
fun LoadService<*>.showLoading() = showCallback(LoadingCallback::class.java)

/**
 * Shows EmptyCallback.
 */
fun LoadService<*>.showEmpty() = showCallback(EmptyCallback::class.java)

/** The error page with message, or its own text when message is empty. */
fun LoadService<*>.showError(message: String = "") {
    // setCallBack changes error_text in the error view before it is shown; an empty message leaves
    // that view as it is.
    if (message.isNotEmpty()) setCallBack(ErrorCallback::class.java) { _, view ->
        view.findViewById<TextView>(R.id.error_text).text = message
    }
    showCallback(ErrorCallback::class.java)
}

/**
 * A new Gson is made on each call; a null receiver gives the string "null".
 */
fun Any?.toJsonStr(): String = Gson().toJson(this)
