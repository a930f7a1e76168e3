package com.ejemplo.apologeticacatolica

import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import org.json.JSONException
import org.json.JSONObject

class ActualizarDocumentos : AppCompatActivity() {

    var loading: ProgressDialog? = null

    var crud: TABLACRUDDocumentos? = null
    var registros: ArrayList<TablaDocumentos>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.actualizardocumentos)

        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setIcon(R.drawable.fondotransparente)
        supportActionBar!!.setTitle("Actualizar Documentos")

        // Local rows are cleared only once the response holds its items array. The server list
        // replaces local data and is never merged with it.
        getItems()
    }

    private fun deleteAll() {
        crud = TABLACRUDDocumentos(this)

        registros = crud?.getRegistros2()

        // Each row is deleted by its id. An empty table means nothing is deleted.
        for (registro in registros!!) {
            crud?.deleteRegistro2(registro)
        }

    }

    private fun getItems() {
        // The last argument makes the dialog cancelable, so Back can dismiss it before the
        // response arrives.
        loading = ProgressDialog.show(this, "Cargando", "Favor de Esperar", false, true)

        val stringRequest = StringRequest(Request.Method.GET,
            ScriptUrl.url + "?action=getItems2",
            Response.Listener { s ->
                parseItems(s)
            },
            Response.ErrorListener {
                    error ->
                // The local documents stay as they were.
                loading!!.dismiss()
                Toast.makeText(applicationContext, "Error al descargar los Documentos", Toast.LENGTH_LONG).show()
            }
        )
        // Allows up to 50000 ms for the script to answer and sets 0 retries, so the GET is sent
        // only once.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            50000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(stringRequest)
    }

    private fun parseItems(jsonResponse : String) {
        crud = TABLACRUDDocumentos(this)
        var mensaje = "Base de Datos de Documentos Actualizada"

        try {
            val jobjt  = JSONObject(jsonResponse)
            val jArray = jobjt.getJSONArray("items")
            deleteAll()
            // When the array is empty the range is 0..-1, so nothing is inserted.
            for (i in 0..(jArray.length() - 1)) {
                var jobj = jArray.getJSONObject(i)
                var id = jobj.getString("id")
                var titulo = jobj.getString("titulo")
                var url = jobj.getString("url")


                crud?.newRegistroT2(TablaDocumentos(id, titulo, url))

            }
        } catch (e: JSONException) {
            e.printStackTrace()
            mensaje = "Error en los datos de Documentos"
        }
        // This runs even after a JSONException, so rows inserted before a malformed item are kept,
        // the dialog closes and the toast tells of the error.
        loading!!.dismiss()
        Toast.makeText(applicationContext, mensaje, Toast.LENGTH_LONG).show()

        // The screen closes 1000 ms after the toast is shown.
        Handler().postDelayed({
            finish()
        }, 1000)
    }


}
