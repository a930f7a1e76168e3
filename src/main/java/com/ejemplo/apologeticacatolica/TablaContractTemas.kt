/*
 * Names the TEMAS table and its five columns, which TABLACRUDTemas uses to build its projections,
 * row values and cursor reads; VERSION stands apart.
 */
package com.ejemplo.apologeticacatolica

import android.provider.BaseColumns

class TablaContractTemas {

    companion object {

        val VERSION = 1
    }

        class Entrada: BaseColumns {

            companion object {
                val NOMBRE_TABLA = "TEMAS"
                val COLUMNA_Id = "id"
                val COLUMNA_Tema = "tema"
                val COLUMNA_Comentario = "comentario"
                val COLUMNA_Cita = "cita"
                val COLUMNA_Url = "url"


            }
        }

}
