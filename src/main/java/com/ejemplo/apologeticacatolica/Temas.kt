/*
 * Shows a list of topic records read through TABLACRUDTemas, sorted by tema, and lets the user
 * narrow it by typed text or by a spinner of distinct topic names. The user can then hear the
 * chosen record read aloud or open its link. Every list change re-reads all records and sets a new
 * BaseAdapterTemas on the same ListView. The voice and link buttons are enabled only by the
 * item-click listener that obtenerDatos attaches, and that listener also fills texttospeech. The
 * search, spinner and stop handlers turn both buttons off again. The activity is its own
 * TextToSpeech init listener, so the Spanish locale is applied in onInit after the engine is built
 * in onCreate, and the engine is shut down in onDestroy.
 */
package com.ejemplo.apologeticacatolica

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.util.Locale

class Temas : AppCompatActivity(), TextToSpeech.OnInitListener {

    /**
     * Recreated by each reload method before it fetches records.
     */
    var crud: TABLACRUDTemas? = null
    /**
     * Holds the latest full fetch, which every reload overwrites before filtering.
     */
    var registros:ArrayList<TablaTemas>? = null
    var editTextSearchItem : EditText? = null
    var spinner: Spinner? = null
    var listaparaelspinner: ArrayList<String>? = null
    var botonmostrartodos: Button? = null
    var listView: ListView? = null
    var tts: TextToSpeech?=null
    var botonvoz: FloatingActionButton? = null
    var botonvozstop: FloatingActionButton? = null
    var botonlink: FloatingActionButton? = null
    /**
     * Text that speech() queues. A list click fills it with labelled parts, and seleccion fills it
     * without labels.
     */
    var texttospeech:String? = null
    /**
     * Set by seleccion to the first match's id minus one, so id 5 gives 4.
     */
    var posicion : Int? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.temas)
        tts= TextToSpeech(this,this)
        botonvoz=findViewById(R.id.floatingActionButton1)
        botonvozstop=findViewById(R.id.floatingActionButton2)
        botonlink=findViewById(R.id.floatingActionButton3)
        this.supportActionBar!!.setBackgroundDrawable(resources.getDrawable(R.drawable.cielo5))
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setIcon(R.drawable.fondotransparente)
        supportActionBar!!.title="Temas"
        editTextSearchItem= findViewById(R.id.etbuscar)
        botonmostrartodos=findViewById(R.id.buttonmostrartodos)
        spinner=findViewById(R.id.spinner1)
        // Reloads the full list but leaves the search box text as it is.
        botonmostrartodos!!.setOnClickListener {
            obtenerDatos()
        }
        editTextSearchItem!!.addTextChangedListener(object: TextWatcher {
            // Every keystroke re-queries the database and re-filters.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                busqueda()

            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            override fun afterTextChanged(s: Editable) {
            }
        })


        agregadatosalspiner()
        // Selecting the first entry now keeps the first layout from reporting it to the listener.
        spinner!!.setSelection(0, false)

        spinner!!.onItemSelectedListener=object: AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Shows only the records whose tema equals the picked entry exactly.
                seleccion()
            }

            // Falls back to the complete list when the spinner loses its selection.
            override fun onNothingSelected(parent: AdapterView<*>?) {
                obtenerDatos()
            }
        }
        botonvoz?.setOnClickListener{
            // Both buttons go off at once, so speaking again or opening a link needs a fresh list
            // click.
            botonvoz?.isEnabled=false
            botonlink?.isEnabled=false
            speech()
        }
        botonvozstop?.setOnClickListener{
            botonvoz?.isEnabled=false
            botonlink?.isEnabled=false
            // Drops any chunks still queued by speech().
            tts!!.stop()
        }
        obtenerDatos()
        // texttospeech is still null here and speech dereferences it with !!, so the voice button
        // stays off until a list click fills it.
        botonvoz?.isEnabled=false
        botonlink?.isEnabled=false
    }

    /**
     * Sorts by tema only when there are at least two records, copies each one into a new
     * TablaTemas, and installs the click handling that drives the voice and link buttons.
     */
    private fun obtenerDatos(){
        crud = TABLACRUDTemas(this)
        registros = crud!!.getRegistros()
        if (registros != null)
            if(registros!!.count()>1)
                registros!!.sortBy { it.tema }
        val items = ArrayList<TablaTemas>()
        for (temas in registros!!){
            val tema = TablaTemas(temas.id,temas.tema,temas.comentario,temas.cita,temas.url)
            items.add(tema)
        }
        val adapter = BaseAdapterTemas(this,items)
        val listView = findViewById<ListView>(R.id.Viewitems)
        listView?.adapter=adapter
        // The listener belongs to the ListView, not the adapter, so it keeps working after other
        // methods swap in filtered adapters.
        listView?.setOnItemClickListener { adapterView, _, i, _ ->
            botonvoz?.isEnabled=true
            botonlink?.isEnabled=true
            val selected = adapterView.getItemAtPosition(i)as TablaTemas
            val tema=selected.tema
            val comentario=selected.comentario
            val citas=selected.cita
            var url = selected.url
            texttospeech="Tema:$tema...Comentario:$comentario...Citas Biblicas:$citas..."
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://$url";
            // The link listener is replaced on each click, so it always opens the URL of the most
            // recently clicked record.
            botonlink?.setOnClickListener{
                val uri = Uri.parse(url)
                startActivity(Intent(Intent.ACTION_VIEW,uri))
            }
        }
    }
    override fun onDestroy(){
        super.onDestroy()
        if (tts!=null){
            tts!!.shutdown()
        }
    }
    /**
     * Splits the text on spaces and adds each word with a leading space. When the next word would
     * push the chunk past 1000 characters, the chunk is queued and a new one starts with that
     * word. For example, a 998-character chunk plus a 5-character word gives 1003, so the 998
     * characters are spoken and the new chunk holds just that word.
     */
    fun speech(){
        val strArray = texttospeech!!.split(" ")
        // Queue the text in chunks of at most about 1000 characters
        var fragmento:String=""
        for (str in strArray){
            if (fragmento.length + str.length > 1000){
                tts!!.speak(fragmento, TextToSpeech.QUEUE_ADD, null, "")
                fragmento=str
            }else{
                fragmento+=" $str"
            }
        }
        // Queues the last partial chunk. QUEUE_ADD keeps all chunks in order after anything
        // already playing.
        tts!!.speak(fragmento, TextToSpeech.QUEUE_ADD, null, "")
    }


    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val spanish= Locale("spa", "MEX")
            tts!!.language = spanish
            // The return value of this second language call decides whether the
            // unsupported-language error is logged. A failure is only logged and nothing else
            // changes.
            val result = tts!!.setLanguage(spanish)
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "The Language specified is not supported!")
            }
        } else {
            Log.e("TTS", "Initilization Error!")
        }
    }
    /**
     * Builds the spinner entries as distinct tema names in sorted order. Each name is checked
     * against the entries collected so far, so temas A, A, B give the entries A and B.
     */
    private fun agregadatosalspiner(){
        listaparaelspinner= arrayListOf()
        crud = TABLACRUDTemas(this)
        registros = crud!!.getRegistros()
        if (registros != null)
            if(registros!!.count()>1)
                registros!!.sortBy { it.tema }
        for (temas in registros!!){
            var existe=false
            for (i in 0 until listaparaelspinner!!.size){
                if (listaparaelspinner!![i]==temas.tema)
                    existe=true
            }
            if (!existe)listaparaelspinner!!.add(temas.tema)
        }
        ArrayAdapter(this, android.R.layout.simple_list_item_1,listaparaelspinner!!).also {
            spinner!!.adapter=it
        }
    }

    /**
     * Rebuilds the full list like obtenerDatos but attaches no click listener, stores the ListView
     * in the field, and turns both buttons off.
     */
    private fun getItems() {
        crud = TABLACRUDTemas(this)
        registros = crud!!.getRegistros()
        if (registros != null)
            if(registros!!.count()>1)
                registros!!.sortBy { it.tema }
        val items = ArrayList<TablaTemas>()
        for (temas in registros!!){
            val tema = TablaTemas(temas.id,temas.tema,temas.comentario,temas.cita,temas.url)
            items.add(tema)
        }
        val adapter = BaseAdapterTemas(this,items = items)
        listView = findViewById<ListView>(R.id.Viewitems)
        listView?.adapter=adapter

        botonvoz?.isEnabled=false
        botonlink?.isEnabled=false

    }

    private fun busqueda(){
        crud = TABLACRUDTemas(this)
        registros = crud!!.getRegistros()
        if (registros != null)
            if(registros!!.count()>1)
                registros!!.sortBy { it.tema }
        val items = ArrayList<TablaTemas>()
        for (temas in registros!!){
            // Case-insensitive substring match in the default locale. An empty search box matches
            // every record, because contains("") is true.
            if(temas.tema.lowercase(Locale.getDefault()).contains(editTextSearchItem!!.text.toString().lowercase(Locale.getDefault()))){
                val tema = TablaTemas(temas.id,temas.tema,temas.comentario,temas.cita,temas.url)
                items.add(tema)
            }
        }
        val adapter = BaseAdapterTemas(this,items)
        listView = findViewById<ListView>(R.id.Viewitems)
        listView?.adapter=adapter

        botonvoz?.isEnabled=false
        botonlink?.isEnabled=false

    }



    private fun seleccion(){
        crud = TABLACRUDTemas(this)
        registros = crud!!.getRegistros()
        if (registros != null)
            if(registros!!.count()>1)
                registros!!.sortBy { it.tema }
        val items = ArrayList<TablaTemas>()
        for (temas in registros!!){
            // Compares against the string form of the selected item, so the record's tema must
            // match the spinner entry character for character.
            if(temas.tema == "${spinner?.selectedItem}"){
                val tema = TablaTemas(temas.id,temas.tema,temas.comentario,temas.cita,temas.url)
                items.add(tema)
            }
        }
        val adapter = BaseAdapterTemas(this,items)
        listView = findViewById<ListView>(R.id.Viewitems)
        listView?.adapter=adapter
        // Takes the first matching record as the one whose text and position are stored.
        val selected = adapter.items?.get(0)
        // Unlike the list click, this text has no "Tema:" style labels, and both buttons are
        // switched off just below.
        texttospeech="${selected?.tema}...${selected?.comentario}...${selected?.cita}"
        posicion="${selected?.id}".toInt()-1

        botonvoz?.isEnabled=false
        botonlink?.isEnabled=false
    }

}
