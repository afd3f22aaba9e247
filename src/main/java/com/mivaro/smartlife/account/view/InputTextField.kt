package com.mivaro.smartlife.account.view

import android.content.Context
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.mivaro.smartlife.account.databinding.LayoutInputTextFieldBinding

/**
 * The account forms' input field: its clear icon empties the text and its password check shows or
 * hides the password. The country-code and verification-code parts stay hidden.
 */
class InputTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding = LayoutInputTextFieldBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.ivClear.setOnClickListener { binding.etContent.setText("") }
        binding.cbPassword.setOnClickListener {
            binding.cbPassword.toggle()
            binding.etContent.transformationMethod = if (binding.cbPassword.isChecked)
                HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        }
    }
}
