/*
 * Drives ActualizarTemas, ActualizarDocumentos and BuscarDocumento against a local HTTP server.
 * servir starts the server, which serves the two sheets as JSON items. Tests first put rows in the
 * tables through the CRUD classes, then start an activity. They poll with esperar until the
 * expected toast or list count appears, since the answers arrive on other threads. A good download
 * replaces the table, then finishes the screen. A malformed row stops insertion at that row. A
 * refused connection keeps the old rows and closes every loading dialog.
 */
package com.ejemplo.apologeticacatolica

import android.os.Looper
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DescargasTest {
    /**
     * The sheets are tab-separated; their first line names the JSON keys. Temas has two rows and
     * documentos has three.
     */
    private val temas = "id\ttema\tcomentario\tcita\turl\n1\tFe\tCreer\tHeb 11,1\tu1\n2\tGracia\tDon\tEf 2,8\tu2\n"
    private val documentos = "id\ttitulo\turl\n1\tDei Verbum\tu1\n2\tLumen Gentium\tu2\n3\tDei Filius\tu3\n"
    /**
     * The field is nullable so that parar stops only a server the test kept; the failure test
     * stops its own server at once and leaves this null.
     */
    private var server: HttpServer? = null
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun parar() {
        server?.stop(0)
    }

    @Test
    fun actualizarTemasReplacesTheTableToastsAndFinishes() {
        server = servir(hoja(temas), hoja(documentos))
        // Row 9 must be gone afterwards, which shows that the download replaces the table instead
        // of adding to it.
        TABLACRUDTemas(app).newRegistro(TablaTemas("9", "Viejo", "c", "c", "u"))
        val activity = Robolectric.buildActivity(ActualizarTemas::class.java).setup().get()
        esperar { ShadowToast.getTextOfLatestToast() == "Base de Datos de Temas Actualizada" }
        // The rows are sorted before comparing, so the order in which they are stored is not
        // tested.
        assertEquals(listOf("1 Fe Creer Heb 11,1 u1", "2 Gracia Don Ef 2,8 u2"),
            TABLACRUDTemas(app).getRegistros().map { "${it.id} ${it.tema} ${it.comentario} ${it.cita} ${it.url}" }.sorted())
        // This advances the main looper clock one second before isFinishing is checked, so a
        // finish posted up to that long after the toast still runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun actualizarDocumentosReplacesTheTableToastsAndFinishes() {
        server = servir(hoja(temas), hoja(documentos))
        TABLACRUDDocumentos(app).newRegistroT2(TablaDocumentos("9", "Viejo", "u"))
        val activity = Robolectric.buildActivity(ActualizarDocumentos::class.java).setup().get()
        esperar { ShadowToast.getTextOfLatestToast() == "Base de Datos de Documentos Actualizada" }
        assertEquals(listOf("1 Dei Verbum u1", "2 Lumen Gentium u2", "3 Dei Filius u3"),
            TABLACRUDDocumentos(app).getRegistros2().map { "${it.id} ${it.titulo} ${it.url}" }.sorted())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun malformedItemKeepsTheRowsInsertedBeforeItAndShowsAnError() {
        // Temas row 2 has only three cells, so its item lacks cita and url; row 3 comes after it
        // and is never stored. Documentos row 2 lacks url in the same way.
        server = servir(hoja("id\ttema\tcomentario\tcita\turl\n1\tFe\tc\tc\tu\n2\tSin cita\tc\n3\tGracia\tc\tc\tu\n"), hoja("id\ttitulo\turl\n1\tDei Verbum\tu1\n2\tSin url\n"))
        Robolectric.buildActivity(ActualizarTemas::class.java).setup()
        esperar { ShadowToast.getTextOfLatestToast() == "Error en los datos de Temas" }
        // Only row 1, inserted before the bad item, stays in the table.
        assertEquals(listOf("1"), TABLACRUDTemas(app).getRegistros().map { it.id })
        Robolectric.buildActivity(ActualizarDocumentos::class.java).setup()
        esperar { ShadowToast.getTextOfLatestToast() == "Error en los datos de Documentos" }
        assertEquals(listOf("1"), TABLACRUDDocumentos(app).getRegistros2().map { it.id })
    }

    @Test
    fun failedDownloadsKeepTheTablesAndCloseTheDialogsWithAMessage() {
        // The server is started only so that script.url names a port, then stopped at once, so
        // every request fails to connect.
        servir(hoja(temas), hoja(documentos)).stop(0)
        TABLACRUDTemas(app).newRegistro(TablaTemas("9", "Viejo", "c", "c", "u"))
        TABLACRUDDocumentos(app).newRegistroT2(TablaDocumentos("9", "Viejo", "u"))
        val actualizarTemas = Robolectric.buildActivity(ActualizarTemas::class.java).setup().get()
        esperar { ShadowToast.getTextOfLatestToast() == "Error al descargar los Temas" }
        val actualizarDocumentos = Robolectric.buildActivity(ActualizarDocumentos::class.java).setup().get()
        esperar { ShadowToast.getTextOfLatestToast() == "Error al descargar los Documentos" }
        val buscar = Robolectric.buildActivity(BuscarDocumento::class.java).setup().get()
        // BuscarDocumento also downloads documentos; its failure toast is the third one, and its
        // text is not checked here.
        esperar { ShadowToast.shownToastCount() == 3 }
        // After each failure, the screen's loading dialog must be dismissed.
        assertFalse(actualizarTemas.loading!!.isShowing || actualizarDocumentos.loading!!.isShowing || buscar.loading!!.isShowing)
        assertEquals(listOf("9"), TABLACRUDTemas(app).getRegistros().map { it.id })
        assertEquals(listOf("9"), TABLACRUDDocumentos(app).getRegistros2().map { it.id })
    }

    @Test
    fun buscarDocumentoListsTheServedDocumentsAndFiltersAsYouType() {
        server = servir(hoja(temas), hoja(documentos))
        val activity = Robolectric.buildActivity(BuscarDocumento::class.java).setup().get()
        val lista = activity.findViewById<ListView>(R.id.gridviewitems)
        // The adapter is null until the response arrives, hence the ?. before count.
        esperar { lista.adapter?.count == 3 }
        val fila = lista.adapter.getView(0, null, lista)
        assertEquals("1", fila.findViewById<TextView>(R.id.rid).text)
        assertEquals("Dei Verbum", fila.findViewById<TextView>(R.id.titulo).text)
        assertEquals("u1", fila.findViewById<TextView>(R.id.url).text)
        activity.findViewById<EditText>(R.id.et_search).setText("dei")
        // "dei" matches "Dei Verbum" and "Dei Filius" whatever the case, but not "Lumen Gentium";
        // the filter answers off the main thread, hence esperar.
        esperar { lista.adapter.count == 2 }
    }
}
