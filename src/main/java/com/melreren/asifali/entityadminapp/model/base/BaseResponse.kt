/*
 * Every answer is wrapped in a data list, and callers read only data[0]. All four lists start
 * empty, so an answer that leaves a key out still yields an empty list rather than null.
 */
package com.melreren.asifali.entityadminapp.model.base

import com.melreren.asifali.Rigion.Model.SubCategrories
import com.melreren.asifali.entityadminapp.model.OfferModel
import com.melreren.asifali.rigionapp.Model.AddModel
import com.melreren.asifali.rigionapp.Model.NotificetionModel

/**
 * The server's answer to offers, ads, notifications and sub-categories; each request fills one
 * list of data's first element and leaves the others empty.
 */
class BaseResponse {
    var data = ArrayList<Data>()

    class Data {
        var regions_offers_list = ArrayList<OfferModel>()
        var advertisement = ArrayList<AddModel>()
        var notifications = ArrayList<NotificetionModel>()
        var sub_categories = ArrayList<SubCategrories>()
    }
}
