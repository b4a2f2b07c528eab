/*
 * Stacks a row of CODE_LENGTH inflated boxes under a full-size EditText whose text is invisible.
 * Taps and typing reach the one input, and the boxes only display. Each text change rewrites every
 * box from the input's whole text, then calls the listener. clear() and showKeyboard() act on that
 * same input, so clearing also blanks the boxes and reports ("", false).
 */
package com.hp.marykay.view

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.hp.marykay.databinding.InputCodeViewItemBinding

/**
 * A row of code boxes over one transparent input: typing fills the boxes, and the listener hears
 * the code after every change, with true once all CODE_LENGTH digits are in.
 */
class VerificationCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * One binding per box, left to right; box i shows character i of the code.
     */
    private val items = ArrayList<InputCodeViewItemBinding>()
    private val input = EditText(context)
    private var listener: ((String, Boolean) -> Unit)? = null

    init {
        val boxes = LinearLayout(context)
        for (i in 0 until CODE_LENGTH) {
            val item = InputCodeViewItemBinding.inflate(LayoutInflater.from(context), boxes, false)
            boxes.addView(item.root)
            items.add(item)
        }
        // The boxes are added before the input, so the FrameLayout draws the input on top and it
        // takes the touches.
        addView(boxes, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        input.inputType = InputType.TYPE_CLASS_NUMBER
        // The filter cuts anything past CODE_LENGTH, pasted text included, so the complete flag
        // can only turn true at exactly that length.
        input.filters = arrayOf(InputFilter.LengthFilter(CODE_LENGTH))
        input.isCursorVisible = false
        // With no cursor, no background and transparent text, only the boxes show the digits.
        input.setTextColor(Color.TRANSPARENT)
        input.background = null
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString() ?: ""
                // All boxes are redrawn, not just the changed one. For code "123", boxes 0 to 2
                // show 1, 2 and 3, and boxes 3 to 5 are blanked.
                items.forEachIndexed { i, item ->
                    item.tvInputCode.text = if (i < code.length) code[i].toString() else ""
                }
                // Before setListener is called, changes only update the boxes. "12345" reports
                // false; "123456" reports true.
                listener?.invoke(code, code.length == CODE_LENGTH)
            }
        })
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setListener(listener: (String, Boolean) -> Unit) {
        this.listener = listener
    }

    fun clear() {
        // This goes through the text watcher, so the boxes are emptied and the listener hears ("",
        // false).
        input.setText("")
    }

    fun showKeyboard() {
        // The input takes focus first, so the keyboard the call asks for types into it.
        input.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }

    companion object {
        const val CODE_LENGTH = 6
    }
}
