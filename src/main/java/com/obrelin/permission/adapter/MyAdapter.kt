/*
 * Fills a permission list row by row. Each row takes its title from titleData, its content from
 * the matching ChangeModel, and, when that model has a permission key, the key's drawable.
 */
package com.obrelin.permission.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.obrelin.permission.framework_permission.R
import com.obrelin.permission.model.ChangeModel

/**
 * titleData needs at least as many entries as data, because getCount uses data while getView
 * indexes both.
 */
class MyAdapter(private val titleData: List<String>, private val context: Context, private val data: List<ChangeModel>) :
    BaseAdapter() {

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        // A recycled row is reused when given; layout_item is inflated only otherwise.
        if (view == null) {
            view = View.inflate(context, R.layout.layout_item, null)
        }
        val title = view?.findViewById<TextView>(R.id.title)
        val image = view?.findViewById<ImageView>(R.id.image)
        val content = view?.findViewById<TextView>(R.id.content)
        title?.text = titleData[position]
        content?.text = data[position].content
        data[position].permissionKey?.getImageInfo()?.let {
            image?.setImageResource(it)
        }
        return view!!
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): Any {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
