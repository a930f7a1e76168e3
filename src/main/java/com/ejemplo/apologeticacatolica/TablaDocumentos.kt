package com.ejemplo.apologeticacatolica

/**
 * One row of the documents table. All fields are non-null, as in TablaTemas.
 */
class TablaDocumentos(var id: String, var titulo: String, var url: String) {

}
