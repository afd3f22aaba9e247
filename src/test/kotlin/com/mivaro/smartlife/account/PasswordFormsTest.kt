/*
 * Checks the two password forms' generated view bindings and the InputTextField they contain.
 * Inflating must expose every view and respect the parent argument, and bind must name the first
 * required view it cannot find. The field's show-password toggle and clear button must act on its
 * text box. Each test inflates fresh views with the inflater of one AppCompat activity, so
 * AppCompat-themed layouts inflate as they would on a screen.
 */
package com.mivaro.smartlife.account

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.mivaro.smartlife.account.databinding.ActivityModifyPasswordBinding
import com.mivaro.smartlife.account.databinding.ActivitySettingPasswordBinding
import com.mivaro.smartlife.account.view.InputTextField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PasswordFormsTest {
    private val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
    private val inflater = LayoutInflater.from(activity)

    @Test
    fun modifyFormGivesEveryViewAndAttaches() {
        val parent = FrameLayout(activity)
        // With attachToParent true the root is added to parent, which the next line checks.
        val form = ActivityModifyPasswordBinding.inflate(inflater, parent, true)
        assertSame(parent, form.root.parent)
        // The button text is the layout's default-locale string.
        assertEquals("Confirm", form.btnConfirm.text.toString())
        // A set of the three fields only has size 3 if each binding property holds a different
        // view.
        assertEquals(3, setOf(form.fieldPassword, form.fieldNewPassword, form.fieldConfirmPassword).size)
        assertEquals(R.id.tv_back, form.tvBack.id)
        assertEquals(R.id.view_status_bar, form.viewStatusBar.id)
    }

    @Test
    fun settingFormGivesEveryView() {
        val form = ActivitySettingPasswordBinding.inflate(inflater)
        // Inflated without a parent, the root must stay detached.
        assertEquals(null, form.root.parent)
        assertEquals("Commit", form.btnCommit.text.toString())
        assertEquals(2, setOf(form.fieldPassword, form.fieldConfirmPassword).size)
    }

    @Test
    fun fieldTypesClearsAndShowsThePassword() {
        // The explicit type checks that the binding exposes the field as an InputTextField.
        val field: InputTextField = ActivitySettingPasswordBinding.inflate(inflater).fieldPassword
        val content = field.findViewById<EditText>(R.id.et_content)!!
        content.setText("secret1")
        assertEquals("secret1", content.text.toString())
        // Text starts masked.
        assertSame(PasswordTransformationMethod.getInstance(), content.transformationMethod)
        val check = field.findViewById<TextView>(R.id.cb_password)!!
        // The toggle's colour while the text is hidden, kept so it can be compared after each
        // click.
        val hiddenColour = check.currentTextColor
        // Each click flips between shown and masked, and two clicks restore both the
        // transformation method and the colour.
        check.performClick()
        assertSame(HideReturnsTransformationMethod.getInstance(), content.transformationMethod)
        assertNotEquals(hiddenColour, check.currentTextColor)
        check.performClick()
        assertSame(PasswordTransformationMethod.getInstance(), content.transformationMethod)
        assertEquals(hiddenColour, check.currentTextColor)
        // The clear button empties the text box.
        field.findViewById<View>(R.id.iv_clear)!!.performClick()
        assertEquals("", content.text.toString())
        // In a password field, the country-code and verification-code rows stay GONE.
        assertEquals(listOf(View.GONE, View.GONE),
            listOf(R.id.ll_country_code, R.id.ll_verif_code).map { field.findViewById<View>(it)!!.visibility })
    }

    @Test
    fun bindNamesTheFirstMissingView() {
        // Inflated with no parent so that views can be removed before binding.
        val root = inflater.inflate(R.layout.activity_modify_password, null) as ViewGroup
        root.removeView(root.findViewById(R.id.field_password))
        // Both views are gone, yet the error names btn_confirm, so bind looks for btn_confirm
        // before field_password.
        root.removeView(root.findViewById(R.id.btn_confirm))
        val error = runCatching { ActivityModifyPasswordBinding.bind(root) }.exceptionOrNull()!!
        // The message gives the full resource name, with com.mivaro.pt as its package.
        assertEquals("Missing required view with ID: com.mivaro.pt:id/btn_confirm", error.message)
    }
}
