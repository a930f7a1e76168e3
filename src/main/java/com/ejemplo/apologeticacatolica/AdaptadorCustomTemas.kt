/*
 * Turns a list of TablaTemas into list rows. getCount and getItem read the items field. getView
 * inflates list_item_rowtemas only for a new row, stores its five TextViews in a ViewHolder set as
 * the view's tag, and for a reused view takes them back from that tag. It then writes id, tema,
 * comentario, cita and url into them.
 */
package com.ejemplo.apologeticacatolica

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

class AdaptadorCustomTemas(var context: Context, items:ArrayList<TablaTemas>): BaseAdapter() {
    var items: ArrayList<TablaTemas>? = items

    override fun getCount(): Int {
        // If items has been set to null, the !! throws instead of returning zero.
        return items?.count()!!
    }
    override fun getItem(position: Int): Any {
        return items?.get(position)!!
    }
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    override fun getView(pos: Int, convertView: View?, parent: ViewGroup?): View {
        var view: View?
        var vh: ViewHolder?
        if(convertView==null){
            var layout = LayoutInflater.from(context)
            view = layout.inflate(R.layout.list_item_rowtemas, null)
            vh = ViewHolder(view)
            view.tag = vh
        }else{
            view = convertView
            // A reused view with any other tag gives null, so the ?. writes below skip it and its
            // old texts stay.
            vh = view.tag as? ViewHolder
        }
        var item = getItem(pos) as TablaTemas

        vh?.id?.text = item.id
        vh?.tema?.text = item.tema
        vh?.comentario?.text = item.comentario
        vh?.cita?.text = item.cita
        vh?.url?.text = item.url

        return view!!
    }
    private class ViewHolder(vista: View) {
        var id: TextView? = vista.findViewById<TextView>(R.id.rid)
        var tema: TextView? = vista.findViewById<TextView>(R.id.rtema)
        var comentario: TextView? = vista.findViewById<TextView>(R.id.rcomentario)
        var cita: TextView? = vista.findViewById<TextView>(R.id.rcita)
        var url: TextView? = vista.findViewById<TextView>(R.id.rurl)
    }
}
