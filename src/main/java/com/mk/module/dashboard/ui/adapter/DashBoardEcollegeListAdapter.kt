package com.mk.module.dashboard.ui.adapter

/**
 * The dashboard home list is DashBoardListAdapter; this is the name the dashboard view model uses
 * for it.
 */
typealias DashBoardEcollegeListAdapter = DashBoardListAdapter
