/*
 * View contract that the presenter fills with its merged month list.
 */
package com.chad.senegalcalendar.feature.main

import com.chad.senegalcalendar.base.BaseView
import com.chad.senegalcalendar.models.EventAlarm

interface MainView : BaseView {
    fun showData(data: MutableList<EventAlarm>)
}
