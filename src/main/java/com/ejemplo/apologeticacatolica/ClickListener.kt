/*
 * Callback that receives the clicked view and its position.
 */
package com.ejemplo.apologeticacatolica

import android.view.View

interface ClickListener {
    fun onClick(vista: View, index: Int)
}
