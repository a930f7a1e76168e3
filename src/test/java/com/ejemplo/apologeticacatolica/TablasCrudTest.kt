/*
 * Round-trips rows through TABLACRUDTemas and TABLACRUDDocumentos: insert two, read all, update by
 * id, read one, delete by id. getRegistros returns the rows in insertion order here, and
 * getRegistro on an id that is not stored throws NullPointerException instead of returning null.
 */
package com.ejemplo.apologeticacatolica

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TablasCrudTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Joins the five fields into one string so that a whole row compares at once.
     */
    private fun texto(t: TablaTemas) = "${t.id} ${t.tema} ${t.comentario} ${t.cita} ${t.url}"

    @Test
    fun temasNewAllOneUpdateAndDelete() {
        val crud = TABLACRUDTemas(app)
        crud.newRegistro(TablaTemas("1", "Fe", "Creer", "Heb 11,1", "u1"))
        crud.newRegistro(TablaTemas("2", "Gracia", "Don", "Ef 2,8", "u2"))
        assertEquals(listOf("1 Fe Creer Heb 11,1 u1", "2 Gracia Don Ef 2,8 u2"), crud.getRegistros().map(::texto))
        // The update is keyed by id 2 and replaces every other field.
        crud.updateRegistro(TablaTemas("2", "Esperanza", "Confiar", "Rm 8,24", "u3"))
        assertEquals("2 Esperanza Confiar Rm 8,24 u3", texto(crud.getRegistro("2")))
        // Delete matches on the id alone, so the other fields can be empty.
        crud.deleteRegistro(TablaTemas("1", "", "", "", ""))
        assertEquals(listOf("2"), crud.getRegistros().map { it.id })
        // Id 1 is gone, so reading it throws.
        assertThrows(NullPointerException::class.java) { crud.getRegistro("1") }
    }

    @Test
    fun documentosNewAllOneUpdateAndDelete() {
        val crud = TABLACRUDDocumentos(app)
        crud.newRegistroT2(TablaDocumentos("1", "Dei Verbum", "u1"))
        crud.newRegistroT2(TablaDocumentos("2", "Catecismo", "u2"))
        assertEquals(listOf("1 Dei Verbum u1", "2 Catecismo u2"), crud.getRegistros2().map { "${it.id} ${it.titulo} ${it.url}" })
        crud.updateRegistro(TablaDocumentos("2", "Lumen Gentium", "u3"))
        val uno = crud.getRegistro("2")
        assertEquals("2 Lumen Gentium u3", "${uno.id} ${uno.titulo} ${uno.url}")
        crud.deleteRegistro2(TablaDocumentos("1", "", ""))
        assertEquals(listOf("2"), crud.getRegistros2().map { it.id })
        assertThrows(NullPointerException::class.java) { crud.getRegistro("1") }
    }
}
