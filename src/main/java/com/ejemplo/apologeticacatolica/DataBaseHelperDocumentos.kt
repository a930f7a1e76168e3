/*
 * Opens a SQLite database holding one documents table, keyed by a text id, with title and url text
 * columns. The table name is also passed as the database file name. The schema version comes from
 * TablaContractTemas.
 */
package com.ejemplo.apologeticacatolica

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.ejemplo.apologeticacatolica.TablaContractDocumentos.Companion.Entrada2

class DataBaseHelperDocumentos(context: Context) : SQLiteOpenHelper(
    context,
    Entrada2.NOMBRE_TABLA2, null, TablaContractTemas.VERSION) {

    companion object {
         val CREATE_TABLA2 = "CREATE TABLE ${Entrada2.NOMBRE_TABLA2} (" +
                 "${Entrada2.COLUMNA_Id} TEXT PRIMARY KEY, " +
                 "${Entrada2.COLUMNA_TITULO} TEXT ," +
                 "${Entrada2.COLUMNA_Url} TEXT )"

        val REMOVE_TABLA2 = "DROP TABLE IF EXISTS ${Entrada2.NOMBRE_TABLA2}"
    }

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(CREATE_TABLA2)
    }

    /**
     * An upgrade drops the table and recreates it empty, so all stored documents are lost.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.execSQL(REMOVE_TABLA2)
        onCreate(db)
    }
}
