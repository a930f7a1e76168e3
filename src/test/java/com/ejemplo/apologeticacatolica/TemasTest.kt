package com.ejemplo.apologeticacatolica

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TemasTest {
    private lateinit var activity: Temas
    private lateinit var lista: ListView

    @Before
    fun iniciar() {
        val crud = TABLACRUDTemas(RuntimeEnvironment.getApplication())
        // This url has no scheme, while row 2's has https, so the link test covers both cases.
        crud.newRegistro(TablaTemas("1", "Gracia", "Don de Dios", "Ef 2,8", "www.gracia.example"))
        crud.newRegistro(TablaTemas("2", "Bautismo", "Nuevo nacimiento", "Jn 3,5", "https://bautismo.example"))
        crud.newRegistro(TablaTemas("3", "Gracia", "Salva por la fe", "Rm 3,24", "u3"))
        crud.newRegistro(TablaTemas("4", "Caridad", "Amor", "1 Co 13", "u4"))
        activity = Robolectric.buildActivity(Temas::class.java).setup().get()
        lista = activity.findViewById(R.id.Viewitems)
    }

    private fun ids() = (0 until lista.adapter.count).map { (lista.adapter.getItem(it) as TablaTemas).id }

    private fun pulsarFila(posicion: Int) {
        lista.performItemClick(lista.adapter.getView(posicion, null, lista), posicion, posicion.toLong())
    }

    @Test
    fun listShowsEveryRowSortedByTema() {
        // Sorted by tema: Bautismo (2), Caridad (4), then Gracia 1 before 3.
        assertEquals(listOf("2", "4", "1", "3"), ids())
    }

    @Test
    fun searchKeepsTheRowsWhoseTemaContainsTheTextInAnyCase() {
        activity.findViewById<EditText>(R.id.etbuscar).setText("RID")
        // "RID" matches "Caridad" whatever the case, and no other tema.
        assertEquals(listOf("4"), ids())
    }

    @Test
    fun spinnerHoldsEachTemaOnceAndShowsTheChosenOnesRowsUntilMostrarTodos() {
        val spinner = activity.findViewById<Spinner>(R.id.spinner1)
        assertEquals(listOf("Bautismo", "Caridad", "Gracia"), (0 until spinner.adapter.count).map { spinner.adapter.getItem(it) })
        spinner.setSelection(2, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("1", "3"), ids())
        activity.findViewById<Button>(R.id.buttonmostrartodos).performClick()
        assertEquals(listOf("2", "4", "1", "3"), ids())
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, 2, 2)
        assertEquals(listOf("1", "3"), ids())
    }

    @Test
    fun rowClickEnablesVoiceAndLinkAndTheLinkOpensTheUrlWithAScheme() {
        // Both buttons stay disabled until a row is chosen.
        assertFalse(activity.botonvoz!!.isEnabled || activity.botonlink!!.isEnabled)
        pulsarFila(2)
        assertTrue(activity.botonvoz!!.isEnabled && activity.botonlink!!.isEnabled)
        activity.botonlink!!.performClick()
        var abierto = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, abierto.action)
        assertEquals("http://www.gracia.example", abierto.dataString)
        pulsarFila(0)
        activity.botonlink!!.performClick()
        abierto = shadowOf(activity).nextStartedActivity
        assertEquals("https://bautismo.example", abierto.dataString)
    }

    @Test
    fun voiceQueuesTheRowInChunksInOrderAndStopStops() {
        // 300 words such as "palabra0" come to 3,189 characters, which forces several chunks.
        val largo = List(300) { "palabra$it" }.joinToString(" ")
        TABLACRUDTemas(activity).updateRegistro(TablaTemas("4", "Caridad", largo, "1 Co 13", "u4"))
        activity.findViewById<Button>(R.id.buttonmostrartodos).performClick()
        pulsarFila(1)
        activity.botonvoz!!.performClick()
        val tts = shadowOf(activity.tts)
        val trozos = tts.spokenTextList
        // More than one chunk was queued, and none is longer than 1001 characters.
        assertTrue(trozos.size > 1 && trozos.all { it.length <= 1001 })
        // Joined and with runs of spaces collapsed, the chunks rebuild the whole labelled text, so
        // they were queued in order and nothing was dropped.
        assertEquals("Tema:Caridad...Comentario:$largo...Citas Biblicas:1 Co 13...", trozos.joinToString(" ").split(" ").filter { it.isNotEmpty() }.joinToString(" "))
        // The voice button is disabled while the text is being read.
        assertFalse(activity.botonvoz!!.isEnabled)
        activity.botonvozstop!!.performClick()
        // The stop button stops the shared tts engine.
        assertTrue(tts.isStopped)
    }
}
