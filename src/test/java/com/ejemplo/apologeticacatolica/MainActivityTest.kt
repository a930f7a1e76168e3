package com.ejemplo.apologeticacatolica

import android.widget.Button
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startShowsButtonsAndCustomActionBar() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("Temas", activity.findViewById<Button>(R.id.btn_list).text)
        assertEquals("Documentos", activity.findViewById<Button>(R.id.btnDoc).text)
        assertEquals("Salir", activity.findViewById<Button>(R.id.btnExit).text)
        assertEquals("Apologética Católica", (activity.supportActionBar!!.customView as TextView).text)
    }
}
