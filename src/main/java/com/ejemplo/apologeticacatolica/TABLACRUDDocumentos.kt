/*
 * Inserts, lists, looks up, updates and deletes rows of a documents table, each row holding an id,
 * a title and a URL that map to TablaDocumentos. Every method gets a database from the
 * DataBaseHelperDocumentos created in init, runs one operation and closes it, so no connection
 * stays open between calls. Table and column names come from
 * TablaContractDocumentos.Companion.Entrada2, except in the WHERE clauses, which name the id
 * column literally.
 */
package com.ejemplo.apologeticacatolica

import android.content.ContentValues
import android.content.Context

class TABLACRUDDocumentos (context: Context) {




    /**
     * Assigned once in init and never reset, so the !! in each method does not fail once the
     * object is constructed.
     */
    private var helper: DataBaseHelperDocumentos? = null

    init {
        helper = DataBaseHelperDocumentos(context)
    }



    /**
     * Copies the three fields into ContentValues; SQLiteDatabase.insert returns the new row id, or
     * -1 on a constraint failure, and that value is not used here.
     */
    fun newRegistroT2(item: TablaDocumentos) {
        val db = helper!!.writableDatabase
        val values = ContentValues()
        values.put(TablaContractDocumentos.Companion.Entrada2.COLUMNA_Id, item.id)
        values.put(TablaContractDocumentos.Companion.Entrada2.COLUMNA_TITULO, item.titulo)
        values.put(TablaContractDocumentos.Companion.Entrada2.COLUMNA_Url, item.url)

        db.insert(TablaContractDocumentos.Companion.Entrada2.NOMBRE_TABLA2, null, values)
        db.close()
    }


    /**
     * Reads every row with no WHERE clause or ORDER BY, so the list follows whatever order SQLite
     * returns; an empty table yields an empty list.
     */
    fun getRegistros2(): ArrayList<TablaDocumentos> {
        val items = ArrayList<TablaDocumentos>()
        val db = helper!!.readableDatabase
        val columns = arrayOf(
            TablaContractDocumentos.Companion.Entrada2.COLUMNA_Id,
            TablaContractDocumentos.Companion.Entrada2.COLUMNA_TITULO,
            TablaContractDocumentos.Companion.Entrada2.COLUMNA_Url
        )

        val cursor = db.query(
            TablaContractDocumentos.Companion.Entrada2.NOMBRE_TABLA2, // Nombre de la tabla
            columns,        // Lista de Columnas a consultar
            null,           // Columnas para la cláusula WHERE
            null,           // Valores a comparar con las columnas del WHERE
            null,           // Agrupar con GROUP BY
            null,           // Condición HAVING para GROUP BY
            null  // Orden de los registros
        )

        // The cursor starts before the first row, so each pass of the loop reads exactly one row;
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the
        // result.
        while (cursor.moveToNext()) {
            val itemId = cursor.getString(
                cursor.getColumnIndexOrThrow(
                    TablaContractDocumentos.Companion.Entrada2.COLUMNA_Id
                )
            )
            val itemtitulo = cursor.getString(
                cursor.getColumnIndexOrThrow(
                    TablaContractDocumentos.Companion.Entrada2.COLUMNA_TITULO
                )
            )
            val itemurl = cursor.getString(
                cursor.getColumnIndexOrThrow(
                    TablaContractDocumentos.Companion.Entrada2.COLUMNA_Url
                )
            )
            items.add(TablaDocumentos(itemId,itemtitulo,itemurl))
        }

        cursor.close()
        db.close()
        return items
    }



    /**
     * Finds a row by id through a bound ? parameter. If several rows share the id, the loop keeps
     * the last one; if none match, item stays null and the final !! throws a NullPointerException.
     */
    fun getRegistro(id :String): TablaDocumentos {
        var item:TablaDocumentos? = null
        val db = helper!!.readableDatabase
        val columns = arrayOf(
            TablaContractDocumentos.Companion.Entrada2.COLUMNA_Id,
            TablaContractDocumentos.Companion.Entrada2.COLUMNA_TITULO,
            TablaContractDocumentos.Companion.Entrada2.COLUMNA_Url)

        val cursor = db.query(
            TablaContractDocumentos.Companion.Entrada2.NOMBRE_TABLA2,   // Nombre de la tabla
            columns,      // Lista de Columnas a consultar
            " id = ?",   // Columnas para la cláusula WHERE
            arrayOf(id),       // Valores a comparar con las columnas del WHERE
            null,         // Agrupar con GROUP BY
            null,         // Condición HAVING para GROUP BY
            null          // Orden de los registros
        )

        while (cursor.moveToNext()) {
            val itemId = cursor.getString(cursor.getColumnIndexOrThrow(
                TablaContractDocumentos.Companion.Entrada2.COLUMNA_Id))
            val itemtitulo = cursor.getString(
                cursor.getColumnIndexOrThrow(
                    TablaContractDocumentos.Companion.Entrada2.COLUMNA_TITULO))
            val itemurl = cursor.getString(
                cursor.getColumnIndexOrThrow(
                    TablaContractDocumentos.Companion.Entrada2.COLUMNA_Url))
            item=TablaDocumentos(itemId,itemtitulo, itemurl)
        }
        cursor.close()
        db.close()
        return item!!
    }


    /**
     * Rewrites all three columns of every row whose id equals item.id, setting id to its own
     * value; if no row matches, nothing changes and no error is raised.
     */
    fun updateRegistro(item: TablaDocumentos) {
        val db = helper!!.writableDatabase
        val values = ContentValues()
        values.put(TablaContractDocumentos.Companion.Entrada2.COLUMNA_Id, item.id)
        values.put(TablaContractDocumentos.Companion.Entrada2.COLUMNA_TITULO, item.titulo)
        values.put(TablaContractDocumentos.Companion.Entrada2.COLUMNA_Url, item.url)


        db.update(TablaContractDocumentos.Companion.Entrada2.NOMBRE_TABLA2, // Nombre de la tabla
            values,   // Valores a actualizar
            "id = ?", // Columnas para la cláusula WHERE
            arrayOf(item.id) // Valores para las columnas del WHERE
        )

        db.close()
    }



    /**
     * Only item.id selects the rows, so title and url are ignored; an id with no matching row
     * deletes nothing.
     */
    fun deleteRegistro2(item: TablaDocumentos) {
        val db = helper!!.writableDatabase
        db.delete(TablaContractDocumentos.Companion.Entrada2.NOMBRE_TABLA2, "id = ?", arrayOf(item.id))
        db.close()
    }







}
