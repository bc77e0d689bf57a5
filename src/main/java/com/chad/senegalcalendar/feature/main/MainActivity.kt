package com.chad.senegalcalendar.feature.main

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.chad.senegalcalendar.App
import com.chad.senegalcalendar.R
import com.chad.senegalcalendar.models.EventAlarm

/**
 * The launcher: lists the month on show, holidays first, then stored events, and browses months.
 */
class MainActivity : Activity(), MainView {

    private val presenter = MainPresenter(this)
    private var list: ListView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        presenter.onCreate(this)
        presenter.initData()
        presenter.getData(App.month, App.year)
    }

    override fun initView() {
        list = findViewById(R.id.list)
    }

    override fun initListener() {
        findViewById<View>(R.id.previous)!!.setOnClickListener { showMonth(-1) }
        findViewById<View>(R.id.next)!!.setOnClickListener { showMonth(1) }
    }

    /**
     * Moves the month on show by step months, over year ends, and loads its list.
     */
    private fun showMonth(step: Int) {
        val month = App.month!! + step
        App.month = Math.floorMod(month, 12)
        App.year = App.year!! + Math.floorDiv(month, 12)
        presenter.getData(App.month, App.year)
    }

    override fun showData(data: MutableList<EventAlarm>) {
        title = "${App.month!! + 1}/${App.year}"
        list?.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, data.map { it.name })
    }
}
