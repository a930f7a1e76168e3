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

class ActualizarTemas : AppCompatActivity() {

    var loading: ProgressDialog? = null

    var crud: TABLACRUDTemas? = null
    var registros: ArrayList<TablaTemas>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.actualizartemas )

        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setIcon(R.drawable.fondotransparente)
        supportActionBar!!.setTitle("Actualizar Temas")
        
        // Local temas are deleted only once the answer holds its items, and parseItems then inserts
        // the server's rows. Nothing is merged.
        getItems()
    }

    private fun deleteAll() {
        crud = TABLACRUDTemas(this)

        registros = crud?.getRegistros()

        // Each row is deleted by its id. An empty table skips the loop.
        for (registro in registros!!) {
            crud?.deleteRegistro(registro)
        }

    }

    private fun getItems() {
        loading = ProgressDialog.show(this, "Cargando", "Favor de esperar", false, true)

        val stringRequest = StringRequest(Request.Method.GET,
            ScriptUrl.url + "?action=getItems",
            Response.Listener { s ->
                parseItems(s)
            },
            Response.ErrorListener {
                    error ->
                // The local temas stay as they were.
                loading!!.dismiss()
                Toast.makeText(applicationContext, "Error al descargar los Temas", Toast.LENGTH_LONG).show()
            }
        )
        // Allows 50000 ms per attempt with 0 retries, so a slow or failed GET is never re-sent.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            50000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(stringRequest)
    }

    private fun parseItems(jsonResponse : String) {
        crud = TABLACRUDTemas(this)
        var mensaje = "Base de Datos de Temas Actualizada"

        try {
            val jobjt  = JSONObject(jsonResponse)
            val jArray = jobjt.getJSONArray("items")
            deleteAll()
            // An empty items array gives the range 0..-1, which runs no iterations.
            for (i in 0..(jArray.length() - 1)) {
                var jobj = jArray.getJSONObject(i)
                // getString throws JSONException if any of the five keys is missing, which stops
                // the loop at that item.
                var id = jobj.getString("id")
                var tema = jobj.getString("tema")
                var comentario = jobj.getString("comentario")
                var cita = jobj.getString("cita")
                var url = jobj.getString("url")
                crud?.newRegistro(
                    TablaTemas(
                        id,
                        tema,
                        comentario,
                        cita,
                        url
                    )
                )

            }
        } catch (e: JSONException) {
            e.printStackTrace()
            mensaje = "Error en los datos de Temas"
        }
        // This is reached even when parsing throws, so any rows inserted before the bad item stay,
        // the dialog is dismissed and the toast tells of the error.
        loading!!.dismiss()
        Toast.makeText(applicationContext, mensaje, Toast.LENGTH_LONG).show()
        // The screen finishes one second after the toast.
        Handler().postDelayed({
            finish()
        }, 1000)
    }


}
