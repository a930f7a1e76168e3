/*
 * Mutable holder for one TEMAS row, with its five columns as strings.
 */
package com.ejemplo.apologeticacatolica

class TablaTemas(var id: String, var tema: String, var comentario: String, var cita: String, var url: String) {

}
