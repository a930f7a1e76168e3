/*
 * A callback for long presses that receives the pressed view and its index.
 */
package com.ejemplo.apologeticacatolica

import android.view.View

interface LongClickListener {
    fun longClick(vista:View, index:Int)
}
