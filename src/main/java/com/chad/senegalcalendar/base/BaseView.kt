package com.chad.senegalcalendar.base

/**
 * A screen that its presenter sets up: views first, then their listeners.
 */
interface BaseView {
    fun initView()

    fun initListener()
}
