/*
 * Exercises the row adapters under Robolectric: the RecyclerView adapters for temas and
 * documentos, and the two ListView adapters. Each RecyclerView test builds a three-row adapter and
 * passes it to mostrar. Its clicks reach the shared listeners, which record each event in
 * pulsados. The test then checks the bound texts and walks the selection cycle: start action mode,
 * toggle rows, check the count and background colours, delete the selected rows, and end action
 * mode. A ListItemRow activity supplies the context for every view, and its own layout is checked
 * last.
 */
package com.ejemplo.apologeticacatolica

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdaptadoresTest {
    /**
     * setup() runs the activity through create, start and resume, so it can serve as a context for
     * views and inflation.
     */
    private val activity = Robolectric.buildActivity(ListItemRow::class.java).setup().get()
    /**
     * JUnit makes a new test instance for each test, so this list starts empty in every test, as
     * the check in mostrar needs.
     */
    private val pulsados = mutableListOf<String>()
    private val listener = object : ClickListener {
        override fun onClick(vista: View, index: Int) { pulsados.add("click $index") }
    }
    private val longListener = object : LongClickListener {
        override fun longClick(vista: View, index: Int) { pulsados.add("long $index") }
    }

    /** Shows the adapter in a RecyclerView, clicks row 1 and long-clicks row 2; returns the view. */
    private fun mostrar(adapter: RecyclerView.Adapter<*>): RecyclerView {
        val recycler = RecyclerView(activity)
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.adapter = adapter
        // The rows exist only after fila has measured and laid the view out; the listeners must
        // see exactly one click on row 1 and one long click on row 2, in that order.
        fila(recycler, 1).performClick()
        fila(recycler, 2).performLongClick()
        assertEquals(listOf("click 1", "long 2"), pulsados)
        return recycler
    }

    /** Lays the RecyclerView out and returns the row at this position. */
    private fun fila(recycler: RecyclerView, posicion: Int): View {
        // A 480 by 2000 exact size is tall enough to lay out all three rows; a position that is
        // not laid out has no holder and the !! below throws.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 480, 2000)
        return recycler.findViewHolderForAdapterPosition(posicion)!!.itemView
    }

    /**
     * The cast fails unless the adapter set a plain ColorDrawable background, so every colour
     * check also checks the drawable's type.
     */
    private fun fondo(vista: View) = (vista.background as ColorDrawable).color

    @Test
    fun sqlTemasBindsReportsClicksAndMarksCountsAndRemovesRows() {
        val adapter = AdaptadorCustomsqlTemas(arrayListOf(TablaTemas("1", "Fe", "c1", "a1", "u1"),
            TablaTemas("2", "Gracia", "c2", "a2", "u2"), TablaTemas("3", "Caridad", "c3", "a3", "u3")), listener, longListener)
        val recycler = mostrar(adapter)
        // Row 1 holds the second item, so its five views read "2 Gracia c2 a2 u2" in the order
        // tvid, rtema, rcomentario, rcita, rurl.
        assertEquals("2 Gracia c2 a2 u2", listOf(R.id.tvid, R.id.rtema, R.id.rcomentario, R.id.rcita, R.id.rurl)
            .joinToString(" ") { fila(recycler, 1).findViewById<TextView>(it).text })
        // Before iniciarActionMode, a selection has no effect and the count stays 0.
        adapter.seleccionarItems(0)
        assertEquals(0, adapter.obtenerNumeroElementosSeleccionados())
        adapter.iniciarActionMode()
        adapter.seleccionarItems(0)
        adapter.seleccionarItems(2)
        // Rows 0 and 2 are now selected, so the count is 2: selected rows turn black, and row 1
        // stays white.
        assertEquals(2, adapter.obtenerNumeroElementosSeleccionados())
        assertEquals(Color.BLACK, fondo(fila(recycler, 2)))
        assertEquals(Color.WHITE, fondo(fila(recycler, 1)))
        adapter.eliminarSeleccionados()
        // Deleting rows 0 and 2 removes ids 1 and 3 and leaves only "2".
        assertEquals(listOf("2"), adapter.items!!.map { it.id })
        adapter.seleccionarItems(0)
        adapter.terminarActionMode()
        // Ending action mode clears the selection made just before it and turns multiSelection
        // off.
        assertEquals(0, adapter.obtenerNumeroElementosSeleccionados())
        assertEquals(false, adapter.multiSelection)
    }

    @Test
    fun sqlDocumentosBindsReportsClicksAndMarksCountsAndRemovesRows() {
        val adapter = AdaptadorCustomsqlDocumentos(arrayListOf(TablaDocumentos("1", "Dei Verbum", "u1"),
            TablaDocumentos("2", "Catecismo", "u2"), TablaDocumentos("3", "Lumen Gentium", "u3")), listener, longListener)
        val recycler = mostrar(adapter)
        assertEquals("2 Catecismo u2", listOf(R.id.tvid, R.id.titulo, R.id.url)
            .joinToString(" ") { fila(recycler, 1).findViewById<TextView>(it).text })
        adapter.iniciarActionMode()
        adapter.seleccionarItems(1)
        adapter.seleccionarItems(0)
        // Selecting row 1 twice toggles it back off, so only row 0 stays selected and black.
        adapter.seleccionarItems(1)
        assertEquals(1, adapter.obtenerNumeroElementosSeleccionados())
        assertEquals(Color.BLACK, fondo(fila(recycler, 0)))
        adapter.eliminarSeleccionados()
        // Only id 1 is removed, and "2" and "3" keep their order.
        assertEquals(listOf("2", "3"), adapter.items!!.map { it.id })
        adapter.seleccionarItems(0)
        // destruirActionMode leaves the same end state as terminarActionMode in the temas test.
        adapter.destruirActionMode()
        assertEquals(0, adapter.obtenerNumeroElementosSeleccionados())
        assertEquals(false, adapter.multiSelection)
    }

    @Test
    fun listAdaptersShowTheirRowsInAListView() {
        val lista = ListView(activity)
        // getView with a null convertView inflates a new row on each call; these list rows use rid
        // where the RecyclerView rows use tvid.
        val temas = AdaptadorCustomTemas(activity, arrayListOf(TablaTemas("1", "Fe", "c1", "a1", "u1")))
        assertEquals("1 Fe c1 a1 u1", listOf(R.id.rid, R.id.rtema, R.id.rcomentario, R.id.rcita, R.id.rurl)
            .joinToString(" ") { temas.getView(0, null, lista).findViewById<TextView>(it).text })
        val documentos = AdaptadorCustomDocumentos(activity, arrayListOf(TablaDocumentos("1", "Dei Verbum", "u1")))
        assertEquals("1 Dei Verbum u1", listOf(R.id.rid, R.id.titulo, R.id.url)
            .joinToString(" ") { documentos.getView(0, null, lista).findViewById<TextView>(it).text })
    }

    @Test
    fun listItemRowShowsTheTemasRow() {
        // ListItemRow's own content shows the temas row views.
        assertNotNull(activity.findViewById<TextView>(R.id.rtema))
        assertNotNull(activity.findViewById<TextView>(R.id.rurl))
    }
}
