/*
 * Holds the DOCUMENTOS table name, its three column names and a version number as constants,
 * reached through the nested Entrada2 class.
 */
package com.ejemplo.apologeticacatolica

import android.provider.BaseColumns

class TablaContractDocumentos {

    companion object {

        val VERSION = 1

        class Entrada2: BaseColumns {

            companion object {
                val NOMBRE_TABLA2 = "DOCUMENTOS"
                val COLUMNA_Id = "id"
                val COLUMNA_TITULO = "TITULO"
                val COLUMNA_Url = "url"


            }
        }

    }
}
