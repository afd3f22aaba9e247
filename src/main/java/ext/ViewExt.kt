package ext

import android.view.View

/** Runs block on each click of this view. */
fun <T : View> T.click(block: (T) -> Unit) {
    setOnClickListener { block(this) }
}
