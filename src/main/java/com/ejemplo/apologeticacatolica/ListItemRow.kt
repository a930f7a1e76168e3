/*
 * An activity that only displays the list_item_rowtemas layout and adds no behavior.
 */
package com.ejemplo.apologeticacatolica

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class ListItemRow : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.list_item_rowtemas)

    }
}
