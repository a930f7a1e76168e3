/*
 * Wraps SQLite access to the TEMAS table. Each method opens a database from the helper built in
 * init, runs one insert, query, update or delete, and closes the database before returning, so no
 * connection is held between calls. Rows travel as TablaTemas objects that are mapped column by
 * column through the names in TablaContractTemas.Entrada, and records are matched by their id
 * text.
 */
package com.ejemplo.apologeticacatolica

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

class TABLACRUDTemas(context: Context) {

    /**
     * Set once in init and never reassigned here, so every db!! below depends on that construction
     * step.
     */
    private var helper: DataBaseHelperTemas? = null

    init {
        helper = DataBaseHelperTemas(context)
    }

    /**
     * Copies all five fields of item into one new row, id included, so the caller supplies the
     * key.
     */
    fun newRegistro(item: TablaTemas) {
        val db = helper?.writableDatabase
        val values = ContentValues()

        values.put(TablaContractTemas.Entrada.COLUMNA_Id, item.id)
        values.put(TablaContractTemas.Entrada.COLUMNA_Tema, item.tema)
        values.put(TablaContractTemas.Entrada.COLUMNA_Comentario, item.comentario)
        values.put(TablaContractTemas.Entrada.COLUMNA_Cita, item.cita)
        values.put(TablaContractTemas.Entrada.COLUMNA_Url, item.url)


        db!!.insert(TablaContractTemas.Entrada.NOMBRE_TABLA, null, values)
        db.close()
    }


    /**
     * Reads every row with no filter or ordering, so the list follows SQLite's return order and is
     * empty when the table is.
     */
    fun getRegistros(): ArrayList<TablaTemas> {
        val items = arrayListOf<TablaTemas>()

        val db = helper?.readableDatabase

        val proyeccion = arrayOf(TablaContractTemas.Entrada.COLUMNA_Id,
            TablaContractTemas.Entrada.COLUMNA_Tema,
            TablaContractTemas.Entrada.COLUMNA_Comentario,
            TablaContractTemas.Entrada.COLUMNA_Cita,
            TablaContractTemas.Entrada.COLUMNA_Url)

        val cursor = db!!.query(
            TablaContractTemas.Entrada.NOMBRE_TABLA, proyeccion,
            null,
            null, null, null, null
        )

        // Columns are found by name with getColumnIndexOrThrow, so a column missing from the table
        // throws here instead of reading another field.
        while (cursor.moveToNext()) {
            val id =
                cursor.getString(cursor.getColumnIndexOrThrow(TablaContractTemas.Entrada.COLUMNA_Id))
            val tema =
                cursor.getString(cursor.getColumnIndexOrThrow(TablaContractTemas.Entrada.COLUMNA_Tema))
            val comentario =
                cursor.getString(cursor.getColumnIndexOrThrow(TablaContractTemas.Entrada.COLUMNA_Comentario))
            val cita =
                cursor.getString(cursor.getColumnIndexOrThrow(TablaContractTemas.Entrada.COLUMNA_Cita))
            val url =
                cursor.getString(cursor.getColumnIndexOrThrow(TablaContractTemas.Entrada.COLUMNA_Url))

            items.add(TablaTemas(id, tema,comentario,cita,url))
        }

        // Both are closed before returning, so the list holds plain objects that do not depend on
        // the cursor.
        cursor.close()
        db.close()

        return items

    }

    /**
     * Looks up the row whose id equals the argument, which is bound as a ? parameter rather than
     * joined into the SQL text.
     */
    fun getRegistro(id: String): TablaTemas {
        val db = helper?.readableDatabase
        val proyeccion = arrayOf(TablaContractTemas.Entrada.COLUMNA_Id,
            TablaContractTemas.Entrada.COLUMNA_Tema,
            TablaContractTemas.Entrada.COLUMNA_Comentario,
            TablaContractTemas.Entrada.COLUMNA_Cita,
            TablaContractTemas.Entrada.COLUMNA_Url)

        // This literal must keep naming the same column as COLUMNA_Id, which is "id".
        val seleccion = " id = ?"

        val itemSeleccion = arrayOf(id)

        val cursor = db!!.query(
            TablaContractTemas.Entrada.NOMBRE_TABLA,
            proyeccion,
            seleccion,
            itemSeleccion,
            null,
            null,
            null
        )

        var item: TablaTemas? = null
        // If several rows share the id, each pass overwrites item, so the last row the query
        // returns is the one kept.
        while (cursor.moveToNext()) {
            val id =
                cursor.getString(cursor.getColumnIndexOrThrow(TablaContractTemas.Entrada.COLUMNA_Id))
            val tema =
                cursor.getString(cursor.getColumnIndexOrThrow(TablaContractTemas.Entrada.COLUMNA_Tema))
            val comentario =
                cursor.getString(cursor.getColumnIndexOrThrow(TablaContractTemas.Entrada.COLUMNA_Comentario))
            val cita =
                cursor.getString(cursor.getColumnIndexOrThrow(TablaContractTemas.Entrada.COLUMNA_Cita))
            val url =
                cursor.getString(cursor.getColumnIndexOrThrow(TablaContractTemas.Entrada.COLUMNA_Url))

            item = TablaTemas(id, tema,comentario,cita,url)
        }

        cursor.close()
        db.close()

        // When no row matches, item is still null and this throws NullPointerException, so callers
        // must pass an existing id.
        return item!!
    }

    /**
     * Rewrites every column of the rows whose id equals item.id; the id is written back unchanged,
     * so this cannot move a record to a new id.
     */
    fun updateRegistro(item: TablaTemas) {
        val db = helper?.writableDatabase
        val values = ContentValues()

        values.put(TablaContractTemas.Entrada.COLUMNA_Id, item.id)
        values.put(TablaContractTemas.Entrada.COLUMNA_Tema, item.tema)
        values.put(TablaContractTemas.Entrada.COLUMNA_Comentario, item.comentario)
        values.put(TablaContractTemas.Entrada.COLUMNA_Cita, item.cita)
        values.put(TablaContractTemas.Entrada.COLUMNA_Url, item.url)

        val seleccion = "id = ?"

        val itemSeleccion = arrayOf(item.id)

        db!!.update(
            TablaContractTemas.Entrada.NOMBRE_TABLA, values, seleccion,
            itemSeleccion
        )

        db.close()

    }

    /**
     * Deletes every row whose id equals item.id and ignores the other fields; an id with no row
     * deletes nothing.
     */
    fun deleteRegistro(item: TablaTemas) {
        val db = helper?.writableDatabase
        val seleccion = "id = ?"

        val whereArgs = arrayOf(item.id)
        db!!.delete(TablaContractTemas.Entrada.NOMBRE_TABLA, seleccion, whereArgs)

        db.close()

    }
}
