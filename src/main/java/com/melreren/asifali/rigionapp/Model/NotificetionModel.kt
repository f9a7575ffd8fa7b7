package com.melreren.asifali.rigionapp.Model

/**
 * One notification of the region; Home only counts them.
 */
class NotificetionModel
