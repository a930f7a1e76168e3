/*
 * Turns a list of TablaDocumentos into list rows. getCount and getItem read the items field.
 * getView inflates list_item_rowdocumentos only when no view is passed in, keeps its three
 * TextViews in a ViewHolder stored as the view's tag, and on reuse reads them back from the tag
 * before writing id, titulo and url.
 */
package com.ejemplo.apologeticacatolica

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

class AdaptadorCustomDocumentos(var context: Context, items:ArrayList<TablaDocumentos>): BaseAdapter() {
    var items: ArrayList<TablaDocumentos>? = items

    override fun getCount(): Int {
        return items?.count()!!
    }
    override fun getItem(position: Int): Any {
        return items?.get(position)!!
    }
    override fun getItemId(position: Int): Long {
        // The position is the id, so an item's id shifts when items is changed.
        return position.toLong()
    }
    override fun getView(pos: Int, convertView: View?, parent: ViewGroup?): View {
        var view: View?
        var vh: ViewHolder?
        if(convertView==null){
            var layout = LayoutInflater.from(context)
            view = layout.inflate(R.layout.list_item_rowdocumentos, null)
            vh = ViewHolder(view)
            view.tag = vh
        }else{
            view = convertView
            // A reused view whose tag is not a ViewHolder yields null here, and the ?. calls below
            // then leave its texts as they were.
            vh = view.tag as? ViewHolder
        }
        var item = getItem(pos) as TablaDocumentos

        vh?.id?.text = item.id
        vh?.titulo?.text = item.titulo
        vh?.url?.text = item.url

        return view!!
    }
    private class ViewHolder(vista: View) {
        var id: TextView? = vista.findViewById<TextView>(R.id.rid)
        var titulo: TextView? = vista.findViewById<TextView>(R.id.titulo)
        var url: TextView? = vista.findViewById<TextView>(R.id.url)
    }
}
