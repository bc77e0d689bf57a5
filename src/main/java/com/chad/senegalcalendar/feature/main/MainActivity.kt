package com.chad.senegalcalendar.feature.main

import android.app.Activity
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.chad.senegalcalendar.App
import com.chad.senegalcalendar.R
import com.chad.senegalcalendar.models.EventAlarm

/**
 * The launcher: lists the month on show, holidays first, then stored events.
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
    }

    override fun showData(data: MutableList<EventAlarm>) {
        list?.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, data.map { it.name })
    }
}
