/*
 * Shows document records (id, titulo, url) from TABLACRUDDocumentos in a grid and lets the user
 * narrow them by typing in a search box, by picking a title from a spinner, or by pressing a
 * button that brings back every record. getItems, busqueda and seleccion each reread all records,
 * sort them by title, filter them, and then replace the grid's adapter with a new
 * AdaptadorCustomDocumentos. The crud and registros fields are scratch state that each of these
 * calls overwrites. The spinner is filled once in onCreate with the distinct titles.
 */
package com.ejemplo.apologeticacatolica

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

@Suppress("NAME_SHADOWING")
class Documentos : AppCompatActivity() {
   private var spinner: Spinner? = null
    private lateinit var list: ArrayList<String>
    private var botonmt:Button?=null
    private var editTextSearchItem:EditText?=null
    private var gridView: GridView?=null
    /**
     * Reassigned by every refresh method, so it only holds the result of the most recent load.
     */
    var crud: TABLACRUDDocumentos? = null
    var registros: ArrayList<TablaDocumentos>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.documentos)

        // Each supportActionBar!! requires the theme to supply an action bar; if it does not,
        // these calls throw.
        supportActionBar!!.setBackgroundDrawable(
            resources.getDrawable(
                R.drawable.cielo5
            )
        )
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setIcon(R.drawable.fondotransparente)
        supportActionBar!!.setTitle("Documentos")

        editTextSearchItem = findViewById<EditText>(R.id.dlvbuscar)
        // Obtener referencia al botón por su ID
        botonmt = findViewById<Button>(R.id.dbuttonmostrartodos)
       spinner = findViewById<Spinner>(R.id.dspinner1)

        botonmt!!.setOnClickListener {
            getItems()
        }

        // Agregar un TextWatcher al EditText
        editTextSearchItem!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // No se necesita implementación en este caso
            }

            // Runs on every keystroke, so each character causes a full reread, filter and grid
            // rebuild.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // Actualizar la lista de elementos a medida que el usuario escribe

                busqueda()
            }
            override fun afterTextChanged(s: Editable) {
                // No se necesita implementación en este caso
            }
        })



       // The spinner is filled and its first entry selected before its listener is attached, so
       // the grid starts with every record.
       agregadatosalspiner()
        // Position 0 is the alphabetically first title because the list was built from sorted
        // records.
        spinner!!.setSelection(0, false)
        getItems()


       // Configurar el listener para la selección de elementos en el Spinner
        spinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {


                // Shows only the records whose title equals the chosen entry.
                seleccion()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // With nothing selected, the grid falls back to the full, unfiltered set.
                getItems()
            }
        }
    }


/**
 * Builds the spinner's entries as distinct titles in sorted order; for example, titles [B, A, A]
 * sort to [A, A, B] and yield [A, B].
 */
private fun agregadatosalspiner(){
   list= arrayListOf()
    crud= TABLACRUDDocumentos(this)
    // A null result skips the sort, and the registros!! below then throws.
    registros = crud!!.getRegistros2().also {
        it?.apply {
            if (size > 1) sortBy { it.titulo }
        }
    }
    for(documentos in registros!!){
        // A linear scan of list per record keeps only the first occurrence of each title.
        var contieneElementoActual= false
        // Recorrer 'list' para verificar si el título ya está en ella
        for (elemento in list) {
            if (elemento == documentos.titulo) {
                contieneElementoActual = true // El elemento se encontró en 'list'
            }
        }
        if (!contieneElementoActual) {
            list.add(documentos.titulo)
        }
    }


    val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, list)
    // Asignar el adapter al Spinner
    spinner!!.adapter = adapter
}
    private fun getItems(){

        crud = TABLACRUDDocumentos(this)
        registros = crud!!.getRegistros2().also {
            it?.apply {
                if (size > 1) sortBy { it.titulo }
            }
        }

        val listItems = ArrayList<TablaDocumentos>()
        for (documentos in registros!!){
            // Copies only id, titulo and url into new objects, so the adapter gets its own list.
            listItems.add(TablaDocumentos(documentos.id, documentos.titulo, documentos.url))
        }

        val adaptador = AdaptadorCustomDocumentos(this,listItems)

        // The grid is looked up on every call, so this works whichever refresh method runs first.
        gridView = findViewById<GridView>(R.id.dgvdoc)
        gridView?.adapter = adaptador

    }

    private fun busqueda() {

        crud = TABLACRUDDocumentos(this)
        registros = crud!!.getRegistros2().also {
            it?.apply {
                if (size > 1) sortBy { it.titulo }
            }
        }
        val listItems = ArrayList<TablaDocumentos>()
        for (documentos in registros!!) {
             // This is a case-insensitive substring match in the default locale. An empty search
             // box matches every title, and "fe" matches "Sobre la Fe".
             if (documentos.titulo.lowercase(Locale.getDefault()).contains(editTextSearchItem!!.text.toString().lowercase(Locale.getDefault()))) {
                listItems.add(TablaDocumentos(documentos.id, documentos.titulo, documentos.url))
            }
        }
        val adaptador = AdaptadorCustomDocumentos(this,listItems)


        gridView = findViewById<GridView>(R.id.dgvdoc)
        gridView?.adapter  = adaptador
    }

    private fun seleccion() {

        crud = TABLACRUDDocumentos(this)
        registros = crud!!.getRegistros2().also {
            it?.apply {
                if (size > 1) sortBy { it.titulo }
            }
        }

        val listItems = ArrayList<TablaDocumentos>()
        for (documentos in registros!!) {
            // This is an exact, case-sensitive comparison. Several records that share the selected
            // title all appear, even though the spinner lists that title only once.
            if (documentos.titulo == spinner?.selectedItem.toString()) {
                listItems.add(TablaDocumentos(documentos.id, documentos.titulo, documentos.url))
            }
        }
        val adaptador = AdaptadorCustomDocumentos(this,listItems)


        gridView = findViewById<GridView>(R.id.dgvdoc)
        gridView?.adapter  = adaptador
    }
}
