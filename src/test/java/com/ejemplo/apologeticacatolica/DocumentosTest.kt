package com.ejemplo.apologeticacatolica

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DocumentosTest {
    private lateinit var activity: Documentos
    private lateinit var rejilla: GridView

    @Before
    fun iniciar() {
        // The rows are written before the activity is built, so its onCreate reads all four.
        val crud = TABLACRUDDocumentos(RuntimeEnvironment.getApplication())
        crud.newRegistroT2(TablaDocumentos("1", "Lumen Gentium", "u1"))
        crud.newRegistroT2(TablaDocumentos("2", "Catecismo", "u2"))
        crud.newRegistroT2(TablaDocumentos("3", "Lumen Gentium", "u3"))
        crud.newRegistroT2(TablaDocumentos("4", "Dei Verbum", "u4"))
        activity = Robolectric.buildActivity(Documentos::class.java).setup().get()
        rejilla = activity.findViewById(R.id.dgvdoc)
    }

    /**
     * Reads the adapter's items, not their views, so each check compares ids in display order.
     */
    private fun ids() = (0 until rejilla.adapter.count).map { (rejilla.adapter.getItem(it) as TablaDocumentos).id }

    @Test
    fun gridShowsEveryDocumentSortedByTitulo() {
        // Sorted by titulo: Catecismo (2), Dei Verbum (4), then the two Lumen Gentium rows, 1
        // before 3.
        assertEquals(listOf("2", "4", "1", "3"), ids())
    }

    @Test
    fun searchKeepsTheDocumentsWhoseTitleContainsTheTextInAnyCase() {
        activity.findViewById<EditText>(R.id.dlvbuscar).setText("VERB")
        assertEquals(listOf("4"), ids())
    }

    @Test
    fun spinnerHoldsEachTitleOnceAndShowsTheChosenOnesDocumentsUntilMostrarTodos() {
        val spinner = activity.findViewById<Spinner>(R.id.dspinner1)
        // The spinner lists each distinct title once, sorted, so Lumen Gentium sits at index 2.
        assertEquals(listOf("Catecismo", "Dei Verbum", "Lumen Gentium"), (0 until spinner.adapter.count).map { spinner.adapter.getItem(it) })
        spinner.setSelection(2, false)
        // setSelection posts the selection callback, and idle runs it before the grid is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("1", "3"), ids())
        activity.findViewById<Button>(R.id.dbuttonmostrartodos).performClick()
        assertEquals(listOf("2", "4", "1", "3"), ids())
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, 2, 2)
        assertEquals(listOf("1", "3"), ids())
    }
}
