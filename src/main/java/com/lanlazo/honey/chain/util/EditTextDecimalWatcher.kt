/*
 * Keeps an EditText's content in a decimal-amount form while the user types. The constructor
 * installs only a focus listener, which removes a trailing "." when the field loses focus. The
 * typing rules run only once this object is also added as the field's text watcher. onTextChanged
 * applies three rules in turn. It trims digits beyond decimalDigits after the point, turns a lone
 * "." into "0.", and cuts a leading "0" followed by anything other than "." back to "0". Each
 * rewrite calls setText, which triggers the watcher again on the corrected text.
 */
package com.lanlazo.honey.chain.util

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

class EditTextDecimalWatcher : TextWatcher {

    interface OnTextChangedListener {
        fun onInputChanged(editText: EditText)
    }

    private var listener: OnTextChangedListener? = null
    private var decimalDigits: Int = 2

    private val editText: EditText

    constructor(editText: EditText) : super() {
        this.editText = editText
        setupFocusListener()
    }

    /**
     * Replaces any focus listener already set on the field and returns this, so calls can be
     * chained.
     */
    fun setupFocusListener(): EditTextDecimalWatcher {
        editText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            val et: EditText = editText
            // For example, leaving the field holding "12." sets it to "12" and puts the cursor at
            // the end.
            if (!hasFocus && et.text != null && et.text.toString().endsWith(".")) {
                et.setText(et.text.toString().subSequence(0, et.text.toString().length - 1))
                et.setSelection(et.text.toString().length)
            }
        }
        return this
    }

    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        var input: CharSequence = s

        // 限制小数位数
        editText.run {
            // Example with decimalDigits 2: for "1.234" the point is at index 1, and 5 - 1 - 1 = 3
            // > 2. The cut index is 1 + 2 + 1 = 4, which leaves "1.23".
            if (input.toString().contains(".") && (input.length - 1 - input.toString().indexOf(".")) > decimalDigits) {
                val selection = input.toString().indexOf(".") + decimalDigits + 1
                input = input.toString().subSequence(0, selection)
                setText(input)
                setSelection(input.length)
            }
        }

        // 只输入"."时在前面补0
        if (".".equals(input.toString().trim { it <= ' ' })) {
            val fillString = "0" + input.toString()
            input = fillString
            editText.run {
                setText(fillString)
                setSelection(2)
            }

        }

        // 以0开头且后面不是"."时只保留0
        if (input.toString().startsWith("0")) {
            // "05" becomes "0", while "0.5" is kept because its second character is the point.
            if ((input.toString().trim { it <= ' ' }).length > 1 && !".".equals(input.toString().substring(1, 2))) {
                editText.run {
                    setText(input.subSequence(0, 1))
                    setSelection(1)
                }
                // Returning here skips the remaining rules for this pass; the re-triggered pass
                // sees the shortened text.
                return
            }
        }

        if (listener != null) {
            listener!!.onInputChanged(editText)
        }
    }
}
