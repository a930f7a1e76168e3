/*
 * Opens a SQLite database holding one topics table, which has a text primary key plus topic,
 * comment, citation and url text columns. The table name is also passed as the database file name.
 */
package com.ejemplo.apologeticacatolica

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.ejemplo.apologeticacatolica.TablaContractTemas.Entrada

class DataBaseHelperTemas(context: Context) : SQLiteOpenHelper(
    context,
    Entrada.NOMBRE_TABLA, null, TablaContractTemas.VERSION) {

    companion object {
         val CREATE_TABLA = "CREATE TABLE ${Entrada.NOMBRE_TABLA} (" +
                 "${Entrada.COLUMNA_Id} TEXT PRIMARY KEY, " +
                 "${Entrada.COLUMNA_Tema} TEXT ," +
                 "${Entrada.COLUMNA_Comentario} TEXT ," +
                 "${Entrada.COLUMNA_Cita} TEXT ," +
                 "${Entrada.COLUMNA_Url} TEXT )"

        val REMOVE_TABLA = "DROP TABLE IF EXISTS ${Entrada.NOMBRE_TABLA}"
    }

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(CREATE_TABLA)
    }

    /**
     * Any upgrade discards every stored topic, because the table is dropped and onCreate rebuilds
     * it empty.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.execSQL(REMOVE_TABLA)
        onCreate(db)
    }
}
